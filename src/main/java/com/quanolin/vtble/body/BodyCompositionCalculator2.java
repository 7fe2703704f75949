/*
 * Derives body-composition figures from the inherited weight, height, age, gender and scaleInfo
 * fields, and each overriding method turns them into one number, level or category through fixed
 * formulas and threshold tables. Most methods pick between two constant sets by
 * isStandardGender(). calcBmi() and getFatRate() feed many of the others directly, so a change to
 * the fat-rate formula also shifts protein mass, visceral level, BMR, metabolic rate, body shape
 * and body age. Other methods instead read the fat rate, protein mass or muscle rate held by
 * scaleInfo, so their output follows whatever that object holds when they run.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyCompositionCalculator2 extends BodyMetricCalculator {

    /**
     * Holds the shared object handed out by getInstance(); it stays null until the first call, and
     * being protected and non-final it can be replaced from the package or a subclass.
     */
    protected static BodyCompositionCalculator2 instance3 = null;

    // Lazily created shared instance
    public static BodyCompositionCalculator2 getInstance() {
        if (instance3 == null) instance3 = new BodyCompositionCalculator2();
        return instance3;
    }

    @Override
    protected double getIdealWeight() {
        double standard = 0;
        if (isStandardGender()) {
            standard = 24.2f;
        }
        if (!isStandardGender()) {
            standard = 20.0f;
        }
        // The chosen factor is multiplied by height squared over 10000, e.g. 24.2 with height 170
        // gives 24.2 × 170 × 170 / 10000 ≈ 69.94.
        return standard * height * height / 10000;
    }

    @Override
    protected double getFatRate() {
        // Both offsets follow gender codes 0 to 3; any other code leaves genderRevise and standard
        // at 0, so only the BMI and age terms remain.
        int genderRevise = 0;
        if (gender == 0 || gender == 1) {
            genderRevise = 30;
        }
        if (gender == 2 || gender == 3) {
            genderRevise = 45;
        }
        int standard = 0;
        if (gender == 0) {
            standard = 100;
        } else if (gender == 1) {
            standard = 1;
        } else if (gender == 2) {
            standard = 120;
        } else if (gender == 3) {
            standard = 45;
        }
        double fatThreshold = 22.5f;
        int fixDivisor = 2;
        if (!isStandardGender()) {
            fatThreshold = 32.5f;
            fixDivisor = 4;
        }
        // Worked case for gender 0, BMI 24, age 35: (240 − 30) × 1.44 = 302.4, minus 100 plus |35
        // − 25| = 212.4, divided by 11 ≈ 19.31.
        double returnValue = ((10 * calcBmi() - genderRevise) * 1.44f - standard + Math.abs(age - 25f)) / 11.0f;
        // Results are clamped to 4..50; values under the threshold are pulled further down by half
        // (or a quarter) of their gap to it, but not below 2. With threshold 22.5 and divisor 2,
        // 19.31 loses (22.5 − 19.31) / 2 ≈ 1.60 and becomes ≈ 17.71, then ≈ 19.13 after the 1.08
        // scale.
        if (returnValue >= 50) {
            returnValue = 50;
        } else if (returnValue <= 4) {
            returnValue = 4;
        } else if (returnValue < fatThreshold) {
            returnValue -= (fatThreshold - returnValue) / fixDivisor;
            if (returnValue <= 2) returnValue = 2;
        }
        returnValue *= 1.08;
        // A NaN result fails every comparison above and is turned into 0 here; any other input
        // leaves at least 2 × 1.08 = 2.16.
        returnValue = returnValue > 0 ? returnValue : 0;
        return returnValue;
    }

    @Override
    protected double getFatMass() {
        // Reads the fat rate stored on scaleInfo rather than calling getFatRate(), treating it as
        // a percentage of weight.
        return weight * scaleInfo.getFatRate() / 100;
    }

    @Override
    protected double getProteinMass() {

        int standard = 0;
        if (isStandardGender()) {
            standard = 725;
        }
        if (!isStandardGender()) {
            standard = 772;
        }
        // the fat rate is read again when it is not above 0.01
        double tempFatRate = getFatRate();
        if (!(tempFatRate > 0.01)) {
            tempFatRate = getFatRate();
        }
        // For the standard set, BMI 24 and age 35: 725 + (240 − 30) × 0.289 − 65 / 2 ≈ 753.19,
        // then /10 ≈ 75.32, minus a fat rate of 19.13 ≈ 56.19.
        double returnValue = standard + (calcBmi() * 10f - 30f) * 0.289f - (age + 30f) / 2.0f;
        returnValue = returnValue / 10f;
        returnValue -= tempFatRate;
        return returnValue;
    }

    @Override
    protected double getBodyWaterMass() {
        // Scales weight by the protein mass held on scaleInfo, taken as a percentage.
        return weight * scaleInfo.getProteinMass() / 100;
    }

    @Override
    protected double getBoneRate() {
        double ageScale = 5;
        int offset = 320000;
        if (!isStandardGender()) {
            ageScale = 8;
            offset = 290000;
        }

        // With the standard set, BMI 24, age 35: 210 × 1445 = 303450, plus (1000 − 5 × 5) × 18800
        // = 18330000, minus 320000 gives 18313450; /40000 ≈ 457.84, and weight 70 yields 70 ×
        // 457.84 / 10000 ≈ 3.20.
        double numerator = (calcBmi() * 10f - 30) * 1445f + ((1000f - Math.abs(age - 30) * ageScale) * 18800.0) - offset;
        double ratio = numerator / 40000f;
        return (weight * ratio) / 10000f;
    }

    @Override
    protected double getMuscleRate() {
        // Protein mass below 0.01, negative values included, short-circuits to 0 before the
        // division by weight below.
        if (getProteinMass() < 0.01) return 0;
        double proteinWeight = getProteinMass();
        double marginW = weight * 40.0f;
        double marginH = height * 130.0f;
        // For weight 70 and height 170: 2800 + 22100 − 14700 = 10200, and 10200 / 700 ≈ 14.57 is
        // then taken off the protein mass. A weight of 0 makes that divisor 0 and the result
        // infinite or NaN.
        double marginK = marginW + marginH - 14700.0f;
        double returnData = proteinWeight - (marginK / (weight * 10.0f));
        // Continuing with protein 56.19: (56.19 − 14.57) / 1.05 ≈ 39.64, minus (100 − 56.19) ×
        // 0.188 ≈ 8.24, gives ≈ 31.40 under the standard set; otherwise the factor is 0.25.
        returnData = returnData / 1.05f - (100f - getProteinMass())
                * (isStandardGender() ? 0.188f :
                (!isStandardGender() ? 0.25f :
                        0f));
        return returnData;

    }

    @Override
    protected double getMuscleMass() {
        // Uses the muscle rate stored on scaleInfo, not getMuscleRate(), so it reflects that
        // object's value at call time.
        return weight * scaleInfo.getMuscleRate() / 100;
    }

    @Override
    protected double getWaterRate() {
        // A muscle rate of 31.40 gives 31.40 × 0.65 ≈ 20.41.
        return getMuscleRate() * 0.65f;
    }

    @Override
    protected double getBoneMassKg() {
        // Yields the fixed value -10000 whatever the inputs.
        return -10000f;
    }

    @Override
    protected int getFatLevel() {
        int weightFactor = 0;
        int heightFactor = 0;
        int offset = 0;
        int divisor = 0;
        // Four age bands per set: up to 17, above 17 to 29, above 29 to 59, and everything else,
        // which includes ages above 59 and NaN.
        if (isStandardGender()) {
            if (age <= 17.0f) {
                weightFactor = 166;
                heightFactor = 77;
                offset = 57200;
                divisor = 108;
            } else if (age > 17.0f && age <= 29.0f) {
                weightFactor = 154;
                heightFactor = 27;
                offset = 71700;
                divisor = 108;
            } else if (age > 29.0f && age <= 59.0f) {
                weightFactor = 113;
                heightFactor = 16;
                offset = 90100;
                divisor = 108;
            } else {
                weightFactor = 88;
                heightFactor = 1128;
                offset = 107100;
                divisor = 108;
            }
        } else {
            if (age <= 17.0f) {
                weightFactor = 74;
                heightFactor = 482;
                offset = 21700;
                divisor = 93;
            } else if (age > 17.0f && age <= 29.0f) {
                weightFactor = 133;
                heightFactor = 334;
                offset = 3500;
                divisor = 93;
            } else if (age > 29.0f && age <= 59.0f) {
                weightFactor = 87;
                heightFactor = 25;
                offset = 86500;
                divisor = 93;
            } else {
                weightFactor = 92;
                heightFactor = 637;
                offset = 30200;
                divisor = 93;
            }
        }
        // Standard set, age 35, weight 70, height 170: 113 × 10 × 70 = 79100, plus 16 × 170 =
        // 2720, plus 90100 gives 171920.
        double weightTerm = weightFactor * 10 * weight;
        double heightTerm = heightFactor * height;
        double weightSum;
        // The sign test uses 60 while the bands split at 59, so an age above 59 but below 60 takes
        // the last band's factors yet still adds the offset.
        if (age < 60) {
            weightSum = weightTerm + heightTerm + offset;
        } else {
            weightSum = weightTerm + heightTerm - offset;
        }
        // The cast truncates toward zero: 171920 / 108 ≈ 1591.9 becomes 1591.
        return (int) (weightSum / divisor);
    }

    @Override
    protected int getVisceralLevel() {
        double tempY = Math.pow(weight, 0.444f) * Math.pow(height, 0.663f) * 88.83f / 10000.0;
        double fatRate = getFatRate();
        // Lean mass, the weight share not counted as fat, divided by the height and weight power
        // term.
        double preMUSCLE = ((1 - (fatRate / 100.0)) * weight) / tempY;
        double fatFinal = 0, muscleFinal = 0, tmpLevel = 0, boneFinal = 0, tmpAb = 0;
        if (isStandardGender()) {
            tmpAb = 0.2f;
            boneFinal = 34.668f;
            muscleFinal = (boneFinal - preMUSCLE) / 0.1f;
            fatFinal = (fatRate - 10.74f) / 0.2589f;
        } else {
            tmpAb = 0.1f;
            boneFinal = 28.746f;
            muscleFinal = (boneFinal - preMUSCLE) / 0.032f;
            fatFinal = (fatRate - 21.99f) / 0.097f;
        }
        tmpLevel = (muscleFinal + fatFinal) / 2f;
        // Blends age with the averaged muscle and fat terms; with the 0.2 weight, age 35 and a
        // level of 50 give 0.8 × 35 + 0.2 × 50 ≈ 38, truncated to an int.
        return (int) ((1 - tmpAb) * age + tmpAb * tmpLevel);
    }

    @Override
    protected int getBmrValue() {
        int bmiFactor;
        int offset;
        if (isStandardGender()) {
            bmiFactor = 15;
            offset = 90000;
        } else {
            bmiFactor = 18;
            offset = 0;
        }
        // Only the BMI product is cast to int before age is added. Standard set, BMI 24, age 35:
        // 57600 × 15 = 864000, plus 52500, minus 90000 gives 826500; a negative sum yields
        // bmrValue 0.
        double bmrA = (int) (calcBmi() * 100f * calcBmi() * bmiFactor) + age * 1500.0f - offset;
        double bmrValue = bmrA >= 0 ? bmrA / 100000.0f : 0;
        int returnValue = 0;

        double fatRate = getFatRate();
        // With bmrValue 8.265 and fat rate 19.13, delta = 191.3 − 82.65 ≈ 108.65, which is above
        // 10, so the result is (int) 8.265 = 8.
        double delta = fatRate * 10 - bmrValue * 10;
        // A fat rate of at least 25.6 takes the truncated value; a delta in 0..10 takes one less;
        // a negative delta switches to the floored fat rate minus 1. Every branch is then raised
        // to at least 1.
        if (fatRate >= 25.6) {
            returnValue = (int) bmrValue;
        } else if (delta >= 0 && delta <= 10) {
            returnValue = (int) (bmrValue - 1);
        } else if (delta > 10) {
            returnValue = (int) bmrValue;
        } else {
            returnValue = (int) (Math.floor(fatRate) - 1);
        }
        returnValue = returnValue < 1 ? 1 : returnValue;
        return returnValue;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        ScaleInfo.ObesityLevel pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        double deviationPercent = 0;
        double idealWeight = getIdealWeight();
        // Weight 80 against an ideal of 69.94 gives (80 − 69.94) / 69.94 × 100 ≈ 14.38, which
        // lands in the normal band. An ideal weight of 0 yields an infinite deviation, or NaN when
        // weight is also 0, and NaN matches no band and stays INVALID.
        deviationPercent = (weight - idealWeight) / idealWeight * 100.0f;
        if (deviationPercent < (-15)) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (deviationPercent <= 15) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (deviationPercent <= 32) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (deviationPercent <= 52) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (deviationPercent <= 74) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (deviationPercent > 74) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return pushResult;
    }

    @Override
    protected double getMetabolicRate() {
        // A fat rate of 19.13 and BMR level 8 give 19.13 × (1 − 0.0267 × 8) ≈ 15.04.
        return getFatRate() * (1 - 0.0267f * getBmrValue());
    }

    @Override
    protected double getProteinRate() {
        // The weight not counted as fat: 70 × (100 − 19.13) / 100 ≈ 56.61.
        return weight * (100f - getFatRate()) / 100f;
    }

    @Override
    protected double getVisceralFat() {
        // Built on getMuscleMass(), so it depends on the muscle rate held by scaleInfo.
        return getMuscleMass() * 0.71f;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Divides by weight, so a weight of 0 gives an infinite or NaN result.
        return getVisceralFat() / weight * 100.0f;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Negative whenever weight is below the ideal from getIdealWeight().
        return weight - getIdealWeight();
    }

    @Override
    protected double getLeanMassRate() {
        double referenceFatRate = 0f;
        if (isStandardGender()) {
            // Ages below 10 fail the first test and fall to the last branch, taking the oldest
            // band's reference.
            if (age >= 10 && age <= 17) {
                referenceFatRate = 17f;
            } else if (age > 17 && age <= 30) {
                referenceFatRate = 18f;
            } else if (age > 30 && age <= 40) {
                referenceFatRate = 18.4f;
            } else if (age > 40 && age <= 60) {
                referenceFatRate = 19;
            } else {
                referenceFatRate = 19.4f;
            }
        } else {
            if (age >= 10 && age <= 17) {
                referenceFatRate = 22f;
            } else if (age > 17 && age <= 30) {
                referenceFatRate = 23f;
            } else if (age > 30 && age <= 40) {
                referenceFatRate = 23.4f;
            } else if (age > 40 && age <= 60) {
                referenceFatRate = 24;
            } else {
                referenceFatRate = 24.4f;
            }
        }
        // Weight 70 at age 35 under the standard set: 70 × 18.4 / 100 = 12.88 kg; a stored fat
        // rate of 19.13 gives 13.39 kg, so the excess is ≈ 0.51, and a shortfall is reported as 0.
        double referenceFatMass = weight * referenceFatRate / 100;
        double excessFatMass = getFatMass() - referenceFatMass;
        if (excessFatMass < 0) excessFatMass = 0f;
        return excessFatMass;
    }

    @Override
    protected double getVisceralRate() {
        // getFatRate() yields exactly 0 only when its computation ends in NaN, because every other
        // path leaves at least 2.16.
        if (getFatRate() == 0) return 0;
        double reference = 0.0f;
        if (isStandardGender()) {
            if (age < 18) {
                reference = 0.3 * weight;
            } else {
                reference = 0.25f * weight;
            }
        } else {
            if (age < 18) {
                reference = 0.25f * weight;
            } else {
                reference = 0.2 * weight;
            }
        }
        double adjustment = 0;
        // Returns the negative gap when muscle mass (from scaleInfo's muscle rate) is under the
        // reference share of weight, otherwise 0; weight 70 under the standard adult set gives a
        // reference of 17.5.
        if (getMuscleMass() < reference) {
            adjustment = getMuscleMass() - reference;
        }
        return adjustment;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        int firstData = 0;
        double tempFirst = 0.f, tempLast = 0.f;
        tempFirst = getFatRate();
        tempLast = getMuscleRate();
        // The fat rate is sorted into band 1 (below the range), 2 (inside it, both ends included)
        // or 3 (above it, or NaN); limits rise with age and are higher outside the standard set.
        if (isStandardGender()) {
            if (age <= 18) {
                if (tempFirst < 9f) {
                    firstData = 1;
                } else if (tempFirst >= 9f && tempFirst <= 21) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else if (age > 18 && age <= 40) {
                if (tempFirst < 10f) {
                    firstData = 1;
                } else if (tempFirst >= 10f && tempFirst <= 21) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (tempFirst < 11f) {
                    firstData = 1;
                } else if (tempFirst >= 11f && tempFirst <= 22) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else {
                if (tempFirst < 13f) {
                    firstData = 1;
                } else if (tempFirst >= 13f && tempFirst <= 24) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (tempFirst < 19f) {
                    firstData = 1;
                } else if (tempFirst >= 19f && tempFirst <= 33) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else if (age > 18 && age <= 40) {
                if (tempFirst < 20f) {
                    firstData = 1;
                } else if (tempFirst >= 20f && tempFirst <= 34) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else if (age > 40 && age <= 60) {
                if (tempFirst < 21f) {
                    firstData = 1;
                } else if (tempFirst >= 21f && tempFirst <= 35) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            } else {
                if (tempFirst < 22f) {
                    firstData = 1;
                } else if (tempFirst >= 22f && tempFirst <= 36) {
                    firstData = 2;
                } else {
                    firstData = 3;
                }
            }
        }
        // The muscle rate is banded the same way, with separate limits only for age up to 18
        // versus older.
        int lastDataA = 0;
        if (isStandardGender()) {
            if (age <= 18) {
                if (tempLast < 30f) {
                    lastDataA = 1;
                } else if (tempLast >= 30f && tempLast <= 75f) {
                    lastDataA = 2;
                } else {
                    lastDataA = 3;
                }
            } else {
                if (tempLast < 25f) {
                    lastDataA = 1;
                } else if (tempLast >= 25f && tempLast <= 55f) {
                    lastDataA = 2;
                } else {
                    lastDataA = 3;
                }
            }
        } else {
            if (age <= 18) {
                if (tempLast < 25f) {
                    lastDataA = 1;
                } else if (tempLast >= 25f && tempLast <= 65) {
                    lastDataA = 2;
                } else {
                    lastDataA = 3;
                }
            } else {
                if (tempLast < 20f) {
                    lastDataA = 1;
                } else if (tempLast >= 20f && tempLast <= 55f) {
                    lastDataA = 2;
                } else {
                    lastDataA = 3;
                }
            }
        }
        ScaleInfo.BodyShape result = ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        // The two bands index a three-by-three grid: standard set, age 35, fat 19.13 falls in band
        // 2 (10 to 21) and muscle 31.40 in band 2 (25 to 55), giving FIT.
        if (firstData == 1 && lastDataA == 1) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (firstData == 1 && lastDataA == 2) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (firstData == 1 && lastDataA == 3) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (firstData == 2 && lastDataA == 1) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (firstData == 2 && lastDataA == 2) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (firstData == 2 && lastDataA == 3) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (firstData == 3 && lastDataA == 1) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (firstData == 3 && lastDataA == 2) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (firstData == 3 && lastDataA == 3) {
            result = ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return result;
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        ScaleInfo.NutritionState nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_ERROR;
        double nutritionBmi = calcBmi();
        // Each band includes its upper edge, so a BMI of exactly 18.5 is the last malnutrition
        // band and 24 is normal; a NaN BMI matches none and stays ERROR.
        if (nutritionBmi <= 16) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (nutritionBmi > 16 && nutritionBmi <= 17.5) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (nutritionBmi > 17.5 && nutritionBmi <= 18.5) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (nutritionBmi > 18.5 && nutritionBmi <= 24) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (nutritionBmi > 24 && nutritionBmi <= 28) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else if (nutritionBmi > 28) {
            nutriResult = ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
        return nutriResult;
    }

    @Override
    protected int getBodyAge() {
        double finalA = 0, finalB = 0;
        double marginA = 0, marginB = 0, span = 0, base = 0;
        double score = 0, bmi = calcBmi();
        if (bmi <= 18.5) {
            marginA = 18.5;
            marginB = 0;
            span = 34f;
            base = 50f;
        } else if (!(bmi < 25)) {
            marginA = 25f;
            marginB = 0;
            span = 54f;
            base = 30f;
        } else {
            marginA = 22f;
            marginB = 18.5f;
            span = 16f;
            base = 84f;
        }
        // ratio measures how close the BMI sits to marginA across the marginA-to-marginB distance.
        // BMI 24 in the middle band: 1 − |22 − 24| / 3.5 ≈ 0.43, so finalC ≈ 84 + 0.43 × 16 ≈
        // 90.86 and finalA ≈ 45.43; BMI 22 peaks at 100.
        double ratio = 1 - (Math.abs(marginA - bmi) / Math.abs(marginA - marginB));
        double finalC = base + ratio * span;
        finalA = finalC * 0.5f;
        double fatRate = getFatRate();
        // low, middle and high fat rate bands per age group
        if (age >= 10 && age <= 17) {
            if (fatRate <= 12.1) {
                marginA = 12.1f;
                marginB = 0;
                span = 34f;
                base = 50f;
            } else if (fatRate < 17) {
                marginA = 14.5f;
                marginB = 17f;
                span = 16f;
                base = 84f;
            } else {
                marginA = 17f;
                marginB = 0;
                span = 54f;
                base = 30f;
            }
        } else if (age > 17 && age <= 30) {
            if (fatRate <= 12.5) {
                marginA = 12.5f;
                marginB = 0;
                span = 34f;
                base = 50f;
            } else if (fatRate < 18) {
                marginA = 15f;
                marginB = 18f;
                span = 16f;
                base = 84f;
            } else {
                marginA = 18f;
                marginB = 0;
                span = 54f;
                base = 30f;
            }
        } else if (age > 30 && age <= 40) {
            if (fatRate <= 13.1) {
                marginA = 13.1f;
                marginB = 0;
                span = 34f;
                base = 50f;
            } else if (fatRate < 18.4) {
                marginA = 15.5f;
                marginB = 18.4f;
                span = 16f;
                base = 84f;
            } else {
                marginA = 18.4f;
                marginB = 0;
                span = 54f;
                base = 30f;
            }
        } else if (age > 40 && age <= 60) {
            if (fatRate <= 13.5) {
                marginA = 13.5f;
                marginB = 0;
                span = 34f;
                base = 50f;
            } else if (fatRate < 19) {
                marginA = 16f;
                marginB = 19f;
                span = 16f;
                base = 84f;
            } else {
                marginA = 19f;
                marginB = 0;
                span = 54f;
                base = 30f;
            }
        } else {
            if (fatRate <= 14.1) {
                marginA = 14.1f;
                marginB = 0;
                span = 34f;
                base = 50f;
            } else if (fatRate < 19.4) {
                marginA = 16.5f;
                marginB = 19.4f;
                span = 16f;
                base = 84f;
            } else {
                marginA = 19.4f;
                marginB = 0;
                span = 54f;
                base = 30f;
            }
        }
        // span is reused to hold the fat score. Age 35 with fat 19.13 uses marginA 18.4 and
        // marginB 0: 1 − 0.73 / 18.4 ≈ 0.96, so 30 + 0.96 × 54 ≈ 81.86 and finalB ≈ 40.93.
        span = base + (1 - (Math.abs(marginA - fatRate) / Math.abs(marginA - marginB))) * span;
        finalB = span * 0.5f;
        score = finalA + finalB;
        // The sum, ≈ 45.43 + 40.93 = 86.36 in the worked case, is kept within 10..100 and
        // truncated to 86.
        score = score > 100 ? 100 : score;
        score = score < 10 ? 10 : score;
        return (int) score;
    }
}
