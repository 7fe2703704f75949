/*
 * Computes body-composition figures through one shared calculator that overrides the formulas of
 * BodyMetricCalculator, reading the inherited weight, height, age, gender, calcBmi() and
 * isStandardGender(), plus rates already stored in scaleInfo. getFatRate() is the hub: protein
 * mass, muscle rate, skeletal muscle rate, protein rate, BMR, metabolic rate, visceral level, body
 * shape and body age all recompute it on each call, since nothing is cached. Body water, muscle
 * mass and fat mass instead scale weight by values read from scaleInfo, so scaleInfo must be
 * filled before those, and before the figures built on them, are asked for.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyCompositionCalculator extends BodyMetricCalculator {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    protected static BodyCompositionCalculator instance2;

    public static BodyCompositionCalculator getInstance() {
        if (instance2 == null) {
            instance2 = new BodyCompositionCalculator();
            return instance2;
        }
        return instance2;
    }

    @Override
    protected double getBodyWaterMass() {
        // Treats scaleInfo's protein mass value as a percentage of weight, e.g. 70 × 55 / 100 =
        // 38.5.
        return (weight * scaleInfo.getProteinMass() / 100);
    }

    /**
     * @des 计算骨量
     */
    @Override
    protected double getBoneRate() {
        // a sets how fast bone rate falls as age moves away from 30; b is a fixed deduction; both
        // depend on isStandardGender().
        int a, b;
        if (isStandardGender()) {
            a = 5;
            b = 320000;
        } else {
            a = 8;
            b = 290000;
        }

        // The BMI term grows with (BMI × 10 − 30) and the age term shrinks by a per year of
        // distance from 30; the sum less b is divided by 40000, then scaled by weight / 10000,
        // evaluated left to right.
        return ((calcBmi() * 10 - 30) * 1445 + (1000 - Math.abs(age - 30) * a) * 18800 - b) / 40000 * weight / 10000;
    }

    /**
     * 计算肌肉率
     */
    @Override
    protected double getMuscleRate() {
        // A protein mass below 0.01, including any negative value, yields 0 instead of running the
        // formula.
        if (getProteinMass() < 0.01) return 0;
        // For 70 kg and 175 height the subtracted term is (2800 + 22750 − 14700) / 700 = 15.5.
        double muscleRate = getProteinMass() - ((weight * 40.0 + height * 130.0 - 14700.0) / (10.0 * weight));
        double genderCorrection = 0.0;
        if (isStandardGender()) {
            genderCorrection = 3.76f / 20.0f;
        }
        if (!isStandardGender()) {
            genderCorrection = 5.0f / 20.0f;
        }
        // The float constants give a correction of 0.188 or 0.25 per point of (100 − protein
        // mass), after dividing by 1.05.
        return muscleRate / 1.05f - (100 - getProteinMass()) * genderCorrection;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Fixed 0.65 share of getMuscleRate(), so it is also 0 whenever that returns 0.
        return getMuscleRate() * 0.65f;
    }

    @Override
    protected double getProteinMass() {
        int base = 0;
        if (isStandardGender()) {
            base = 725;
        }
        if (!isStandardGender()) {
            base = 772;
        }
        double fatRate = getFatRate();
        if (!(fatRate > 0.01)) {
            fatRate = getFatRate();
        }
        // For BMI 22, age 30 and base 725: (190 × 0.289 + 725 − 30) / 10 ≈ 74.99, minus the fat
        // rate (e.g. 13.79 gives about 61.2).
        return ((calcBmi() * 10 - 30) * 0.289f + base - (age + 30) / 2.0) / 10 - fatRate;
    }

    /**
     * @des 计算肌肉量
     */
    @Override
    protected double getMuscleMass() {

        // Uses the muscle rate stored in scaleInfo, not getMuscleRate(), so the result reflects
        // whatever was saved there.
        return (weight * scaleInfo.getMuscleRate() / 100);
    }

    /**
     * Muscle mass below the age/gender reference share of weight, as a negative value; 0 otherwise.
     */
    @Override
    protected double getVisceralRate() {
        // getFatRate() returns 0 only when its arithmetic is NaN, so this guard matches just that
        // case.
        if (getFatRate() == 0.0) return 0;
        double reference;
        if (isStandardGender()) {
            if (age < 18) {
                reference = weight * 0.3;
            } else {
                reference = weight * 0.25;
            }
        } else {
            if (age < 18) {
                reference = weight * 0.25;
            } else {
                reference = weight * 0.2;
            }
        }
        double adjustment = 0.0;
        // For 70 kg and the 0.25 reference, the reference is 17.5; a muscle mass of 15 gives −2.5,
        // while 20 gives 0.
        if (getMuscleMass() < reference) {
            adjustment = getMuscleMass() - reference;
        }
        return adjustment;
    }

    @Override
    protected double getProteinRate() {

        // Weight minus the fat share, e.g. 70 kg at 13.79% fat gives about 60.35.
        return weight * (100 - getFatRate()) / 100;
    }

    /**
     * 计算体脂率
     */
    @Override
    protected double getFatRate() {

        // Gender codes 0 and 1 use 30, codes 2 and 3 use 45; any other code leaves both this
        // offset and minValue at 0.
        int bmiOffset = 0;
        if (gender == 0) bmiOffset = 30;
        if (gender == 1) bmiOffset = 30;
        if (gender == 2) bmiOffset = 45;
        if (gender == 3) bmiOffset = 45;
        //get min value
        int minValue = 0;
        if (gender == 0) minValue = 100;
        if (gender == 1) minValue = 1;
        if (gender == 2) minValue = 120;
        if (gender == 3) minValue = 45;
        double fatThreshold = 0.0;
        // The threshold is 22.5 when isStandardGender() is true and 32.5 otherwise; rates below it
        // get pulled further down.
        if (isStandardGender()) {
            fatThreshold = 20 * 1.125;
        }
        if (!isStandardGender()) {
            fatThreshold = 20 * 1.625;
        }
        double scaledBmi = (calcBmi() * 10 - bmiOffset) * 1.44f;
        // With gender 0, BMI 22 and age 35: (220 − 30) × 1.44 = 273.6, minus 100 plus 10 gives
        // 183.6 / 11 ≈ 16.69.
        double fatRate = (scaledBmi - minValue + (Math.abs(age - 25))) / 11;

        //fat Adjust percentage
        if (fatRate >= 50) {
            fatRate = 50;
        } else if (fatRate <= 4) {
            fatRate = 4;
        } else if (fatRate < fatThreshold) {
            // Removes half the gap to the threshold, or a quarter of it otherwise: 16.69 against
            // 22.5 drops by about 2.9 to about 13.79, but never below 2.
            double fixValue = (fatThreshold - fatRate) / (isStandardGender() ? 2.0f : 4.0f);
            fatRate -= fixValue;
            if (fatRate <= 2.0f) {
                fatRate = 2.0f;
            }
        }
        // Every other path leaves at least 2, so this only turns a NaN into 0.
        if (!(fatRate > 0.0f)) {
            fatRate = 0.0f;
        }
        return fatRate;
    }

    @Override
    protected double getFatMass() {
        // Uses the fat rate stored in scaleInfo, not getFatRate(), as a percentage of weight.
        return weight * scaleInfo.getFatRate() / 100;
    }

    /**
     * @return fat mass above the age/gender reference share of weight, never negative
     */
    @Override
    protected double getLeanMassRate() {

        double offset;

        // Ages under 10 fail every range test and use the last branch, the same as ages over 60.
        if (isStandardGender()) {
            if (age >= 10 && age <= 17) {
                offset = 17;
            } else if (age > 17 && age <= 30) {
                offset = 18;
            } else if (age > 30 && age <= 40) {
                offset = 18.4f;
            } else if (age > 40 && age <= 60) {
                offset = 19;
            } else {
                offset = 19.4f;
            }
        } else {
            if (age >= 10 && age <= 17) {
                offset = 22;
            } else if (age > 17 && age <= 30) {
                offset = 23;
            } else if (age > 30 && age <= 40) {
                offset = 23.4f;
            } else if (age > 40 && age <= 60) {
                offset = 24;
            } else {
                offset = 24.4f;
            }
        }
        // For 70 kg at age 25 with the 18% reference, the reference is 12.6 kg, so a 15 kg fat
        // mass returns 2.4.
        double referenceFatMass = offset * weight / 100;
        return getFatMass() - referenceFatMass > 0 ? getFatMass() - referenceFatMass : 0;
    }

    /**
     * @return 基础代谢
     */
    @Override
    protected int getBmrValue() {
        int bmiFactor = 15;
        int offset = 90000;
        if (!isStandardGender()) {
            bmiFactor = 18;
            offset = 0;
        }
        // Only the BMI product is truncated to int; for BMI 22, factor 15 and age 30: 726000 +
        // 45000 − 90000 = 681000, which becomes 6.81 after the division below.
        double bmrValue = (int) (calcBmi() * 100 * calcBmi() * bmiFactor) + (age * 1500) - offset;

        if (bmrValue >= 0) {
            bmrValue = bmrValue / 100000.0f;
        } else {
            bmrValue = 0;
        }
        int bmrRate;
        // From 25.6% fat the scaled value is simply truncated; below that it is compared with the
        // fat rate in tenths.
        if (getFatRate() >= 25.6) {
            bmrRate = (int) bmrValue;
        } else {
            // Fat rate at most 1 point above the value lowers it by one; more than 1 point above
            // keeps it (13.79 against 6.81 gives 6); a fat rate below it yields floor(fat rate) −
            // 1 instead.
            if (getFatRate() * 10 - bmrValue * 10 >= 0 && getFatRate() * 10 - bmrValue * 10 <= 10) {
                bmrRate = (int) (bmrValue - 1);
            } else if (getFatRate() * 10 - bmrValue * 10 > 10) {
                bmrRate = (int) bmrValue;
            } else {
                bmrRate = (int) (Math.floor(getFatRate()) - 1);
            }
        }

        // Floor of 1, which also catches negative results from the subtract-one branches.
        if (bmrRate < 1) {
            bmrRate = 1;
        }
        return bmrRate;
    }


    /**
     * @return 标准体重
     */
    @Override
    protected double getIdealWeight() {
        double bmiTarget = 0.0;
        if (isStandardGender()) {
            bmiTarget = 24.2f;
        }
        if (!isStandardGender()) {
            bmiTarget = 20;
        }
        // Target BMI times height squared over 10000, e.g. 24.2 × 175 × 175 / 10000 ≈ 74.1.
        return bmiTarget * height * height / 10000;
    }

    /**
     * @return 内脏脂肪等级
     */
    @Override
    protected int getVisceralLevel() {

        // Index built from weight and height powers; it divides the fat-free mass below.
        double index = Math.pow(weight, 0.444f) * Math.pow(height, 0.663f) * 88.83f / 10000.0f;
        double withOutFatMass = weight * (1 - getFatRate() / 100.0f);
        double fatFix_a, fatFix_b, bodyFatAsh;
        double bodilyAdjust;
        if (isStandardGender()) {
            bodilyAdjust = 0.2f;
            bodyFatAsh = 34.668f;
            fatFix_a = 0.1f;
            fatFix_b = 0.2589f;
            // bodyFatAsh becomes (34.668 − fat-free mass / index) / 0.1 plus (fat rate − 10.74) /
            // 0.2589; the other branch uses 28.746, 0.032, 21.99 and 0.097.
            bodyFatAsh -= withOutFatMass / index;
            bodyFatAsh /= fatFix_a;
            fatFix_b = (getFatRate() - 10.74f) / fatFix_b;
            bodyFatAsh = fatFix_b + bodyFatAsh;
        } else {
            bodilyAdjust = 0.1f;
            bodyFatAsh = 28.746f;
            fatFix_a = 0.032f;
            fatFix_b = 0.097f;
            bodyFatAsh -= withOutFatMass / index;
            bodyFatAsh /= fatFix_a;
            fatFix_b = (getFatRate() - 21.99f) / fatFix_b;
            bodyFatAsh = fatFix_b + bodyFatAsh;
        }
        // Weighted mix of age and bodyFatAsh: 0.8 × age + 0.1 × bodyFatAsh in the first branch,
        // 0.9 × age + 0.05 × bodyFatAsh in the second, truncated toward zero.
        return (int) ((1 - bodilyAdjust) * age + bodilyAdjust * bodyFatAsh / 2.0f);
    }

    /**
     * @return 获取体型
     */
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        double fatRate = getFatRate();
        // Uses the computed getMuscleRate(), unlike getMuscleMass() which reads scaleInfo.
        double muscleRate = getMuscleRate();
        //体脂率 0 过低 1 适中 2 过高
        int rate_fat;

        // Fat bands depend on gender and on four age ranges; a NaN fat rate fails both lower tests
        // and lands in the high class 2.
        if (isStandardGender()) {
            if (age <= 18) {
                if (fatRate < 9) rate_fat = 0;
                else if (fatRate >= 9 && fatRate <= 21) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else if (age > 18 && age <= 40) {
                if (fatRate < 10) rate_fat = 0;
                else if (fatRate >= 10 && fatRate <= 21) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else if (age > 40 && age <= 60) {
                if (fatRate < 11) rate_fat = 0;
                else if (fatRate >= 11 && fatRate <= 22) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else {
                if (fatRate < 13) rate_fat = 0;
                else if (fatRate >= 13 && fatRate <= 24) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            }
        } else {
            if (age <= 18) {
                if (fatRate < 19) rate_fat = 0;
                else if (fatRate >= 19 && fatRate <= 33) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else if (age > 18 && age <= 40) {
                if (fatRate < 20) rate_fat = 0;
                else if (fatRate >= 20 && fatRate <= 34) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else if (age > 40 && age <= 60) {
                if (fatRate < 21) rate_fat = 0;
                else if (fatRate >= 21 && fatRate <= 35) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            } else {
                if (fatRate < 22) rate_fat = 0;
                else if (fatRate >= 22 && fatRate <= 36) rate_fat = 1;
                else {
                    rate_fat = 2;
                }
            }
        }

        //肌肉率 0 偏少 1 适中 2 充足
        int rate_muscle;
        // Muscle bands split only at age 18.
        if (isStandardGender()) {
            if (age <= 18) {
                if (muscleRate < 30) rate_muscle = 0;
                else if (muscleRate >= 30 && muscleRate <= 75) rate_muscle = 1;
                else {
                    rate_muscle = 2;
                }
            } else {
                if (muscleRate < 25) rate_muscle = 0;
                else if (muscleRate >= 25 && muscleRate <= 55) rate_muscle = 1;
                else {
                    rate_muscle = 2;
                }
            }
        } else {
            if (age <= 18) {
                if (muscleRate < 25) rate_muscle = 0;
                else if (muscleRate >= 25 && muscleRate <= 65) rate_muscle = 1;
                else {
                    rate_muscle = 2;
                }
            } else {
                if (muscleRate < 20) rate_muscle = 0;
                else if (muscleRate >= 20 && muscleRate <= 55) rate_muscle = 1;
                else {
                    rate_muscle = 2;
                }

            }
        }
        // The fat class and muscle class, each 0 to 2, pick one of nine shapes, fat class by rows
        // and muscle class by columns.
        if (rate_fat == 0 && rate_muscle == 0)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        else if (rate_fat == 0 && rate_muscle == 1)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        else if (rate_fat == 0 && rate_muscle == 2)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        else if (rate_fat == 1 && rate_muscle == 0)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        else if (rate_fat == 1 && rate_muscle == 1)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        else if (rate_fat == 1 && rate_muscle == 2)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        else if (rate_fat == 2 && rate_muscle == 0)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        else if (rate_fat == 2 && rate_muscle == 1)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        else if (rate_fat == 2 && rate_muscle == 2)
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        else
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;

    }

    /**
     * @return 返回肥胖类型
     */
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percent above or below the ideal weight, e.g. 85 kg against 74.1 is about 14.7%, which
        // is NORMAL.
        double deviationPercent = (weight - getIdealWeight()) / getIdealWeight() * 100;
        // A height of 0 makes the ideal weight 0; a resulting NaN fails every comparison and
        // reaches INVALID.
        if (deviationPercent < -15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (deviationPercent <= 15) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (deviationPercent <= 32) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (deviationPercent <= 52) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (deviationPercent <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (deviationPercent > 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    /**
     * @return 营养摄取状态
     */
    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        double bmi = calcBmi();
        // BMI bands with upper bounds inclusive; a NaN BMI fails all of them and returns ERROR.
        if (bmi <= 16) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi > 16 && bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi > 17.5 && bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi > 18.5 && bmi <= 24) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi > 24 && bmi <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else if (bmi > 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
        }
    }

    @Override
    protected double getMetabolicRate() {
        // For BMR 6 and 13.79% fat: (1 − 0.1602) × 13.79 ≈ 11.58.
        return (1.0f - getBmrValue() * 0.0267f) * getFatRate();
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Plain difference from the ideal weight, negative when lighter than it.
        return weight - getIdealWeight();
    }

    /**
     * @return 内脏脂肪率
     */
    @Override
    protected double getVisceralFat() {
        // Fixed 0.71 share of the muscle mass read from scaleInfo.
        return getMuscleMass() * 0.71f;
    }

    @Override
    protected double getBoneMassKg() {
        // Fixed −10000, the same number BodyMeasurement starts nullValue at.
        return -10000.0;
    }

    @Override
    protected int getFatLevel() {
        int weightFactor;
        int heightFactor;
        int offset;
        int divisor;
        if (isStandardGender()) {
            if (age <= 17) {
                weightFactor = 166;
                heightFactor = 77;
                offset = 57200;
            } else if (age > 17 && age <= 29) {
                weightFactor = 154;
                heightFactor = 27;
                offset = 71700;
            } else if (age > 29 && age <= 59) {
                weightFactor = 113;
                heightFactor = 16;
                offset = 90100;
            } else {
                weightFactor = 88;
                heightFactor = 1128;
                offset = 107100;
            }
            divisor = 108;
        } else {
            if (age <= 17) {
                weightFactor = 74;
                heightFactor = 482;
                offset = 21700;
            } else if (age > 17 && age <= 29) {
                weightFactor = 133;
                heightFactor = 334;
                offset = 3500;
            } else if (age > 29 && age <= 59) {
                weightFactor = 87;
                heightFactor = 25;
                offset = 86500;
            } else {
                weightFactor = 92;
                heightFactor = 637;
                offset = 30200;
            }
            divisor = 93;
        }
        // For a standard-gender age of 25, weight 70 and height 175: 154 × 10 × 70 + 175 × 27 =
        // 112525.
        double level = weightFactor * 10 * weight + height * heightFactor;
        // Below 60 the offset is added, from 60 up it is subtracted; continuing the example,
        // (112525 + 71700) / 108 truncates to 1705.
        return (int) ((age < 60 ? level + offset : level - offset) / divisor);
    }

    /**
     * Half BMI score, half fat rate score by age band, clamped to 10..100.
     */
    @Override
    protected int getBodyAge() {

        double bmi = calcBmi();
        double refBmi, bmiLow, bmiSpan, bmiBase;

        if (bmi <= 18.5) {
            refBmi = 18.5;
            bmiLow = 0;
            bmiSpan = 34;
            bmiBase = 50;
        } else if (bmi < 25) {
            refBmi = 22;
            bmiLow = 18.5;
            bmiSpan = 16;
            bmiBase = 84;
        } else {
            refBmi = 25;
            bmiLow = 0;
            bmiSpan = 54;
            bmiBase = 30;
        }
        // Score is base plus the span scaled by how close BMI is to the band reference: BMI 22
        // gives 84 + 16 = 100, BMI 18.5 gives 84, BMI 30 gives 30 + (1 − 5/25) × 54 = 73.2.
        double bmiScore = bmiBase + (1 - Math.abs(refBmi - bmi) / Math.abs(refBmi - bmiLow)) * bmiSpan;

        double fatRate = getFatRate();
        double refFatRate;
        // These defaults serve the high-fat branch of every age band; the lower branches overwrite
        // them.
        double fatLow = 0;
        double fatSpan = 54;
        double fatBase = 30;
        // Ages under 10 fail every range test and use the last band.
        if (age >= 10 && age <= 17) {
            if (fatRate <= 12.1) {
                refFatRate = 12.1f;
                fatSpan = 34;
                fatLow = 0;
                fatBase = 50;
            } else if (fatRate < 17) {
                refFatRate = 14.5;
                fatLow = 17;
                fatSpan = 16;
                fatBase = 84;
            } else {
                refFatRate = 17;
            }
        } else if (age > 17 && age <= 30) {
            if (fatRate <= 12.5) {
                refFatRate = 12.5;
                fatSpan = 34;
                fatLow = 0;
                fatBase = 50;
            } else if (fatRate < 18) {
                refFatRate = 15;
                fatLow = 18;
                fatSpan = 16;
                fatBase = 84;
            } else {
                refFatRate = 18;
            }
        } else if (age > 30 && age <= 40) {
            if (fatRate <= 13.1) {
                refFatRate = 13.1f;
                fatSpan = 34;
                fatLow = 0;
                fatBase = 50;
            } else if (fatRate < 18.4) {
                refFatRate = 15.5;
                fatLow = 18.4f;
                fatSpan = 16;
                fatBase = 84;
            } else {
                refFatRate = 18.4f;
            }
        } else if (age > 40 && age <= 60) {
            if (fatRate <= 13.5) {
                refFatRate = 13.5;
                fatSpan = 34;
                fatLow = 0;
                fatBase = 50;
            } else if (fatRate < 19) {
                refFatRate = 16;
                fatLow = 19;
                fatSpan = 16;
                fatBase = 84;
            } else {
                refFatRate = 19;
            }
        } else {
            if (fatRate <= 14.1) {
                refFatRate = 14.1f;
                fatSpan = 34;
                fatLow = 0;
                fatBase = 50;
            } else if (fatRate < 19.4) {
                refFatRate = 16.5;
                fatLow = 19.4f;
                fatSpan = 16;
                fatBase = 84;
            } else {
                refFatRate = 19.4f;
            }
        }
        // For age 25 at 15% fat the reference is 15 and the bound 18, giving 84 + 16 = 100;
        // combined with BMI 22 the score is 100.
        double fatScore = fatBase + (1 - Math.abs(refFatRate - fatRate) / Math.abs(refFatRate - fatLow)) * fatSpan;
        double score = bmiScore * 0.5 + fatScore * 0.5;

        if (score > 100) {
            score = 100;
        }
        if (score < 10) {
            score = 10;
        }
        return (int) score;
    }
}
