/*
 * Holds one result of the body composition calculation as fixed-point integers, short level codes
 * and short level-boundary arrays, behind plain getters and setters that add no checks or derived
 * values. BonsoSdk reads an instance returned by BiaAlgJCLinker and turns it into decimals. It
 * divides BFR, BFC, BWC, BWR, VFR, BMI and SBW by 10 and SLM and BMC by 100. It passes BMR,
 * PhyAge, the levels and BodyType through unscaled.
 */
package com.app.sicbiaalg;

public class BiaAlgOutInfJClass {


    /**
     * BonsoSdk passes this flag to BonsoOut as it is, without reading its value.
     */
    private int BiaErrFlag;//错误标志
    /**
     * BonsoSdk reads this next to BiaErrFlag and hands it to BonsoOut.setBceErrFlag.
     */
    private int BceErrFlag;//阻抗错误标志

    /**
     * Stored in tenths, as BonsoSdk reads it: 253 here becomes 25.3 in BonsoOut.
     */
    private int BFR;    //Body Fat Ratio
    private int BFC;    //Body Fat in weight
    /**
     * Stored in hundredths, like BMC: BonsoSdk divides 3456 by 100 to give 34.56.
     */
    private int SLM;    //Skeletal Muscle
    private int BMC;   //Bone Mineral Content
    private int BWC;    //Body Water in weight
    private int BWR;   //Body Water Ratio
    private int VFR;    //Visceral Fat Rating
    private int BMI;    //Body Mass Index
    private int SBW;            //Standard Bodyweight
    /**
     * BonsoSdk copies BMR and PhyAge without dividing, unlike the measures above them, so they are
     * in whole units.
     */
    private int BMR;        //Basal Metabolic Rate
    private int PhyAge;     //Physical Age

    /**
     * Level codes are shorts; BonsoSdk widens them to int when it forwards them to BonsoOut.
     */
    private short bf_l;             //Body Fat in weight level
    private short bfr_l;          //Body Fat Ratio level
    private short slm_l;         // SLM level
    private short bmc_l;           // BMC level
    private short bwr_l;          // Body Water Ratio level
    private short vfr_l;            // Visceral Fat Rating level
    private short bmi_l;           // BMI level
    private short bmr_l;           // Basal Metabolic Rate level

    private short BodyType;

    /**
     * Each boundary array keeps the scale of its measure. BonsoSdk divides the bf, bfr, bwr, vfr
     * and bmi boundaries by 10 and the slm and bmc boundaries by 100, then frames them with 0 and
     * 1.5 times the last entry, so each of these arrays needs at least one element.
     */
    private short[] bf_l_dp;   //  body fat level boundaries
    private short[] bfr_l_dp;
    private short[] slm_l_dp;
    private short[] bmc_l_dp;
    private short[] bwr_l_dp;
    private short[] vfr_l_dp;
    private short[] bmi_l_dp;
    /**
     * This is a single boundary, not an array: BonsoSdk builds the three-point list {0, value, 1.5
     * × value} from it, so 1200 becomes {0, 1200, 1800}.
     */
    private short bmr_l_dp;

    public int getBiaErrFlag() {
        return BiaErrFlag;
    }

    public void setBiaErrFlag(int biaErrFlag) {
        BiaErrFlag = biaErrFlag;
    }

    public int getBceErrFlag() {
        return BceErrFlag;
    }

    public void setBceErrFlag(int bceErrFlag) {
        BceErrFlag = bceErrFlag;
    }

    public int getBFR() {
        return BFR;
    }

    public void setBFR(int bFR) {
        BFR = bFR;
    }

    public int getBFC() {
        return BFC;
    }

    public void setBFC(int bFC) {
        BFC = bFC;
    }

    public int getSLM() {
        return SLM;
    }

    public void setSLM(int sLM) {
        SLM = sLM;
    }

    public int getBMC() {
        return BMC;
    }

    public void setBMC(int bMC) {
        BMC = bMC;
    }

    public int getBWC() {
        return BWC;
    }

    public void setBWC(int bWC) {
        BWC = bWC;
    }

    public int getBWR() {
        return BWR;
    }

    public void setBWR(int bWR) {
        BWR = bWR;
    }

    public int getVFR() {
        return VFR;
    }

    public void setVFR(int vFR) {
        VFR = vFR;
    }

    public int getBMI() {
        return BMI;
    }

    public void setBMI(int bMI) {
        BMI = bMI;
    }

    public int getSBW() {
        return SBW;
    }

    public void setSBW(int sBW) {
        SBW = sBW;
    }

    public int getBMR() {
        return BMR;
    }

    public void setBMR(int bMR) {
        BMR = bMR;
    }

    public int getPhyAge() {
        return PhyAge;
    }

    public void setPhyAge(int phyAge) {
        PhyAge = phyAge;
    }

    public short getBf_l() {
        return bf_l;
    }

    public void setBf_l(short bf_l) {
        this.bf_l = bf_l;
    }

    public short getBfr_l() {
        return bfr_l;
    }

    public void setBfr_l(short bfr_l) {
        this.bfr_l = bfr_l;
    }

    public short getSlm_l() {
        return slm_l;
    }

    public void setSlm_l(short slm_l) {
        this.slm_l = slm_l;
    }

    public short getBmc_l() {
        return bmc_l;
    }

    public void setBmc_l(short bmc_l) {
        this.bmc_l = bmc_l;
    }

    public short getBwr_l() {
        return bwr_l;
    }

    public void setBwr_l(short bwr_l) {
        this.bwr_l = bwr_l;
    }

    public short getVfr_l() {
        return vfr_l;
    }

    public void setVfr_l(short vfr_l) {
        this.vfr_l = vfr_l;
    }

    public short getBmi_l() {
        return bmi_l;
    }

    public void setBmi_l(short bmi_l) {
        this.bmi_l = bmi_l;
    }

    public short getBmr_l() {
        return bmr_l;
    }

    public void setBmr_l(short bmr_l) {
        this.bmr_l = bmr_l;
    }

    public short getBodyType() {
        return BodyType;
    }

    public void setBodyType(short bodyType) {
        BodyType = bodyType;
    }

    /**
     * The getter returns the stored array itself and the setter keeps the caller's reference, so a
     * change made through either side shows on the other; every boundary array accessor here works
     * this way.
     */
    public short[] getBf_l_dp() {
        return bf_l_dp;
    }

    public void setBf_l_dp(short[] bf_l_dp) {
        this.bf_l_dp = bf_l_dp;
    }

    public short[] getBfr_l_dp() {
        return bfr_l_dp;
    }

    public void setBfr_l_dp(short[] bfr_l_dp) {
        this.bfr_l_dp = bfr_l_dp;
    }

    public short[] getSlm_l_dp() {
        return slm_l_dp;
    }

    public void setSlm_l_dp(short[] slm_l_dp) {
        this.slm_l_dp = slm_l_dp;
    }

    public short[] getBmc_l_dp() {
        return bmc_l_dp;
    }

    public void setBmc_l_dp(short[] bmc_l_dp) {
        this.bmc_l_dp = bmc_l_dp;
    }

    public short[] getBwr_l_dp() {
        return bwr_l_dp;
    }

    public void setBwr_l_dp(short[] bwr_l_dp) {
        this.bwr_l_dp = bwr_l_dp;
    }

    public short[] getVfr_l_dp() {
        return vfr_l_dp;
    }

    public void setVfr_l_dp(short[] vfr_l_dp) {
        this.vfr_l_dp = vfr_l_dp;
    }

    public short[] getBmi_l_dp() {
        return bmi_l_dp;
    }

    public void setBmi_l_dp(short[] bmi_l_dp) {
        this.bmi_l_dp = bmi_l_dp;
    }

    public short getBmr_l_dp() {
        return bmr_l_dp;
    }

    public void setBmr_l_dp(short bmr_l_dp) {
        this.bmr_l_dp = bmr_l_dp;
    }

}
