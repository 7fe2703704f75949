/*
 * Computes body-composition figures for a scale reading by overriding the calculation hooks of
 * BodyMetricCalculator with this class's own formulas and lookup tables. parseFull hands its
 * arguments straight to the superclass. The getters read the inherited weight, height, age and
 * gender fields, so each result reflects whatever those fields hold at call time. Many figures
 * chain together: calcBmi and the age term feed getFatRate, fat rate feeds fat mass and muscle
 * mass, and muscle mass feeds the muscle, water, protein and visceral figures. The array methods
 * build a new list of band bounds on each call, taken from gender, age, height or weight tables.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Hands out one shared calculator through getInstance. All per-reading state lives in the
 * inherited fields, so every caller of getInstance works on the same field values.
 */
public class BodyIndexCalculator extends BodyMetricCalculator {
    /**
     * Holds the lazily created shared instance. It stays null until the first getInstance call.
     */
    protected static BodyIndexCalculator instance6;

    /**
     * Creates the calculator on the first call and stores it in instance6. Every later call
     * returns that same stored object.
     */
    public static BodyIndexCalculator getInstance() {
        BodyIndexCalculator existing = instance6;
        if (existing == null) {
            BodyIndexCalculator created = new BodyIndexCalculator();
            instance6 = created;
            return created;
        }
        return existing;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    public ScaleInfo parseFull(ScaleUserInfo user, double weight, double impedance, double z50, String timestamp) {
        return super.parseFull(user, weight, impedance, z50, timestamp);
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getIdealWeight() {
        double idealBmi = isStandardGender() ? 22.8d : 20.0d;
        return (idealBmi * height * height) / 10000.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getFatRate() {
        // Maps gender 0 to 1 and gender 1 to 0, so only gender 0 takes the -10.8 term.
        double genderFlag = (this.gender + 1) % 2;
        // Linear in BMI and age. With BMI 22 and age 30 this comes to about 17.1 for gender 0 and
        // about 27.9 for gender 1.
        double fatRate = (1.2000000476837158d * calcBmi()) + (this.age * 0.23d) + (genderFlag * (-10.8d)) + (-5.4d);
        // Negative results are clamped to zero. Later code relies on zero meaning no fat, for
        // example the early return in getVisceralRate.
        if (fatRate > 0.0d) {
            return fatRate;
        }
        return 0.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getFatMass() {
        // Converts the percentage into a mass: a rate of 20 at weight 70 gives 14.
        return (getFatRate() * this.weight) / 100.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getProteinMass() {
        // Linear in height, weight and age. Height 170, weight 70 and age 30 give 50.745 + 1.396 +
        // 6.93 - 0.27 = 58.801.
        return ((this.height * 0.597d) / 2.0d) + 1.396d + (this.weight * 0.099d) - (this.age * 0.009d);
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getBodyWaterMass() {
        // Scales getProteinMass by weight over 100. With the example above, 70 * 58.801 / 100 =
        // 41.16.
        return (this.weight * getProteinMass()) / 100.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getBoneRate() {
        // Age slope and offset differ by gender and feed the shared expression below.
        int ageFactor;
        int offset;
        if (isStandardGender()) {
            ageFactor = 5;
            offset = 320000;
        } else {
            ageFactor = 8;
            offset = 290000;
        }
        // Worked example on the standard branch with BMI 22, age 30 and weight 70: (190 * 1445 +
        // 1000 * 18800 - 320000) / 40000 = 468.86, then * 70 / 11000 gives about 2.98.
        return (((((calcBmi() * 10.0d) - 30.0d) * 1445.0d) + ((1000.0d - ((this.age - 30.0d) * ageFactor)) * 18800.0d)) - offset) / 40000.0d * this.weight / 11000.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getMuscleRate() {
        // Muscle mass as a percentage of weight. A muscle mass of 55.05 at weight 70 gives about
        // 78.6. A zero weight yields a non-finite result.
        return (getMuscleMass() / this.weight) * 100.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getMuscleMass() {
        // Weight minus fat mass minus getBoneRate. Weight 70, fat rate 17.1 and bone 2.98 give 70
        // - 11.97 - 2.98 = 55.05.
        return weight - ((weight * getFatRate()) / 100.0d) - getBoneRate();
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getWaterRate() {
        // A fixed share of muscle mass: 55.05 gives about 19.27.
        return getMuscleMass() * 0.35f;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getBoneMassKg() {
        // Treats getWaterRate as a percentage of weight: 19.27 at weight 70 gives about 13.49.
        return (getWaterRate() * this.weight) / 100.0d;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected int getFatLevel() {
        // Returns a whole number truncated by the int cast. Weight 70, height 170 and age 30 give
        // 1671 on the standard branch and 1475 on the other.
        return isStandardGender() ? (int) (66.0d + (this.weight * 13.7d) + (this.height * 5.0d) + (this.age * (-6.8d))) : (int) (655.0d + (this.weight * 9.6d) + (this.height * 1.7d) + (this.age * (-4.7d)));
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected int getVisceralLevel() {
        // A weight-and-height product used as the divisor for the lean part. Weight 70 and height
        // 170 give about 31.12.
        double base = this.weight * 0.444d * this.height * 0.663d * 88.83d / 10000.0d;
        double fatMass = getFatMass();
        // Weight left after scaling by fat mass over 80. A fat mass of 14 at weight 70 gives 0.825
        // * 70 = 57.75.
        double leanPart = (1.0d - (fatMass / 80.0d)) * this.weight;
        double ratio = isStandardGender() ? 0.1d : 0.05d;
        // Mixes age with the body terms by the gender ratio, then truncates. Age 30 with the
        // numbers above gives 27 + 0.1 * (1.856 + 70) / 2, about 30.59, which returns 30.
        return (int) (((1.0d - ratio) * this.age) + (ratio * ((leanPart / base) + (fatMass / 0.20000000298023224d)) / 2.0d));
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected int getBmrValue() {
        double value;
        // Each branch is a fixed polynomial that divides by weight, age and height. These inputs
        // need to be non-zero for a finite value.
        if (isStandardGender()) {
            value = 250.7286d - (height * 1.2975d) + (age * 0.1631d) + (weight * 0.0114d)
                    + (height * 0.4436d * height / weight) - (weight * 0.3007d * age / height)
                    + (weight * 0.0082d * weight / age) - (height * 85.5984d / weight);
        } else {
            value = 158.6793d - (height * 0.9336d) - (age * 0.4336d) + (weight * 0.4263d)
                    + (height * 0.265d * height / weight) + (weight * 0.7336d * age / height)
                    - (weight * 0.0786d * weight / age) - (height * 45.2435d / weight);
        }
        // Caps the result at 45. A positive infinity, such as from a zero age on the standard
        // branch, also lands here.
        if (value > 45.0d) {
            return 45;
        }
        // Floors and lifts anything below 1 up to 1. A NaN casts to 0 and a negative infinity
        // casts to Integer.MIN_VALUE, so both also return 1.
        int floor = (int) Math.floor(value);
        return floor < 1 ? 1 : floor;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Percentage distance from the ideal weight. With ideal 65.892 and weight 80, (80 -
        // 65.892) / 65.892 * 100 is about 21.4, which falls in the overweight band.
        double deviation = ((this.weight - getIdealWeight()) / getIdealWeight()) * 100.0d;
        if (deviation < -15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (deviation <= 15.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (deviation <= 32.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (deviation <= 52.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (deviation <= 74.0d) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        // Any finite or infinite deviation above 74 is severe. Only a NaN deviation, for example a
        // zero ideal weight with zero weight, fails every test and reaches INVALID.
        return deviation > 74.0d ? ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE : ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getMetabolicRate() {
        // Fat rate less a fixed share of the clamped BMR value. A fat rate of 17.1 with a BMR
        // value of 20 gives 17.1 - 8 = 9.1.
        return getFatRate() - (getBmrValue() * 0.4f);
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getProteinRate() {
        // Adding bone back to muscle mass cancels its subtraction in getMuscleMass, so this equals
        // weight minus fat mass. Weight 70 and fat rate 17.1 give about 58.03.
        return getMuscleMass() + getBoneRate();
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getVisceralFat() {
        // A fixed fraction of muscle mass: 55.05 gives about 37.4.
        return getMuscleMass() * 0.68f;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getSkeletalMuscleRate() {
        // The muscle percentage of getMuscleRate scaled by the same fraction: 78.6 gives about
        // 53.5.
        return ((getMuscleMass() / this.weight) * 100.0d) * 0.68f;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getSubcutaneousFatRate() {
        // Signed difference from the ideal weight. It is negative when the reading is below ideal,
        // for example 60 - 65.892 = -5.892.
        return this.weight - getIdealWeight();
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getLeanMassRate() {
        double percent;
        // Looks up a reference fat percentage by gender and age. Ages from 7 to 17 are matched
        // exactly, so a non-integer age in that span falls through to the age 39 band.
        if (isStandardGender()) {
            if (age <= 13.0d) {
                percent = 15.899999618530273d;
            } else if (age == 14.0d || age == 15.0d) {
                percent = 14.899999618530273d;
            } else if (age == 16.0d || age == 17.0d) {
                percent = 15.899999618530273d;
            } else if (age <= 39.0d) {
                percent = 16.899999618530273d;
            } else if (age <= 59.0d) {
                percent = 17.899999618530273d;
            } else {
                percent = 19.899999618530273d;
            }
        } else {
            if (age <= 6.0d) {
                percent = 15.899999618530273d;
            } else if (age == 7.0d) {
                percent = 16.899999618530273d;
            } else if (age == 8.0d) {
                percent = 17.899999618530273d;
            } else if (age == 9.0d) {
                percent = 18.899999618530273d;
            } else if (age == 10.0d) {
                percent = 19.899999618530273d;
            } else if (age == 11.0d) {
                percent = 21.899999618530273d;
            } else if (age == 12.0d) {
                percent = 22.899999618530273d;
            } else if (age == 13.0d) {
                percent = 24.899999618530273d;
            } else if (age == 14.0d) {
                percent = 25.899999618530273d;
            } else if (age == 15.0d) {
                percent = 26.899999618530273d;
            } else if (age == 16.0d) {
                percent = 27.899999618530273d;
            } else if (age == 17.0d) {
                percent = 27.899999618530273d;
            } else if (age <= 39.0d) {
                percent = 27.899999618530273d;
            } else if (age <= 59.0d) {
                percent = 28.899999618530273d;
            } else {
                percent = 29.899999618530273d;
            }
        }
        // Fat mass above the reference share of weight. At weight 70, fat rate 20 and age 30 on
        // the standard branch, 14 - 70 * 16.9 / 100 = 2.17.
        double excessFatMass = getFatMass() - ((this.weight * percent) / 100.0d);
        // No excess is reported as zero rather than as a negative value.
        if (excessFatMass < 0.0d) {
            return 0.0d;
        }
        return excessFatMass;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double getVisceralRate() {
        // A zero fat rate, which includes every clamped negative rate, short-circuits to zero.
        if (getFatRate() == 0.0d) {
            return 0.0d;
        }
        double threshold;
        // The reference is a height-banded percentage of weight. Standard height 175 at weight 70
        // gives 70 * 49.4 / 100 = 34.58.
        if (isStandardGender()) {
            if (height <= 160.0d) {
                threshold = (this.weight * 38.5d) / 100.0d;
            } else if (height <= 169.0d) {
                threshold = (this.weight * 44.0d) / 100.0d;
            } else {
                threshold = (this.weight * 49.400001525878906d) / 100.0d;
            }
        } else {
            if (height <= 150.0d) {
                threshold = (this.weight * 29.100000381469727d) / 100.0d;
            } else if (height <= 159.0d) {
                threshold = (this.weight * 32.900001525878906d) / 100.0d;
            } else {
                threshold = (this.weight * 36.5d) / 100.0d;
            }
        }
        // Keeps only shortfalls: the result is zero or negative. A muscle mass of 55.05 against
        // 34.58 is positive, so it returns 0.
        double difference = getMuscleMass() - threshold;
        if (difference > 0.0d) {
            difference = 0.0d;
        }
        return difference;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected ScaleInfo.BodyShape getBodyShape() {
        double fatRate = getFatRate();
        double muscleMass = getMuscleMass();
        // Fat level starts at 3 and drops to 2 or 1 when the fat rate is below that age band's
        // upper or lower limit. Level 3 therefore means at or above the upper limit.
        int fatLevel = 3;
        if (isStandardGender()) {
            // Standard-branch age bands are open ranges with <= or <, so any age, including a
            // fractional one, finds a band.
            if (age <= 7.0d) {
                if (fatRate < 7.0d) {
                    fatLevel = 1;
                } else if (fatRate < 25.0d) {
                    fatLevel = 2;
                }
            } else if (age <= 11.0d) {
                if (fatRate < 7.0d) {
                    fatLevel = 1;
                } else if (fatRate < 26.0d) {
                    fatLevel = 2;
                }
            } else if (age <= 14.0d) {
                if (fatRate < 7.0d) {
                    fatLevel = 1;
                } else if (fatRate < 25.0d) {
                    fatLevel = 2;
                }
            } else if (age <= 16.0d) {
                if (fatRate < 8.0d) {
                    fatLevel = 1;
                } else if (fatRate < 24.0d) {
                    fatLevel = 2;
                }
            } else if (age <= 17.0d) {
                if (fatRate < 9.0d) {
                    fatLevel = 1;
                } else if (fatRate < 23.0d) {
                    fatLevel = 2;
                }
            } else if (age < 40.0d) {
                if (fatRate < 11.0d) {
                    fatLevel = 1;
                } else if (fatRate < 22.0d) {
                    fatLevel = 2;
                }
            } else if (age < 60.0d) {
                if (fatRate < 12.0d) {
                    fatLevel = 1;
                } else if (fatRate < 23.0d) {
                    fatLevel = 2;
                }
            } else if (fatRate < 14.0d) {
                fatLevel = 1;
            } else if (fatRate < 25.0d) {
                fatLevel = 2;
            }
        } else {
            // This branch matches ages 7 to 17 exactly. A fractional age such as 7.5 skips those
            // rows and the 18 to 39 row, and is scored with the 59-and-under limits.
            if (age <= 6.0d) {
                if (fatRate < 8.0d) {
                    fatLevel = 1;
                } else if (fatRate < 25.0d) {
                    fatLevel = 2;
                }
            } else if (age == 7.0d) {
                if (fatRate < 9.0d) {
                    fatLevel = 1;
                } else if (fatRate < 25.0d) {
                    fatLevel = 2;
                }
            } else if (age == 8.0d) {
                if (fatRate < 10.0d) {
                    fatLevel = 1;
                } else if (fatRate < 26.0d) {
                    fatLevel = 2;
                }
            } else if (age == 9.0d) {
                if (fatRate < 10.0d) {
                    fatLevel = 1;
                } else if (fatRate < 28.0d) {
                    fatLevel = 2;
                }
            } else if (age == 10.0d) {
                if (fatRate < 11.0d) {
                    fatLevel = 1;
                } else if (fatRate < 29.0d) {
                    fatLevel = 2;
                }
            } else if (age == 11.0d) {
                if (fatRate < 13.0d) {
                    fatLevel = 1;
                } else if (fatRate < 31.0d) {
                    fatLevel = 2;
                }
            } else if (age == 12.0d) {
                if (fatRate < 14.0d) {
                    fatLevel = 1;
                } else if (fatRate < 32.0d) {
                    fatLevel = 2;
                }
            } else if (age == 13.0d) {
                if (fatRate < 15.0d) {
                    fatLevel = 1;
                } else if (fatRate < 34.0d) {
                    fatLevel = 2;
                }
            } else if (age == 14.0d) {
                if (fatRate < 17.0d) {
                    fatLevel = 1;
                } else if (fatRate < 35.0d) {
                    fatLevel = 2;
                }
            } else if (age == 15.0d) {
                if (fatRate < 18.0d) {
                    fatLevel = 1;
                } else if (fatRate < 36.0d) {
                    fatLevel = 2;
                }
            } else if (age == 16.0d) {
                if (fatRate < 19.0d) {
                    fatLevel = 1;
                } else if (fatRate < 37.0d) {
                    fatLevel = 2;
                }
            } else if (age == 17.0d) {
                if (fatRate < 20.0d) {
                    fatLevel = 1;
                } else if (fatRate < 37.0d) {
                    fatLevel = 2;
                }
            } else if (age >= 18.0d && age <= 39.0d) {
                if (fatRate < 21.0d) {
                    fatLevel = 1;
                } else if (fatRate < 35.0d) {
                    fatLevel = 2;
                }
            } else if (this.age <= 59.0d) {
                if (fatRate < 22.0d) {
                    fatLevel = 1;
                } else if (fatRate < 36.0d) {
                    fatLevel = 2;
                }
            } else if (fatRate < 23.0d) {
                fatLevel = 1;
            } else if (fatRate < 37.0d) {
                fatLevel = 2;
            }
        }
        // Muscle level uses the same 1/2/3 scheme against height-banded muscle-mass limits. The
        // lower limit is strict and the upper one inclusive, so 46.5 at standard height 160 is
        // level 2.
        int muscleLevel = 3;
        if (isStandardGender()) {
            if (height <= 160.0d) {
                if (muscleMass < 38.5d) {
                    muscleLevel = 1;
                } else if (muscleMass <= 46.5d) {
                    muscleLevel = 2;
                }
            } else if (height <= 169.0d) {
                if (muscleMass < 44.0d) {
                    muscleLevel = 1;
                } else if (muscleMass <= 52.400000000000006d) {
                    muscleLevel = 2;
                }
            } else if (muscleMass < 49.4d) {
                muscleLevel = 1;
            } else if (muscleMass <= 59.4d) {
                muscleLevel = 2;
            }
        } else {
            if (height <= 150.0d) {
                if (muscleMass < 29.099999999999998d) {
                    muscleLevel = 1;
                } else if (muscleMass <= 34.699999999999996d) {
                    muscleLevel = 2;
                }
            } else if (height <= 159.0d) {
                if (muscleMass < 32.900000000000006d) {
                    muscleLevel = 1;
                } else if (muscleMass <= 37.5d) {
                    muscleLevel = 2;
                }
            } else if (muscleMass < 36.5d) {
                muscleLevel = 1;
            } else if (muscleMass <= 42.5d) {
                muscleLevel = 2;
            }
        }
        // The two levels form a three-by-three grid. Fat level picks the row (1 low, 3 high) and
        // muscle level picks the column, giving nine shapes.
        if (fatLevel == 1 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (fatLevel == 1 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (fatLevel == 1 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (fatLevel == 2 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (fatLevel == 2 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (fatLevel == 2 && muscleLevel == 3) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (fatLevel == 3 && muscleLevel == 1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (fatLevel == 3 && muscleLevel == 2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        // Both levels are only ever set to 1, 2 or 3, so each reading matches one of the nine
        // pairs above.
        return (fatLevel == 3 && muscleLevel == 3) ? ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY : ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected ScaleInfo.NutritionState getNutritionLevel() {
        double bmi = calcBmi();
        // Bands are closed at their upper end: a BMI of exactly 18.5 is still MALNUTRITION, and
        // 24.0 is NORMAL.
        if (bmi <= 16.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }
        if (bmi <= 17.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }
        if (bmi <= 18.5d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }
        if (bmi <= 24.0d) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }
        // A NaN BMI fails every test and ends in the last state.
        return bmi <= 28.0d ? ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected int getBodyAge() {
        double bmi = calcBmi();
        double bmiCenter;
        double bmiWeight;
        double bmiLow;
        double bmiBase;
        // Picks a piecewise scoring curve for BMI. Below 18.5 the score runs from 50 at BMI 0 up
        // to 84. Between 18.5 and 25 it peaks at 100 at BMI 22. From 25 up it starts at 84 and
        // falls below 30 past BMI 50.
        if (bmi <= 18.5d) {
            bmiCenter = 18.5d;
            bmiWeight = 34.0d;
            bmiLow = 0.0d;
            bmiBase = 50.0d;
        } else if (bmi < 25.0d) {
            bmiCenter = 22.0d;
            bmiLow = 18.5d;
            bmiWeight = 16.0d;
            bmiBase = 84.0d;
        } else {
            bmiCenter = 25.0d;
            bmiWeight = 54.0d;
            bmiLow = 0.0d;
            bmiBase = 30.0d;
        }
        // Worked example: BMI 27 is in the top band, so 30 + (1 - 2 / 25) * 54 = 79.68.
        double bmiScore = bmiBase + ((1.0d - (Math.abs(bmiCenter - bmi) / Math.abs(bmiCenter - bmiLow))) * bmiWeight);
        double fatRate = getFatRate();
        double fatBase = 30.0d;
        double fatWeight = 54.0d;
        double fatLow = 0.0d;
        double fatCenter;
        // each age band scores the fat rate against its own reference points
        if (this.age >= 10.0d && this.age <= 17.0d) {
            if (fatRate <= 12.1d) {
                fatWeight = 34.0d;
                fatCenter = 12.100000381469727d;
                fatBase = 50.0d;
            } else if (fatRate < 17.0d) {
                fatCenter = 14.5d;
                fatLow = 17.0d;
                fatWeight = 16.0d;
                fatBase = 84.0d;
            } else {
                fatCenter = 17.0d;
            }
        } else if (this.age > 17.0d && this.age <= 30.0d) {
            if (fatRate <= 12.5d) {
                fatWeight = 34.0d;
                fatCenter = 12.5d;
                fatBase = 50.0d;
            } else if (fatRate < 18.0d) {
                fatCenter = 15.0d;
                fatLow = 18.0d;
                fatWeight = 16.0d;
                fatBase = 84.0d;
            } else {
                fatCenter = 18.0d;
            }
        } else if (this.age > 30.0d && this.age <= 40.0d) {
            if (fatRate <= 13.1d) {
                fatWeight = 34.0d;
                fatCenter = 13.100000381469727d;
                fatBase = 50.0d;
            } else if (fatRate < 18.4d) {
                fatCenter = 15.5d;
                fatLow = 18.399999618530273d;
                fatWeight = 16.0d;
                fatBase = 84.0d;
            } else {
                fatCenter = 18.399999618530273d;
            }
        } else if (this.age > 40.0d && this.age <= 60.0d) {
            if (fatRate <= 13.5d) {
                fatWeight = 34.0d;
                fatCenter = 13.5d;
                fatBase = 50.0d;
            } else if (fatRate < 19.0d) {
                fatCenter = 16.0d;
                fatLow = 19.0d;
                fatWeight = 16.0d;
                fatBase = 84.0d;
            } else {
                fatCenter = 19.0d;
            }
        } else if (fatRate <= 14.1d) {
            fatWeight = 34.0d;
            fatCenter = 14.100000381469727d;
            fatBase = 50.0d;
        } else if (fatRate < 19.4d) {
            fatCenter = 16.5d;
            fatLow = 19.399999618530273d;
            fatWeight = 16.0d;
            fatBase = 84.0d;
        } else {
            fatCenter = 19.399999618530273d;
        }
        // Averages the BMI score and the fat score. With the BMI score of 79.68 and age 25 with
        // fat rate 20, the fat score is 30 + (1 - 2 / 18) * 54 = 78, so the mean is 78.84.
        double bodyAge = (bmiScore * 0.5d) + ((fatBase + ((1.0d - (Math.abs(fatCenter - fatRate) / Math.abs(fatCenter - fatLow))) * fatWeight)) * 0.5d);
        // Clamps to the range 10 to 100 before rounding. The example above rounds to 79.
        if (bodyAge > 100.0d) {
            bodyAge = 100.0d;
        }
        if (bodyAge < 10.0d) {
            bodyAge = 10.0d;
        }
        return (int) Math.round(bodyAge);
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getBmiWeightRanges() {
        double standardWeight;
        if (isStandardGender()) {
            // A gender-specific standard weight from height. Height 170 on the standard branch
            // gives (170 - 80) * 0.7, about 63.
            standardWeight = (this.height - 80.0d) * 0.699999988079071d;
        } else {
            standardWeight = (this.height - 70.0d) * 0.6000000238418579d;
        }
        double minus20 = standardWeight - (standardWeight * 0.20000000298023224d);
        double minus10 = standardWeight - (standardWeight * 0.10000000149011612d);
        double plus10 = standardWeight + (standardWeight * 0.10000000149011612d);
        double plus20 = standardWeight + (standardWeight * 0.20000000298023224d);
        // Six bounds: zero, 20% and 10% below standard, 10% and 20% above, then one and a half
        // times the upper one. Standard weight 63 gives about 0, 50.4, 56.7, 69.3, 75.6 and 113.4.
        return new double[]{0.0d, minus20, minus10, plus10, plus20, plus20 * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getOverweightRanges() {
        // Reuses the same weight bands.
        return getBmiWeightRanges();
    }

    /**
     * Returns four fat-rate thresholds (low, normal, high, very high) by age and gender. They are
     * shared by getAgeRanges and getBoneRanges. Ages from 7 to 17 match exactly, so fractional
     * ages there use the 39-and-under row.
     */
    protected double[] fillScaleData() {
        double low;
        double normal;
        double high;
        double veryHigh;
        if (age <= 6.0d) {
            low = isStandardGender() ? 7.0d : 8.0d;
            normal = isStandardGender() ? 16.0d : 16.0d;
            high = isStandardGender() ? 25.0d : 25.0d;
            veryHigh = isStandardGender() ? 30.0d : 29.0d;
        } else if (age == 7.0d) {
            low = isStandardGender() ? 7.0d : 9.0d;
            normal = isStandardGender() ? 16.0d : 17.0d;
            high = isStandardGender() ? 25.0d : 25.0d;
            veryHigh = isStandardGender() ? 30.0d : 30.0d;
        } else if (age == 8.0d) {
            low = isStandardGender() ? 7.0d : 10.0d;
            normal = isStandardGender() ? 16.0d : 18.0d;
            high = isStandardGender() ? 26.0d : 26.0d;
            veryHigh = isStandardGender() ? 30.0d : 31.0d;
        } else if (age == 9.0d) {
            low = isStandardGender() ? 7.0d : 10.0d;
            normal = isStandardGender() ? 16.0d : 19.0d;
            high = isStandardGender() ? 26.0d : 28.0d;
            veryHigh = isStandardGender() ? 30.0d : 32.0d;
        } else if (age == 10.0d) {
            low = isStandardGender() ? 7.0d : 11.0d;
            normal = isStandardGender() ? 16.0d : 20.0d;
            high = isStandardGender() ? 26.0d : 29.0d;
            veryHigh = isStandardGender() ? 30.0d : 33.0d;
        } else if (age == 11.0d) {
            low = isStandardGender() ? 7.0d : 13.0d;
            normal = isStandardGender() ? 16.0d : 22.0d;
            high = isStandardGender() ? 26.0d : 31.0d;
            veryHigh = isStandardGender() ? 30.0d : 35.0d;
        } else if (age == 12.0d) {
            low = isStandardGender() ? 7.0d : 14.0d;
            normal = isStandardGender() ? 16.0d : 23.0d;
            high = isStandardGender() ? 25.0d : 32.0d;
            veryHigh = isStandardGender() ? 30.0d : 36.0d;
        } else if (age == 13.0d) {
            low = isStandardGender() ? 7.0d : 15.0d;
            normal = isStandardGender() ? 16.0d : 25.0d;
            high = isStandardGender() ? 25.0d : 34.0d;
            veryHigh = isStandardGender() ? 30.0d : 38.0d;
        } else if (age == 14.0d) {
            low = isStandardGender() ? 7.0d : 17.0d;
            normal = isStandardGender() ? 15.0d : 26.0d;
            high = isStandardGender() ? 25.0d : 35.0d;
            veryHigh = isStandardGender() ? 29.0d : 39.0d;
        } else if (age == 15.0d) {
            low = isStandardGender() ? 8.0d : 18.0d;
            normal = isStandardGender() ? 15.0d : 27.0d;
            high = isStandardGender() ? 24.0d : 36.0d;
            veryHigh = isStandardGender() ? 29.0d : 40.0d;
        } else if (age == 16.0d) {
            low = isStandardGender() ? 8.0d : 19.0d;
            normal = isStandardGender() ? 16.0d : 28.0d;
            high = isStandardGender() ? 24.0d : 37.0d;
            veryHigh = isStandardGender() ? 28.0d : 41.0d;
        } else if (age == 17.0d) {
            low = isStandardGender() ? 9.0d : 20.0d;
            normal = isStandardGender() ? 16.0d : 28.0d;
            high = isStandardGender() ? 23.0d : 37.0d;
            veryHigh = isStandardGender() ? 28.0d : 41.0d;
        } else if (age <= 39.0d) {
            low = isStandardGender() ? 11.0d : 21.0d;
            normal = isStandardGender() ? 17.0d : 28.0d;
            high = isStandardGender() ? 22.0d : 35.0d;
            veryHigh = isStandardGender() ? 27.0d : 40.0d;
        } else if (age <= 59.0d) {
            low = isStandardGender() ? 12.0d : 22.0d;
            normal = isStandardGender() ? 18.0d : 29.0d;
            high = isStandardGender() ? 23.0d : 36.0d;
            veryHigh = isStandardGender() ? 28.0d : 41.0d;
        } else {
            low = isStandardGender() ? 14.0d : 23.0d;
            normal = isStandardGender() ? 20.0d : 30.0d;
            high = isStandardGender() ? 25.0d : 37.0d;
            veryHigh = isStandardGender() ? 30.0d : 42.0d;
        }
        return new double[]{low, normal, high, veryHigh};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getAgeRanges() {
        double[] fillScaleData = fillScaleData();
        double low = fillScaleData[0];
        double normal = fillScaleData[1];
        double high = fillScaleData[2];
        double veryHigh = fillScaleData[3];
        // Wraps the four thresholds with a floor of 1 and a top of one and a half times very high.
        // Age 30 on the standard branch gives 1, 11, 17, 22, 27 and 40.5.
        return new double[]{1.0d, low, normal, high, veryHigh, veryHigh * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getBoneRanges() {
        double[] fillScaleData = fillScaleData();
        double low = (fillScaleData[0] * weight) / 100.0d;
        double normal = (fillScaleData[1] * weight) / 100.0d;
        double high = (fillScaleData[2] * weight) / 100.0d;
        double veryHigh = (fillScaleData[3] * weight) / 100.0d;
        // The same percentages expressed as masses at the current weight, with 1% of weight as the
        // floor. Weight 70 at age 30 on the standard branch gives 0.7, 7.7, 11.9, 15.4, 18.9 and
        // 28.35.
        return new double[]{(weight * 1.0d) / 100.0d, low, normal, high, veryHigh, veryHigh * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getWaterRanges() {
        double low;
        double high;
        // All three age branches assign the same values, so the result depends only on the gender
        // check.
        if (age < 6.0d) {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        } else if (age <= 80.0d) {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        } else {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        }
        // Four bounds; the standard branch gives 0, 55, 65 and 97.5.
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getProteinRanges() {
        double low;
        double high;
        // Uses the same gender-only percentages as getWaterRanges, since every age branch matches.
        if (age < 6.0d) {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        } else if (age <= 80.0d) {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        } else {
            low = isStandardGender() ? 55.0d : 45.0d;
            high = isStandardGender() ? 65.0d : 60.0d;
        }
        double highMass = (weight * high) / 100.0d;
        // Converts the percentages into masses. Weight 70 on the standard branch gives 0, 38.5,
        // 45.5 and 68.25.
        return new double[]{0.0d, (weight * low) / 100.0d, highMass, highMass * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getVisceralRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // The height bands here use strict less-than, so a standard height of exactly 160
            // takes the second band.
            if (height < 160.0d) {
                low = 38.5d;
                high = 46.5d;
            } else if (height < 170.0d) {
                low = 44.0d;
                high = 52.400001525878906d;
            } else {
                low = 49.400001525878906d;
                high = 59.400001525878906d;
            }
        } else {
            if (height < 150.0d) {
                low = 29.100000381469727d;
                high = 34.70000076293945d;
            } else if (height < 160.0d) {
                low = 32.900001525878906d;
                high = 37.5d;
            } else {
                low = 36.5d;
                high = 42.5d;
            }
        }
        // Turns the band's mass limits into percentages of weight. Standard height 175 at weight
        // 70 gives about 70.6 and 84.9. A zero weight yields infinite bounds.
        double lowRate = (low / weight) * 100.0d;
        double highRate = (high / weight) * 100.0d;
        return new double[]{0.0d, lowRate, highRate, highRate * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getMuscleRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            if (height < 160.0d) {
                low = 38.5d;
                high = 46.5d;
            } else if (height < 170.0d) {
                low = 44.0d;
                high = 52.400000000000006d;
            } else {
                low = 49.4d;
                high = 59.4d;
            }
        } else {
            if (height < 150.0d) {
                low = 29.099999999999998d;
                high = 34.699999999999996d;
            } else if (height < 160.0d) {
                low = 32.900000000000006d;
                high = 37.5d;
            } else {
                low = 36.5d;
                high = 42.5d;
            }
        }
        // Returns the height-banded muscle masses directly as bounds, plus a top of one and a half
        // times the upper limit.
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getDefaultBmiRanges() {
        // Fixed BMI bounds that do not depend on the reading. A new array is built on each call.
        return new double[]{0.0d, 18.5d, 25.0d, 30.0d, 45.0d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getStandardRanges() {
        // Delegates to the fixed BMI bounds.
        return getDefaultBmiRanges();
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getFatPercentRanges() {
        // Fixed bounds that do not depend on gender, age or weight.
        return new double[]{1.0d, 5.0d, 10.0d, 15.0d, 22.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getLeanRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // Weight bands on the standard branch split at 60 (exclusive) and 75 (inclusive).
            // Weight 70 gives bounds 0, 2.7, 3.1 and 4.65.
            if (weight < 60.0d) {
                low = 2.3d;
                high = 2.7d;
            } else if (weight <= 75.0d) {
                low = 2.6999999999999997d;
                high = 3.1d;
            } else {
                low = 3.0d;
                high = 3.4000000000000004d;
            }
        } else {
            if (weight < 45.0d) {
                low = 1.6d;
                high = 2.0d;
            } else if (weight <= 60.0d) {
                low = 2.0d;
                high = 2.4000000000000004d;
            } else {
                low = 2.3d;
                high = 2.7d;
            }
        }
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getBmrRanges() {
        double standard;
        // The per-weight factor falls with age and differs by gender. Weight 70 at age 25 on the
        // standard branch gives 1680.
        if (age < 18.0d) {
            standard = this.weight * (isStandardGender() ? 26.0d : 25.600000381469727d);
        } else if (age < 30.0d) {
            standard = this.weight * (isStandardGender() ? 24.0d : 23.600000381469727d);
        } else if (age < 50.0d) {
            standard = this.weight * (isStandardGender() ? 22.299999237060547d : 21.700000762939453d);
        } else if (age < 70.0d ? isStandardGender() : isStandardGender()) {
            standard = this.weight * 21.5d;
        } else {
            standard = this.weight * 20.700000762939453d;
        }
        // Returns only three bounds: zero, the standard value and one and a half times it.
        return new double[]{0.0d, standard, standard * 1.5d};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getBoneMassRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            low = 16.0d;
            high = 18.0d;
        } else {
            low = 14.0d;
            high = 16.0d;
        }
        // Fixed per-gender bounds that do not depend on weight or age.
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getFatMassRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // Fractions of current weight. Weight 70 on the standard branch gives 11.2 and 12.6,
            // with 18.9 as the top.
            low = weight * 0.16d;
            high = weight * 0.18d;
        } else {
            low = weight * 0.14d;
            high = weight * 0.16d;
        }
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getFatAlternateRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // Fixed per-gender values that do not depend on the current weight.
            low = 8.6d;
            high = 16.7d;
        } else {
            low = 18.5d;
            high = 26.7d;
        }
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getGenderBasedRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // The same per-gender numbers that getFatRanges later scales by weight. Here they are
            // returned unscaled.
            low = 49.0d;
            high = 59.0d;
        } else {
            low = 40.0d;
            high = 50.0d;
        }
        return new double[]{0.0d, low, high, 1.5d * high};
    }

    @Override // com.quanolin.vtble.body.BodyMetricCalculator
    protected double[] getFatRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            low = 49.0d;
            high = 59.0d;
        } else {
            low = 40.0d;
            high = 50.0d;
        }
        // Scales the per-gender percentages to masses. Weight 70 on the standard branch gives 34.3
        // and 41.3, with about 61.95 as the top.
        double lowMass = low * (weight / 100.0d);
        double highMass = high * (weight / 100.0d);
        return new double[]{0.0d, lowMass, highMass, 1.5d * highMass};
    }
}
