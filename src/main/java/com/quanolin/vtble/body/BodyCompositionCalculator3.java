/*
 * Derives body-composition figures from the inherited weight, height, age and gender fields, and
 * supplies the reference-range arrays those figures are judged against. Many figures start from
 * calcBmi and getFatRate; muscle mass is weight minus fat mass minus getBoneRate, and several
 * later values chain off muscle mass, so changing one formula shifts everything downstream. Most
 * range getters return arrays that open with a floor entry, hold banded limits at indexes 1 and 2
 * onward, and end with the top limit times 1.5. getBodyAge combines private scorers that take
 * indexes 1 and 2 of those arrays through pickBounds and grade the current figures against them.
 * One lazily created instance is shared through getInstance, and no result is cached, so every
 * call reflects the field values at that moment.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

import java.math.BigDecimal;

// Singleton calculator with body composition formulas and reference ranges
public class BodyCompositionCalculator3 extends BodyMetricCalculator {
    /**
     * Stays null until the first getInstance call stores the shared calculator; the code shown
     * never clears or replaces it afterwards.
     */
    protected static BodyCompositionCalculator3 instance7;

    /**
     * Creates the calculator on the first call and hands back the stored object on later calls, so
     * field values set through one caller's reference are seen by every other caller.
     */
    public static BodyCompositionCalculator3 getInstance() {
        BodyCompositionCalculator3 calcLocal = instance7;
        if (calcLocal == null) {
            calcLocal = new BodyCompositionCalculator3();
            instance7 = calcLocal;
        }
        return calcLocal;
    }

    /**
     * Grades calcBmi() against indexes 1 and 2 of getStandardRanges, which are 18.5 and 25.0; a
     * BMI of 22 lands in the middle band and scores about 98.8 (traced in interpolateScore).
     */
    private double bmiScore() {
        double[] bmiBounds = pickBounds(getStandardRanges(), 1, 2);
        return interpolateScore(bmiBounds, calcBmi());
    }

    /**
     * Interpolates getFatRate() against the lower and baseline percentages that getAgeRanges takes
     * from fillScaleData, for example 11 and 17 for a standard-gender adult aged 30.
     */
    private double fatRateScore() {
        double[] bodyFatBounds = pickBounds(getAgeRanges(), 1, 2);
        return interpolateScore(bodyFatBounds, getFatRate());
    }

    /**
     * Buckets the integer getBmrValue() against getFatPercentRanges (1, 5, 10, 15, 22.5): below 5
     * scores 10, below 10 scores 8, below 15 scores 6, and 15 or more scores 3, so smaller values
     * score higher.
     */
    private double visceralFatScore() {
        double bmr = getBmrValue();
        double[] bounds = getFatPercentRanges();
        if (bmr < bounds[1]) {
            return 10.0;
        }
        if (bmr < bounds[2]) {
            return 8.0;
        }
        return bmr < bounds[3] ? 6.0 : 3.0;
    }

    /**
     * Grades getMuscleMass() against the height-banded kilogram limits at indexes 1 and 2 of
     * getMuscleRanges, such as 44.0 and 52.4 for a standard-gender height of 165.
     */
    private double muscleScore() {
        double[] bounds = pickBounds(getMuscleRanges(), 1, 2);
        return rangeGrade(bounds, getMuscleMass());
    }

    /**
     * Compares getBoneRate() with the weight-banded limits of getLeanRanges, for example 2.7 and
     * 3.1 for a standard-gender weight of 70.
     */
    private double boneScore() {
        double[] bounds = pickBounds(getLeanRanges(), 1, 2);
        return rangeGrade(bounds, getBoneRate());
    }

    /**
     * Grades getProteinMass() against indexes 1 and 2 of getWaterRanges, which hold the unscaled
     * limits 55/65 or 45/60.
     */
    private double waterScore() {
        double[] bounds = pickBounds(getWaterRanges(), 1, 2);
        return rangeGrade(bounds, getProteinMass());
    }

    /**
     * Grades getBoneMassKg() against indexes 1 and 2 of getFatMassRanges, which scale with weight:
     * 11.2 and 12.6 for a standard-gender weight of 70.
     */
    private double proteinScore() {
        double[] bounds = pickBounds(getFatMassRanges(), 1, 2);
        return rangeGrade(bounds, getBoneMassKg());
    }

    /**
     * Copies two entries into a new two-element array; every caller here passes 1 and 2, skipping
     * the floor entry at index 0. An index past the end of source throws
     * ArrayIndexOutOfBoundsException.
     */
    private double[] pickBounds(double[] source, int startIdx, int endIdx) {
        return new double[]{source[startIdx], source[endIdx]};
    }

    // 3 below the range, 4 inside it, 5 above it
    private double rangeGrade(double[] bounds, double value) {
        // bounds[0] itself already grades 4 and bounds[1] itself grades 5: with bounds 44 and
        // 52.4, a value of 44 gives 4 and 52.4 gives 5.
        return value < bounds[0] ? 3 : value < bounds[1] ? 4 : 5;
    }

    // Score between 10 and 100 depending on how close the value is to the range
    private double interpolateScore(double[] bounds, double value) {
        // Each band maps a linear closeness ratio onto its own span: at or below bounds[0] scores
        // run from 50 at zero up to 84, inside the range from 84 at the edges up to 100 at the
        // midpoint, and at or above bounds[1] from 84 down to 30 at twice the bound, before
        // clamping to 10..100.
        double anchor;
        double offset;
        double scaleA;
        double scaleB;
        double computed;
        if (value <= bounds[0]) {
            // Below the range, distance is measured from zero up to bounds[0]: bounds 18.5/25 and
            // value 15 give ratio 1 - 3.5/18.5 ≈ 0.81 and a score of 50 + 0.81 × 34 ≈ 77.6.
            anchor = bounds[0];
            scaleA = 50;
            scaleB = 34;
            offset = 0.0;
        } else if (value < bounds[1]) {
            // The loop sums every entry, which yields the midpoint because pickBounds arrays hold
            // exactly two; value 22 with bounds 18.5/25 gives anchor 21.75, ratio 1 - 0.25/3.25 ≈
            // 0.92 and about 84 + 0.92 × 16 ≈ 98.8.
            double total = 0.0;
            for (int i = 0; i < bounds.length; i++) {
                total += bounds[i];
            }
            anchor = total / 2.0;
            scaleA = 84;
            scaleB = 16;
            offset = bounds[0];
        } else {
            // Above the range, the excess over bounds[1] is scaled by bounds[1] itself: value 30
            // with upper bound 25 gives ratio 0.8 and 30 + 0.8 × 54 = 73.2.
            anchor = bounds[1];
            scaleA = 30;
            scaleB = 54;
            offset = 0.0;
        }
        double ratio = 1.0 - Math.abs(anchor - value) / Math.abs(anchor - offset);
        computed = scaleA + ratio * scaleB;
        if (computed > 100.0) {
            computed = 100.0;
        }
        // Values far beyond twice the upper bound, or negative values in the lower band, drive the
        // ratio below zero; this floor keeps such scores at 10.
        return computed < 10.0 ? 10.0 : computed;
    }

    @Override
    protected double getIdealWeight() {
        // Converts a target of 22.8 (standard gender) or 20.0 back to weight as target × height² /
        // 10000, treating height as centimetres: 170 gives 22.8 × 2.89 ≈ 65.9.
        boolean standard = isStandardGender();
        double bmiTarget = standard ? 22.8 : 20.0;
        return bmiTarget * height * height / 10000.0;
    }

    @Override
    protected double getFatRate() {
        // (gender + 1) % 2 is 1 for codes 0 and 2 and 0 for codes 1 and 3, so only the even codes
        // subtract the extra 10.8.
        int offsetGender = ((gender + 1) % 2);
        double bmi = calcBmi();
        // Example with BMI 24, age 30 and gender 0: 28.8 + 6.9 - 10.8 - 5.4 = 19.5.
        double val = 1.2000000476837158 * bmi + age * 0.23 - offsetGender * 10.8 - 5.4;
        // Clamping before the division keeps every returned rate at zero or above; getVisceralRate
        // checks for exactly zero to return early.
        if (val < 0.0) {
            val = 0.0;
        }
        // Codes 2 and 3 are scaled down once more, so gender 2 with the numbers above ends near
        // 19.5 / 1.07 ≈ 18.2.
        if (gender == 2 || gender == 3) {
            val /= 1.07;
        }
        return val;
    }

    @Override
    protected double getFatMass() {
        // Turns the percentage into mass: weight 70 at a rate of 19.5 gives 13.65.
        return weight * getFatRate() / 100.0;
    }

    @Override
    protected double getProteinMass() {
        // Codes 0 and 2 divide by 2.0 and all other codes by 2.2; height 170, weight 70, age 30,
        // gender 0 give 50.745 + 1.396 + 6.93 - 0.27 ≈ 58.8.
        double divisor = (gender == 0 || gender == 2) ? 2.0 : 2.2;
        return height * 0.597 / divisor + 1.396 + weight * 0.099 - age * 0.009;
    }

    @Override
    protected double getBodyWaterMass() {
        // Treats getProteinMass as a percentage of weight, so 58.8 at 70 gives about 41.2;
        // getBoneMassKg subtracts this from muscle mass.
        return weight * getProteinMass() / 100.0;
    }

    @Override
    protected double getBoneRate() {
        // Example with BMI 24, age 30, standard gender and weight 70: (240 - 30) × 1445 + 1000 ×
        // 18800 - 320000 = 18783450, divided by 40000 ≈ 469.6, times 70 / 11000 ≈ 2.99; each year
        // past 30 lowers the sum by ageScale × 18800.
        boolean standard = isStandardGender();
        int ageScale = standard ? 5 : 8;
        int baseWeight = standard ? 320000 : 290000;
        double bmi = calcBmi();
        double val = ((bmi * 10.0 - 30.0) * 1445.0 + (1000.0 - (age - 30.0) * ageScale) * 18800.0 - baseWeight) / 40000.0;
        return val * weight / 11000.0;
    }

    @Override
    protected double getMuscleRate() {
        // Dividing by a weight of zero yields an infinite or NaN double here, as in the other
        // per-weight getters, rather than an exception.
        return getMuscleMass() / weight * 100.0;
    }

    @Override
    protected double getMuscleMass() {
        // With weight 70, fat rate 19.5 and bone value 2.99 this is 70 - 13.65 - 2.99 ≈ 53.36;
        // getBoneMassKg, getProteinRate, getVisceralFat, getSkeletalMuscleRate, getVisceralRate
        // and getBodyShape all build on it.
        return weight - weight * getFatRate() / 100.0 - getBoneRate();
    }

    @Override
    protected double getWaterRate() {
        // Expresses getBoneMassKg as a share of weight: 12.2 at 70 gives about 17.4.
        return getBoneMassKg() / weight * 100.0;
    }

    @Override
    protected double getBoneMassKg() {
        // Muscle mass minus getBodyWaterMass, 53.36 - 41.16 ≈ 12.2 in the running example; each
        // call recomputes getFatRate, getBoneRate and getProteinMass from scratch.
        return getMuscleMass() - getBodyWaterMass();
    }

    @Override
    protected int getFatLevel() {
        // A linear weight/height/age sum truncated toward zero; weight 70, height 170, age 30 on
        // the standard branch give 66 + 959 + 850 - 204 = 1671.
        return isStandardGender() ? (int) (66.0 + weight * 13.7 + height * 5.0 - age * 6.8)
                : (int) (655.0 + weight * 9.6 + height * 1.7 - age * 4.7);
    }

    @Override
    protected int getVisceralLevel() {
        // Weight 70, height 170, age 30 and fat mass 13.65 give ratio ≈ 31.12, correction ≈ 58.06,
        // intermediate ≈ 1.87 + 68.25 = 70.12, and a result of (int)(21 + 10.52) = 31.
        double ratio = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;
        double fatMass = getFatMass();
        double correction = (1.0 - fatMass / 80.0) * weight;
        double intermediate = correction / ratio + fatMass / 0.20000000298023224;
        return (int) (0.7 * age + intermediate * 0.3 / 2.0);
    }

    @Override
    protected int getBmrValue() {
        // Codes 0 and 2 weight the BMI × fat-rate term by 12 and codes 1 and 3 by 8; any other
        // code leaves the factor at zero, so only the age × weight term remains.
        int weightFactor = 0;
        if (gender == 0 || gender == 2) {
            weightFactor = 12;
        } else if (gender == 1 || gender == 3) {
            weightFactor = 8;
        }
        double part = calcBmi() * 100.0 * getFatRate() * weightFactor;
        double total = age * 100.0 * weight + part;
        // Example with age 30, weight 70, BMI 24, fat rate 25 and factor 12: (210000 + 720000) /
        // 100000 = 9.3.
        double value = total / 100000.0;
        // The double passes through its decimal string so BigDecimal rounds the printed digits;
        // mode 4 is ROUND_HALF_UP at one decimal, then the int cast drops the fraction, so 9.3
        // becomes 9 while 9.96 rounds to 10.0 and becomes 10.
        return (int) new BigDecimal(value + "").setScale(1, 4).doubleValue();
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Returns the invalid marker for every input; no obesity grading is computed here.
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override
    protected double getMetabolicRate() {
        // Repeats the getBmrValue arithmetic but keeps the unrounded quotient, then subtracts 40 %
        // of it from getFatRate: fat rate 25 and quotient 9.3 give about 25 - 3.72 = 21.28.
        int offset = 0;
        if (gender == 0 || gender == 2) {
            offset = 12;
        } else if (gender == 1 || gender == 3) {
            offset = 8;
        }
        double bmi = calcBmi();
        double part = bmi * 100.0 * getFatRate() * offset;
        double total = age * 100.0 * weight + part;
        double bmr = total / 100000.0;
        return getFatRate() - 0.4000000059604645 * bmr;
    }

    @Override
    protected double getProteinRate() {
        // Adding getBoneRate back cancels its subtraction inside getMuscleMass, so the result
        // equals weight minus fat mass: 70 - 13.65 = 56.35 in the running example.
        return getMuscleMass() + getBoneRate();
    }

    @Override
    protected double getVisceralFat() {
        // Takes 68 % of muscle mass, about 36.3 for 53.36.
        return getMuscleMass() * 0.6800000071525574;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // The same 68 % share measured against body weight: 53.36 / 70 × 100 × 0.68 ≈ 51.8.
        double rate = getMuscleMass() / weight;
        return rate * 100.0 * 0.6800000071525574;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Goes negative when weight is below getIdealWeight, e.g. 60 against 65.9 gives about
        // -5.9.
        return weight - getIdealWeight();
    }

    @Override
    protected double getLeanMassRate() {
        // Ages are compared with == against whole numbers, so a fractional age such as 14.5 skips
        // every exact-match row and takes the last else (16.9 for the standard gender, 27.9
        // otherwise).
        boolean standard = isStandardGender();
        double factor;
        double result;
        if (standard) {
            if (age <= 13.0) {
                factor = 15.899999618530273;
            } else if (age == 14.0 || age == 15.0) {
                factor = 14.899999618530273;
            } else if (age == 16.0 || age == 17.0) {
                factor = 15.899999618530273;
            } else if (age > 39.0) {
                if (age <= 59.0) {
                    factor = 17.899999618530273;
                } else {
                    factor = 19.899999618530273;
                }
            } else {
                factor = 16.899999618530273;
            }
        } else if (age <= 6.0) {
            factor = 15.899999618530273;
        } else if (age == 7.0) {
            factor = 16.899999618530273;
        } else if (age == 8.0) {
            factor = 17.899999618530273;
        } else if (age == 9.0) {
            factor = 18.899999618530273;
        } else if (age == 10.0) {
            factor = 19.899999618530273;
        } else if (age == 11.0) {
            factor = 21.899999618530273;
        } else if (age == 12.0) {
            factor = 22.899999618530273;
        } else if (age == 13.0) {
            factor = 24.899999618530273;
        } else if (age == 14.0) {
            factor = 25.899999618530273;
        } else if (age == 15.0) {
            factor = 26.899999618530273;
        } else if (age == 16.0) {
            factor = 27.899999618530273;
        } else if (age > 39.0) {
            if (age <= 59.0) {
                factor = 28.899999618530273;
            } else {
                factor = 29.899999618530273;
            }
        } else {
            factor = 27.899999618530273;
        }

        // Fat mass above factor percent of weight, clamped at zero: weight 70, fat rate 25 and
        // factor 16.9 give 17.5 - 11.83 = 5.67.
        result = getFatMass() - factor * weight / 100.0;
        return result < 0.0 ? 0.0 : result;
    }

    @Override
    protected double getVisceralRate() {
        // A zero rate, which getFatRate produces when its clamp applies, returns before any
        // baseline is built.
        if (getFatRate() == 0.0) {
            return 0.0;
        }
        boolean standard = isStandardGender();
        double baseline;
        if (standard) {
            // Height bands here close inclusively at 160/169 and 150/159, as in getBodyShape,
            // while getVisceralRanges uses < 160 / < 170 and < 150 / < 160; a standard-gender
            // height of 169.5 therefore takes the top band here.
            if (height <= 160.0) {
                baseline = 38.5 * weight / 100.0;
            } else if (height <= 169.0) {
                baseline = 44.0 * weight / 100.0;
            } else {
                baseline = 49.400001525878906 * weight / 100.0;
            }
        } else if (height <= 150.0) {
            baseline = 29.100000381469727 * weight / 100.0;
        } else if (height <= 159.0) {
            baseline = 32.900001525878906 * weight / 100.0;
        } else {
            baseline = 36.5 * weight / 100.0;
        }

        // Only a shortfall is reported: muscle above the baseline returns 0, below it the negative
        // gap, e.g. 30 against a non-standard baseline of 36.5 at weight 100 and height 165
        // returns -6.5.
        double delta = getMuscleMass() - baseline;
        return delta > 0.0 ? 0.0 : delta;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        int fatLevel;
        int muscleLevel;
        // Classifies fat rate and muscle mass each into levels 1 to 3 and maps the pair onto a 3 ×
        // 3 grid; fat level 3 means at or above the upper fat limit, muscle level 3 above the
        // upper muscle limit.
        double fatPercent = getFatRate();
        double muscle = getMuscleMass();

        if (isStandardGender()) {
            // Standard-gender age bands use <= and <, so a fractional age falls into the band
            // whose limit it is still under, e.g. 7.5 uses the up-to-11 limits 7/26.
            if (age <= 7.0) {
                if (fatPercent < 7.0) {
                    fatLevel = 1;
                } else if (fatPercent < 25.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 11.0) {
                if (fatPercent < 7.0) {
                    fatLevel = 1;
                } else if (fatPercent < 26.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 14.0) {
                if (fatPercent < 7.0) {
                    fatLevel = 1;
                } else if (fatPercent < 25.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 16.0) {
                if (fatPercent < 8.0) {
                    fatLevel = 1;
                } else if (fatPercent < 24.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age <= 17.0) {
                if (fatPercent < 9.0) {
                    fatLevel = 1;
                } else if (fatPercent < 23.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age < 40.0) {
                if (fatPercent < 11.0) {
                    fatLevel = 1;
                } else if (fatPercent < 22.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (age < 60.0) {
                if (fatPercent < 12.0) {
                    fatLevel = 1;
                } else if (fatPercent < 23.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (fatPercent < 14.0) {
                fatLevel = 1;
            } else if (fatPercent < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age <= 6.0) {
            if (fatPercent < 8.0) {
                fatLevel = 1;
            } else if (fatPercent < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 7.0) {
            if (fatPercent < 9.0) {
                fatLevel = 1;
            } else if (fatPercent < 25.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 8.0) {
            if (fatPercent < 10.0) {
                fatLevel = 1;
            } else if (fatPercent < 26.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 9.0) {
            if (fatPercent < 10.0) {
                fatLevel = 1;
            } else if (fatPercent < 28.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 10.0) {
            if (fatPercent < 11.0) {
                fatLevel = 1;
            } else if (fatPercent < 29.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 11.0) {
            if (fatPercent < 13.0) {
                fatLevel = 1;
            } else if (fatPercent < 31.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 12.0) {
            if (fatPercent < 14.0) {
                fatLevel = 1;
            } else if (fatPercent < 32.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 13.0) {
            if (fatPercent < 15.0) {
                fatLevel = 1;
            } else if (fatPercent < 34.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 14.0) {
            if (fatPercent < 17.0) {
                fatLevel = 1;
            } else if (fatPercent < 35.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 15.0) {
            if (fatPercent < 18.0) {
                fatLevel = 1;
            } else if (fatPercent < 36.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 16.0) {
            if (fatPercent < 19.0) {
                fatLevel = 1;
            } else if (fatPercent < 37.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age == 17.0) {
            if (fatPercent < 20.0) {
                fatLevel = 1;
            } else if (fatPercent < 37.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (age < 18.0 || age > 39.0) {
            if (this.age <= 59.0) {
                if (fatPercent < 22.0) {
                    fatLevel = 1;
                } else if (fatPercent < 36.0) {
                    fatLevel = 2;
                } else {
                    fatLevel = 3;
                }
            } else if (fatPercent < 23.0) {
                fatLevel = 1;
            } else if (fatPercent < 37.0) {
                fatLevel = 2;
            } else {
                fatLevel = 3;
            }
        } else if (fatPercent < 21.0) {
            fatLevel = 1;
        } else if (fatPercent < 35.0) {
            fatLevel = 2;
        } else {
            fatLevel = 3;
        }

        // Muscle limits are the same kilograms as getMuscleRanges but with inclusive height edges
        // and an inclusive upper limit, so exactly 46.5 at height 160 counts as level 2.
        if (isStandardGender()) {
            if (height <= 160.0) {
                if (muscle < 38.5) {
                    muscleLevel = 1;
                } else if (muscle <= 46.5) {
                    muscleLevel = 2;
                } else {
                    muscleLevel = 3;
                }
            } else if (height <= 169.0) {
                if (muscle < 44.0) {
                    muscleLevel = 1;
                } else if (muscle <= 52.400000000000006) {
                    muscleLevel = 2;
                } else {
                    muscleLevel = 3;
                }
            } else if (muscle < 49.4) {
                muscleLevel = 1;
            } else if (muscle <= 59.4) {
                muscleLevel = 2;
            } else {
                muscleLevel = 3;
            }
        } else if (height <= 150.0) {
            if (muscle < 29.099999999999998) {
                muscleLevel = 1;
            } else if (muscle <= 34.699999999999996) {
                muscleLevel = 2;
            } else {
                muscleLevel = 3;
            }
        } else if (height <= 159.0) {
            if (muscle < 32.900000000000006) {
                muscleLevel = 1;
            } else if (muscle <= 37.5) {
                muscleLevel = 2;
            } else {
                muscleLevel = 3;
            }
        } else if (muscle < 36.5) {
            muscleLevel = 1;
        } else if (muscle <= 42.5) {
            muscleLevel = 2;
        } else {
            muscleLevel = 3;
        }

        // Fat level picks the row and muscle level the column, e.g. fat level 3 with muscle level
        // 1 gives VT_BODY_SHAPE_HIDDEN_FAT.
        if (fatLevel == 1 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatLevel == 1 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatLevel == 1 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatLevel == 2 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatLevel == 2 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatLevel == 2 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatLevel == 3 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatLevel == 3 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatLevel == 3 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        // Each upper limit is inclusive: BMI 24.0 is NORMAL while 24.01 is OVERNUTRITION, and
        // anything above 28 falls to the last state.
        double bmi = calcBmi();
        if (bmi <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected int getBodyAge() {
        // Weights the two interpolated scores (10 to 100) by 0.3 and 0.4 and adds the visceral
        // score (3 to 10) and four grades (3 to 5 each), so the sum lies between 22 and 100.
        double merged = 0.3 * bmiScore() + 0.4 * fatRateScore() + visceralFatScore()
                + muscleScore() + boneScore() + waterScore() + proteinScore();
        // Rounds half-up to two decimals through the decimal string, then the int cast truncates,
        // so 87.996 becomes 88 and 87.994 becomes 87.
        return (int) new BigDecimal(merged + "").setScale(2, 4).doubleValue();
    }

    @Override
    protected double[] getBmiWeightRanges() {
        // Reference weight comes from height alone: (170 - 80) × 0.7 = 63 for the standard gender,
        // giving roughly {0, 50.4, 56.7, 69.3, 75.6, 113.4}.
        double standardWeight = isStandardGender() ? (height - 80.0) * 0.699999988079071 : (height - 70.0) * 0.6000000238418579;
        double low20 = standardWeight - 0.20000000298023224 * standardWeight;
        double low10 = standardWeight - 0.10000000149011612 * standardWeight;
        double up10 = standardWeight + 0.10000000149011612 * standardWeight;
        double up20 = standardWeight + 0.20000000298023224 * standardWeight;
        return new double[]{0.0, low20, low10, up10, up20, up20 * 1.5};
    }

    @Override
    protected double[] getOverweightRanges() {
        // Same layout as getBmiWeightRanges with each height offset 5 lower, so the reference is
        // 3.5 (standard) or 3 higher: height 170 gives 66.5 for the standard gender.
        double base = isStandardGender() ? (height - 75.0) * 0.699999988079071 : (height - 65.0) * 0.6000000238418579;
        double a = base - 0.20000000298023224 * base;
        double b = base - 0.10000000149011612 * base;
        double c = base + 0.10000000149011612 * base;
        double d = base + 0.20000000298023224 * base;
        return new double[]{0.0, a, b, c, d, d * 1.5};
    }

    /**
     * Returns four body-fat percentage limits in ascending order for the current age and gender,
     * which getAgeRanges and getBoneRanges wrap; ages 7 to 17 match with ==, so a fractional age
     * such as 9.5 takes the 18-to-39 row.
     */
    protected double[] fillScaleData() {
        double lower;
        double baseline;
        double notable;
        double upper;

        if (age <= 6.0) {
            lower = isStandardGender() ? 7.0 : 8.0;
            baseline = isStandardGender() ? 16.0 : 16.0;
            notable = isStandardGender() ? 25.0 : 25.0;
            upper = isStandardGender() ? 30.0 : 29.0;
        } else if (age == 7.0) {
            lower = isStandardGender() ? 7.0 : 9.0;
            baseline = isStandardGender() ? 16.0 : 17.0;
            notable = isStandardGender() ? 25.0 : 25.0;
            upper = isStandardGender() ? 30.0 : 30.0;
        } else if (age == 8.0) {
            lower = isStandardGender() ? 7.0 : 10.0;
            baseline = isStandardGender() ? 16.0 : 18.0;
            notable = isStandardGender() ? 26.0 : 26.0;
            upper = isStandardGender() ? 30.0 : 31.0;
        } else if (age == 9.0) {
            lower = isStandardGender() ? 7.0 : 10.0;
            baseline = isStandardGender() ? 16.0 : 19.0;
            notable = isStandardGender() ? 26.0 : 28.0;
            upper = isStandardGender() ? 30.0 : 32.0;
        } else if (age == 10.0) {
            lower = isStandardGender() ? 7.0 : 11.0;
            baseline = isStandardGender() ? 16.0 : 20.0;
            notable = isStandardGender() ? 26.0 : 29.0;
            upper = isStandardGender() ? 30.0 : 33.0;
        } else if (age == 11.0) {
            lower = isStandardGender() ? 7.0 : 13.0;
            baseline = isStandardGender() ? 16.0 : 22.0;
            notable = isStandardGender() ? 26.0 : 31.0;
            upper = isStandardGender() ? 30.0 : 35.0;
        } else if (age == 12.0) {
            lower = isStandardGender() ? 7.0 : 14.0;
            baseline = isStandardGender() ? 16.0 : 23.0;
            notable = isStandardGender() ? 25.0 : 32.0;
            upper = isStandardGender() ? 30.0 : 36.0;
        } else if (age == 13.0) {
            lower = isStandardGender() ? 7.0 : 15.0;
            baseline = isStandardGender() ? 16.0 : 25.0;
            notable = isStandardGender() ? 25.0 : 34.0;
            upper = isStandardGender() ? 30.0 : 38.0;
        } else if (age == 14.0) {
            lower = isStandardGender() ? 7.0 : 17.0;
            baseline = isStandardGender() ? 15.0 : 26.0;
            notable = isStandardGender() ? 25.0 : 35.0;
            upper = isStandardGender() ? 29.0 : 39.0;
        } else if (age == 15.0) {
            lower = isStandardGender() ? 8.0 : 18.0;
            baseline = isStandardGender() ? 15.0 : 27.0;
            notable = isStandardGender() ? 24.0 : 36.0;
            upper = isStandardGender() ? 29.0 : 40.0;
        } else if (age == 16.0) {
            lower = isStandardGender() ? 8.0 : 19.0;
            baseline = isStandardGender() ? 16.0 : 28.0;
            notable = isStandardGender() ? 24.0 : 37.0;
            upper = isStandardGender() ? 28.0 : 41.0;
        } else if (age == 17.0) {
            lower = isStandardGender() ? 9.0 : 20.0;
            baseline = isStandardGender() ? 16.0 : 28.0;
            notable = isStandardGender() ? 23.0 : 37.0;
            upper = isStandardGender() ? 28.0 : 41.0;
        } else if (age <= 39.0) {
            lower = isStandardGender() ? 11.0 : 21.0;
            baseline = isStandardGender() ? 17.0 : 28.0;
            notable = isStandardGender() ? 22.0 : 35.0;
            upper = isStandardGender() ? 27.0 : 40.0;
        } else if (age <= 59.0) {
            lower = isStandardGender() ? 12.0 : 22.0;
            baseline = isStandardGender() ? 18.0 : 29.0;
            notable = isStandardGender() ? 23.0 : 36.0;
            upper = isStandardGender() ? 28.0 : 41.0;
        } else {
            lower = isStandardGender() ? 14.0 : 23.0;
            baseline = isStandardGender() ? 20.0 : 30.0;
            notable = isStandardGender() ? 25.0 : 37.0;
            upper = isStandardGender() ? 30.0 : 42.0;
        }

        return new double[]{lower, baseline, notable, upper};
    }

    @Override
    protected double[] getAgeRanges() {
        // Wraps the limits with a floor of 1.0 and a ceiling of upper × 1.5; fatRateScore
        // interpolates against indexes 1 and 2.
        double[] data = fillScaleData();
        double lower = data[0];
        double baseline = data[1];
        double notable = data[2];
        double upper = data[3];
        return new double[]{1.0, lower, baseline, notable, upper, upper * 1.5};
    }

    @Override
    protected double[] getBoneRanges() {
        // Converts the same percentages to mass: weight 70 with the adult standard-gender
        // 11/17/22/27 gives 7.7, 11.9, 15.4 and 18.9, a floor of 0.7 and a ceiling of 28.35.
        double[] percents = fillScaleData();
        double lower = percents[0] * weight / 100.0;
        double baseline = percents[1] * weight / 100.0;
        double notable = percents[2] * weight / 100.0;
        double upper = percents[3] * weight / 100.0;
        return new double[]{weight * 1.0 / 100.0, lower, baseline, notable, upper, upper * 1.5};
    }

    @Override
    protected double[] getWaterRanges() {
        double a;
        double b;
        // Each age branch assigns the same limits, 55/65 for the standard gender and 45/60
        // otherwise, so only gender changes the result, e.g. {0, 55, 65, 97.5}.
        if (age < 6.0) {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        } else {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        }
        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getProteinRanges() {
        double a;
        double b;
        if (age < 6.0) {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        } else {
            a = isStandardGender() ? 55.0 : 45.0;
            b = isStandardGender() ? 65.0 : 60.0;
        }
        // The same percentages become mass: weight 70 with 55/65 gives {0, 38.5, 45.5, 68.25}.
        double lower = weight * a / 100.0;
        double upper = weight * b / 100.0;
        return new double[]{0.0, lower, upper, upper * 1.5};
    }

    @Override
    protected double[] getVisceralRanges() {
        double a;
        double b;
        // Height bands use strict < tests, so a standard-gender height of exactly 160 already
        // takes the 44/52.4 band.
        if (isStandardGender()) {
            if (height < 160.0) {
                a = 38.5;
                b = 46.5;
            } else if (height < 170.0) {
                a = 44.0;
                b = 52.400001525878906;
            } else {
                a = 49.400001525878906;
                b = 59.400001525878906;
            }
        } else if (height < 150.0) {
            a = 29.100000381469727;
            b = 34.70000076293945;
        } else if (height < 160.0) {
            a = 32.900001525878906;
            b = 37.5;
        } else {
            a = 36.5;
            b = 42.5;
        }

        // Kilogram limits become percentages of weight: about 44 and 52.4 at weight 80 give 55 and
        // 65.5, with a ceiling near 98.25.
        return new double[]{0.0, a / weight * 100.0, b / weight * 100.0, b / weight * 100.0 * 1.5};
    }

    @Override
    protected double[] getMuscleRanges() {
        double a;
        double b;
        // Same height bands as getVisceralRanges, but the kilogram limits are returned unscaled;
        // muscleScore reads indexes 1 and 2.
        if (isStandardGender()) {
            if (height < 160.0) {
                a = 38.5;
                b = 46.5;
            } else if (height < 170.0) {
                a = 44.0;
                b = 52.400000000000006;
            } else {
                a = 49.4;
                b = 59.4;
            }
        } else if (height < 150.0) {
            a = 29.099999999999998;
            b = 34.699999999999996;
        } else if (height < 160.0) {
            a = 32.900000000000006;
            b = 37.5;
        } else {
            a = 36.5;
            b = 42.5;
        }

        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getDefaultBmiRanges() {
        // Index 2 is 24.0, the same edge getNutritionLevel uses for its NORMAL state.
        return new double[]{0.0, 18.5, 24.0, 28.0, 42.0};
    }

    @Override
    protected double[] getStandardRanges() {
        // bmiScore reads 18.5 and 25.0 from indexes 1 and 2 of this array.
        return new double[]{0.0, 18.5, 25.0, 30.0, 45.0};
    }

    @Override
    protected double[] getFatPercentRanges() {
        // visceralFatScore reads only indexes 1 to 3 (5, 10 and 15) of this array.
        return new double[]{1.0, 5.0, 10.0, 15.0, 22.5};
    }

    @Override
    protected double[] getLeanRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            // Weight bands are < 60 / <= 75 for the standard gender and < 45 / <= 60 otherwise, so
            // exactly 75 still takes the middle band; boneScore compares getBoneRate with indexes
            // 1 and 2.
            if (weight < 60.0) {
                a = 2.3;
                b = 2.7;
            } else if (weight <= 75.0) {
                a = 2.6999999999999997;
                b = 3.1;
            } else {
                a = 3.0;
                b = 3.4000000000000004;
            }
        } else if (weight < 45.0) {
            a = 1.6;
            b = 2.0;
        } else if (weight <= 60.0) {
            a = 2.0;
            b = 2.4000000000000004;
        } else {
            a = 2.3;
            b = 2.7;
        }

        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getBmrRanges() {
        double baseline;
        // Scales weight by an age- and gender-banded factor, e.g. weight 70 at age 35 for the
        // standard gender gives about 1561; ages 50 to 69 and 70 upward share the same factors.
        if (age < 18.0) {
            baseline = isStandardGender()
                    ? weight * 26.0
                    : weight * 25.600000381469727;
        } else if (age < 30.0) {
            baseline = isStandardGender()
                    ? weight * 24.0
                    : weight * 23.600000381469727;
        } else if (age < 50.0) {
            baseline = isStandardGender()
                    ? weight * 22.299999237060547
                    : weight * 21.700000762939453;
        } else if (age < 70.0) {
            baseline = isStandardGender()
                    ? weight * 21.5
                    : weight * 20.700000762939453;
        } else {
            baseline = isStandardGender()
                    ? weight * 21.5
                    : weight * 20.700000762939453;
        }
        // Holds three entries, floor, baseline and baseline × 1.5, unlike the four-or-more-entry
        // getters around it.
        return new double[]{0.0, baseline, baseline * 1.5};
    }

    @Override
    protected double[] getBoneMassRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            // Limits depend on gender alone and ignore weight, height and age.
            a = 16.0;
            b = 18.0;
        } else {
            a = 14.0;
            b = 16.0;
        }
        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getFatMassRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            // Every entry scales with weight, so halving weight halves each limit; at 70 the
            // standard-gender ceiling is 12.6 × 1.5 = 18.9.
            a = weight * 0.16;
            b = weight * 0.18;
        } else {
            a = weight * 0.14;
            b = weight * 0.16;
        }

        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getFatAlternateRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            // Gender-only constants; the ceiling is 25.05 for the standard gender and 40.05
            // otherwise.
            a = 8.6;
            b = 16.7;
        } else {
            a = 18.5;
            b = 26.7;
        }

        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getGenderBasedRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            // Same 49/59 and 40/50 limits as getFatRanges, returned as plain numbers instead of
            // being scaled by weight.
            a = 49.0;
            b = 59.0;
        } else {
            a = 40.0;
            b = 50.0;
        }

        return new double[]{0.0, a, b, b * 1.5};
    }

    @Override
    protected double[] getFatRanges() {
        double a;
        double b;
        if (isStandardGender()) {
            a = 49.0;
            b = 59.0;
        } else {
            a = 40.0;
            b = 50.0;
        }

        // Scales the limits by weight / 100: weight 70 with 49/59 gives {0, 34.3, 41.3, 61.95}.
        return new double[]{0.0, a * (weight / 100.0), b * (weight / 100.0), b * (weight / 100.0) * 1.5};
    }
}
