/*
 * Holds the result of a body composition calculation in compact fields: a byte error flag, an int
 * algorithm version id, short measures, byte level codes, a byte body type and eleven short
 * boundary arrays, one for each level code. Accessors store and return values as given, with no
 * conversion, range check or derived value, so scaling and meaning are left to the code that fills
 * and reads it. Unlike BiaAlgOutInfJClass, it uses narrower types for its flag, measures and
 * levels, adds lean mass, muscle ratio, obesity degree, control weights and a score, and keeps BMR
 * boundaries as an array.
 */
package com.app.sicbiaalg;

public class SicBiaAlgOutInfJClass {

    /**
     * A byte, unlike the int flags of BiaAlgOutInfJClass, so any code copied between them must fit
     * in -128 to 127.
     */
    private byte ErrFlag;    //Error flag
    /**
     * The only int field here; it has no level code or boundary array.
     */
    private int BIA_ALG_VERSION_ID;  //Algorithm version ID

    /**
     * Measures are shorts limited to -32768 to 32767; copying an int measure from
     * BiaAlgOutInfJClass needs an explicit cast that wraps anything outside that range, e.g. 40000
     * becomes -25536.
     */
    private short BMI;       //Body Mass Index
    private short BFR;       //Body Fat Ratio
    private short LBM;           // Lean Body Mass
    private short BWR;       //Body Water Ratio
    private short BMC;       //Bone Mineral Content
    private short SLM;           //Skeletal Muscle
    private short SMC;    //Skeletal Muscle Ratio
    private short BPR;       //Broca's PMI
    private short VFR;        //Visceral Fat Rating
    private short SBW;          //Standard Bodyweight
    private short BMR;       //Basal Metabolic Rate
    /**
     * LBM, SBW, BPM, WTC, FTC and MTC have no matching level code or boundary array, so only their
     * value is kept.
     */
    private short BPM;
    private short BOD;   //obesity degree
    private short WTC;      //control weight
    private short FTC;       //fat control weight
    private short MTC;    //muscle control weight

    /**
     * PhyAge and SCORE are bytes holding -128 to 127; filling them from a wider value needs a
     * cast, under which 200 wraps to -56.
     */
    private byte PhyAge;     //Physical Age
    private byte SCORE;

    /**
     * bfw_l has no measure field beside it here, only its boundaries in bfw_l_dp; each byte level
     * code pairs by prefix with one array ending in _l_dp.
     */
    private byte bfw_l;       //Body Fat in weight level
    private byte bod_l;     //obesity degree level
    private byte bmi_l;       // Body Mass Index level
    private byte bfr_l;           // Body Fat Ratio level
    private byte bwr_l;          //Body Water Ratio level
    private byte bmc_l;            //Bone Mineral Content level
    private byte slm_l;           //Skeletal Muscle level
    private byte smc_l;        //SMC level
    private byte bpr_l;          //BPR level
    private byte vfr_l;          // Visceral Fat Rating level
    private byte bmr_l;             //Basal Metabolic Rate level

    /**
     * A byte code stored as given; BiaAlgOutInfJClass keeps the same item as a short.
     */
    private byte BodyType;    //body shape

    /**
     * Each boundary array is stored and returned as the same reference, so changing an array after
     * setting it changes this object's contents too; lengths are not checked or tied to the level
     * codes.
     */
    private short[] bfw_l_dp;   //  body fat level boundaries
    private short[] bod_l_dp;
    private short[] bmi_l_dp;
    private short[] bfr_l_dp;
    private short[] bwr_l_dp;
    private short[] bmc_l_dp;
    private short[] slm_l_dp;
    private short[]  smc_l_dp;
    private short[] bpr_l_dp;
    private short[] vfr_l_dp;
    /**
     * BiaAlgOutInfJClass keeps one BMR boundary as a short, but here BMR boundaries are an array
     * like the others.
     */
    private short[] bmr_l_dp;

    public byte getErrFlag() {
        return ErrFlag;
    }

    public void setErrFlag(byte errFlag) {
        ErrFlag = errFlag;
    }

    public int getBIA_ALG_VERSION_ID() {
        return BIA_ALG_VERSION_ID;
    }

    /**
     * The parameter has the same name as the field, hence the this. qualifier; without it the line
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setBIA_ALG_VERSION_ID(int BIA_ALG_VERSION_ID) {
        this.BIA_ALG_VERSION_ID = BIA_ALG_VERSION_ID;
    }

    public short getBMI() {
        return BMI;
    }

    public void setBMI(short BMI) {
        this.BMI = BMI;
    }

    public short getBFR() {
        return BFR;
    }

    public void setBFR(short BFR) {
        this.BFR = BFR;
    }

    public short getLBM() {
        return LBM;
    }

    public void setLBM(short LBM) {
        this.LBM = LBM;
    }

    public short getBWR() {
        return BWR;
    }

    public void setBWR(short BWR) {
        this.BWR = BWR;
    }

    public short getBMC() {
        return BMC;
    }

    public void setBMC(short BMC) {
        this.BMC = BMC;
    }

    public short getSLM() {
        return SLM;
    }

    public void setSLM(short SLM) {
        this.SLM = SLM;
    }

    public short getSMC() {
        return SMC;
    }

    public void setSMC(short SMC) {
        this.SMC = SMC;
    }

    public short getBPR() {
        return BPR;
    }

    public void setBPR(short BPR) {
        this.BPR = BPR;
    }

    public short getVFR() {
        return VFR;
    }

    public void setVFR(short VFR) {
        this.VFR = VFR;
    }

    public short getSBW() {
        return SBW;
    }

    public void setSBW(short SBW) {
        this.SBW = SBW;
    }

    public short getBMR() {
        return BMR;
    }

    public void setBMR(short BMR) {
        this.BMR = BMR;
    }

    public short getBPM() {
        return BPM;
    }

    public void setBPM(short BPM) {
        this.BPM = BPM;
    }

    public short getBOD() {
        return BOD;
    }

    public void setBOD(short BOD) {
        this.BOD = BOD;
    }

    public short getWTC() {
        return WTC;
    }

    public void setWTC(short WTC) {
        this.WTC = WTC;
    }

    public short getFTC() {
        return FTC;
    }

    public void setFTC(short FTC) {
        this.FTC = FTC;
    }

    public short getMTC() {
        return MTC;
    }

    public void setMTC(short MTC) {
        this.MTC = MTC;
    }

    public byte getPhyAge() {
        return PhyAge;
    }

    public void setPhyAge(byte phyAge) {
        PhyAge = phyAge;
    }

    public byte getSCORE() {
        return SCORE;
    }

    public void setSCORE(byte SCORE) {
        this.SCORE = SCORE;
    }

    public byte getBfw_l() {
        return bfw_l;
    }

    public void setBfw_l(byte bfw_l) {
        this.bfw_l = bfw_l;
    }

    public byte getBod_l() {
        return bod_l;
    }

    public void setBod_l(byte bod_l) {
        this.bod_l = bod_l;
    }

    public byte getBmi_l() {
        return bmi_l;
    }

    public void setBmi_l(byte bmi_l) {
        this.bmi_l = bmi_l;
    }

    public byte getBfr_l() {
        return bfr_l;
    }

    public void setBfr_l(byte bfr_l) {
        this.bfr_l = bfr_l;
    }

    public byte getBwr_l() {
        return bwr_l;
    }

    public void setBwr_l(byte bwr_l) {
        this.bwr_l = bwr_l;
    }

    public byte getBmc_l() {
        return bmc_l;
    }

    public void setBmc_l(byte bmc_l) {
        this.bmc_l = bmc_l;
    }

    public byte getSlm_l() {
        return slm_l;
    }

    public void setSlm_l(byte slm_l) {
        this.slm_l = slm_l;
    }

    public byte getSmc_l() {
        return smc_l;
    }

    public void setSmc_l(byte smc_l) {
        this.smc_l = smc_l;
    }

    public byte getBpr_l() {
        return bpr_l;
    }

    public void setBpr_l(byte bpr_l) {
        this.bpr_l = bpr_l;
    }

    public byte getVfr_l() {
        return vfr_l;
    }

    public void setVfr_l(byte vfr_l) {
        this.vfr_l = vfr_l;
    }

    public byte getBmr_l() {
        return bmr_l;
    }

    public void setBmr_l(byte bmr_l) {
        this.bmr_l = bmr_l;
    }

    public byte getBodyType() {
        return BodyType;
    }

    public void setBodyType(byte bodyType) {
        BodyType = bodyType;
    }

    public short[] getBfw_l_dp() {
        return bfw_l_dp;
    }

    public void setBfw_l_dp(short[] bfw_l_dp) {
        this.bfw_l_dp = bfw_l_dp;
    }

    public short[] getBod_l_dp() {
        return bod_l_dp;
    }

    public void setBod_l_dp(short[] bod_l_dp) {
        this.bod_l_dp = bod_l_dp;
    }

    public short[] getBmi_l_dp() {
        return bmi_l_dp;
    }

    public void setBmi_l_dp(short[] bmi_l_dp) {
        this.bmi_l_dp = bmi_l_dp;
    }

    public short[] getBfr_l_dp() {
        return bfr_l_dp;
    }

    public void setBfr_l_dp(short[] bfr_l_dp) {
        this.bfr_l_dp = bfr_l_dp;
    }

    public short[] getBwr_l_dp() {
        return bwr_l_dp;
    }

    public void setBwr_l_dp(short[] bwr_l_dp) {
        this.bwr_l_dp = bwr_l_dp;
    }

    public short[] getBmc_l_dp() {
        return bmc_l_dp;
    }

    public void setBmc_l_dp(short[] bmc_l_dp) {
        this.bmc_l_dp = bmc_l_dp;
    }

    public short[] getSlm_l_dp() {
        return slm_l_dp;
    }

    public void setSlm_l_dp(short[] slm_l_dp) {
        this.slm_l_dp = slm_l_dp;
    }

    public short[] getSmc_l_dp() {
        return smc_l_dp;
    }

    public void setSmc_l_dp(short[] smc_l_dp) {
        this.smc_l_dp = smc_l_dp;
    }

    public short[] getBpr_l_dp() {
        return bpr_l_dp;
    }

    public void setBpr_l_dp(short[] bpr_l_dp) {
        this.bpr_l_dp = bpr_l_dp;
    }

    public short[] getVfr_l_dp() {
        return vfr_l_dp;
    }

    public void setVfr_l_dp(short[] vfr_l_dp) {
        this.vfr_l_dp = vfr_l_dp;
    }

    public short[] getBmr_l_dp() {
        return bmr_l_dp;
    }

    public void setBmr_l_dp(short[] bmr_l_dp) {
        this.bmr_l_dp = bmr_l_dp;
    }
}
