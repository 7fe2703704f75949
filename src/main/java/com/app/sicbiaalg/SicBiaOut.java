/*
 * Holds one body-composition result as plain fields with chained setters. Each setter stores its
 * argument and returns the same instance, so SicBiaSdk.getResult can fill every field in one
 * expression and hand back the finished object. The double fields carry values after that method's
 * scaling, the int level fields are passed through unchanged, and the ten array fields carry short
 * arrays converted to doubles. Nothing here is computed, validated or cross-checked, and a field
 * that is never set keeps the Java default of 0, 0.0 or null. The class is mutable and
 * unsynchronized, so an instance shared across threads needs outside coordination.
 */
package com.app.sicbiaalg;

public class SicBiaOut {
    /**
     * getResult copies this straight from the algorithm output without scaling, and nothing here
     * interprets it.
     */
    private int errFlag;
    /**
     * Passed through unscaled, like errFlag.
     */
    private int biaAlgVersionId;
    /**
     * getResult divides the source value by 100 before storing it here, so 2350 arrives as 23.5.
     * The same holds for every double from bfr to sbw and for wtc, ftc and mtc.
     */
    private double bmi;
    private double bfr;
    private double lbm;
    private double bwr;
    private double bmc;
    private double slm;
    private double smc;
    private double bpr;
    private double vfr;
    private double sbw;
    /**
     * Unlike its neighbours, bmr is stored exactly as the algorithm returned it, with no division
     * by 100.
     */
    private double bmr;
    private double wtc;
    private double ftc;
    private double mtc;
    /**
     * phyAge and score are also copied unscaled, so they keep the algorithm's own units.
     */
    private double phyAge;
    private double score;
    /**
     * The level fields are filled one to one from the algorithm's *_l getters. levelWeight comes
     * from getBod_l, not from a getter named for weight.
     */
    private int levelWeight;
    private int levelBmi;
    private int levelFatper;
    private int levelWaterper;
    private int levelBone;
    private int levelMuscle;
    private int levelSkeletal;
    private int levelProtein;
    private int levelVr;
    private int levelBmr;
    private int bodyType;
    /**
     * Each array field is a new array built by scaleToDoubles with a divisor of 100, so 1850
     * becomes 18.5. A null source array makes getResult throw before the object is returned.
     */
    private double[] bfwLDp;
    private double[] bmiLDp;
    private double[] bfrLDp;
    private double[] bwrLDp;
    private double[] bmcLDp;
    private double[] slmLDp;
    private double[] smcLDp;
    private double[] bprLDp;
    private double[] vfrLDp;
    /**
     * bmrLDp alone uses power 0, so its values keep their integer magnitude and 1500 stays 1500.0.
     */
    private double[] bmrLDp;

// ******************* Getter Methods ******************************
    public int getErrFlag() {
        // Getters return fields exactly as stored and substitute nothing for values that were
        // never set.
        return errFlag;
    }
    public int getBIA_ALG_VERSION_ID() {
        // The accessor names keep the algorithm's upper-case underscore style, while the field
        // uses camel case.
        return biaAlgVersionId;
    }
    public double getBMI() {
        return bmi;
    }
    public double getBFR() {
        return bfr;
    }
    public double getLBM() {
        return lbm;
    }
    public double getBWR() {
        return bwr;
    }
    public double getBMC() {
        return bmc;
    }
    public double getSLM() {
        return slm;
    }
    public double getSMC() {
        return smc;
    }
    public double getBPR() {
        return bpr;
    }
    public double getVFR() {
        return vfr;
    }
    public double getSBW() {
        return sbw;
    }
    public double getBMR() {
        return bmr;
    }
    public double getWTC() {
        return wtc;
    }
    public double getFTC() {
        return ftc;
    }
    public double getMTC() {
        return mtc;
    }
    public double getPhyAge() {
        return phyAge;
    }
    public double getSCORE() {
        return score;
    }
    public int getLevel_weight() {
        return levelWeight;
    }
    public int getLevel_bmi() {
        return levelBmi;
    }
    public int getLevel_fatper() {
        return levelFatper;
    }
    public int getLevel_waterper() {
        return levelWaterper;
    }
    public int getLevel_bone() {
        return levelBone;
    }
    public int getLevel_muscle() {
        return levelMuscle;
    }
    public int getLevel_skeletal() {
        return levelSkeletal;
    }
    public int getLevel_protein() {
        return levelProtein;
    }
    /**
     * Reads levelVr, which is written by setLevel_vfr; the getter and setter names differ but they
     * share one field.
     */
    public int getLevel_vr() {
        return levelVr;
    }
    public int getLevel_bmr() {
        return levelBmr;
    }
    public int getBodyType() {
        return bodyType;
    }
    public double[] getBfw_l_dp() {
        // Returns the stored array itself, not a copy, so any write the caller makes into it
        // changes this object's state.
        return bfwLDp;
    }
    public double[] getBmi_l_dp() {
        return bmiLDp;
    }
    public double[] getBfr_l_dp() {
        return bfrLDp;
    }
    public double[] getBwr_l_dp() {
        return bwrLDp;
    }
    public double[] getBmc_l_dp() {
        return bmcLDp;
    }
    public double[] getSlm_l_dp() {
        return slmLDp;
    }
    public double[] getSmc_l_dp() {
        return smcLDp;
    }
    public double[] getBpr_l_dp() {
        return bprLDp;
    }
    public double[] getVfr_l_dp() {
        return vfrLDp;
    }
    public double[] getBmr_l_dp() {
        return bmrLDp;
    }

// ******************* Setter Methods ******************************
    public SicBiaOut setErrFlag(int errFlag) {
        // Setters make no range or sign checks, so any int or double is accepted.
        this.errFlag = errFlag;
        // Returning this is what lets getResult chain every setter into a single expression.
        return this;
    }
    public SicBiaOut setBIA_ALG_VERSION_ID(int biaAlgVersionId) {
        this.biaAlgVersionId = biaAlgVersionId;
        return this;
    }
    public SicBiaOut setBMI(double bmi) {
        this.bmi = bmi;
        return this;
    }
    public SicBiaOut setBFR(double bfr) {
        this.bfr = bfr;
        return this;
    }
    public SicBiaOut setLBM(double lbm) {
        this.lbm = lbm;
        return this;
    }
    public SicBiaOut setBWR(double bwr) {
        this.bwr = bwr;
        return this;
    }
    public SicBiaOut setBMC(double bmc) {
        this.bmc = bmc;
        return this;
    }
    public SicBiaOut setSLM(double slm) {
        this.slm = slm;
        return this;
    }
    public SicBiaOut setSMC(double smc) {
        this.smc = smc;
        return this;
    }
    public SicBiaOut setBPR(double bpr) {
        this.bpr = bpr;
        return this;
    }
    public SicBiaOut setVFR(double vfr) {
        this.vfr = vfr;
        return this;
    }
    public SicBiaOut setSBW(double sbw) {
        this.sbw = sbw;
        return this;
    }
    public SicBiaOut setBMR(double bmr) {
        this.bmr = bmr;
        return this;
    }
    public SicBiaOut setWTC(double wtc) {
        this.wtc = wtc;
        return this;
    }
    public SicBiaOut setFTC(double ftc) {
        this.ftc = ftc;
        return this;
    }
    public SicBiaOut setMTC(double mtc) {
        this.mtc = mtc;
        return this;
    }
    public SicBiaOut setPhyAge(double phyAge) {
        this.phyAge = phyAge;
        return this;
    }
    public SicBiaOut setSCORE(double score) {
        this.score = score;
        return this;
    }
    public SicBiaOut setLevel_weight(int levelWeight) {
        this.levelWeight = levelWeight;
        return this;
    }
    public SicBiaOut setLevel_bmi(int levelBmi) {
        this.levelBmi = levelBmi;
        return this;
    }
    public SicBiaOut setLevel_fatper(int levelFatper) {
        this.levelFatper = levelFatper;
        return this;
    }
    public SicBiaOut setLevel_waterper(int levelWaterper) {
        this.levelWaterper = levelWaterper;
        return this;
    }
    public SicBiaOut setLevel_bone(int levelBone) {
        this.levelBone = levelBone;
        return this;
    }
    public SicBiaOut setLevel_muscle(int levelMuscle) {
        this.levelMuscle = levelMuscle;
        return this;
    }
    public SicBiaOut setLevel_skeletal(int levelSkeletal) {
        this.levelSkeletal = levelSkeletal;
        return this;
    }
    public SicBiaOut setLevel_protein(int levelProtein) {
        this.levelProtein = levelProtein;
        return this;
    }
    public SicBiaOut setLevel_vfr(int levelVr) {
        // setLevel_vfr writes levelVr, the field that getLevel_vr reads.
        this.levelVr = levelVr;
        return this;
    }
    public SicBiaOut setLevel_bmr(int levelBmr) {
        this.levelBmr = levelBmr;
        return this;
    }
    public SicBiaOut setBodyType(int bodyType) {
        this.bodyType = bodyType;
        return this;
    }
    public SicBiaOut setBfw_l_dp(double[] bfwLDp) {
        // Stores the caller's array reference without copying, so the caller and this object share
        // the same array afterward. Null is accepted.
        this.bfwLDp = bfwLDp;
        return this;
    }
    public SicBiaOut setBmi_l_dp(double[] bmiLDp) {
        this.bmiLDp = bmiLDp;
        return this;
    }
    public SicBiaOut setBfr_l_dp(double[] bfrLDp) {
        this.bfrLDp = bfrLDp;
        return this;
    }
    public SicBiaOut setBwr_l_dp(double[] bwrLDp) {
        this.bwrLDp = bwrLDp;
        return this;
    }
    public SicBiaOut setBmc_l_dp(double[] bmcLDp) {
        this.bmcLDp = bmcLDp;
        return this;
    }
    public SicBiaOut setSlm_l_dp(double[] slmLDp) {
        this.slmLDp = slmLDp;
        return this;
    }
    public SicBiaOut setSmc_l_dp(double[] smcLDp) {
        this.smcLDp = smcLDp;
        return this;
    }
    public SicBiaOut setBpr_l_dp(double[] bprLDp) {
        this.bprLDp = bprLDp;
        return this;
    }
    public SicBiaOut setVfr_l_dp(double[] vfrLDp) {
        this.vfrLDp = vfrLDp;
        return this;
    }
    public SicBiaOut setBmr_l_dp(double[] bmrLDp) {
        this.bmrLDp = bmrLDp;
        return this;
    }
}
