/*
 * Computes body-composition metrics and reference ranges for a scale reading from the height,
 * weight, age, impedance and gender flag that this class gets from its superclass. Most metrics
 * are closed-form regressions in height, weight and age, with one branch per gender chosen by
 * isStandardGender(). Fat-derived results (BMR, visceral level, metabolic rate, body shape) all go
 * through getFatRate(), which clamps calcRawFatRate(). Every range method returns four values {0,
 * low, high, high * 1.5}, and many are built from the height-banded standard weights of
 * calcLowerStandardWeight() and calcUpperStandardWeight(). Apart from the shared instance the
 * class holds no state, so each result reflects the superclass fields at call time, and those must
 * be set before any getter is called.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

/**
 * Supplies the superclass's metric and range hooks with one fixed set of regression coefficients
 * and thresholds; callers reach it through getInstance().
 */
public class BodyMetricsCalculator2 extends BodyMetricCalculator {

    /**
     * Created on the first getInstance() call and returned by every later call, so all callers
     * share one calculator and its superclass fields.
     */
    protected static BodyMetricsCalculator2 instance8;

    /**
     * Creates the instance lazily on first use; later calls skip the null check's body and return
     * the same object.
     */
    public static BodyMetricsCalculator2 getInstance() {
        if (instance8 == null) {
            instance8 = new BodyMetricsCalculator2();
        }
        return instance8;
    }

    /**
     * Raw body-fat percentage before any clamping. The result is a regression in height and weight
     * with log(weight), one thousandth of the impedance, and an age term |age - 30| / 100: age 30
     * adds 0 and age 50 adds 0.2. Weight and height appear as divisors and in Math.log, so both
     * must be positive; a zero weight yields infinite or NaN terms under double arithmetic.
     */
    private double calcRawFatRate() {
        double fatRate;
        if (isStandardGender()) {
            fatRate = -689.2084347 + (-0.498390119124715 * height) + (weight * -7.89924635802088) + (0.945125695686575 * weight * weight / height) + (28501.6938287363 * weight / height / height) + (-2.3189284183297 * weight * weight * weight / 100000) + (0.0188763959463404 * height * weight) + (239.168185117735 * Math.log(weight)) + (403.299818139663 * height / weight / weight) + (-2.46477311167064 * height * height * weight / 100000) + (0.0113235553128364 * weight * weight) + (impedance / 1000.0) + Math.abs(age - 30.0) / 100;
        } else {
            fatRate = -459.680795817939 + (-0.300571245494834 * height) + (weight * -5.27480670158172) + (0.563000856524543 * weight * weight / height) + (28119.7182378661 * weight / height / height) + (-1.29308729473524 * weight * weight * weight / 100000) + (0.0123627859962689 * height * weight) + (157.906925674619 * Math.log(weight)) + (241.251099037496 * height / weight / weight) + (-1.57557932881544 * height * height * weight / 100000) + (0.00711939496190164 * weight * weight) + (impedance / 1000.0) + Math.abs(age - 30.0) / 100;
        }
        return fatRate;
    }

    /**
     * Lower healthy weight in kilograms for the current height in centimetres, found as a BMI-like
     * factor times h squared / 10000. The factor comes from the 10 cm band that the height falls
     * in. For h = 175 the factor is 19.4, giving 19.4 * 30625 / 10000 = 59.4125 kg; the standard
     * gender adds 0.1, giving 59.5125.
     */
    private double calcLowerStandardWeight() {
        double scaleFactor;
        double h = height;

        if (h >= 220) {
            scaleFactor = 22.9;
        } else if (h >= 210) {
            scaleFactor = 22.3;
        } else if (h >= 200) {
            scaleFactor = 21.6;
        } else if (h >= 190) {
            scaleFactor = 20.9;
        } else if (h >= 180) {
            scaleFactor = 20.2;
        } else if (h >= 170) {
            scaleFactor = 19.4;
        } else if (h >= 160) {
            scaleFactor = 18.7;
        } else if (h >= 150) {
            scaleFactor = 17.9;
        } else if (h >= 140) {
            scaleFactor = 17.1;
        } else if (h >= 130) {
            scaleFactor = 16.3;
        } else if (h >= 120) {
            scaleFactor = 15.6;
        } else {
            scaleFactor = 15.1;
        }
        // The division by 10000 converts centimetres squared to metres squared, so the result is
        // in kilograms.
        double baseValue = (scaleFactor * h * h) / 10000.0;
        if (!isStandardGender()) return baseValue;
        return baseValue + 0.1;
    }

    /**
     * Upper healthy weight, built like calcLowerStandardWeight() but with larger factors per band.
     * For h = 175 the factor is 23.8, giving 72.8875 kg, or 72.9875 for the standard gender.
     */
    private double calcUpperStandardWeight() {
        double scaleFactor;
        double h = height;

        if (h >= 220) {
            scaleFactor = 28.0;
        } else if (h >= 210) {
            scaleFactor = 27.2;
        } else if (h >= 200) {
            scaleFactor = 26.4;
        } else if (h >= 190) {
            scaleFactor = 25.6;
        } else if (h >= 180) {
            scaleFactor = 24.7;
        } else if (h >= 170) {
            scaleFactor = 23.8;
        } else if (h >= 160) {
            scaleFactor = 22.8;
        } else if (h >= 150) {
            scaleFactor = 21.8;
        } else if (h >= 140) {
            scaleFactor = 20.9;
        } else if (h >= 130) {
            scaleFactor = 19.9;
        } else if (h >= 120) {
            scaleFactor = 19.1;
        } else {
            scaleFactor = 18.4;
        }
        double baseValue = (scaleFactor * h * h) / 10000.0;
        if (!isStandardGender()) return baseValue;
        return baseValue + 0.1;
    }

    @Override
    protected double getBoneRate() {
        // The raw fat rate is used only to pick a branch: above 60 each gender switches to a
        // linear formula in weight alone.
        double rawFatRate = calcRawFatRate();
        // The 5.0 is added to whichever of the four branches is chosen; the sum is on a scale of
        // thousandths of the returned ratio.
        double boneRate = (isStandardGender() ? rawFatRate > 60.0 ? (22.534982474991 * weight) + -49.105517591188 : 236.342733326017 - (6.64030403153769 * height) + (weight * 192.851026509674) + (0.144006818746681 * weight * weight) - (0.203212043052917 * weight * height) + (184767.529341193 / height) - (16735.2834366709 * weight / height) - (72.9384694859453 * weight * weight / height) : rawFatRate > 60.0 ? (24.752769303642 * weight) + -98.290669887422 : 466.28909818965 - (7.69539388288214 * height) + (weight * 197.331751165713) + (0.0830071625805276 * weight * weight) - (0.171716102108274 * weight * height) + (213307.282794853 / height) - (18918.390383811 * weight / height) - (63.5345981610536 * weight * weight / height)) + 5.0;
        // The 1e-6f float tolerance is widened to double. Any value below about 1000 is raised to
        // exactly 1000, so the returned ratio is never below 1.0 unless the formula gives NaN,
        // which fails this comparison and passes through.
        if (boneRate - 1000 < 1e-6f) {
            boneRate = 1000.0;
        }
        return boneRate / 1000.0;
    }

    @Override
    protected double getBoneMassKg() {
        if (isStandardGender()) {
            return -19.8458 + (0.2262 * height) + (age * 0.012) + (weight * 0.0001) + (-0.0493 * height * height / weight) + (-0.0735 * age * weight / height) + (-0.0021 * weight * weight / age) + (5.6398 * height / weight);
        } else {
            return -19.209 + (0.2473 * height) + (age * -0.0049) + (weight * -0.0506) + (-0.0461 * height * height / weight) + (-0.0625 * age * weight / height) + (-0.0081 * weight * weight / age) + (4.3494 * height / weight);
        }
    }

    @Override
    protected double getVisceralFat() {
        if (isStandardGender()) {
            return -64.3308 + (0.7621 * height) + (age * 0.0146) + (weight * -0.033) + (-0.1634 * height * height / weight) + (-0.1713 * age * weight / height) + (-0.007 * weight * weight / age) + (18.2628 * height / weight);
        } else {
            return -56.695 + (0.8047 * height) + (age * -0.0217) + (weight * -0.1947) + (-0.1476 * height * height / weight) + (-0.1646 * age * weight / height) + (-0.024 * weight * weight / age) + (13.4531 * height / weight);
        }
    }

    @Override
    protected double getMuscleMass() {
        if (isStandardGender()) {
            return -87.751 + (1.034 * height) + (age * 0.0197) + (weight * -0.021) + (-0.2204 * height * height / weight) + (-0.2418 * age * weight / height) + (-0.0099 * weight * weight / age) + (24.832 * height / weight);
        } else {
            return -80.792 + (1.1404 * height) + (age * -0.0382) + (weight * -0.2818) + (-0.2089 * height * height / weight) + (-0.2069 * age * weight / height) + (-0.0335 * weight * weight / age) + (19.1188 * height / weight);
        }
    }

    @Override
    protected double getFatRate() {
        double fatRate = calcRawFatRate();

        // The early return means values at or under 4 skip the upper clamp and the final check
        // entirely.
        if ((fatRate - 4.0 < 1e-6f)) {
            return 4.0;
        } else if ((fatRate - 60.0 > 1e-6f)) {
            fatRate = 60.0;
        }
        // By this point the value is above 4, so this branch is reached only for NaN, which fails
        // every comparison above; NaN therefore comes out as 0.
        if (!(fatRate > 0.0)) {
            return 0.0;
        } else {
            return fatRate;
        }
    }

    @Override
    protected double getBodyWaterMass() {

        // The formula is chosen by gender first and then by whether weight exceeds 100 kg, giving
        // four regressions. Only these add a height/age term and an impedance term.
        if (isStandardGender()) {
            if (weight > 100.0) {
                return 413.0168 + (-4.5986 * height) + (2.4216 * age) + (2.8999 * weight) + (2.0026 * height * height / weight) + (-4.4406 * age * weight / height) + (-0.0537 * weight * weight / age) + (-253.0163 * height / weight) + (2.9252 * height / age) + (impedance * -0.0215);
            } else {
                return -46.3381 + (0.613 * height) + (0.1642 * age) + (0.1288 * weight) + (-0.11 * height * height / weight) + (-0.6127 * age * weight / height) + (-0.0175 * weight * weight / age) + (9.6722 * height / weight) + (0.1517 * height / age) + (impedance * 0.001);
            }
        } else {
            if (weight > 100.0) {
                return 0 + (13.6694 * height) + (-33.7343 * age) + (-13.0099 * weight) + (-2.1709 * height * height / weight) + (44.028 * age * weight / height) + (0.0651 * weight * weight / age) + (0 * height / weight) + (-26.2435 * height / age) + (impedance * 0.0017);
            } else {
                return -82.7855 + (0.7528 * height) + (0.3714 * age) + (0.2286 * weight) + (-0.1725 * height * height / weight) + (-1.1214 * age * weight / height) + (-0.0389 * weight * weight / age) + (20.8032 * height / weight) + (0.9029 * height / age) + (impedance * -0.0008);
            }
        }
    }

    @Override
    protected int getBmrValue() {
        double fatRate = getFatRate();
        // The +0.5 makes the later int cast round to nearest for positive values. For the standard
        // gender with a fat rate of 20: 0.2943 - 8.6414 + 73.2395 = 64.89, plus 0.5 gives 65.39.
        double basalMetabolicRate = (isStandardGender() ? 0.2943492829799652 - (0.43206900358200073 * fatRate) + (0.183098703622818 * fatRate * fatRate) : -4.886061191558838 + (3.5235164165496826 * fatRate)) + 0.5;
        // Ages 35 to 55 inclusive, and 77 and over, add one unit before truncation.
        if (((age >= 35) && (age <= 55)) || age >= 77) {
            basalMetabolicRate += 1.0;
        }

        // Truncation toward zero followed by a clamp to [0, 300]; the integer division then yields
        // 0 to 30. The example 65.39 becomes 65 and then 6.
        int bmrValue = (int) basalMetabolicRate;
        if (bmrValue < 0) {
            bmrValue = 0;
        } else if (bmrValue > 300) {
            bmrValue = 300;
        }
        return bmrValue / 10;
    }

    @Override
    protected int getBodyAge() {
        double calculatedAge;
        if (isStandardGender()) {
            calculatedAge = -167.578 + (1.3266 * height) + (age * 0.0045) + (weight * -0.3181) + (-0.2659 * height * height / weight) + (-0.1536 * age * weight / height) + (-0.0374 * weight * weight / age) + (64.7653 * height / weight);
        } else {
            calculatedAge = -468.02 + (3.164 * height) + (age * 0.5228) + (weight * 0.4896) + (-0.9829 * height * height / weight) + (-2.3712 * age * weight / height) + (-0.1629 * weight * weight / age) + (168.602 * height / weight);
        }
        // Values under 10 become 10 and values over 100 become 99. Values in (99, 100] are not
        // clamped and round up to 100, so the result ranges from 10 to 100; 100.5 returns 99 while
        // 99.5 returns 100.
        if (calculatedAge < 10) {
            calculatedAge = 10;
        } else if (calculatedAge > 100) {
            calculatedAge = 99;
        }
        return (int) Math.ceil(calculatedAge);
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Thresholds are strict greater-than tests on BMI, and only the top band differs by gender
        // (40 versus 42). A BMI of 25 gives MILD, and any BMI at or below 17.5 falls through to
        // LIGHT.
        double bmi = calcBmi();
        if (isStandardGender()) {
            if (bmi > 40.0) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            } else if (bmi > 30.0) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            } else if (bmi > 23.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            } else if (bmi > 17.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        } else {
            if (bmi > 42.0) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            } else if (bmi > 30.0) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            } else if (bmi > 23.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            } else if (bmi > 17.5) {
                return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        }
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
    }

    @Override
    protected double[] getFatPercentRanges() {
        // Fixed fat-percentage bands; 21 is 14 * 1.5, matching the shape of the other range
        // arrays.
        return new double[]{0, 9, 14, 21};
    }

    @Override
    protected double[] getAgeRanges() {
        double lowerBound, upperBound;
        if (isStandardGender()) {
            lowerBound = 10.0;
            upperBound = 20.0;
        } else {
            lowerBound = 18.0;
            upperBound = 28.0;
        }
        // The top bound is 1.5 times the upper limit: 30 for the standard gender and 42 otherwise.
        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected double[] getBoneRanges() {
        double lowerMax, upperMax;
        if (isStandardGender()) {
            // Bounds scale with body weight: at 70 kg the standard gender gets 7 and 14, with a
            // top of 21.
            lowerMax = weight * 0.1;
            upperMax = weight * 0.2;
        } else {
            lowerMax = weight * 0.18;
            upperMax = weight * 0.28;
        }
        return new double[]{0, lowerMax, upperMax, upperMax * 1.5};
    }

    @Override
    protected double[] getFatMassRanges() {
        // Gender-independent: at 70 kg the bounds are 9.8 and 11.9, with a top of 17.85.
        double lowerBound = weight * 0.14;
        double upperBound = weight * 0.17;
        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected double[] getLeanRanges() {
        // The 0.005 nudge shifts the band edges slightly, so a weight of 59.996 counts as 60.001
        // and lands in the middle band for the standard gender.
        double adjustedWeight = weight + 0.005;
        double lowerMax, upperMax;
        if (isStandardGender()) {
            if (adjustedWeight < 60.0) {
                lowerMax = 2.4;
                upperMax = 2.6;
            } else if (adjustedWeight >= 75.0) {
                lowerMax = 3.1;
                upperMax = 3.3;
            } else {
                lowerMax = 2.8;
                upperMax = 3.0;
            }
        } else {
            if (adjustedWeight < 45.0) {
                lowerMax = 1.7;
                upperMax = 1.9;
            } else if (adjustedWeight >= 60.0) {
                lowerMax = 2.4;
                upperMax = 2.6;
            } else {
                lowerMax = 2.1;
                upperMax = 2.3;
            }
        }
        return new double[]{0, lowerMax, upperMax, upperMax * 1.5};
    }

    @Override
    protected double[] getProteinRanges() {
        // Weight-proportional bounds; at 70 kg they are 37.87 and 46.2, with a top of 69.3.
        double lowerMax = weight * 0.541;
        double upperMax = weight * 0.66;
        return new double[]{0, lowerMax, upperMax, upperMax * 1.5};
    }

    @Override
    protected double[] getBmiWeightRanges() {
        // The healthy weight band for the current height; for 175 cm and the standard gender it is
        // {0, 59.5125, 72.9875, 109.48}.
        double weightSmall = calcLowerStandardWeight();
        double weightLarge = calcUpperStandardWeight();
        return new double[]{0, weightSmall, weightLarge, weightLarge * 1.5};
    }

    @Override
    protected double[] getFatRanges() {
        // Scales both standard weights by a gender factor (0.597 or 0.543). For 175 cm and the
        // standard gender the bounds are about 35.53 and 43.57 kg.
        double lowWeight = calcLowerStandardWeight();
        double highWeight = calcUpperStandardWeight();

        double lowerBound, upperBound;
        if (isStandardGender()) {
            upperBound = highWeight * 0.597;
            lowerBound = lowWeight * 0.597;
        } else {
            upperBound = highWeight * 0.543;
            lowerBound = lowWeight * 0.543;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected double[] getMuscleRanges() {
        // Scales the standard weights by 0.796 or 0.724. For 175 cm and the standard gender the
        // bounds are about 47.37 and 58.10 kg, the same limits getBodyShape() and
        // getVisceralRate() compare muscle against.
        double lowWeight = calcLowerStandardWeight();
        double highWeight = calcUpperStandardWeight();

        double upperWeight, lowerWeight;
        if (isStandardGender()) {
            upperWeight = highWeight * 0.796;
            lowerWeight = lowWeight * 0.796;
        } else {
            upperWeight = highWeight * 0.724;
            lowerWeight = lowWeight * 0.724;
        }

        return new double[]{0, lowerWeight, upperWeight, upperWeight * 1.5};
    }

    @Override
    protected double[] getDefaultBmiRanges() {
        // Fixed BMI bands; 36 is 24 * 1.5.
        return new double[]{0, 18.5, 24, 36};
    }

    @Override
    protected double getWaterRate() {
        // Reports getBoneMassKg() as a percentage of the current weight; a zero weight makes the
        // division infinite or NaN.
        double boneMass = getBoneMassKg();
        return (boneMass / weight) * 100;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Reports getVisceralFat() as a percentage of body weight.
        double visceralFat = getVisceralFat();
        return (visceralFat / weight) * 100;
    }

    @Override
    protected double getMuscleRate() {
        // Muscle mass as a percentage of weight; getBodyShape() compares this against the bounds
        // from getVisceralRanges().
        double muscleMass = getMuscleMass();
        return (muscleMass / weight) * 100;
    }

    @Override
    protected double getProteinMass() {
        // Reports getBodyWaterMass() as a percentage of body weight.
        double bodyWater = getBodyWaterMass();
        return (bodyWater / weight) * 100;
    }

    @Override
    protected int getVisceralLevel() {
        // Fat rates up to about 18 use 0.4 * fat - 7.101, and rates above about 20 use 0.5 * fat -
        // 10. Rates between the two leave the offset at 0, so age alone sets the level there.
        double fatRate = getFatRate();

        double visceralLevel = 0.0f;
        if (fatRate - 18.0 < 1e-6f) {
            visceralLevel = fatRate * 0.4f - 7.1009999f;
        } else if (fatRate - 20.0 > 1e-6f) {
            visceralLevel = fatRate * 0.5f - 10.0f;
        }

        // Age is added and the +0.5 rounds on truncation. For a fat rate of 25 at age 40: 2.5 +
        // 40.5 = 43.0, giving 43. The result is then clamped to [5, 99].
        visceralLevel += (float) age + 0.5f;
        int visceralIndex = (int) visceralLevel;
        if (visceralIndex < 5) {
            visceralIndex = 5;
        } else if (visceralIndex > 99) {
            visceralIndex = 99;
        }

        return visceralIndex;
    }

    @Override
    protected double getIdealWeight() {
        double idealWeight;
        if (isStandardGender()) {
            idealWeight = -168.364 + (1.4561 * height) + (age * -0.0286) + (weight * -0.1315) + (-0.1655 * height * height / weight) + (0.0834 * age * weight / height) + (0.0004 * weight * weight / age) + (25.0475 * height / weight);
        } else {
            idealWeight = -314.9836 + (2.6558 * height) + (age * -0.3088) + (weight * -0.6317) + (-0.5868 * height * height / weight) + (1.0275 * age * weight / height) + (0.0259 * weight * weight / age) + (84.8258 * height / weight);
        }

        // Estimates above 150 are replaced by 130, while 150 itself is kept; a raw estimate of 155
        // therefore returns 130.
        return idealWeight > 150 ? 130 : idealWeight;
    }

    @Override
    protected int getFatLevel() {
        double fatLevel;
        if (isStandardGender()) {
            // Linear in age, height and weight plus a weight/height² term; the int cast truncates
            // toward zero, so -3.7 becomes -3.
            fatLevel = 6.726 - (4.9984 * age) + (6.2422 * height) + (10.0129 * weight) - (370.0371 * weight / height / height);
        } else {
            fatLevel = -159.2842 - (4.9984 * age) + (6.2422 * height) + (10.0129 * weight) - (403.6723 * weight / height / height);
        }
        return (int) fatLevel;
    }

    @Override
    protected double getMetabolicRate() {
        double fatRate = getFatRate();
        double metabolicRate;
        if (isStandardGender()) {
            // Quadratic in the clamped fat rate; the division by 100 scales the final value.
            metabolicRate = -5.644039630889893 + (72.06837463378906 * fatRate) - (0.19953425228595734 * fatRate * fatRate);
        } else {
            metabolicRate = -4.608469486236572 + (72.03131866455078 * fatRate) - (0.19925649464130402 * fatRate * fatRate);
        }
        return metabolicRate / 100;
    }

    @Override
    protected double[] getBoneMassRanges() {
        // Fixed bands; 25.5 is 17 * 1.5, and each float literal is exactly representable, so
        // widening to double keeps the value.
        return new double[]{0, 14.0f, 17.0f, 25.5f};
    }

    @Override
    protected double[] getGenderBasedRanges() {
        // The fat-mass bounds from getFatRanges() re-expressed as percentages of current weight.
        // For 175 cm, 70 kg and the standard gender they come to about 50.76 and 62.25.
        double lowWeight = calcLowerStandardWeight();
        double highWeight = calcUpperStandardWeight();

        double lowerBound, upperBound;
        if (isStandardGender()) {
            upperBound = highWeight * 0.597 / weight * 100;
            lowerBound = lowWeight * 0.597 / weight * 100;
        } else {
            upperBound = highWeight * 0.543 / weight * 100;
            lowerBound = lowWeight * 0.543 / weight * 100;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected double[] getVisceralRanges() {
        // The muscle bounds from getMuscleRanges() as percentages of weight; getBodyShape() uses
        // exactly these two limits to score muscle.
        double lowWeight = calcLowerStandardWeight();
        double highWeight = calcUpperStandardWeight();

        double lowerBound, upperBound;
        if (isStandardGender()) {
            upperBound = highWeight * 0.796 / weight * 100;
            lowerBound = lowWeight * 0.796 / weight * 100;
        } else {
            upperBound = highWeight * 0.724 / weight * 100;
            lowerBound = lowWeight * 0.724 / weight * 100;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected double[] getWaterRanges() {
        // Fixed bands; 99 is 66 * 1.5.
        return new double[]{0, 54.1, 66.0, 99.0};
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Excess of actual weight over getIdealWeight(); it is negative when the person weighs
        // less than that estimate.
        double idealWeight = getIdealWeight();
        return weight - idealWeight;
    }

    @Override
    protected double getLeanMassRate() {
        // The allowance is 20% of weight for the standard gender and 28% otherwise. At 70 kg the
        // allowance is 14, so a fat mass of 17 gives 3, and any fat mass at or below 14 gives 0.
        double leanRate = isStandardGender() ? 0.2 * weight : 0.28 * weight;
        double fatMass = getFatMass();
        return fatMass > leanRate ? fatMass - leanRate : 0.0;
    }

    @Override
    protected double getVisceralRate() {
        // Only the lower standard weight feeds the limit.
        double lowWeight = calcLowerStandardWeight();
        calcUpperStandardWeight();
        double upperLimit = isStandardGender() ? lowWeight * 0.796 : lowWeight * 0.724;
        double muscleMass = getMuscleMass();
        // Returns a negative shortfall when muscle is below the lower muscle bound, otherwise 0.
        // With a limit of 47.37 and a muscle mass of 45, the result is -2.37.
        return muscleMass < upperLimit ? muscleMass - upperLimit : 0.0;
    }

    @Override
    protected double getProteinRate() {
        // Body weight minus getFatMass() from the superclass.
        return weight - getFatMass();
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        // The bands use inclusive upper bounds: a BMI of exactly 24.0 is NORMAL, while 24.01 is
        // OVERNUTRITION.
        double nutritionRate = calcBmi();

        if (nutritionRate <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION; // 重度营养不良
        } else if (nutritionRate <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION; // 中度营养不良
        } else if (nutritionRate <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION; // 营养不良
        } else if (nutritionRate <= 24.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL; // 标准
        } else if (nutritionRate <= 28.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION; // 营养过剩
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION; // 重度营养过剩
        }
    }

    @Override
    protected double[] getFatAlternateRanges() {
        // Fixed bands by gender; the tops are 22.5 for the standard gender and 25.5 otherwise.
        double lowerBound, upperBound;
        if (isStandardGender()) {
            lowerBound = 7.0;
            upperBound = 15.0;
        } else {
            lowerBound = 11.0;
            upperBound = 17.0;
        }
        return new double[]{0, lowerBound, upperBound, upperBound * 1.5};
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Classifies shape on a 3 by 3 grid: fat level 1 to 3 from gender-specific fat-rate
        // cut-offs, and muscle level 1 to 3 from muscle rate against the percentage bounds of
        // getVisceralRanges().
        double fatRate, muscleRate;
        int physiqueIndex, bodyState;
        fatRate = getFatRate();
        muscleRate = getMuscleRate();
        if (isStandardGender()) {
            // The standard gender uses cut-offs of 10 and 20; the other gender uses 18 and 28.
            // Both are inclusive at the lower edge, so a fat rate of exactly 20 is level 3.
            if (fatRate >= 20.0f) {
                physiqueIndex = 3;
            } else if (fatRate >= 10.0f) {
                physiqueIndex = 2;
            } else {
                physiqueIndex = 1;
            }
        } else {
            if (fatRate >= 28.0f) {
                physiqueIndex = 3;
            } else if (fatRate >= 18.0f) {
                physiqueIndex = 2;
            } else {
                physiqueIndex = 1;
            }
        }

        double lowWeight = calcLowerStandardWeight();
        double highWeight = calcUpperStandardWeight();
        if (isStandardGender()) {
            // Reaching the upper bound counts as level 3, while the lower bound must be strictly
            // exceeded for level 2. A muscle rate exactly at the lower bound therefore stays level
            // 1.
            if (muscleRate >= highWeight * 0.796 / weight * 100) {
                bodyState = 3;
            } else if (muscleRate > lowWeight * 0.796 / weight * 100) {
                bodyState = 2;
            } else {
                bodyState = 1;
            }
        } else {
            if (muscleRate >= highWeight * 0.724 / weight * 100) {
                bodyState = 3;
            } else if (muscleRate > lowWeight * 0.724 / weight * 100) {
                bodyState = 2;
            } else {
                bodyState = 1;
            }
        }

        // Rows are fat level and columns muscle level. For example, fat level 3 with muscle level
        // 1 is HIDDEN_FAT, and fat level 2 with muscle level 3 is ATHLETIC.
        if (physiqueIndex == 1 && bodyState == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (physiqueIndex == 1 && bodyState == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (physiqueIndex == 1 && bodyState == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (physiqueIndex == 2 && bodyState == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (physiqueIndex == 2 && bodyState == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (physiqueIndex == 2 && bodyState == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (physiqueIndex == 3 && bodyState == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (physiqueIndex == 3 && bodyState == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (physiqueIndex == 3 && bodyState == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }

        return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
    }


}
