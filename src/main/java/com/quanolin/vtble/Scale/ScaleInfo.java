/*
 * Mutable record of one scale measurement and all that is derived from it: the inputs (weight,
 * impedance, rValue, age, gender, height, time, device info), the computed body values, the
 * category codes and arrays of threshold ranges. Each field is written by its own setter and read
 * back by its getter, with no checking or conversion. Arrays and the JSONObject are kept by
 * reference. reset() returns every field to zero or null, so one instance can be reused for the
 * next reading. The three category enums each reserve -10000 for an invalid member.
 */
package com.quanolin.vtble.Scale;

import com.quanolin.vtble.body.BodyMetricCalculator;

import org.json.JSONObject;

public class ScaleInfo {

    /**
     * Obesity grades as codes 0 to 5 in rising order, with -10000 for a value that could not be
     * graded. BaseBodyMetrics returns the same -10000 from the hooks a subclass does not supply.
     */
    public enum ObesityLevel {
        VT_OBESITY_LEVEL_INVALID(-10000),
        VT_OBESITY_LEVEL_LIGHT(0),
        VT_OBESITY_LEVEL_NORMAL(1),
        VT_OBESITY_LEVEL_OVERWEIGHT(2),
        VT_OBESITY_LEVEL_MILD(3),
        VT_OBESITY_LEVEL_MODERATE(4),
        VT_OBESITY_LEVEL_SEVERE(5);

        /**
         * Code for each grade. Compare against this value, not ordinal(): VT_OBESITY_LEVEL_INVALID
         * has ordinal 0 but value -10000, so from LIGHT onward each ordinal is one above its
         * value.
         */
        public final int value;

        ObesityLevel(int value) {
            this.value = value;
        }
    }

    /**
     * Nutrition grades from 0 (severe malnutrition) to 5, with -1 kept for an error and -10000 for
     * invalid, so error and invalid are two distinct outcomes.
     */
    public enum NutritionState {
        VT_NUTRITRUE_STATE_INVALID(-10000),
        VT_NUTRITRUE_STATE_ERROR(-1),
        VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION(0),
        VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION(1),
        VT_NUTRITRUE_STATE_MALNUTRITION(2),
        VT_NUTRITRUE_STATE_NORMAL(3),
        VT_NUTRITRUE_STATE_OVERNUTRITION(4),
        VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION(5);

        /**
         * Stored code, two below ordinal() from SEVERELY_MALNUTRITION onward (ordinal 2, value 0),
         * so mapping by ordinal would shift every grade.
         */
        public final int value;

        NutritionState(int value) {
            this.value = value;
        }
    }

    /**
     * Eleven body shapes: -10000 for invalid, -1 for error, then codes 0 to 8.
     */
    public enum BodyShape {
        VT_BODY_SHAPE_INVALID(-10000),
        VT_BODY_SHAPE_ERROR(-1),
        VT_BODY_SHAPE_SLENDER(0),
        VT_BODY_SHAPE_LEAN(1),
        VT_BODY_SHAPE_WELL_BUILT(2),
        VT_BODY_SHAPE_SLIM(3),
        VT_BODY_SHAPE_FIT(4),
        VT_BODY_SHAPE_ATHLETIC(5),
        VT_BODY_SHAPE_HIDDEN_FAT(6),
        VT_BODY_SHAPE_CHUBBY(7),
        VT_BODY_SHAPE_BEEFY(8);

        /**
         * As in NutritionState, the value is ordinal() minus 2, from VT_BODY_SHAPE_SLENDER (value
         * 0) through VT_BODY_SHAPE_BEEFY (ordinal 10, value 8).
         */
        public final int value;

        BodyShape(int value) {
            this.value = value;
        }
    }

    /**
     * Display unit: nativeInt is 0 for kilograms and 1 for pounds. This equals ordinal(), but
     * reading nativeInt keeps callers correct if the constants are reordered.
     */
    public enum VTUnit {
        VT_UNIT_KG(0),
        VT_UNIT_LB(1);

        public final int nativeInt;

        VTUnit(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    /**
     * setStatus and setErrorCode both write this one field, so a later error code replaces a
     * status and the other way round.
     */
    private int status;
    private int mode;
    /**
     * Measured weight, which notifyStableResult passes into the body-metric calculation.
     */
    private double weight;
    private double impedance;
    /**
     * rValue, not impedance, is the value notifyStableResult hands to the body-metric calculation
     * as its impedance argument.
     */
    private double rValue;
    /**
     * age is a double here, as in ScaleUserInfo. height is a double here but an int in
     * ScaleUserInfo.
     */
    private double age;
    private int gender;
    private double height;
    private double bmi;
    /**
     * notifyStableResult copies this from the incoming reading onto the computed result, replacing
     * whatever the calculation set.
     */
    private long time;
    /**
     * Held by reference and null until set. reset() drops the reference and leaves the object
     * itself untouched.
     */
    private JSONObject deviceInfo;
    /**
     * Computed body values. Each reads 0 until it is set and again after reset(), so a 0 cannot be
     * told apart from a value that was never computed.
     */
    private double fatRate;
    private double fatMass;
    private double proteinMass;
    private double bodyWaterMass;
    private double boneRate;
    private double muscleRate;
    private double muscleMass;
    private double boneMass;
    private double waterRate;
    private int fatLevel;
    private int visceralLevel;
    private int bmr;
    private double metabolicRate;
    private double standardWeight;
    private double proteinRate;
    private double skeletalMuscleRate;
    private double visceralFat;
    private double subcutaneousFatRate;
    private double leanMassRate;
    private double visceralRate;
    private double idealWeight;
    private int bodyScore;
    /**
     * Category codes are kept as plain ints, so nothing here limits them to the enum values. After
     * reset() they read 0, which is a real grade (VT_BODY_SHAPE_SLENDER,
     * VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION, VT_OBESITY_LEVEL_LIGHT), not the -10000 invalid
     * code.
     */
    private int bodyShape;
    private int nutritionState;
    private int obesityLevel;
    /**
     * Null until set and again after reset().
     */
    private BodyMetricCalculator.Range heartRateRange;
    /**
     * Threshold arrays are stored by reference, with no check on length or order. Each is null
     * until set and again after reset().
     */
    private double[] overweightRanges;
    private double[] bmiRanges;
    private double[] weightRanges;
    private double[] standardRanges;
    private double[] ageRanges;
    private double[] boneRanges;
    private double[] waterRanges;
    private double[] proteinRanges;
    private double[] visceralRanges;
    private double[] muscleRanges;
    private double[] boneMassRanges;
    private double[] fatMassRanges;
    private double[] leanRanges;
    private double[] fatPercentRanges;
    private double[] fatAlternateRanges;
    private double[] genderBasedRanges;
    private double[] fatRanges;
    private double[] bmrRanges;
    private double[] bodyWaterRanges;
    private double[] ageScaledRanges;
    /**
     * int thresholds, unlike the double range arrays above. Also null until set.
     */
    private int[] scoreThresholds;

    /**
     * Returns every field to its Java default (0, 0.0 or null) so one instance can be reused.
     * Because the arrays become null, a caller reading an element after reset() must check for
     * null first.
     */
    public void reset() {
        status = 0;
        mode = 0;
        weight = 0;
        impedance = 0;
        rValue = 0;
        age = 0;
        gender = 0;
        height = 0;
        bmi = 0;
        time = 0;
        deviceInfo = null;
        fatRate = 0;
        fatMass = 0;
        proteinMass = 0;
        bodyWaterMass = 0;
        boneRate = 0;
        muscleRate = 0;
        muscleMass = 0;
        boneMass = 0;
        waterRate = 0;
        fatLevel = 0;
        visceralLevel = 0;
        bmr = 0;
        metabolicRate = 0;
        standardWeight = 0;
        proteinRate = 0;
        skeletalMuscleRate = 0;
        visceralFat = 0;
        subcutaneousFatRate = 0;
        leanMassRate = 0;
        visceralRate = 0;
        idealWeight = 0;
        bodyScore = 0;
        bodyShape = 0;
        nutritionState = 0;
        obesityLevel = 0;
        heartRateRange = null;
        overweightRanges = null;
        bmiRanges = null;
        weightRanges = null;
        standardRanges = null;
        ageRanges = null;
        boneRanges = null;
        waterRanges = null;
        proteinRanges = null;
        visceralRanges = null;
        muscleRanges = null;
        boneMassRanges = null;
        fatMassRanges = null;
        leanRanges = null;
        fatPercentRanges = null;
        fatAlternateRanges = null;
        genderBasedRanges = null;
        fatRanges = null;
        bmrRanges = null;
        bodyWaterRanges = null;
        ageScaledRanges = null;
        scoreThresholds = null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes the same field as setStatus, so calling both leaves only the later value.
     */
    public void setErrorCode(int errorCode) {
        this.status = errorCode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getImpedance() {
        return impedance;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public double getRValue() {
        return rValue;
    }

    public void setRValue(double rValue) {
        this.rValue = rValue;
    }

    public double getAge() {
        return age;
    }

    public void setAge(double age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the held JSONObject itself, so edits made through the result also change this
     * record.
     */
    public JSONObject getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public double getFatRate() {
        return fatRate;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public double getFatMass() {
        return fatMass;
    }

    public void setFatMass(double fatMass) {
        this.fatMass = fatMass;
    }

    public double getProteinMass() {
        return proteinMass;
    }

    public void setProteinMass(double proteinMass) {
        this.proteinMass = proteinMass;
    }

    public double getBodyWaterMass() {
        return bodyWaterMass;
    }

    public void setBodyWaterMass(double bodyWaterMass) {
        this.bodyWaterMass = bodyWaterMass;
    }

    public double getBoneRate() {
        return boneRate;
    }

    public void setBoneRate(double boneRate) {
        this.boneRate = boneRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public double getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public int getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }

    public int getVisceralLevel() {
        return visceralLevel;
    }

    public void setVisceralLevel(int visceralLevel) {
        this.visceralLevel = visceralLevel;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double getMetabolicRate() {
        return metabolicRate;
    }

    public void setMetabolicRate(double metabolicRate) {
        this.metabolicRate = metabolicRate;
    }

    public double getStandardWeight() {
        return standardWeight;
    }

    public void setStandardWeight(double standardWeight) {
        this.standardWeight = standardWeight;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public double getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(double skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public double getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public void setSubcutaneousFatRate(double subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public double getLeanMassRate() {
        return leanMassRate;
    }

    public void setLeanMassRate(double leanMassRate) {
        this.leanMassRate = leanMassRate;
    }

    public double getVisceralRate() {
        return visceralRate;
    }

    public void setVisceralRate(double visceralRate) {
        this.visceralRate = visceralRate;
    }

    public double getIdealWeight() {
        return idealWeight;
    }

    public void setIdealWeight(double idealWeight) {
        this.idealWeight = idealWeight;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getNutritionState() {
        return nutritionState;
    }

    public void setNutritionState(int nutritionState) {
        this.nutritionState = nutritionState;
    }

    public int getObesityLevel() {
        return obesityLevel;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    /**
     * May return null; see reset().
     */
    public BodyMetricCalculator.Range getHeartRateRange() {
        return heartRateRange;
    }

    public void setHeartRateRange(BodyMetricCalculator.Range heartRateRange) {
        this.heartRateRange = heartRateRange;
    }

    /**
     * Array getters return the stored array itself. Writing into it changes this record, and every
     * holder of that array sees the change.
     */
    public double[] getOverweightRanges() {
        return overweightRanges;
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes to that array show through
     * getOverweightRanges.
     */
    public void setOverweightRanges(double[] overweightRanges) {
        this.overweightRanges = overweightRanges;
    }

    public double[] getBmiRanges() {
        return bmiRanges;
    }

    public void setBmiRanges(double[] bmiRanges) {
        this.bmiRanges = bmiRanges;
    }

    public double[] getWeightRanges() {
        return weightRanges;
    }

    public void setWeightRanges(double[] weightRanges) {
        this.weightRanges = weightRanges;
    }

    public double[] getStandardRanges() {
        return standardRanges;
    }

    public void setStandardRanges(double[] standardRanges) {
        this.standardRanges = standardRanges;
    }

    public double[] getAgeRanges() {
        return ageRanges;
    }

    public void setAgeRanges(double[] ageRanges) {
        this.ageRanges = ageRanges;
    }

    public double[] getBoneRanges() {
        return boneRanges;
    }

    public void setBoneRanges(double[] boneRanges) {
        this.boneRanges = boneRanges;
    }

    public double[] getWaterRanges() {
        return waterRanges;
    }

    public void setWaterRanges(double[] waterRanges) {
        this.waterRanges = waterRanges;
    }

    public double[] getProteinRanges() {
        return proteinRanges;
    }

    public void setProteinRanges(double[] proteinRanges) {
        this.proteinRanges = proteinRanges;
    }

    public double[] getVisceralRanges() {
        return visceralRanges;
    }

    public void setVisceralRanges(double[] visceralRanges) {
        this.visceralRanges = visceralRanges;
    }

    public double[] getMuscleRanges() {
        return muscleRanges;
    }

    public void setMuscleRanges(double[] muscleRanges) {
        this.muscleRanges = muscleRanges;
    }

    public double[] getBoneMassRanges() {
        return boneMassRanges;
    }

    public void setBoneMassRanges(double[] boneMassRanges) {
        this.boneMassRanges = boneMassRanges;
    }

    public double[] getFatMassRanges() {
        return fatMassRanges;
    }

    public void setFatMassRanges(double[] fatMassRanges) {
        this.fatMassRanges = fatMassRanges;
    }

    public double[] getLeanRanges() {
        return leanRanges;
    }

    public void setLeanRanges(double[] leanRanges) {
        this.leanRanges = leanRanges;
    }

    public double[] getFatPercentRanges() {
        return fatPercentRanges;
    }

    public void setFatPercentRanges(double[] fatPercentRanges) {
        this.fatPercentRanges = fatPercentRanges;
    }

    public double[] getFatAlternateRanges() {
        return fatAlternateRanges;
    }

    public void setFatAlternateRanges(double[] fatAlternateRanges) {
        this.fatAlternateRanges = fatAlternateRanges;
    }

    public double[] getGenderBasedRanges() {
        return genderBasedRanges;
    }

    public void setGenderBasedRanges(double[] genderBasedRanges) {
        this.genderBasedRanges = genderBasedRanges;
    }

    public double[] getFatRanges() {
        return fatRanges;
    }

    public void setFatRanges(double[] fatRanges) {
        this.fatRanges = fatRanges;
    }

    public double[] getBmrRanges() {
        return bmrRanges;
    }

    public void setBmrRanges(double[] bmrRanges) {
        this.bmrRanges = bmrRanges;
    }

    public double[] getBodyWaterRanges() {
        return bodyWaterRanges;
    }

    public void setBodyWaterRanges(double[] bodyWaterRanges) {
        this.bodyWaterRanges = bodyWaterRanges;
    }

    public double[] getAgeScaledRanges() {
        return ageScaledRanges;
    }

    public void setAgeScaledRanges(double[] ageScaledRanges) {
        this.ageScaledRanges = ageScaledRanges;
    }

    public int[] getScoreThresholds() {
        return scoreThresholds;
    }

    /**
     * Accepts null, which is also the state reset() leaves.
     */
    public void setScoreThresholds(int[] scoreThresholds) {
        this.scoreThresholds = scoreThresholds;
    }
}
