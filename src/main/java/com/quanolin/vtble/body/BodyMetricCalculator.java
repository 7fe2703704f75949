/*
 * Computes body-measurement results for one scale reading and packs them, with reference range
 * arrays, into a ScaleInfo. createForModel picks the shared calculator and keeps it in the static
 * instance: either this base class or the object a per-model getInstance returns. A caller may
 * then call one with* method to set a one-shot mode flag and a fresh ScaleInfo, and then calls
 * parse, parseFull or parseSimple. parseFull copies the user's height, age, gender, weight and
 * impedance into fields that the getters read. It checks them in a fixed order that stops at the
 * first failure with a status code, and fills ranges and metrics through protected getters that
 * subclasses override. The base getters return -10000 for values they do not compute, so the
 * metric block in parseFull runs only once an override reports a positive fat rate.
 */
package com.quanolin.vtble.body;

import android.text.TextUtils;
import android.util.Log;

import com.quanolin.vtble.CalcUtil;
import com.quanolin.vtble.LogUtil;
import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Base class for the scale calculation models.
 * <p>
 * Each model subclasses this class and overrides the methods it needs.
 *
 * @see BodyMetricCalculator#createForModel(int)
 */
public class BodyMetricCalculator {
    /**
     * Shared calculator handed out by createForModel and dropped by clearInstance; being static,
     * it is one object for all callers of createForModel, together with its per-parse fields.
     */
    protected static BodyMetricCalculator instance;
    /**
     * Set by withRawData. While any with* flag is set, parseFull keeps the ScaleInfo that the
     * with* call created and returns early if its status is nonzero.
     */
    protected boolean hasRawBytes = false;
    /**
     * Set by withChildMode. It turns off the 10..60 BMI bounds in isBmiOutOfRange and switches the
     * BMI and weight range getters to the age-based tables. It also lets parseFull go on without a
     * usable impedance when age is below 18.
     */
    protected boolean isChildMode;
    /**
     * Set by both withExternalMode and withModeL; parseFull reads it only to keep the prepared
     * ScaleInfo and to check its status early.
     */
    protected boolean externalMode;

    /**
     * Per-parse inputs copied in by parseFull or parseSimple; the getters read these fields rather
     * than taking parameters.
     */
    protected double weight;
    protected double impedance2;
    protected double impedance;

    /**
     * Treated as centimetres by the formulas: calcBmi multiplies by 10000 and divides by height
     * squared, so 175 counts as 3.0625 square metres.
     */
    protected double height;

    /**
     * For genders 4 and 5, age is multiplied by 100 and truncated to pick a table row, so 0.25
     * selects row 25. The other genders compare it against bands such as 19, 41 and 61.
     */
    protected double age;

    /**
     * Codes 0 and 2 take the first branch of every gender-split getter through isStandardGender.
     * Codes 4 and 5 select the reference tables, and parseFull refuses codes outside 0..5 with
     * status 4006.
     */
    protected int gender;
    /**
     * Result object that the getters' values are written into; each with* call replaces it, and so
     * does parseFull when no with* flag is set.
     */
    protected ScaleInfo scaleInfo;
    /**
     * Set by withBasicInfo. In parseFull it skips the weight, height, impedance-value and BMI
     * bound checks, and it also skips the early return for children.
     */
    protected boolean useBasicData = false;

    /**
     * Reset to false at the start of every parseFull. It is then set for a fat12 reading of 0 or
     * 16777215, or for any reading of 0 or 65535 when basic data is not in use. Once set,
     * parseFull ends with status 4008 unless child mode applies to an age below 18.
     */
    protected boolean impedanceInvalid = false;
    /**
     * Set by withAlternateMode; parseFull uses it only to keep the prepared ScaleInfo and to check
     * its status early.
     */
    protected boolean alternateMode;

    /**
     * Set by withRangeCheckSkipped. In parseFull it skips the weight bounds, the early return for
     * genders 4 and 5, and the BMI bound check.
     */
    private boolean rangeCheckSkipped = false;

    // Reference tables for gender 4, indexed by (int) (age * 100)
    private double[][] maleTable;
    // Reference tables for gender 5, indexed by (int) (age * 100)
    private double[][] femaleTable;

    /**
     * Builds the two reference tables, each with 43 rows of five ascending values, so the valid
     * row indexes are 0 through 42. Both getTableRanges and calcScaledBodyRangeChild check that
     * bound before using an index.
     */
    public BodyMetricCalculator() {
        maleTable = new double[][]{
                {10.2, 11.1, 14.8, 16.3, 18.1},
                {11.3, 12.4, 16.3, 17.8, 19.4},
                {12.5, 13.7, 17.8, 19.4, 21.1},
                {13.1, 14.3, 18.4, 20.0, 21.8},
                {13.4, 14.5, 18.7, 20.3, 22.1},
                {13.5, 14.7, 18.8, 20.5, 22.3},
                {13.6, 14.7, 18.8, 20.5, 22.3},
                {13.7, 14.8, 18.8, 20.5, 22.3},
                {13.6, 14.7, 18.7, 20.4, 22.2},
                {13.6, 14.7, 18.6, 20.3, 22.1},
                {13.5, 14.6, 18.5, 20.1, 22.0},
                {13.4, 14.5, 18.4, 20.0, 21.8},
                {13.4, 14.4, 18.2, 19.8, 21.6},
                {13.3, 14.3, 18.1, 19.7, 21.5},
                {13.2, 14.2, 18.0, 19.6, 21.3},
                {13.1, 14.1, 17.8, 19.4, 21.2},
                {13.1, 14.0, 17.7, 19.3, 21.0},
                {13.0, 13.9, 17.6, 19.1, 20.9},
                {12.9, 13.9, 17.5, 19.0, 20.8},
                {12.9, 13.8, 17.4, 18.9, 20.7},
                {12.8, 13.7, 17.3, 18.8, 20.6},
                {12.8, 13.7, 17.2, 18.7, 20.5},
                {12.7, 13.6, 17.2, 18.7, 20.4},
                {12.7, 13.6, 17.1, 18.6, 20.3},
                {12.7, 13.6, 17.0, 18.5, 20.3},
                {12.8, 13.8, 17.3, 18.8, 20.5},
                {12.8, 13.7, 17.3, 18.8, 20.5},
                {12.7, 13.7, 17.2, 18.7, 20.4},
                {12.7, 13.6, 17.2, 18.7, 20.4},
                {12.7, 13.6, 17.1, 18.6, 20.3},
                {12.6, 13.6, 17.1, 18.6, 20.2},
                {12.6, 13.5, 17.1, 18.5, 20.2},
                {12.5, 13.5, 17.0, 18.5, 20.1},
                {12.5, 13.5, 17.0, 18.5, 20.1},
                {12.5, 13.4, 17.0, 18.4, 20.0},
                {12.4, 13.4, 16.9, 18.4, 20.0},
                {12.4, 13.4, 16.9, 18.4, 20.0},
                {12.4, 13.3, 16.9, 18.3, 19.9},
                {12.3, 13.3, 16.8, 18.3, 19.9},
                {12.3, 13.3, 16.8, 18.3, 19.9},
                {12.3, 13.2, 16.8, 18.2, 19.9},
                {12.2, 13.2, 16.8, 18.2, 19.9},
                {12.2, 13.2, 16.8, 18.2, 19.8}
        };
        // Rows line up by index with the gender-4 table, so adding or removing a row in either
        // table shifts the age each later row answers for, while the 0..42 bound used elsewhere
        // stays fixed.
        femaleTable = new double[][]{
                {10.1, 11.1, 14.6, 16.1, 17.7},
                {10.8, 12.0, 16.0, 17.5, 19.1},
                {11.8, 13.0, 17.3, 19.0, 20.7},
                {12.4, 13.6, 17.9, 19.7, 21.5},
                {12.7, 13.9, 18.3, 20.0, 22.0},
                {12.9, 14.1, 18.4, 20.2, 22.2},
                {13.0, 14.1, 18.5, 20.3, 22.3},
                {13.0, 14.2, 18.5, 20.3, 22.3},
                {13.0, 14.1, 18.4, 20.2, 22.2},
                {12.9, 14.1, 18.3, 20.1, 22.1},
                {12.9, 14.0, 18.2, 19.9, 21.9},
                {12.8, 13.9, 18.0, 19.8, 21.8},
                {12.7, 13.8, 17.9, 19.6, 21.6},
                {12.6, 13.7, 17.7, 19.5, 21.4},
                {12.6, 13.6, 17.6, 19.3, 21.3},
                {12.5, 13.5, 17.5, 19.2, 21.1},
                {12.4, 13.5, 17.4, 19.1, 21.0},
                {12.4, 13.4, 17.3, 18.9, 20.9},
                {12.3, 13.3, 17.2, 18.8, 20.8},
                {12.3, 13.3, 17.1, 18.8, 20.7},
                {12.2, 13.2, 17.0, 18.7, 20.6},
                {12.2, 13.2, 17.0, 18.6, 20.5},
                {12.2, 13.1, 16.9, 18.5, 20.4},
                {12.2, 13.1, 16.9, 18.5, 20.4},
                {12.1, 13.1, 16.8, 18.4, 20.3},
                {12.4, 13.3, 17.1, 18.7, 20.6},
                {12.3, 13.3, 17.0, 18.7, 20.6},
                {12.3, 13.3, 17.0, 18.6, 20.5},
                {12.3, 13.3, 17.0, 18.6, 20.5},
                {12.3, 13.2, 17.0, 18.6, 20.4},
                {12.3, 13.2, 16.9, 18.5, 20.4},
                {12.2, 13.2, 16.9, 18.5, 20.4},
                {12.2, 13.2, 16.9, 18.5, 20.4},
                {12.2, 13.1, 16.9, 18.5, 20.3},
                {12.2, 13.1, 16.8, 18.5, 20.3},
                {12.1, 13.1, 16.8, 18.4, 20.3},
                {12.1, 13.1, 16.8, 18.4, 20.3},
                {12.1, 13.1, 16.8, 18.4, 20.3},
                {12.1, 13.0, 16.8, 18.4, 20.3},
                {12.0, 13.0, 16.8, 18.4, 20.3},
                {12.0, 13.0, 16.8, 18.2, 19.9},
                {12.0, 13.0, 16.8, 18.4, 20.4},
                {12.0, 12.9, 16.8, 18.4, 20.4}
        };
    }

    /**
     * Selects the calculator for a model code and stores it in the shared instance. Listed codes
     * take that model's getInstance result. Any other code reuses the cached object only when its
     * class is exactly this base class, so a call with code 5 after createForModel(1000) replaces
     * the model-1000 object with a new base calculator, unless that object is exactly this class.
     */
    public static BodyMetricCalculator createForModel(int scale_algo) {
        Log.d("vtble.log ", " base cale : " + scale_algo);
        switch (scale_algo) {
            default:
                // The default case returns directly; the listed codes break out of the switch and
                // return the newly stored instance at the end. Codes 1010 and 1017 have no case
                // and end up here.
                return BodyMetricCalculator.instance == null || BodyMetricCalculator.instance.getClass() != BodyMetricCalculator.class ? (BodyMetricCalculator.instance = new BodyMetricCalculator()) : BodyMetricCalculator.instance;
            case 1000:
                BodyMetricCalculator.instance = CalcModel1000.getInstance();
                break;
            case 1001:
                BodyMetricCalculator.instance = BodyCompositionCalculator.getInstance();
                break;
            case 1002:
                BodyMetricCalculator.instance = BodyMetrics.getInstance();
                break;
            case 1003:
                BodyMetricCalculator.instance = CalcModel1003.getInstance();
                break;
            case 1004:
                BodyMetricCalculator.instance = CalcModel1004.getInstance();
                break;
            case 1005:
                BodyMetricCalculator.instance = CalcModel1005.getInstance();
                break;
            case 1006:
                BodyMetricCalculator.instance = CalcModel1006.getInstance();
                break;
            case 1007:
                BodyMetricCalculator.instance = BodyCompositionParser.getInstance();
                break;
            case 1008:
                BodyMetricCalculator.instance = CalcModel1008.getInstance();
                break;
            case 1009:
                BodyMetricCalculator.instance = CalcModel1009.getInstance();
                break;
            case 1011:
                BodyMetricCalculator.instance = BodyMetricsCalculator2.getInstance();
                break;
            case 1012:
                BodyMetricCalculator.instance = BodyCompositionCalculator4.getInstance();
                break;
            case 1013:
                BodyMetricCalculator.instance = BodyCompositionCalculator2.getInstance();
                break;
            case 1014:
                BodyMetricCalculator.instance = BodyIndexCalculator.getInstance();
                break;
            case 1015:
                BodyMetricCalculator.instance = BodyMetricsCalculator.getInstance();
                break;
            case 1016:
                BodyMetricCalculator.instance = CalcModel1016.getInstance();
                break;
            case 1018:
                BodyMetricCalculator.instance = CalcModel1018.getInstance();
                break;
            case 1019:
                BodyMetricCalculator.instance = CalcModel1019.getInstance();
                break;
            case 1020:
                BodyMetricCalculator.instance = CsBiasBodyMetrics.getInstance();
                break;
            case 1021:
                BodyMetricCalculator.instance = BodyCompositionCalculator3.getInstance();
                break;
        }
        return BodyMetricCalculator.instance;
    }

    /**
     * A BMI from 10 up to 60, both ends included, passes; anything outside is out of range. Child
     * mode turns the check off entirely.
     */
    private boolean isBmiOutOfRange(double bmi) {
        if (isChildMode) {
            return false;
        } else {
            return (bmi > 60) || (bmi < 10);
        }
    }

    /**
     * Genders 4 and 5 are the ones that read the two reference tables and get a fixed BMI of 15.0
     * in parseFull.
     */
    private boolean isExtendedGender() {
        return (gender == 4) || (gender == 5);
    }

    /**
     * Child path for genders below 4 with an age above 0.42 and up to 10. By the time parseFull
     * asks, it has already refused ages whose value times 100 lies in (0, 42] for these genders,
     * so age 5 enters here and age 12 does not.
     */
    private boolean isChild() {
        return (gender < 4) && (age > 0.42) && (age <= 10);
    }

    /**
     * Overwrites every body-composition result with -10000 for readings that stop at BMI. "baby"
     * also sets the nutrition state to -10000 and "child" adds nothing. group is compared with
     * equals, so it must not be null.
     */
    private void setInvalidValues(String group) {
        LogUtil.info("0000Calc", "makeOtherDataInvalid: ");
        if (group.equals("baby")) {
            scaleInfo.setNutritionState(-10000);
        } else if (group.equals("child")) {

        }
        scaleInfo.setFatRate(-10000.0);
        scaleInfo.setFatMass(-10000.0);
        scaleInfo.setProteinMass(-10000.0);
        scaleInfo.setBodyWaterMass(-10000.0);
        scaleInfo.setBoneRate(-10000.0);
        scaleInfo.setMuscleRate(-10000.0);
        scaleInfo.setMuscleMass(-10000.0);
        scaleInfo.setBoneMass(-10000.0);
        scaleInfo.setWaterRate(-10000.0);
        scaleInfo.setFatLevel(-10000);
        scaleInfo.setVisceralLevel(-10000);
        scaleInfo.setBmr(-10000);
        scaleInfo.setMetabolicRate(-10000.0);
        scaleInfo.setStandardWeight(-10000.0);
        scaleInfo.setProteinRate(-10000.0);
        scaleInfo.setSkeletalMuscleRate(-10000.0);
        scaleInfo.setVisceralFat(-10000.0);
        scaleInfo.setSubcutaneousFatRate(-10000.0);
        scaleInfo.setLeanMassRate(-10000.0);
        scaleInfo.setVisceralRate(-10000.0);
        scaleInfo.setBodyShape(-10000);
        scaleInfo.setIdealWeight(-10000.0);
        scaleInfo.setBodyScore(-10000);
    }

    /**
     * Writes the reference range arrays into scaleInfo from the current fields, so it must run
     * after parseFull has copied height, age, gender and weight. The overweight ranges are always
     * written. Genders 4 and 5 then get only the table-based BMI and weight ranges, and every
     * other gender gets the full set.
     */
    private void fillScaleData() {
        this.scaleInfo.setOverweightRanges(getOverweightRanges());

        if (isExtendedGender()) {
            scaleInfo.setBmiRanges(getTableRanges());
            scaleInfo.setWeightRanges(calcScaledBodyRangeChild());
        } else {
            scaleInfo.setBmiRanges(getDefaultBmiRanges());
            scaleInfo.setWeightRanges(getBmiWeightRanges());

            scaleInfo.setStandardRanges(getStandardRanges());
            scaleInfo.setAgeRanges(getAgeRanges());
            scaleInfo.setBoneRanges(getBoneRanges());

            scaleInfo.setWaterRanges(getWaterRanges());
            scaleInfo.setProteinRanges(getProteinRanges());

            scaleInfo.setVisceralRanges(getVisceralRanges());
            scaleInfo.setMuscleRanges(getMuscleRanges());
            scaleInfo.setBoneMassRanges(getBoneMassRanges());
            scaleInfo.setFatMassRanges(getFatMassRanges());
            scaleInfo.setLeanRanges(getLeanRanges());


            scaleInfo.setFatPercentRanges(getFatPercentRanges());
            scaleInfo.setFatAlternateRanges(getFatAlternateRanges());
            scaleInfo.setGenderBasedRanges(getGenderBasedRanges());
            scaleInfo.setFatRanges(getFatRanges());

            scaleInfo.setBmrRanges(getBmrRanges());
            scaleInfo.setBodyWaterRanges(getBodyWaterRanges());

            scaleInfo.setAgeScaledRanges(getAgeScaledRanges());
            scaleInfo.setScoreThresholds(getScoreThresholds());
        }
    }

    /**
     * Turns the table BMI bounds into weights by multiplying each by height squared over 10000; at
     * 70 cm a bound of 16.3 becomes 16.3*4900/10000 = 7.987.
     */
    private double[] calcScaledBodyRangeChild() {
        double[] source = getTableRanges();
        double[] result = new double[source.length];
        int index = (int) (age * 100.0);
        if (index >= 0 && index <= 42) {

            for (int i = 0; i < source.length; i++) {
                result[i] = source[i] * height * height / 10000.0;
            }
        } else {
            // In this branch getTableRanges has also returned its five-entry fallback, so the
            // source and result lengths agree.
            result[0] = -10000;
            result[1] = -10000;
            result[2] = -10000;
            result[3] = -10000;
            result[4] = -10000;
        }
        return result;
    }

    /**
     * 清除缓存的实例。
     */
    public static void clearInstance() {
        // The next createForModel call then looks up or builds a calculator again instead of
        // reusing the shared one.
        instance = null;
    }

    /**
     * Codes 0 and 2 select the first set of thresholds in every gender-split getter; every other
     * code, 1, 3, 4 and 5 included, gets the second set.
     */
    protected boolean isStandardGender() {
        return gender == 0 || gender == 2;
    }

    /**
     * Prepares a one-shot basic-data parse by giving scaleInfo a fresh object and setting
     * useBasicData. parseFull must be the next call, because it keeps this ScaleInfo, fills and
     * returns it, and clears the flag when it ends.
     */
    public BodyMetricCalculator withBasicInfo(ScaleUserInfo userInfo, double weightKg,
                                              int year, int month, int day, int hours, int minutes, int second,
                                              boolean unSteady) {
        scaleInfo = new ScaleInfo();
        useBasicData = true;
        return this;
    }

    /**
     * Same pattern for a parse with range checks skipped: parseFull keeps this ScaleInfo and
     * bypasses the weight, gender 4/5 and BMI checks.
     */
    public BodyMetricCalculator withRangeCheckSkipped(ScaleUserInfo userInfo, double weightKg, double impedance) {
        rangeCheckSkipped = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Child-mode setup. Besides the fresh ScaleInfo, the flag makes getBmiWeightRanges and
     * getDefaultBmiRanges switch to the age-based tables.
     */
    public BodyMetricCalculator withChildMode(ScaleUserInfo userInfo, double weightKg, double impedance) {
        isChildMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Alternate-mode setup; the flag only keeps parseFull from replacing this ScaleInfo and adds
     * the early status check.
     */
    public BodyMetricCalculator withAlternateMode(ScaleUserInfo userInfo, double weightKg, double impedance) {
        alternateMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * External-mode setup; its flag is shared with withModeL.
     */
    public BodyMetricCalculator withExternalMode(ScaleUserInfo userInfo, double weightKg, double impedance) {
        externalMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Sets the same externalMode flag as withExternalMode, so the two behave the same in
     * parseFull.
     */
    public BodyMetricCalculator withModeL(ScaleUserInfo userInfo, double weightKg, double impedance) {
        externalMode = true;
        scaleInfo = new ScaleInfo();
        return this;
    }

    /**
     * Raw-data setup: it sets hasRawBytes and a fresh ScaleInfo, which parseFull keeps and checks
     * early, as with the other with* calls.
     */
    public BodyMetricCalculator withRawData(ScaleUserInfo userInfo, byte[] rawData) {
        scaleInfo = new ScaleInfo();
        hasRawBytes = true;
        return this;
    }

    /**
     * 将{@link ScaleUserInfo UserInfo}的参数传入，返回{@link ScaleInfo bodyData}
     *
     * @param userInfo   用户数据
     * @param weightKg   体重
     * @param model_name ex：model_name="calvovex"
     * @return 计算结果
     */
    public ScaleInfo parseSimple(ScaleUserInfo userInfo, double weightKg, String model_name) {
        double height = userInfo.getHeight();
        double age = userInfo.getAge();
        int sex = userInfo.getGender();

        // Stores the inputs in the shared fields so that calcBmi and the range getters below read
        // them; the impedance fields keep whatever the last full parse stored.
        this.height = height;
        this.age = age;
        this.gender = sex;
        this.weight = weightKg;

        // This local ScaleInfo shadows the field, so the call leaves scaleInfo and the with* flags
        // unchanged and returns a separate object in mode 1.
        ScaleInfo scaleInfo = new ScaleInfo();
        scaleInfo.reset();
        scaleInfo.setMode(1);
        scaleInfo.setWeight(weightKg);
        scaleInfo.setBmi(calcBmi());

        // "calvovex" gets the age-based BMI bounds and the weights they imply at this height. Any
        // other name, null included, gets getBmiWeightRanges and getDefaultBmiRanges, which give
        // the 18.5/24/28 bounds unless child mode is set.
        if ("calvovex".equals(model_name)) {
            scaleInfo.setWeightRanges(getScaledBodyRanges());
            scaleInfo.setBmiRanges(getAgeBasedRanges());
        } else {
            scaleInfo.setWeightRanges(getBmiWeightRanges());
            scaleInfo.setBmiRanges(getDefaultBmiRanges());
        }

        scaleInfo.setHeartRateRange(getHeartRateRange());
        // With no impedance on this path, obesity level and nutrition state are judged only from
        // weight against the height-based reference weight or BMI.
        scaleInfo.setObesityLevel(getObesityLevel().value);
        // Ideal and standard weight are both the height-based reference weight here, not
        // getIdealWeight as in parseFull.
        scaleInfo.setIdealWeight(getReferenceWeight());
        scaleInfo.setStandardWeight(getReferenceWeight());
        scaleInfo.setNutritionState(getNutritionStatus().value);
        scaleInfo.setBodyScore(getBodyScore());
        return scaleInfo;
    }

    public ScaleInfo parse(ScaleUserInfo userInfo, double weightKg, double impedance, String model_name) {
        // Single-impedance entry point that forwards to parseFull with a second impedance of 0.
        return parseFull(userInfo, weightKg, impedance, 0, model_name);
    }

    /**
     * Runs one reading through a fixed order of checks, each returning scaleInfo with a status as
     * soon as it fails. The order is: null user (4004), the early status check in a with* mode,
     * table age for genders 4 and 5, the child path, weight bounds, height, age and gender,
     * impedance, then BMI. Only a reading that passes them all, and whose fat rate the model
     * reports as positive, gets the full metric set.
     */
    public ScaleInfo parseFull(ScaleUserInfo userInfo, double weightKg, double impedance, double impedance2, String model_name) {
        try {
            // 固定的阻抗值视为无效
            this.impedanceInvalid = false;
            // Only the "fat12" model counts 16777215 as a missing reading; 0 and 65535 are caught
            // later for every model unless basic data is in use.
            if ("fat12".equals(model_name)) {
                if (impedance == 16777215 || impedance == 0) {
                    this.impedanceInvalid = true;
                }
            }

            // With no with* flag set, the previous parse's object is replaced so results never
            // carry over; after a with* call, the fresh object it made has to be kept.
            if (!this.hasRawBytes && !this.useBasicData && !this.rangeCheckSkipped && !this.externalMode && !this.isChildMode && !this.alternateMode) {
                this.scaleInfo = new ScaleInfo();
            }
            // A null user stops here before any field is written, so height, age and gender keep
            // their previous values.
            if (userInfo == null) {
                scaleInfo.setErrorCode(4004);
                return scaleInfo;
            }

            double height = userInfo.getHeight();
            double age = userInfo.getAge();
            int sex = userInfo.getGender();

            this.height = height;
            this.age = age;
            this.gender = sex;
            this.weight = weightKg;
            this.impedance = impedance;
            this.impedance2 = impedance2;
            this.scaleInfo.setImpedance(impedance);
            this.scaleInfo.setMode(0);
            this.scaleInfo.setAge(age);
            this.scaleInfo.setGender(sex);
            // The result gets the height truncated, 175.9 becoming 175, while the field keeps the
            // full value for the formulas.
            this.scaleInfo.setHeight((int) height);
            this.scaleInfo.setWeight(weightKg);
            // Genders 4 and 5 report a fixed BMI of 15.0 instead of one computed from weight and
            // height.
            if (this.isExtendedGender()) {
                this.scaleInfo.setBmi(15.0);
            } else {
                this.scaleInfo.setBmi(this.calcBmi());
            }
            // Only a with* parse checks the status here; a nonzero status on the prepared
            // ScaleInfo is returned as it is.
            if (this.externalMode || this.rangeCheckSkipped || this.useBasicData || this.hasRawBytes || this.isChildMode || this.alternateMode) {
                Log.e("vtble.log ", "parse: " + this.scaleInfo.getStatus());
                if (this.scaleInfo.getStatus() != 0) {
                    return this.scaleInfo;
                }
            }

            // Genders 4 and 5 need age*100 in (0, 42], the row range of the tables: age 0.25 gives
            // 25 and passes, and age 0.5 gives 50 and stops with 4006. The negated comparisons
            // also send a NaN age to 4006.
            if (this.gender >= 4 && (!(age * 100.0 > 0.0) || !(age * 100.0 <= 42.0))) {
                this.scaleInfo.setStatus(4006);
                return this.scaleInfo;
            }

            // The reverse rule holds for the other genders: an age whose value times 100 lies in
            // (0, 42] stops with 4006, so age 0.3 fails while age 0.5 goes on.
            if (age * 100.0 > 0.0 && age * 100.0 <= 42.0 && this.gender < 4) {
                this.scaleInfo.setStatus(4006);
                return this.scaleInfo;
            }
            // Ranges are filled before the remaining checks, so a reading that later fails on
            // weight, height or impedance still carries them.
            this.fillScaleData();
            // Ages above 0.42 up to 10 get only BMI, nutrition state and the ranges, with all
            // composition values cleared. The status is 0, or 4007 when the BMI is outside 10..60
            // and child mode is off. Basic-data parses skip this branch.
            if (this.isChild() && !this.useBasicData) {
                this.scaleInfo.setBmi(this.calcBmi());
                this.scaleInfo.setNutritionState(this.getNutritionLevel().value);
                this.scaleInfo.setStatus(0);
                if (this.isBmiOutOfRange(this.calcBmi())) {
                    this.scaleInfo.setStatus(4007);
                }

                this.setInvalidValues("child");
                return this.scaleInfo;
            }

            // Weight must be 25 to 180 inclusive, widened to 250 for the "xhtjhw" model; 24.9 or
            // 180.1 stops with 4013 unless basic data is in use.
            int upperBound = 180;
            int lowerBound = 25;
            if (TextUtils.equals("xhtjhw", model_name)) {
                upperBound = 250;
            }
            if (!this.rangeCheckSkipped && !this.isChildMode) {
                // Genders 4 and 5 that reach here end with BMI 15.0, status 0 and every
                // composition value cleared, nutrition state included. Skipped range checks or
                // child mode let them go on instead.
                if (this.isExtendedGender()) {
                    this.scaleInfo.setBmi(15.0);
                    this.scaleInfo.setStatus(0);
                    this.setInvalidValues("baby");
                    return this.scaleInfo;
                }
                if (!this.useBasicData && (weightKg < lowerBound || weightKg > upperBound)) {
                    this.scaleInfo.setStatus(4013);
                    return this.scaleInfo;
                }
            }

            // In Java && binds tighter than ||, so this branch runs when neither basic data nor
            // skipped range checks are in use, or else when the status is still 0. Any other case
            // only refills the ranges and returns.
            if (!this.useBasicData && !this.rangeCheckSkipped || this.scaleInfo.getStatus() == 0) {
                // Height must be 10 to 226 inclusive unless basic data is in use.
                if (!this.useBasicData && (height < 10 || height > 226)) {
                    this.scaleInfo.setStatus(4006);
                    return this.scaleInfo;
                }

                // Age must lie in (0, 150], and the negated form also sends NaN to 4006; the
                // gender code then has to be 0 to 5.
                if (!(age <= 0.0) && !(age > 150.0)) {
                    if (this.gender > 5 || this.gender < 0) {
                        this.scaleInfo.setStatus(4006);
                        return this.scaleInfo;
                    }

                    // The heart-rate range is stored even when the impedance check that follows
                    // ends the parse.
                    this.scaleInfo.setHeartRateRange(this.getHeartRateRange());
                    // 0 and 65535 count as missing impedance for every model, on top of the
                    // fat12-only values checked at the start.
                    if (!this.useBasicData && (impedance == 0.0 || impedance == 65535.0)) {
                        this.impedanceInvalid = true;
                    }

                    // Goes on when the impedance is usable, or in child mode for ages below 18
                    // even without it; every other case ends with status 4008.
                    if (!this.impedanceInvalid || this.isChildMode && this.age < 18.0) {
                        // The 10..60 BMI bounds apply unless range checks are skipped or basic
                        // data is in use; child mode already switches them off inside
                        // isBmiOutOfRange.
                        if (!this.rangeCheckSkipped && !this.useBasicData && this.isBmiOutOfRange(this.calcBmi())) {
                            this.scaleInfo.setStatus(4007);
                            return this.scaleInfo;
                        }

                        this.scaleInfo.setIdealWeight(this.getIdealWeight());
                        this.scaleInfo.setObesityLevel(this.getObesityLevel().value);

                        // The metric block needs status 0 and a positive fat rate. The base
                        // getFatRate returns -10000, so an instance of exactly this class never
                        // enters it, and a subclass turns it on by overriding getFatRate.
                        // getFatRate is called again just below, so an override should return the
                        // same value for the same fields.
                        if (this.scaleInfo.getStatus() == 0 && this.getFatRate() > 0.0) {
                            this.scaleInfo.setFatRate(this.getFatRate());
                            this.scaleInfo.setFatMass(this.getFatMass());
                            this.scaleInfo.setProteinMass(this.getProteinMass());
                            this.scaleInfo.setBodyWaterMass(this.getBodyWaterMass());
                            this.scaleInfo.setBoneRate(this.getBoneRate());
                            this.scaleInfo.setMuscleRate(this.getMuscleRate());
                            this.scaleInfo.setMuscleMass(this.getMuscleMass());
                            this.scaleInfo.setBoneMass(this.getBoneMassKg());
                            this.scaleInfo.setWaterRate(this.getWaterRate());
                            this.scaleInfo.setFatLevel(this.getFatLevel());
                            this.scaleInfo.setVisceralLevel(this.getVisceralLevel());
                            this.scaleInfo.setBmr(this.getBmrValue());
                            this.scaleInfo.setMetabolicRate(this.getMetabolicRate());
                            this.scaleInfo.setStandardWeight(this.getStandardWeight());
                            this.scaleInfo.setProteinRate(this.getProteinRate());
                            this.scaleInfo.setSkeletalMuscleRate(this.getSkeletalMuscleRate());
                            this.scaleInfo.setVisceralFat(this.getVisceralFat());
                            this.scaleInfo.setSubcutaneousFatRate(this.getSubcutaneousFatRate());
                            this.scaleInfo.setLeanMassRate(this.getLeanMassRate());
                            this.scaleInfo.setVisceralRate(this.getVisceralRate());

                            this.scaleInfo.setBodyShape(this.getBodyShape().value);
                            this.scaleInfo.setNutritionState(this.getNutritionLevel().value);
                            this.scaleInfo.setBodyScore(this.getBodyAge());
                        }

                        return this.scaleInfo;
                    } else {
                        this.scaleInfo.setStatus(4008);
                        return this.scaleInfo;
                    }
                } else {
                    this.scaleInfo.setStatus(4006);
                    return this.scaleInfo;
                }
            } else {
                // Reached only by basic-data or range-skipped parses whose status is nonzero; they
                // get the ranges and no metrics.
                this.fillScaleData();
                return this.scaleInfo;
            }
        } finally {
            // a with* mode holds for the parse it was set up for only
            hasRawBytes = useBasicData = rangeCheckSkipped = externalMode = isChildMode = alternateMode = false;
        }
    }

    /**
     * True for gender codes 2 and up, which is 2 through 5 within the range parseFull accepts.
     */
    protected boolean isSecondGroup() {
        return gender > 1;
    }

    /**
     * Heart-rate band from 60% to 80% of 220 minus age, truncated to ints: age 30 gives 190*0.6 =
     * 114 and 190*0.8 = 152.
     */
    protected Range getHeartRateRange() {
        return new Range((int) ((220 - this.age) * 0.6),
                (int) ((220 - this.age) * 0.8));
    }

    /**
     * BMI from weight and height in centimetres: 70 at 175 gives 70*10000/30625 = 22.86. A height
     * of zero or below returns 0 instead of dividing.
     */
    public double calcBmi() {
        LogUtil.debug("0000Calc", "calcBmi: Height " + height);
        if (this.height <= 0.0D) {
            return 0.0D;
        }
        return this.weight * 10000.0D / (this.height * this.height);
    }

    /**
     * Defaults to getIdealWeight, so a subclass that overrides only that one changes both the
     * ideal and the standard weight.
     */
    protected double getStandardWeight() {
        return this.getIdealWeight();
    }

    /**
     * Fat mass follows getFatRate, so overriding the rate alone is enough: 20% of 70 kg gives 14
     * kg.
     */
    protected double getFatMass() {
        return this.getFatRate() * this.weight / 100.0D;
    }

    /**
     * Muscle mass follows getMuscleRate the same way: 40% of 70 kg gives 28 kg.
     */
    protected double getMuscleMass() {
        return this.getMuscleRate() * this.weight / 100.0D;
    }

    /**
     * This and the other getters below that return -10000 are the defaults subclasses override;
     * parseFull copies whatever they return into scaleInfo without further checks.
     */
    protected double getSkeletalMuscleRate() {
        return -10000.0D;
    }

    protected double getBodyWaterMass() {
        return -10000.0D;
    }

    protected double getProteinRate() {
        return -10000.0D;
    }

    protected double getBoneMassKg() {
        return -10000.0D;
    }

    protected double getVisceralRate() {
        return -10000.0D;
    }

    protected double getSubcutaneousFatRate() {
        return -10000.0D;
    }

    protected double getLeanMassRate() {
        return -10000.0D;
    }

    /**
     * The percentage by which weight deviates from the reference weight picks the level: below -15
     * light, up to 15 normal, up to 32 overweight, up to 52 mild, up to 74 moderate, and above 74
     * severe. For gender 0 at 175 cm the reference is 69.825, so 70 kg deviates by 0.25% and is
     * normal. Only NaN, as when weight and height are both 0, falls through to invalid.
     */
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        double deviation = (this.weight - this.getReferenceWeight()) / this.getReferenceWeight() * 100.0D;
        return deviation < -15.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT :
                (deviation <= 15.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL :
                        (deviation <= 32.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT :
                                (deviation <= 52.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD :
                                        (deviation <= 74.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE :
                                                (deviation > 74.0D ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE : ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID)))));
    }

    protected double getIdealWeight() {
        return -10000.0D;
    }

    /**
     * Height-based reference weight at BMI 22.8 for genders 0 and 2 and BMI 20.0 for the rest;
     * gender 0 at 175 cm gives 22.8*30625/10000 = 69.825. The factors are float literals widened
     * to double, so the last digits can differ from the decimal result.
     */
    protected double getReferenceWeight() {
        double factor = this.isStandardGender() ? 22.8F : 20.0F;
        return factor * this.height * this.height / 10000.0D;
    }

    /**
     * Because the base rate is negative, parseFull skips its whole metric block for this class.
     */
    protected double getFatRate() {
        return -10000.0D;
    }

    protected double getVisceralFat() {
        return -10000;
    }

    protected int getBodyAge() {
        return -10000;
    }

    /**
     * Scores weight against the reference weight with two straight lines: from 70 just above zero
     * up to 99 at the reference, then down to 50 at twice the reference, and 50 beyond that. With
     * a reference of 69.825, 60 kg gives (int)(29/69.825*60 + 70) = 94 and 70 kg gives (int)(99 -
     * 49/69.825*0.175) = 98.
     */
    protected int getBodyScore() {
        double reference = this.getReferenceWeight();
        double doubleReference = reference * 2.0;
        return this.weight > 0.0 && this.weight <= reference ? (int) (29 / (reference - 0.0) * this.weight + 70)
                : this.weight <= doubleReference ? (int) (-49 / (doubleReference - reference) * (this.weight - reference) + 99) : 50;
    }

    /**
     * Base level used by parseFull's child and metric paths; parseSimple uses the BMI-based
     * getNutritionStatus instead.
     */
    protected ScaleInfo.NutritionState getNutritionLevel() {
        return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    /**
     * Nutrition state from BMI with inclusive upper limits of 16, 17.5, 18.5, 24 and 28, then
     * above 28. BMI 22.86 lands in normal, and the BMI of 0 returned for a missing height lands in
     * the lowest state.
     */
    protected ScaleInfo.NutritionState getNutritionStatus() {
        double bmi = this.calcBmi();
        return bmi <= 16.0 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION :
                (bmi <= 17.5 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION
                        : (bmi <= 18.5 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION
                        : (bmi <= 24.0 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL
                        : (bmi <= 28.0 ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION))));
    }

    protected ScaleInfo.BodyShape getBodyShape() {
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    protected double getMetabolicRate() {
        return -10000.0D;
    }

    protected int getBmrValue() {
        return -10000;
    }

    protected int getVisceralLevel() {
        return -10000;
    }

    protected int getFatLevel() {
        return -10000;
    }

    protected double getWaterRate() {
        return -10000.0D;
    }

    protected double getMuscleRate() {
        return -10000.0D;
    }

    protected double getBoneRate() {
        return -10000.0D;
    }

    protected double getProteinMass() {
        return -10000.0D;
    }

    /*
     * 成人BMI
     *   偏瘦
     *     < 18.5
     *   标准
     *     18.5 - < 24.0
     *   偏肥
     *     24.0 - < 28.0
     *   肥胖
     *     28 =<
     */
    protected double[] getBmiWeightRanges() {
        // Five ascending weights: 0, the weights at BMI 18.5, 24 and 28 for this height, then 1.5
        // times the last. At 175 cm this gives 0, 56.66, 73.5, 85.75 and 128.63. Child mode
        // returns the age-based bounds converted to weights instead.
        if (isChildMode) {
            return getScaledBodyRanges();
        } else {
            double lowWeight = Math.pow(height / 100.0D, 2.0D) * 18.5D;
            double midWeight = Math.pow(height / 100.0D, 2.0D) * 24.0D;
            double highWeight = Math.pow(height / 100.0D, 2.0D) * 28.0D;
            double[] weightRanges = new double[5];
            weightRanges[0] = 0.0;
            weightRanges[1] = lowWeight;
            weightRanges[2] = midWeight;
            weightRanges[3] = highWeight;
            weightRanges[4] = highWeight * 1.5F;
            return weightRanges;
        }
    }

    /**
     * 按一定的权重系数获取身体范围
     */
    protected double[] getScaledBodyRanges() {

        // Multiplies each age-based BMI bound by height squared over 10000 to get a weight; at 120
        // cm a bound of 17.7 becomes 17.7*14400/10000 = 25.488.
        double[] source = getAgeBasedRanges();
        double[] scaled = new double[source.length];

        for (int i = 0; i < source.length; i++) {
            scaled[i] = source[i] * height * height / 10000.0D;
        }

        return scaled;
    }

    /*
     * 成人BMI
     *   偏瘦
     *     < 18.5
     *   标准
     *     18.5 - < 25.0
     *   偏肥
     *     25.0 - < 30.0
     *   肥胖
     *     30 =<
     */
    protected double[] getOverweightRanges() {
        // Same shape as getBmiWeightRanges with the 18.5, 25 and 30 bounds and no child-mode
        // switch: at 175 cm it gives 56.66, 76.56, 91.88 and 137.81 after the leading 0.
        double lowWeight = Math.pow(height / 100.0D, 2.0D) * 18.5D;
        double midWeight = Math.pow(height / 100.0D, 2.0D) * 25.0D;
        double highWeight = Math.pow(height / 100.0D, 2.0D) * 30.0D;
        double[] weightRanges = new double[5];
        weightRanges[0] = 0.0;
        weightRanges[1] = lowWeight;
        weightRanges[2] = midWeight;
        weightRanges[3] = highWeight;
        weightRanges[4] = highWeight * 1.5F;
        return weightRanges;
    }

    /**
     * The fixed adult list ends at 42, which is 28 times 1.5, the same tail rule the other range
     * builders use.
     */
    protected double[] getDefaultBmiRanges() {
        if (isChildMode) {
            return this.getAgeBasedRanges();
        } else {
            return new double[]{0.0, 18.5, 24.0, 28.0, 42.0};
        }
    }

    /**
     * BMI bounds by age band, with inclusive upper ends and a split by gender code. Age 5 with
     * gender 0 falls in the up-to-5 band and gives 0, 14.2, 17.7, 20.4 and 30.6. Any age above 18
     * returns one fixed list whatever the gender.
     */
    protected double[] getAgeBasedRanges() {
        double low = 14.7;
        double normal = 18.1;
        double high = 19.8;
        if (this.isStandardGender()) {
            if (this.age <= 2.0) {
                low = 14.7;
                normal = 18.1;
                high = 20.2;
            } else if (this.age <= 3.0) {
                low = 14.3;
                normal = 17.7;
                high = 19.8;
            } else if (this.age <= 4.0) {
                low = 14.1;
                normal = 17.6;
                high = 20.0;
            } else if (this.age <= 5.0) {
                low = 14.2;
                normal = 17.7;
                high = 20.4;
            } else if (this.age <= 6.0) {
                low = 14.3;
                normal = 17.9;
                high = 21.2;
            } else if (this.age <= 7.0) {
                low = 14.5;
                normal = 18.3;
                high = 22.2;
            } else if (this.age <= 8.0) {
                low = 14.8;
                normal = 18.7;
                high = 23.6;
            } else if (this.age <= 9.0) {
                low = 15.2;
                normal = 19.2;
                high = 25.3;
            } else if (this.age <= 10.0) {
                low = 15.6;
                normal = 19.9;
                high = 27.2;
            } else if (this.age <= 11.0) {
                low = 16.2;
                normal = 20.6;
                high = 29.2;
            } else if (this.age <= 12.0) {
                low = 16.8;
                normal = 21.4;
                high = 31.0;
            } else if (this.age <= 13.0) {
                low = 17.6;
                normal = 22.4;
                high = 32.6;
            } else if (this.age <= 14.0) {
                low = 18.4;
                normal = 23.3;
                high = 33.7;
            } else if (this.age <= 15.0) {
                low = 19.1;
                normal = 24.2;
                high = 34.5;
            } else if (this.age <= 16.0) {
                low = 19.8;
                normal = 25.0;
                high = 35.1;
            } else if (this.age <= 17.0) {
                low = 20.4;
                normal = 25.7;
                high = 35.4;
            } else if (this.age <= 18.0) {
                low = 20.9;
                normal = 26.2;
                high = 35.5;
            }
        } else if (this.age <= 2.0) {
            low = 14.4;
            normal = 17.9;
            high = 20.4;
        } else if (this.age <= 3.0) {
            low = 14.2;
            normal = 17.8;
            high = 20.4;
        } else if (this.age <= 4.0) {
            low = 14.2;
            normal = 17.8;
            high = 20.9;
        } else if (this.age <= 5.0) {
            low = 14.1;
            normal = 17.9;
            high = 21.7;
        } else if (this.age <= 6.0) {
            low = 14.2;
            normal = 18.2;
            high = 22.8;
        } else if (this.age <= 7.0) {
            low = 14.4;
            normal = 18.5;
            high = 24.1;
        } else if (this.age <= 8.0) {
            low = 14.8;
            normal = 19.1;
            high = 25.8;
        } else if (this.age <= 9.0) {
            low = 15.3;
            normal = 19.7;
            high = 27.6;
        } else if (this.age <= 10.0) {
            low = 15.9;
            normal = 20.5;
            high = 29.4;
        } else if (this.age <= 11.0) {
            low = 16.6;
            normal = 21.4;
            high = 31.2;
        } else if (this.age <= 12.0) {
            low = 17.4;
            normal = 22.4;
            high = 32.8;
        } else if (this.age <= 13.0) {
            low = 18.2;
            normal = 23.4;
            high = 34.2;
        } else if (this.age <= 14.0) {
            low = 18.9;
            normal = 24.2;
            high = 35.2;
        } else if (this.age <= 15.0) {
            low = 19.4;
            normal = 24.9;
            high = 35.9;
        } else if (this.age <= 16.0) {
            low = 19.8;
            normal = 25.4;
            high = 36.2;
        } else if (this.age <= 17.0) {
            low = 20.1;
            normal = 25.7;
            high = 36.3;
        } else if (this.age <= 18.0) {
            low = 20.3;
            normal = 25.9;
            high = 36.2;
        }

        // The list for ages over 18 ends at 90 instead of 1.5 times 34.9.
        if (this.age > 18) {
            return new double[]{0.0, 18.4, 24.9, 34.9, 90};
        } else {
            return new double[]{0.0, low, normal, high, high * 1.5};
        }
    }

    /**
     * Reads the row at (int)(age*100) for gender 4 or 5, then uses CalcUtil.insert to put 0.0 in
     * front and 1.5 times the last value at the end. Age 0.25 with gender 4 reads row 25, {12.8,
     * 13.8, 17.3, 18.8, 20.5}, and appends 30.75. The truncation works on the double product, so
     * age 0.29 gives 28.999999999999996 and reads row 28. An index outside 0..42 gives five -10000
     * entries.
     */
    protected double[] getTableRanges() {
        double[] table = new double[5];
        int index = (int) (this.age * 100.0D);
        if (index >= 0 && index <= 42) {
            // A gender other than 4 or 5 keeps the zero-filled array, which still gets the leading
            // 0.0 and a trailing 0.
            if (this.gender == 4) {
                table = maleTable[index];
            }

            if (this.gender == 5) {
                table = femaleTable[index];
            }
            table = CalcUtil.insert(table, 0, 0.0f);
            table = CalcUtil.insert(table, table.length, table[table.length - 1] * 1.5f);
        } else {
            table[0] = -10000.0D;
            table[1] = -10000.0D;
            table[2] = -10000.0D;
            table[3] = -10000.0D;
            table[4] = -10000.0D;
        }
        return table;
    }

    /**
     * Fixed bounds that do not depend on the user; the tail 45 is 30 times 1.5.
     */
    protected double[] getStandardRanges() {
        return new double[]{0.0, 18.5f, 25.0f, 30.0f, 45.0f};
    }

    /**
     * Bounds by age band, split below 19, 41 and 61 with the last band open; genders 0 and 2 get
     * the lower set. Age 30 with gender 0 gives 0, 10, 21, 26 and 39.
     */
    protected double[] getAgeRanges() {
        double low;
        double normal;
        double high;
        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                low = 9.0;
                normal = 20.0;
                high = 25.0;
            } else if (this.age < 41.0) {
                low = 10.0;
                normal = 21.0;
                high = 26.0;
            } else if (this.age < 61.0) {
                low = 11.0;
                normal = 22.0;
                high = 27.0;
            } else {
                low = 13.0;
                normal = 24.0;
                high = 29.0;
            }
        } else if (this.age < 19.0) {
            low = 19.0;
            normal = 33.0;
            high = 38.0;
        } else if (this.age < 41.0) {
            low = 20.0;
            normal = 34.0;
            high = 39.0;
        } else if (this.age < 61.0) {
            low = 21.0;
            normal = 35.0;
            high = 40.0;
        } else {
            low = 22.0;
            normal = 36.0;
            high = 41.0;
        }

        // The tail is again 1.5 times the upper bound, with no rounding applied.
        return new double[]{0.0, low, normal, high, high * 1.5};
    }

    /**
     * This and getFatAlternateRanges return fixed four-entry lists that do not follow the 1.5 tail
     * rule.
     */
    protected double[] getFatPercentRanges() {
        return new double[]{0.0, 10, 15, 23};
    }

    protected double[] getFatAlternateRanges() {
        return new double[]{0.0, 10, 15, 22.5};
    }

    /**
     * Same age bands and numbers as getAgeRanges, but as fractions of body weight passed through
     * CalcUtil.round. Gender 0, age 30 and 70 kg give 7.0, 14.7 and 18.2, with a tail of 27.3. The
     * F literals make each fraction a float widened to double, so 70*0.21F comes out a hair off
     * 14.7 before rounding.
     */
    protected double[] getBoneRanges() {
        double low;
        double normal;
        double high;
        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                low = this.weight * 0.09F;
                normal = this.weight * 0.2F;
                high = this.weight * 0.25F;
            } else if (this.age < 41.0) {
                low = this.weight * 0.1F;
                normal = this.weight * 0.21F;
                high = this.weight * 0.26F;
            } else if (this.age < 61.0) {
                low = this.weight * 0.11F;
                normal = this.weight * 0.22F;
                high = this.weight * 0.27F;
            } else {
                low = this.weight * 0.13F;
                normal = this.weight * 0.23F;
                high = this.weight * 0.29F;
            }
        } else if (this.age < 19.0) {
            low = this.weight * 0.19F;
            normal = this.weight * 0.33F;
            high = this.weight * 0.38F;
        } else if (this.age < 41.0) {
            low = this.weight * 0.2F;
            normal = this.weight * 0.34F;
            high = this.weight * 0.39F;
        } else if (this.age < 61.0) {
            low = this.weight * 0.21F;
            normal = this.weight * 0.35F;
            high = this.weight * 0.4F;
        } else {
            low = this.weight * 0.22F;
            normal = this.weight * 0.36F;
            high = this.weight * 0.41F;
        }

        // The tail rounds 1.5 times the unrounded high value, not the rounded one.
        return new double[]{0.0, CalcUtil.round(low, 1), CalcUtil.round(normal, 1), CalcUtil.round(high, 1),
                CalcUtil.round(high * 1.5, 1)};
    }

    /*
     * 偏低
     * 	< 0.57 | 0.54
     * 标准
     *  0.57 - 0.62 | 0.54 - 0.60
     * 偏高
     *    0.62 =< | 0.60 =<
     */
    protected double[] getWaterRanges() {
        // Bounds over five age bands (below 19, 31, 41 and 61, then older) by gender group. Gender
        // 0 at age 25 gets 56.5 and 61.5, with a tail of 1.5*61.5 = 92.25 before rounding.
        double[] waterRanges;

        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                waterRanges = this.makeRangesAlt(57.0, 62.0);
            } else if (this.age < 31.0) {
                waterRanges = this.makeRangesAlt(56.5, 61.5);
            } else if (this.age < 41.0) {
                waterRanges = this.makeRangesAlt(56.0, 61.0);
            } else if (this.age < 61.0) {
                waterRanges = this.makeRangesAlt(55.5, 60.5);
            } else {
                waterRanges = this.makeRangesAlt(55.0, 60.0);
            }
        } else if (this.age < 19.0) {
            waterRanges = this.makeRangesAlt(54.0, 60.0);
        } else if (this.age < 31.0) {
            waterRanges = this.makeRangesAlt(53.5, 59.5);
        } else if (this.age < 41.0) {
            waterRanges = this.makeRangesAlt(53.0, 59.0);
        } else if (this.age < 61.0) {
            waterRanges = this.makeRangesAlt(52.5, 58.5);
        } else {
            waterRanges = this.makeRangesAlt(52.0, 58.0);
        }

        return waterRanges;
    }

    /**
     * <p>
     * 偏低
     * < 0.57 | 0.54
     * <p>
     * 标准
     * 0.57 - 0.62 | 0.54 - 0.60
     * <p>
     * 偏高
     * 0.62 =< | 0.60 =<
     */
    protected double[] getProteinRanges() {
        // Unlike getWaterRanges, these bounds are fractions of body weight: gender 0, age 25 and
        // 70 kg give 70*0.565 = 39.55 and 70*0.615 = 43.05 before rounding.
        double[] proteinRanges;
        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                proteinRanges = this.makeRangesAlt(this.weight * 0.57f, this.weight * 0.62f);
            } else if (this.age < 31.0) {
                proteinRanges = this.makeRangesAlt(this.weight * 0.565f, this.weight * 0.615f);
            } else if (this.age < 41.0) {
                proteinRanges = this.makeRangesAlt(this.weight * 0.56f, this.weight * 0.61f);
            } else if (this.age < 61.0) {
                proteinRanges = this.makeRangesAlt(this.weight * 0.555f, this.weight * 0.605f);
            } else {
                proteinRanges = this.makeRangesAlt(this.weight * 0.55f, this.weight * 0.6f);
            }
        } else if (this.age < 19.0) {
            proteinRanges = this.makeRangesAlt(this.weight * 0.54f, this.weight * 0.6f);
        } else if (this.age < 31.0) {
            proteinRanges = this.makeRangesAlt(this.weight * 0.535f, this.weight * 0.595f);
        } else if (this.age < 41.0) {
            proteinRanges = this.makeRangesAlt(this.weight * 0.53f, this.weight * 0.59f);
        } else if (this.age < 61.0) {
            proteinRanges = this.makeRangesAlt(this.weight * 0.525f, this.weight * 0.585f);
        } else {
            proteinRanges = this.makeRangesAlt(this.weight * 0.52f, this.weight * 0.58f);
        }

        return proteinRanges;
    }

    /**
     * Fixed bounds chosen by gender group and by whether age is below 19; the tail is 1.5 times
     * the upper bound, so 25 and 55 give 82.5.
     */
    protected double[] getVisceralRanges() {
        return this.isStandardGender() ? (this.age < 19.0 ? this.makeRoundedRanges(30.0, 75.0) : this.makeRoundedRanges(25.0, 55.0)) : (this.age < 19.0 ? this.makeRoundedRanges(25.0, 65.0) : this.makeRoundedRanges(20.0, 55.0));
    }

    /**
     * Weight fractions by gender group and the age-19 split: gender 0, age 30 and 70 kg give 17.5
     * and 38.5, with a tail from 57.75 before rounding.
     */
    protected double[] getMuscleRanges() {
        return this.isStandardGender() ? (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.3f, this.weight * 0.75f) : this.makeRoundedRanges(this.weight * 0.25f, this.weight * 0.55f)) : (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.25f, this.weight * 0.65f) : this.makeRoundedRanges(this.weight * 0.2f, this.weight * 0.55f));
    }

    /**
     * Same layout with other fractions: gender 0, age 30 and 70 kg give 12.425 and 27.335 before
     * rounding.
     */
    protected double[] getFatRanges() {
        return this.isStandardGender() ? (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.213f, this.weight * 0.5325f) : this.makeRoundedRanges(this.weight * 0.1775f, this.weight * 0.3905f)) : (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.1775f, this.weight * 0.4615f) : this.makeRoundedRanges(this.weight * 0.142f, this.weight * 0.3905f));
    }

    /**
     * Fixed four-entry bounds per gender group, with no age dependence and no rounding.
     */
    protected double[] getGenderBasedRanges() {
        double[] ranges;
        if (this.isStandardGender()) {
            ranges = new double[]{0.0, 49.0, 59.0, 88.5};
        } else {
            ranges = new double[]{0.0, 40.0, 50.0, 75.0};
        }
        return ranges;
    }

    /**
     * Bounds chosen by weight band rather than age, with cut-offs at 60 and 75 kg for genders 0
     * and 2 and at 45 and 60 kg otherwise. makeFourRanges rounds only the tail, so 70 kg for
     * gender 0 gives 0, 2.0, 6.0 and 9.0.
     */
    protected double[] getLeanRanges() {
        double low;
        double high;

        if (this.isStandardGender()) {
            if (this.weight < 60) {
                low = 0.5;
                high = 4.5;
            } else if (this.weight < 75) {
                low = 2.0;
                high = 6.0;
            } else {
                low = 2.5;
                high = 7.5;
            }
        } else if (this.weight < 45) {
            low = 0.5;
            high = 3.0;
        } else if (this.weight < 60) {
            low = 1.8000000476837158;
            high = 4.199999809265137;
        } else {
            low = 2.0;
            high = 6.5;
        }

        return this.makeFourRanges(low, high);
    }

    /**
     * Only three entries: 0, the band value and 1.5 times it. Age bands are below 19, 30, 50 and
     * 70, and gender 0 at age 25 gives 1560 and 2340.
     */
    protected double[] getBmrRanges() {
        double bmr;
        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                bmr = 1620.0;
            } else if (this.age < 30.0) {
                bmr = 1560.0;
            } else if (this.age < 50.0) {
                bmr = 1561.0;
            } else if (this.age < 70.0) {
                bmr = 1501.0;
            } else {
                bmr = 1398.0;
            }
        } else if (this.age < 19.0) {
            bmr = 1265.0;
        } else if (this.age < 30.0) {
            bmr = 1298.0;
        } else if (this.age < 50.0) {
            bmr = 1302.0;
        } else if (this.age < 70.0) {
            bmr = 1242.0;
        } else {
            bmr = 1035.0;
        }

        return new double[]{0.0, bmr, bmr * 1.5};
    }

    /**
     * Three weight fractions per band, listed high to low and passed to makeFiveRanges in reverse
     * so the result ascends. Gender 0, age 25 and 70 kg give 53.9, 57.4 and 61.32, with a tail of
     * 91.98 before rounding.
     */
    protected double[] getBodyWaterRanges() {
        double first;
        double second;
        double third;
        if (this.isStandardGender()) {
            if (this.age < 19.0) {
                first = this.weight * 0.88f;
                second = this.weight * 0.83f;
                third = this.weight * 0.78f;
            } else if (this.age < 31.0) {
                first = this.weight * 0.876f;
                second = this.weight * 0.82f;
                third = this.weight * 0.77f;
            } else if (this.age < 41.0) {
                first = this.weight * 0.87f;
                second = this.weight * 0.816f;
                third = this.weight * 0.77f;
            } else if (this.age < 61.0) {
                first = this.weight * 0.866f;
                second = this.weight * 0.81f;
                third = this.weight * 0.766f;
            } else {
                first = this.weight * 0.86f;
                second = this.weight * 0.806f;
                third = this.weight * 0.76f;
            }
        } else if (this.age < 19.0) {
            first = this.weight * 0.85f;
            second = this.weight * 0.78f;
            third = this.weight * 0.736f;
        } else if (this.age < 31.0) {
            first = this.weight * 0.846f;
            second = this.weight * 0.77f;
            third = this.weight * 0.73f;
        } else if (this.age < 41.0) {
            first = this.weight * 0.84f;
            second = this.weight * 0.766f;
            third = this.weight * 0.726f;
        } else if (this.age < 61.0) {
            first = this.weight * 0.836f;
            second = this.weight * 0.76f;
            third = this.weight * 0.72f;
        } else {
            first = this.weight * 0.83f;
            second = this.weight * 0.756f;
            third = this.weight * 0.716f;
        }

        return this.makeFiveRanges(third, second, first);
    }

    /**
     * Fixed bounds not scaled by weight; getFatMassRanges uses the same numbers divided by 100 as
     * fractions of weight.
     */
    protected double[] getBoneMassRanges() {
        if (this.isStandardGender()) {
            return this.age < 19.0 ? this.makeRoundedRanges(10.75, 46.875) : this.makeRoundedRanges(15.625, 34.375);
        } else {
            return this.age < 19 ? this.makeRoundedRanges(15.625, 40.625) : this.makeRoundedRanges(12.5, 34.375);
        }
    }

    /**
     * 偏低
     * | 偏低
     * < 0.1075  < 0.15625
     * <p>
     * 标准
     * |  标准
     * 0.1075 - 0.46875 | 0.15625 - 0.34375
     * <p>
     * 偏高
     * | 偏高
     * 0.46875 =< | 0.34375 =<
     */
    protected double[] getFatMassRanges() {
        // Gender 0, age 30 and 70 kg give 70*0.15625 = 10.9375 and 70*0.34375 = 24.0625 before
        // rounding, with a tail of 1.5 times the upper value.
        return this.isStandardGender() ? (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.1075f, this.weight * 0.46875f) : this.makeRoundedRanges(this.weight * 0.15625f, this.weight * 0.34375f)) : (this.age < 19.0 ? this.makeRoundedRanges(this.weight * 0.15625f,
                this.weight * 0.40625f) : this.makeRoundedRanges(this.weight * 0.125f, this.weight * 0.34375f));
    }

    protected double[] getAgeScaledRanges() {
        // Bounds built from age itself: age 40 gives 0, 40 and 60.
        return new double[]{0.0, this.age, this.age * 1.5f};
    }

    protected int[] getScoreThresholds() {
        // Fixed score cut-offs, the same for every user.
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    /***********************************    Number rounding    *********************************/

    public double[] makeFiveRanges(double low, double mid, double high) {
        // Returns 0, three rounded bounds, and a tail of 1.5 times the unrounded high value, also
        // rounded. The bounds keep the order given, so callers pass them ascending, as
        // getBodyWaterRanges does.
        return new double[]{0.0, CalcUtil.round(low, 1), CalcUtil.round(mid, 1),
                CalcUtil.round(high, 1), CalcUtil.round(high * 1.5f, 1)};
    }

    public double[] makeFourRanges(double low, double high) {
        // Unlike the other builders, low and high are stored unrounded; only the tail goes through
        // CalcUtil.round.
        return new double[]{0.0, low, high, CalcUtil.round(high * 1.5f, 1)};
    }

    /**
     * 数值转换，保留一位小数
     */
    public double[] makeRoundedRanges(double low, double high) {
        // Four entries: 0, the two rounded bounds and the rounded tail, so a high of 38.5 gives a
        // tail from 57.75.
        return new double[]{0.0, CalcUtil.round(low, 1), CalcUtil.round(high, 1),
                CalcUtil.round(high * 1.5F, 1)};
    }

    public double[] makeRangesAlt(double low, double high) {
        // Same result as makeRoundedRanges for the same arguments; getWaterRanges and
        // getProteinRanges call this one.
        return new double[]{0.0, CalcUtil.round(low, 1), CalcUtil.round(high, 1),
                CalcUtil.round(high * 1.5F, 1)};
    }

    /***********************************    Number conversion    *********************************/

    protected double[] toRealValues(double[] arr) {
        // Converts percentages to parts of the current weight: 20 with 70 kg gives 14, and a
        // weight of 0 makes every entry 0.
        double[] result = new double[arr.length];

        for (int i = 0; i < arr.length; ++i) {
            result[i] = arr[i] * this.weight / 100.0D;
        }

        return result;
    }

    protected double[] toPercentValues(double[] arr) {
        // Inverse of toRealValues: 14 with 70 kg gives 20. At weight 0 the double division gives
        // infinity or NaN rather than throwing.
        double[] result = new double[arr.length];

        for (int i = 0; i < arr.length; ++i) {
            result[i] = arr[i] * 100.0D / this.weight;
        }

        return result;
    }

    protected double toPercent(double total) {
        // Single-value form of toPercentValues, with the same result at weight 0.
        return total * 100.0D / this.weight;
    }

    /**
     * Immutable pair of int bounds, used here for the heart-rate band.
     */
    public static class Range {
        private int low;
        private int high;

        public Range(int low, int high) {
            this.low = low;
            this.high = high;
        }

        public int getLow() {
            return this.low;
        }

        public int getHigh() {
            return this.high;
        }
    }
}
