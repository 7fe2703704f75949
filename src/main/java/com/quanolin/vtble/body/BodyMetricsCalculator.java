/*
 * Computes body-composition figures, category enums and reference ranges for one measured user by
 * overriding the protected getters of BodyMetricCalculator. Every getter reads the inherited
 * height, weight, age and gender fields plus isStandardGender and calcBmi, and nothing is cached,
 * so each call recomputes its whole chain. getFatRate feeds getFatMass, getMuscleMass, getBmrValue
 * and getBodyAge, and getMuscleMass in turn feeds the muscle, protein and visceral getters. The
 * range getters return ascending boundary arrays whose first entry is a floor and whose last entry
 * is usually 1.5 times the top band edge. One shared instance comes from getInstance, so its
 * results depend on whatever the inherited fields hold at call time.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Adds no instance fields of its own; apart from getInstance and fillScaleData, every method here
 * overrides a superclass method.
 */
public class BodyMetricsCalculator extends BodyMetricCalculator {

    // 单例实例
    protected static BodyMetricsCalculator instance4;

    /**
     * Builds the instance on first use and returns that same object on every later call; there is
     * no reset, so a fresh calculator is never handed out.
     */
    public static BodyMetricsCalculator getInstance() {
        if (instance4 == null) {
            instance4 = new BodyMetricsCalculator();
        }
        return instance4;
    }

    @Override
    public ScaleInfo parseFull(ScaleUserInfo userInfo, double weightKg, double impedance, double impedance2, String modelName) {
        return super.parseFull(userInfo, weightKg, impedance, impedance2, modelName);
    }

    @Override
    protected double getIdealWeight() {
        // Multiplies the factor by height squared over 10000: height 170 gives 22.8 * 2.89 =
        // 65.892 in the standard case and 57.8 otherwise. getObesityLevel and
        // getSubcutaneousFatRate compare weight against this value.
        double bmiFactor = isStandardGender() ? 22.8 : 20.0;
        return bmiFactor * height * height / 10000.0;
    }

    @Override
    protected double getFatRate() {
        // (gender + 1) % 2 turns 0 into 1 and 1 into 0, so the 10.8 deduction applies only when
        // gender is 0.
        int genderCorrection = (gender + 1) % 2;
        // 1.2f is a float literal widened to double (about 1.2000000477), so the result differs
        // from an exact 1.2 in the later decimals. Example with BMI 22, age 30, gender 0: 26.4 +
        // 6.9 - 10.8 - 5.4 = 17.1; gender 1 gives 27.9.
        double fatRate = 1.2f * calcBmi() + 0.23 * age - 10.8 * genderCorrection - 5.4;
        // Negative estimates are clamped to 0, and getVisceralRate tests for exactly that 0.
        return fatRate > 0 ? fatRate : 0;
    }

    @Override
    protected double getFatMass() {
        // Converts the percentage to kilograms: 17.1 % of 70 kg is 11.97 kg.
        return getFatRate() * weight / 100.0;
    }

    @Override
    protected double getProteinMass() {
        // Evaluated left to right, so 0.597 * height is halved before it is added: height 170,
        // weight 70, age 30 gives 1.396 + 50.745 + 6.93 - 0.27 = 58.801.
        return 1.396 + 0.597 * height / 2 + 0.099 * weight - 0.009 * age;
    }

    @Override
    protected double getBodyWaterMass() {
        // Takes getProteinMass as a percentage of weight: with the 58.801 above and 70 kg this
        // returns about 41.16.
        return weight * getProteinMass() / 100.0;
    }

    @Override
    protected double getBoneRate() {
        // Both constants switch on isStandardGender together: 5 and 320000 in the standard case, 8
        // and 290000 otherwise.
        int ageCorrection = isStandardGender() ? 5 : 8;
        int genderOffset = isStandardGender() ? 320000 : 290000;

        // BMI is scaled by 10 before the offset, so BMI 22 gives (220 - 30) * 1445 = 274550; at
        // age 30 the age term is exactly 1000 * 18800, and it shrinks by ageCorrection * 18800 for
        // each year above 30.
        double bmiAdjust = (calcBmi() * 10 - 30) * 1445;
        double ageAdjust = (1000 - (age - 30) * ageCorrection) * 18800;

        // Standard case, BMI 22, age 30, 70 kg: (274550 + 18800000 - 320000) / 40000 ≈ 468.86, and
        // times 70 / 11000 this gives about 2.98.
        return (bmiAdjust + ageAdjust - genderOffset) / 40000 * weight / 11000;
    }

    @Override
    protected double getMuscleRate() {
        // Gives muscle mass as a percent of weight, e.g. 55.05 / 70 * 100 ≈ 78.64. The division is
        // done in double, so a weight of 0 yields Infinity or NaN rather than an exception.
        return getMuscleMass() / weight * 100.0;
    }

    @Override
    protected double getMuscleMass() {
        // Subtracts fat mass and getBoneRate from weight: 70 - 11.97 - 2.98 ≈ 55.05 kg in the
        // running example. getMuscleRate, getProteinRate, getVisceralFat, getSkeletalMuscleRate,
        // getVisceralRate and getBodyShape all build on this value.
        return weight - weight * getFatRate() / 100.0 - getBoneRate();
    }

    @Override
    protected double getWaterRate() {
        // 0.35f widens to roughly 0.3499999940, so 78.64 becomes about 27.52.
        return getMuscleRate() * 0.35f;
    }

    @Override
    protected double getBoneMassKg() {
        // Turns getWaterRate into a share of body weight: 27.52 % of 70 kg is about 19.27.
        return getWaterRate() * weight / 100.0;
    }

    @Override
    protected int getFatLevel() {
        // Picks one of two linear formulas in weight, height and age through isStandardGender, and
        // the int cast truncates toward zero. For 70 kg, height 170 and age 30 it gives 66 + 959 +
        // 850 - 204 = 1671, or 655 + 672 + 289 - 141 = 1475 in the other case.
        return isStandardGender() ?
                (int) (66.0f + 13.7 * weight + 5.0 * height - 6.8 * age) :
                (int) (655.0f + 9.6 * weight + 1.7 * height - 4.7 * age);
    }

    @Override
    protected int getVisceralLevel() {
        // Built only from weight and height; no impedance value enters it. For 70 kg and height
        // 170 it is about 31.12.
        double impedanceMetric = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;
        double fatMass = getFatMass();
        // Reduces weight by fat mass over 80: 11.97 kg of fat gives (1 - 0.1496) * 70 ≈ 59.53.
        double leanBodyMassFactor = (1.0 - fatMass / 80.0) * weight;
        // Adds 0.7 per year of age to 0.15 times the sum of the two ratios. With the figures above
        // this is 21 + (1.91 + 59.85) * 0.15 ≈ 30.26, which the cast truncates to 30.
        return (int) (0.7 * age + (leanBodyMassFactor / impedanceMetric +
                fatMass / 0.2f) * 0.3 / 2.0);
    }

    @Override
    protected int getBmrValue() {
        // Multiplier and offset are chosen together by isStandardGender: 10 and 60000 in the
        // standard case, 7 and 80000 otherwise.
        int genderCorrection = isStandardGender() ? 10 : 7;
        int fatCorrection = isStandardGender() ? 60000 : 80000;

        // BMI 22, fat rate 17.1, age 30, standard case: 100 * 22 * 17.1 * 10 + 45000 - 60000 =
        // 361200.
        double bmrBase = 100.0 * calcBmi() * getFatRate() * genderCorrection +
                1500.0 * age - fatCorrection;

        // A negative base becomes 0; otherwise the base is divided by 100000, so 361200 gives
        // 3.612.
        double bmrValue = bmrBase >= 0.0f ? bmrBase / 100000.0 : 0;
        double fatRate = getFatRate();
        // Ten times the gap between the fat rate and the scaled value; it steers the correction
        // below only when the fat rate exceeds 25.6.
        double adjustmentFactor = fatRate * 10 - bmrValue * 10;

        // Written as a negated test, so a NaN fat rate also enters the correction. At a fat rate
        // of 17.1 nothing changes, and 3.612 rounds to 4.
        if (!(fatRate <= 25.6)) {
            // A gap of 0 to 10 means the value lies within one point below the fat rate (fat 30
            // and value 29.5 give 5), so 1 is subtracted. A negative gap, where the value is above
            // the fat rate, replaces it with the fat rate minus 1, and a gap over 10 leaves it
            // unchanged.
            if (adjustmentFactor >= 0 && adjustmentFactor <= 10) {
                bmrValue -= 1.0;
            } else if (!(adjustmentFactor > 10.0f)) {
                bmrValue = fatRate - 1;
            }
        }

        // Math.round returns a long that the cast narrows to int. Any result below 1, including
        // the 0 from a negative base, is raised to 1.
        int roundedBmr = (int) Math.round(bmrValue);
        if (roundedBmr < 1) {
            roundedBmr = 1;
        }
        return roundedBmr;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Gives the percentage above or below getIdealWeight: 70 kg against 65.892 is about +6.23,
        // which is NORMAL. getIdealWeight is called twice and recomputed each time.
        double obesityDegree = (weight - getIdealWeight()) / getIdealWeight() * 100.0;
        // Bands: below -15 is LIGHT, up to 15 NORMAL, up to 32 OVERWEIGHT, up to 52 MILD, up to 74
        // MODERATE and above 74 SEVERE.
        if (obesityDegree < -15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (obesityDegree <= 15.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (obesityDegree <= 32.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (obesityDegree <= 52.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (obesityDegree <= 74) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (obesityDegree > 74.0) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            // Reached only when obesityDegree is NaN, for instance weight 0 with an ideal weight
            // of 0, because every comparison above is then false. A positive weight over a zero
            // ideal weight gives +Infinity and lands in SEVERE.
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    @Override
    protected double getMetabolicRate() {
        double fatRate = getFatRate();
        // 0.4f widens to about 0.4000000060, so a fat rate of 17.1 with a BMR value of 4 gives
        // about 15.5.
        return fatRate - 0.4f * getBmrValue();
    }

    @Override
    protected double getProteinRate() {
        // Adding getBoneRate back cancels the bone term inside getMuscleMass, so this equals
        // weight minus getFatMass: 70 - 11.97 = 58.03 in the running example.
        return getMuscleMass() + getBoneRate();
    }

    @Override
    protected double getVisceralFat() {
        // Multiplies muscle mass in kilograms by the float factor 0.68f, so 55.05 gives about
        // 37.43.
        return 0.68f * getMuscleMass();
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Scales the getMuscleRate percentage by 0.68, so 78.64 becomes about 53.48.
        return getMuscleMass() / weight * 100.0 * 0.68f;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Gives the difference in kilograms from getIdealWeight, which is negative when weight is
        // below it: 70 - 65.892 = 4.108.
        return weight - getIdealWeight();
    }

    @Override
    protected double getLeanMassRate() {
        // Reference fat percentage by gender and age; the excess fat mass above it is returned
        double standardFatRatio;
        // The equality tests match only whole-number ages, so a fractional teen age such as 14.5
        // skips them and lands in the age <= 39 band.
        if (isStandardGender()) {
            if (age <= 13.0f) {
                standardFatRatio = 15.9f;
            } else if (age == 14.0f || age == 15.0f) {
                standardFatRatio = 14.9f;
            } else if (age == 16.0f || age == 17.0f) {
                standardFatRatio = 15.9f;
            } else if (age <= 39.0f) {
                standardFatRatio = 16.9f;
            } else if (age <= 59.0f) {
                standardFatRatio = 17.9f;
            } else {
                standardFatRatio = 19.9f;
            }
        } else {
            // Ages 7 through 15 are matched one by one; a value such as 6.5 or 12.5 matches none
            // of them and takes the 27.9 reference.
            if (age <= 6.0f) {
                standardFatRatio = 15.9f;
            } else if (age == 7.0f) {
                standardFatRatio = 16.9f;
            } else if (age == 8.0f) {
                standardFatRatio = 17.9f;
            } else if (age == 9.0f) {
                standardFatRatio = 18.9f;
            } else if (age == 10.0f) {
                standardFatRatio = 19.9f;
            } else if (age == 11.0f) {
                standardFatRatio = 21.9f;
            } else if (age == 12.0f) {
                standardFatRatio = 22.9f;
            } else if (age == 13.0f) {
                standardFatRatio = 24.9f;
            } else if (age == 14.0f) {
                standardFatRatio = 25.9f;
            } else if (age == 15.0f) {
                standardFatRatio = 26.9f;
            } else if (age <= 39.0f) {
                standardFatRatio = 27.9f;
            } else if (age <= 59.0f) {
                standardFatRatio = 28.9f;
            } else {
                standardFatRatio = 29.9f;
            }
        }
        // Example for the standard case at age 30, 70 kg and 11.97 kg of fat: the reference is
        // 16.9 % of 70 ≈ 11.83 kg, so about 0.14 kg is returned. Any fat mass at or below the
        // reference returns 0.
        double excessFat = getFatMass() - weight * standardFatRatio / 100;
        return excessFat < 0.0 ? 0.0 : excessFat;
    }

    @Override
    protected double getVisceralRate() {
        boolean isStandard = isStandardGender();
        // An exactly zero fat rate, which getFatRate produces when it clamps its estimate, returns
        // 0 at once.
        if (getFatRate() == 0.0f) {
            return 0.0F + 0.0f;
        } else {
            double visceralFatThreshold;
            if (isStandard) {
                // Each height band sets a muscle-mass threshold as a share of weight; a height
                // such as 169.5 is above 169 and so uses the top band.
                if (height <= 160.0f) {
                    visceralFatThreshold = weight * 38.5 / 100;
                } else if (height <= 169.0f) {
                    visceralFatThreshold = weight * 44.0 / 100;
                } else {
                    visceralFatThreshold = weight * 49.4f / 100;
                }
            } else if (height <= 150.0f) {
                visceralFatThreshold = weight * 29.1f / 100;
            } else if (height <= 159.0f) {
                visceralFatThreshold = weight * 32.9f / 100;
            } else {
                visceralFatThreshold = weight * 36.5 / 100;
            }
            // Standard case, height 170 and 70 kg: the threshold is 49.4 % of 70 ≈ 34.58, and
            // 55.05 minus that is positive, so 0 is returned. Only a shortfall comes back, as a
            // negative number, so the result is never above 0.
            double visceralFatRate = getMuscleMass() - visceralFatThreshold;
            return visceralFatRate > 0.0 ? 0.0F : visceralFatRate;
        }
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Both inputs are computed once here and reused by all the threshold ladders below.
        double fatPercentage = getFatRate();
        double muscleMass = getMuscleMass();

        // fatCategory is 1 below the lower fat-percentage cut, 2 below the upper cut and 3 at or
        // above it, with cuts set by gender and age. Example: standard case, age 30, 17.1 % lies
        // between 11 and 22, so the category is 2.
        int fatCategory;
        // The standard branch uses only range tests, so a fractional age falls into the next band
        // up; its adult splits are age < 40 and age < 60.
        if (isStandardGender()) {
            if (age <= 7.0) {
                if (fatPercentage < 7.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 25.0 ? 2 : 3;
                }
            } else if (age <= 11.0) {
                if (fatPercentage < 7.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 26.0 ? 2 : 3;
                }
            } else if (age <= 14.0) {
                if (fatPercentage < 7.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 25.0 ? 2 : 3;
                }
            } else if (age <= 16.0) {
                if (fatPercentage < 8.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 24.0 ? 2 : 3;
                }
            } else if (age <= 17.0) {
                if (fatPercentage < 9.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 23.0 ? 2 : 3;
                }
            } else if (age < 40.0) {
                if (fatPercentage < 11.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 22.0 ? 2 : 3;
                }
            } else if (age < 60.0) {
                if (fatPercentage < 12.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 23.0 ? 2 : 3;
                }
            } else if (fatPercentage < 14.0) {
                fatCategory = 1;
            } else {
                fatCategory = fatPercentage < 25.0 ? 2 : 3;
            }
        } else {
            // Here ages 7 to 17 are matched by equality and the first adult band needs age >= 18,
            // so a fractional age such as 12.5 misses them all and uses the age <= 59 cuts of 22
            // and 36.
            if (age <= 6.0) {
                if (fatPercentage < 8.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 25.0 ? 2 : 3;
                }
            } else if (age == 7.0) {
                if (fatPercentage < 9.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 25.0 ? 2 : 3;
                }
            } else if (age == 8.0) {
                if (fatPercentage < 10.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 26.0 ? 2 : 3;
                }
            } else if (age == 9.0) {
                if (fatPercentage < 10.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 28.0 ? 2 : 3;
                }
            } else if (age == 10.0) {
                if (fatPercentage < 11.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 29.0 ? 2 : 3;
                }
            } else if (age == 11.0) {
                if (fatPercentage < 13.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 31.0 ? 2 : 3;
                }
            } else if (age == 12.0) {
                if (fatPercentage < 14.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 32.0 ? 2 : 3;
                }
            } else if (age == 13.0) {
                if (fatPercentage < 15.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 34.0 ? 2 : 3;
                }
            } else if (age == 14.0) {
                if (fatPercentage < 17.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 35.0 ? 2 : 3;
                }
            } else if (age == 15.0) {
                if (fatPercentage < 18.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 36.0 ? 2 : 3;
                }
            } else if (age == 16.0) {
                if (fatPercentage < 19.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 37.0 ? 2 : 3;
                }
            } else if (age == 17.0) {
                if (fatPercentage < 20.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 37.0 ? 2 : 3;
                }
            } else if (age >= 18.0 && age <= 39.0) {
                if (fatPercentage < 21.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 35.0 ? 2 : 3;
                }
            } else if (age <= 59.0) {
                if (fatPercentage < 22.0) {
                    fatCategory = 1;
                } else {
                    fatCategory = fatPercentage < 36.0 ? 2 : 3;
                }
            } else if (fatPercentage < 23.0) {
                fatCategory = 1;
            } else {
                fatCategory = fatPercentage < 37.0 ? 2 : 3;
            }
        }

        // muscleCategory uses the same three-way scheme on muscle mass in kilograms, but its upper
        // cut is inclusive. Example: standard case, height 170, 55.05 kg lies between 49.4 and
        // 59.4, so the category is 2. Heights here split at <= 160 and <= 169, while
        // getMuscleRanges splits at < 160 and < 170.
        int muscleCategory;
        if (isStandardGender()) {
            if (height <= 160.0) {
                if (muscleMass < 38.5) {
                    muscleCategory = 1;
                } else {
                    muscleCategory = muscleMass <= 46.5 ? 2 : 3;
                }
            } else if (height <= 169.0) {
                if (muscleMass < 44.0) {
                    muscleCategory = 1;
                } else {
                    muscleCategory = muscleMass <= 52.400000000000006 ? 2 : 3;
                }
            } else if (muscleMass < 49.4) {
                muscleCategory = 1;
            } else {
                muscleCategory = muscleMass <= 59.4 ? 2 : 3;
            }
        } else if (height <= 150.0) {
            if (muscleMass < 29.099999999999998) {
                muscleCategory = 1;
            } else {
                muscleCategory = muscleMass <= 34.699999999999996 ? 2 : 3;
            }
        } else if (height <= 159.0) {
            if (muscleMass < 32.900000000000006) {
                muscleCategory = 1;
            } else {
                muscleCategory = muscleMass <= 37.5 ? 2 : 3;
            }
        } else if (muscleMass < 36.5) {
            muscleCategory = 1;
        } else {
            muscleCategory = muscleMass <= 42.5 ? 2 : 3;
        }

        // Maps the pair row by row, fat category first. Fat 1 gives SLENDER, LEAN or WELL_BUILT
        // for muscle 1 to 3; fat 2 gives SLIM, FIT or ATHLETIC; fat 3 gives HIDDEN_FAT, CHUBBY or
        // BEEFY. The running example, 2 and 2, is FIT.
        if (fatCategory == 1 && muscleCategory == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatCategory == 1 && muscleCategory == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatCategory == 1 && muscleCategory == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatCategory == 2 && muscleCategory == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatCategory == 2 && muscleCategory == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatCategory == 2 && muscleCategory == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatCategory == 3 && muscleCategory == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatCategory == 3 && muscleCategory == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatCategory == 3 && muscleCategory == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        // Classifies by calcBmi alone, with inclusive upper bounds of 16, 17.5, 18.5, 24 and 28:
        // BMI 22 is NORMAL, and anything above 28 gets the last state.
        double nutritionValue = calcBmi();
        if (nutritionValue <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (nutritionValue <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (nutritionValue <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (nutritionValue <= 24.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (nutritionValue <= 28.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected int getBodyAge() {
        double bmiValue = calcBmi();
        double bmiReference;
        double bmiTarget;
        double bmiBase;
        double bmiSpan;

        // Each BMI band sets a base, a span, a target and a reference. The middle band scores 100
        // when BMI equals 22 and falls linearly toward 84 at its edges. The outer bands score 84
        // at their limit (18.5 or 25) and fall as BMI moves away, relative to the distance from
        // the target to 0.
        if (bmiValue <= 18.5) {
            bmiSpan = 34.0;
            bmiTarget = 18.5;
            bmiReference = 0.0;
            bmiBase = 50.0;
        } else if (bmiValue < 25.0) {
            bmiSpan = 16.0;
            bmiTarget = 22.0;
            bmiReference = 18.5;
            bmiBase = 84.0;
        } else {
            bmiSpan = 54.0;
            bmiTarget = 25.0;
            bmiReference = 0.0;
            bmiBase = 30.0;
        }

        // BMI 20 gives 84 + 16 * (1 - 2 / 3.5) ≈ 90.86, and BMI 30 gives 30 + 54 * (1 - 5 / 25) =
        // 73.2. Far enough out the score falls below the base: BMI 60 gives 8.4.
        double baseBmiScore = bmiBase + bmiSpan * (1.0 -
                Math.abs(bmiTarget - bmiValue) / Math.abs(bmiTarget - bmiReference));
        double fatRate = getFatRate();
        // The defaults serve the high-fat band. The low band overrides base and span but keeps
        // reference 0, and the middle band overrides all four values.
        double fatReference = 0.0;
        double fatSpan = 54.0;
        double fatTarget;
        double fatBase = 30.0;

        // Age brackets are 10 to 17, above 17 to 30, above 30 to 40 and above 40 to 60; any other
        // age, including ages under 10, uses the final set of cut points.
        if (age >= 10.0 && age <= 17.0) {
            if (fatRate <= 12.1) {
                fatTarget = 12.1f;
                fatBase = 50.0;
                fatSpan = 34.0;
            } else if (fatRate < 17.0) {
                fatTarget = 14.5;
                fatReference = 17.0;
                fatBase = 84.0;
                fatSpan = 16.0;
            } else {
                fatTarget = 17.0;
            }
        } else if (age > 17.0 && age <= 30.0) {
            if (fatRate <= 12.5) {
                fatTarget = 12.5;
                fatBase = 50.0;
                fatSpan = 34.0;
            } else if (fatRate < 18.0) {
                fatTarget = 15.0;
                fatReference = 18.0;
                fatBase = 84.0;
                fatSpan = 16.0;
            } else {
                fatTarget = 18.0;
            }
        } else if (age > 30.0 && age <= 40.0) {
            if (fatRate <= 13.1) {
                fatTarget = 13.1f;
                fatBase = 50.0;
                fatSpan = 34.0;
            } else if (fatRate < 18.4) {
                fatTarget = 15.5;
                fatReference = 18.4f;
                fatBase = 84.0;
                fatSpan = 16.0;
            } else {
                fatTarget = 18.4f;
            }
        } else if (age > 40.0 && age <= 60.0) {
            if (fatRate <= 13.5) {
                fatTarget = 13.5;
                fatBase = 50.0;
                fatSpan = 34.0;
            } else if (fatRate < 19.0) {
                fatTarget = 16.0;
                fatReference = 19.0;
                fatBase = 84.0;
                fatSpan = 16.0;
            } else {
                fatTarget = 19.0;
            }
        } else if (fatRate <= 14.1) {
            fatTarget = 14.1f;
            fatBase = 50.0;
            fatSpan = 34.0;
        } else if (fatRate < 19.4) {
            fatTarget = 16.5;
            fatReference = 19.4f;
            fatBase = 84.0;
            fatSpan = 16.0;
        } else {
            fatTarget = 19.4f;
        }

        // Age 30 with a fat rate of 17.1 falls in the middle band: 84 + 16 * (1 - 2.1 / 3) = 88.8.
        double fatAgeScore = fatBase + fatSpan * (1.0 -
                Math.abs(fatTarget - fatRate) / Math.abs(fatTarget - fatReference));
        // Averages the two scores equally: the running example gives (100 + 88.8) / 2 = 94.4,
        // which rounds to 94.
        double bodyAgeScore = baseBmiScore * 0.5 + fatAgeScore * 0.5;

        // The score is clamped to the range 10 to 100 before rounding, so an extreme BMI or fat
        // rate cannot push it outside that range.
        if (bodyAgeScore > 100.0) {
            bodyAgeScore = 100.0;
        }

        if (bodyAgeScore < 10.0) {
            bodyAgeScore = 10.0;
        }

        return (int) Math.round(bodyAgeScore);
    }

    @Override
    protected double[] getBmiWeightRanges() {
        double baseWeight;
        if (isStandardGender()) {
            // The base weight is a linear function of height chosen by isStandardGender: 0.7 *
            // (170 - 80) = 63, or 0.6 * (160 - 70) = 54 in the other case.
            baseWeight = 0.7f * (height - 80);
        } else {
            baseWeight = 0.6f * (height - 70);
        }

        // Bands sit at 80, 90, 110 and 120 percent of the base, plus a cap at 180 percent: a base
        // of 63 gives {0, 50.4, 56.7, 69.3, 75.6, 113.4}. The float literals make these differ
        // slightly from exact decimals.
        double lowerThreshold2 = baseWeight - 0.2f * baseWeight;
        double lowerThreshold3 = baseWeight - 0.1f * baseWeight;
        double upperThreshold1 = baseWeight + 0.1f * baseWeight;
        double upperThreshold2 = baseWeight + 0.2f * baseWeight;
        return new double[]{0, lowerThreshold2, lowerThreshold3,
                upperThreshold1, upperThreshold2, upperThreshold2 * 1.5f};
    }

    @Override
    protected double[] getOverweightRanges() {
        // Returns the same values as getBmiWeightRanges, in a new array on each call.
        return getBmiWeightRanges();
    }

    /**
     * Returns four fat-percentage boundaries chosen by age and isStandardGender, shared by
     * getAgeRanges and getBoneRanges. Ages 7 to 17 match only by equality, so a fractional age in
     * that span uses the age <= 39 row. A new array is built on each call.
     */
    protected double[] fillScaleData() {
        double boundary1, boundary2, boundary3, boundary4;

        if (age <= 6.0) {
            boundary1 = isStandardGender() ? 7 : 8;
            boundary2 = isStandardGender() ? 16 : 16;
            boundary3 = isStandardGender() ? 25 : 25;
            boundary4 = isStandardGender() ? 30 : 29;
        } else if (age == 7.0) {
            boundary1 = isStandardGender() ? 7 : 9;
            boundary2 = isStandardGender() ? 16 : 17;
            boundary3 = isStandardGender() ? 25 : 25;
            boundary4 = isStandardGender() ? 30 : 30;
        } else if (age == 8.0) {
            boundary1 = isStandardGender() ? 7 : 10;
            boundary2 = isStandardGender() ? 16 : 18;
            boundary3 = isStandardGender() ? 26 : 26;
            boundary4 = isStandardGender() ? 30 : 31;
        } else if (age == 9.0) {
            boundary1 = isStandardGender() ? 7 : 10;
            boundary2 = isStandardGender() ? 16 : 19;
            boundary3 = isStandardGender() ? 26 : 28;
            boundary4 = isStandardGender() ? 30 : 32;
        } else if (age == 10.0) {
            boundary1 = isStandardGender() ? 7 : 11;
            boundary2 = isStandardGender() ? 16 : 20;
            boundary3 = isStandardGender() ? 26 : 29;
            boundary4 = isStandardGender() ? 30 : 33;
        } else if (age == 11.0) {
            boundary1 = isStandardGender() ? 7 : 13;
            boundary2 = isStandardGender() ? 16 : 22;
            boundary3 = isStandardGender() ? 26 : 31;
            boundary4 = isStandardGender() ? 30 : 35;
        } else if (age == 12.0) {
            boundary1 = isStandardGender() ? 7 : 14;
            boundary2 = isStandardGender() ? 16 : 23;
            boundary3 = isStandardGender() ? 25 : 32;
            boundary4 = isStandardGender() ? 30 : 36;
        } else if (age == 13.0) {
            boundary1 = isStandardGender() ? 7 : 15;
            boundary2 = isStandardGender() ? 16 : 25;
            boundary3 = isStandardGender() ? 25 : 34;
            boundary4 = isStandardGender() ? 30 : 38;
        } else if (age == 14.0) {
            boundary1 = isStandardGender() ? 7 : 17;
            boundary2 = isStandardGender() ? 15 : 26;
            boundary3 = isStandardGender() ? 25 : 35;
            boundary4 = isStandardGender() ? 29 : 39;
        } else if (age == 15.0) {
            boundary1 = isStandardGender() ? 8 : 18;
            boundary2 = isStandardGender() ? 15 : 27;
            boundary3 = isStandardGender() ? 24 : 36;
            boundary4 = isStandardGender() ? 29 : 40;
        } else if (age == 16.0) {
            boundary1 = isStandardGender() ? 8 : 19;
            boundary2 = isStandardGender() ? 16 : 28;
            boundary3 = isStandardGender() ? 24 : 37;
            boundary4 = isStandardGender() ? 28 : 41;
        } else if (age == 17.0) {
            boundary1 = isStandardGender() ? 9 : 20;
            boundary2 = isStandardGender() ? 16 : 28;
            boundary3 = isStandardGender() ? 23 : 37;
            boundary4 = isStandardGender() ? 28 : 41;
        } else if (age <= 39.0) {
            boundary1 = isStandardGender() ? 11 : 21;
            boundary2 = isStandardGender() ? 17 : 28;
            boundary3 = isStandardGender() ? 22 : 35;
            boundary4 = isStandardGender() ? 27 : 40;
        } else if (age <= 59.0) {
            boundary1 = isStandardGender() ? 12 : 22;
            boundary2 = isStandardGender() ? 18 : 29;
            boundary3 = isStandardGender() ? 23 : 36;
            boundary4 = isStandardGender() ? 28 : 41;
        } else {
            boundary1 = isStandardGender() ? 14 : 23;
            boundary2 = isStandardGender() ? 20 : 30;
            boundary3 = isStandardGender() ? 25 : 37;
            boundary4 = isStandardGender() ? 30 : 42;
        }

        return new double[]{boundary1, boundary2, boundary3, boundary4};
    }

    @Override
    protected double[] getAgeRanges() {
        // Wraps the four boundaries with a floor of 1 and a cap of 1.5 times the last one: the
        // adult standard case gives {1, 11, 17, 22, 27, 40.5}.
        double[] scaleData = fillScaleData();
        double boundary1 = scaleData[0];
        double boundary2 = scaleData[1];
        double boundary3 = scaleData[2];
        double boundary4 = scaleData[3];
        return new double[]{1, boundary1, boundary2, boundary3, boundary4, boundary4 * 1.5f};
    }

    @Override
    protected double[] getBoneRanges() {
        // Turns the same boundaries from percent into kilograms of body weight: at 70 kg the adult
        // standard row becomes 7.7, 11.9, 15.4 and 18.9, capped at 28.35.
        double[] scaleData = fillScaleData();
        double boundary1 = scaleData[0] * weight / 100;
        double boundary2 = scaleData[1] * weight / 100;
        double boundary3 = scaleData[2] * weight / 100;
        double boundary4 = scaleData[3] * weight / 100;
        return new double[]{1 * weight / 100, boundary1, boundary2, boundary3, boundary4, boundary4 * 1.5f};
    }

    @Override
    protected double[] getWaterRanges() {
        double lowerBound, upperBound;

        // All three age bands assign the same values, so only isStandardGender affects the result:
        // {0, 55, 65, 97.5} or {0, 45, 60, 90}.
        if (age < 6.0f) {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        } else if (age <= 80.0f) {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        } else {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getProteinRanges() {
        double lowerBound, upperBound;

        if (age < 6.0f) {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        } else if (age <= 80.0f) {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        } else {
            lowerBound = isStandardGender() ? 55 : 45;
            upperBound = isStandardGender() ? 65 : 60;
        }

        // Applies the same percentages as getWaterRanges to weight: 70 kg in the standard case
        // gives {0, 38.5, 45.5, 68.25}.
        double lowerValue = weight * lowerBound / 100;
        double upperValue = weight * upperBound / 100;
        return new double[]{0, lowerValue, upperValue, upperValue * 1.5f};
    }

    @Override
    protected double[] getVisceralRanges() {
        double lowerBound, upperBound;

        // Sets muscle bounds in kilograms by gender and height, with strict < splits at 150, 160
        // and 170.
        if (isStandardGender()) {
            if (height < 160.0f) {
                lowerBound = 38.5;
                upperBound = 46.5;
            } else if (height < 170.0f) {
                lowerBound = 44.0;
                upperBound = 52.4f;
            } else {
                lowerBound = 49.4f;
                upperBound = 59.4f;
            }
        } else {
            if (height < 150.0f) {
                lowerBound = 29.1f;
                upperBound = 34.7f;
            } else if (height < 160.0f) {
                lowerBound = 32.9f;
                upperBound = 37.5;
            } else {
                lowerBound = 36.5;
                upperBound = 42.5;
            }
        }

        // Converts the bounds to percent of weight: height 170 and 70 kg give about 70.57 and
        // 84.86, with a cap of 127.29. The division is done in double, so a weight of 0 gives
        // Infinity.
        double lowerValue = lowerBound / weight * 100;
        double upperValue = upperBound / weight * 100;
        return new double[]{0, lowerValue, upperValue, upperValue * 1.5f};
    }

    @Override
    protected double[] getMuscleRanges() {
        double lowerBound, upperBound;

        // Uses the same height bands and bounds as getVisceralRanges but returns them in
        // kilograms, e.g. {0, 49.4, 59.4, 89.1} at height 170. The long decimals differ from 52.4,
        // 29.1, 34.7 and 32.9 only in their last bits.
        if (isStandardGender()) {
            if (height < 160.0f) {
                lowerBound = 38.5;
                upperBound = 46.5;
            } else if (height < 170.0f) {
                lowerBound = 44.0;
                upperBound = 52.400000000000006;
            } else {
                lowerBound = 49.4;
                upperBound = 59.4;
            }
        } else {
            if (height < 150.0f) {
                lowerBound = 29.099999999999998;
                upperBound = 34.699999999999996;
            } else if (height < 160.0f) {
                lowerBound = 32.900000000000006;
                upperBound = 37.5;
            } else {
                lowerBound = 36.5;
                upperBound = 42.5;
            }
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getDefaultBmiRanges() {
        // Fixed BMI cut points in five entries with no 1.5 cap, unlike the other ranges.
        return new double[]{0, 18.5f, 25.0f, 30.0f, 45.0f};
    }

    @Override
    protected double[] getStandardRanges() {
        // Delegates, so it returns the same values as getDefaultBmiRanges in a new array.
        return getDefaultBmiRanges();
    }

    @Override
    protected double[] getFatPercentRanges() {
        // A constant array that starts from 1 rather than 0.
        return new double[]{1, 5.0f, 10.0f, 15.0f, 22.5f};
    }

    @Override
    protected double[] getLeanRanges() {
        double lowerBound, upperBound;

        // Bounds in kilograms step by weight: the standard case splits at < 60 and <= 75, the
        // other case at < 45 and <= 60. 70 kg in the standard case gives {0, 2.7, 3.1, 4.65}.
        if (isStandardGender()) {
            if (weight < 60.0f) {
                lowerBound = 2.3;
                upperBound = 2.7;
            } else if (weight <= 75.0f) {
                lowerBound = 2.6999999999999997;
                upperBound = 3.1;
            } else {
                lowerBound = 3.0;
                upperBound = 3.4000000000000004;
            }
        } else {
            if (weight < 45.0f) {
                lowerBound = 1.6;
                upperBound = 2.0;
            } else if (weight <= 60.0f) {
                lowerBound = 2.0;
                upperBound = 2.4000000000000004;
            } else {
                lowerBound = 2.3;
                upperBound = 2.7;
            }
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getBmrRanges() {
        double bmrFactor;

        // Sets a per-kilogram factor by age band and gender; the 50 to 70 band and the band above
        // 70 are equal. 70 kg at age 30 in the standard case gives 22.3f * 70 ≈ 1561.
        if (age < 18.0f) {
            bmrFactor = isStandardGender() ? 26 : 25.6f;
        } else if (age < 30.0f) {
            bmrFactor = isStandardGender() ? 24 : 23.6f;
        } else if (age < 50.0f) {
            bmrFactor = isStandardGender() ? 22.3f : 21.7f;
        } else if (age < 70.0f) {
            bmrFactor = isStandardGender() ? 21.5 : 20.7f;
        } else {
            bmrFactor = isStandardGender() ? 21.5 : 20.7f;
        }

        double bmrValue = weight * bmrFactor;
        // Only three entries: 0, the computed value and 1.5 times it, e.g. {0, 1561, 2341.5}.
        return new double[]{0, bmrValue, bmrValue * 1.5f};
    }

    @Override
    protected double[] getBoneMassRanges() {
        double lowerBound, upperBound;

        // Constant bounds that ignore weight and age: {0, 16, 18, 27} or {0, 14, 16, 24}.
        if (isStandardGender()) {
            lowerBound = 16;
            upperBound = 18;
        } else {
            lowerBound = 14;
            upperBound = 16;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getFatMassRanges() {
        double lowerBound, upperBound;

        // Applies the same 16 to 18 and 14 to 16 percentages as getBoneMassRanges to weight: 70 kg
        // in the standard case gives {0, 11.2, 12.6, 18.9}.
        if (isStandardGender()) {
            lowerBound = 0.16 * weight;
            upperBound = 0.18 * weight;
        } else {
            lowerBound = 0.14 * weight;
            upperBound = 0.16 * weight;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getFatAlternateRanges() {
        double lowerBound, upperBound;

        // Constant bounds that depend only on gender: {0, 8.6, 16.7, 25.05} or {0, 18.5, 26.7,
        // 40.05}.
        if (isStandardGender()) {
            lowerBound = 8.6;
            upperBound = 16.7;
        } else {
            lowerBound = 18.5;
            upperBound = 26.7;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getGenderBasedRanges() {
        double lowerBound, upperBound;

        // Constant percentage bounds by gender: {0, 49, 59, 88.5} or {0, 40, 50, 75}.
        if (isStandardGender()) {
            lowerBound = 49.0;
            upperBound = 59.0;
        } else {
            lowerBound = 40.0;
            upperBound = 50.0;
        }

        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }

    @Override
    protected double[] getFatRanges() {
        double lowerBound, upperBound;

        if (isStandardGender()) {
            lowerBound = 49.0;
            upperBound = 59.0;
        } else {
            lowerBound = 40.0;
            upperBound = 50.0;
        }

        // Scales the getGenderBasedRanges percentages to kilograms: 70 kg in the standard case
        // gives 34.3 and 41.3, capped at 61.95.
        lowerBound *= weight / 100.0f;
        upperBound *= weight / 100.0f;
        return new double[]{0, lowerBound, upperBound, upperBound * 1.5f};
    }
}
