/*
 * Derives body-composition figures, category labels and reference ranges from the inherited
 * height, weight, age and gender fields and from calcBmi(), by overriding the hooks of
 * BodyMetricCalculator. The figures chain together: getFatRate feeds getFatMass, getMuscleMass,
 * getBmrValue and getBodyShape; getMuscleMass in turn feeds the muscle, water, bone-mass, protein
 * and visceral figures. The range methods return ascending threshold arrays built from fixed
 * tables scaled by height, weight or age, and getBodyAge blends two interpolateScore results taken
 * from two of those arrays. No method caches anything, so each one reads the fields as they are at
 * the moment of the call.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * A single shared calculator: every figure is recomputed from the inherited measurement fields on
 * each call, so callers of getInstance all see the same field values.
 */
public class BodyMetrics extends BodyMetricCalculator {
    /**
     * Created on the first getInstance call and returned on every later call; because there is
     * only one object, its inherited per-user fields are shared by every caller.
     */
    protected static BodyMetrics instance5 = null;

    public static BodyMetrics getInstance() {
        // Lazy creation: the constructor runs only while the field is still null, so later calls
        // reuse the same object.
        if (instance5 == null) {
            instance5 = new BodyMetrics();
        }
        return instance5;
    }

    /**
     * Copies two chosen elements into a new array, for example indices 1 and 2 of {0, 18.5, 24.0,
     * 28.0, 42.0} give {18.5, 24.0}; an index past the end throws ArrayIndexOutOfBoundsException.
     */
    private double[] selectPair(double[] values, int first, int second) {
        return new double[]{values[first], values[second]};
    }

    // Maps a value onto a 10..100 score using the lower/upper bounds of its normal range
    private double interpolateScore(double[] range, double value) {
        double sum = 0.0;
        double target;
        int base;
        int span;
        double reference;
        // At or below the lower bound the score is 50 plus up to 34, measured as a fraction of the
        // distance from 0 to the lower bound; for range {18.5, 24} and value 16, 1 - 2.5/18.5 =
        // 0.865, times 34 gives 79.4.
        if (value <= range[0]) {
            target = range[0];
            base = 50;
            span = 34;
            reference = 0.0;
        } else if (value < range[1]) {
            for (int k = 0; k < range.length; k++) {
                sum += range[k];
            }
            target = sum / 2.0;
            base = 84;
            span = 16;
            reference = range[0];
        } else {
            target = range[1];
            base = 30;
            span = 54;
            reference = 0.0;
        }
        // When target equals reference, for example a lower bound of 0 with a value of 0 or less,
        // the divisor is zero: a nonzero gap gives negative infinity, which the lower clamp turns
        // into 10, while a zero gap gives NaN, which passes both clamps unchanged.
        double score = base + (1.0 - Math.abs(target - value) / Math.abs(target - reference)) * span;
        // Clamps the result to the range 10 to 100, so values far outside the range still score at
        // least 10.
        if (score > 100.0) score = 100.0;
        if (score < 10.0) score = 10.0;
        return score;
    }

    /**
     * Adds nothing to the inherited behavior; all five arguments pass unchanged to
     * BodyMetricCalculator.parseFull, and its result is returned as is.
     */
    @Override
    public ScaleInfo parseFull(ScaleUserInfo vtUserInfo, double weight,
                               double impedance, double impedance1, String deviceMac) {

        return super.parseFull(vtUserInfo, weight, impedance, impedance1, deviceMac);

    }

    /**
     * Multiplies a gender coefficient by height squared divided by 10000; for height 170, the
     * standard branch gives 22.8 * 28900 / 10000 = 65.89 and the other branch gives 57.8.
     */
    @Override
    protected double getIdealWeight() {
        return (isStandardGender() ? 22.8 : 20.0)
                * height * height / 10000d;
    }

    /**
     * (gender + 1) % 2 gives 1 for gender 0 or 2 and 0 for gender 1 or 3, so 10.8 is subtracted
     * only for even gender codes. For BMI 22, age 30 and gender 1, the rate is 26.4 + 6.9 - 5.4 =
     * 27.9; with gender 0 it is 17.1.
     */
    @Override
    protected double getFatRate() {
        int genderCorrection = (gender + 1) % 2;
        double rate = calcBmi() * 1.2f + 0.23 * age - 10.8 * genderCorrection - 5.4;
        // Negative rates are floored at 0 before the divide for codes 2 and 3, so that divide
        // never makes a rate negative; getVisceralRate checks for exactly 0.
        if (rate < 0.0f) rate = 0.0f;
        if (gender == 2 || gender == 3) rate = rate / 1.07;
        return rate;
    }

    /**
     * Fat percentage applied to weight: a rate of 27.9 at 70 kg gives 19.53 kg.
     */
    @Override
    protected double getFatMass() {
        return getFatRate() * weight / 100.0f;

    }

    @Override
    protected double getProteinMass() {
        // Linear in height, weight and age; for 170, 70 and 30 it gives 50.745 + 1.396 + 6.93 -
        // 0.27 = 58.80.
        return height * 0.597 / 2f + 1.396 + weight * 0.099 - age * 0.009;

    }

    @Override
    protected double getBodyWaterMass() {
        // Takes getProteinMass as a percentage of weight: 70 * 58.80 / 100 = 41.16.
        return weight * getProteinMass() / 100.0f;

    }

    @Override
    protected double getBoneRate() {
        // Both constants switch on isStandardGender. For BMI 22, age 30, weight 70 in the standard
        // branch: (220 - 30) * 1445 + 1000 * 18800 - 320000 = 18754550, then /40000 * 70 / 11000
        // gives about 2.98.
        int ageCorrection = isStandardGender() ? 5 : 8;
        int genderOffset = isStandardGender() ? 320000 : 290000;
        return ((10.0f * calcBmi() - 30.0f)
                * 1445.0f + (1000.0f - (age - 30.0f)
                * ageCorrection) * 18800.0f - genderOffset) / 40000.0f * weight / 11000.0f;
    }

    @Override
    protected double getMuscleRate() {
        // Muscle mass as a percentage of weight; a weight of 0 divides by zero and yields infinity
        // or NaN.
        return getMuscleMass() / weight * 100.0;

    }

    @Override
    protected double getMuscleMass() {
        // Recomputes the fat mass inline instead of calling getFatMass, then subtracts getBoneRate
        // as kilograms: 70 - 19.53 - 2.98 = 47.49 for the running example.
        return weight - weight * getFatRate() / 100.0f
                - getBoneRate();

    }

    @Override
    protected double getWaterRate() {
        // A fixed 0.35 share of muscle mass: 47.49 gives 16.62. Because the float literal widens
        // to about 0.3500000015, the last digits drift slightly.
        return getMuscleMass() * 0.35f;

    }

    @Override
    protected double getBoneMassKg() {

        // Takes getWaterRate as a percentage of weight: 16.62 * 70 / 100 = 11.63.
        return getWaterRate() * weight / 100.0;
    }

    @Override
    protected int getFatLevel() {
        // The cast truncates toward zero. For weight 70, height 170, age 30 the standard branch
        // gives 959 + 66 + 850 - 204 = 1671 and the other branch gives 672 + 655 + 289 - 141 =
        // 1475.
        return isStandardGender() ? (int) (13.7 * weight + 66.0f
                + 5.0f * height - 6.8 * age) :
                (int) (9.6 * weight + 655.0f + 1.7 * height - 4.7 * age);
    }

    @Override
    protected int getVisceralLevel() {

        // A product of weight and height that scales the first term; for 70 kg and 170 cm it is
        // about 31.12, and a zero weight or height divides by zero on the next line.
        double area = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;
        double fatMass = getFatMass();
        // For age 30 and fat mass 19.53 kg: (0.756 * 70 / 31.12 + 97.65) * 0.3 / 2 = 14.90, plus
        // 21 gives 35.9, truncated to 35.
        return (int) (0.7 * age + ((1.0 - fatMass / 80.0) * weight / area
                + fatMass / 0.2f) * 0.3 / 2.0);
    }

    @Override
    protected int getBmrValue() {
        double bmr;
        double low_bmr;
        // Both constants switch on isStandardGender, and getFatRate is called again further down.
        int genderCorrection = isStandardGender() ? 10 : 7;
        int genderOffset = isStandardGender() ? 60000 : 80000;
        // For BMI 22, fat rate 27.9, age 30, standard branch: 22 * 100 * 27.9 * 10 + 45000 - 60000
        // = 598800, which scales to 5.988 on the next step.
        bmr = calcBmi() * 100.0 * getFatRate() * genderCorrection
                + age * 1500.0 - genderOffset;
        // A negative intermediate becomes 0 instead of being scaled.
        if (bmr >= 0) low_bmr = bmr / 100000.0;
        else low_bmr = 0.0f;
        double fat = getFatRate();
        double lim = fat * 10.0 - low_bmr * 10.0;
        // The adjustment runs only above a fat rate of 25.6. When fat*10 - low_bmr*10 lies in [0,
        // 10], one is subtracted; when it is negative, the result becomes fat - 1; above 10 it is
        // left alone. In the example, 279 - 59.88 = 219.12, so 5.988 is kept.
        if (!(fat <= 25.6)) {
            if (lim >= 0.0 && lim <= 10.0) {
                low_bmr -= 1.0;
            } else if (!(lim > 10.0)) {
                low_bmr = fat - 1.0;
            }
        }

        // The rounded result is floored at 1, so the method never returns less than 1; 5.988
        // rounds to 6.
        if ((int) Math.round(low_bmr) < 1) {
            low_bmr = 1;
        }
        return (int) Math.round(low_bmr);
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        //([Weight]-[Standard Body Weight])÷[Standard Body Weight]×100%
        double standardBodyWeight = getIdealWeight();
        // For 70 kg against an ideal weight of 65.89 the ratio is 6.24, which is NORMAL. An ideal
        // weight of 0 gives plus or minus infinity, which lands in LIGHT or SEVERE; a 0/0 NaN
        // fails every comparison and reaches the final else.
        double obesityRatio = (weight - standardBodyWeight) / standardBodyWeight * 100.0f;

        // Each upper edge is inclusive except the first: exactly -15 is NORMAL, 15 is NORMAL, 32
        // is OVERWEIGHT, 52 is MILD and 74 is MODERATE.
        if (obesityRatio < -15f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (obesityRatio <= 15f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (obesityRatio <= 32f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (obesityRatio <= 52f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (obesityRatio <= 74f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (obesityRatio > 74f) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        } else {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }
    }

    @Override
    protected double getMetabolicRate() {
        // Combines a percentage with the integer from getBmrValue: 27.9 - 6 * 0.4 = 25.5.
        return getFatRate() - getBmrValue() * 0.4f;

    }

    @Override
    protected double getProteinRate() {
        // Adding getBoneRate back undoes its subtraction in getMuscleMass, so, up to rounding,
        // this is weight minus the fat-mass term: 47.49 + 2.98 = 50.47.
        return getMuscleMass() + getBoneRate();

    }

    @Override
    protected double getVisceralFat() {
        // A fixed 0.68 share of muscle mass: 47.49 gives 32.29.
        return getMuscleMass() * 0.68f;

    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Muscle rate scaled by 0.68: 47.49 / 70 * 100 = 67.84, times 0.68 gives 46.13.
        return getMuscleMass() / weight * 100.0 * 0.68f;

    }

    @Override
    protected double getSubcutaneousFatRate() {
        // A plain difference in kilograms from getIdealWeight, negative when the user is below it:
        // 70 - 65.89 = 4.11.
        return weight-getIdealWeight();

    }

    @Override
    protected double getLeanMassRate() {
        // A factor is picked by age band and gender, and the fat mass above that percentage of
        // weight is returned, floored at 0. The non-standard branch tests single ages 7 to 17 with
        // ==, so a fractional age such as 6.5 falls through to the age <= 39 factor.
        double masslim;
        if (isStandardGender()) {
            if (age <= 13f) {
                masslim = weight * 15.9f;
            } else if (age ==14f || age ==15f) {
                masslim = weight * 14.9f;
            } else if (age == 16f || age == 17f) {
                masslim = weight * 15.9f;
            } else if (age<=39f) {
                masslim = weight * 16.9f;
            } else if (age<=59f) {
                masslim = weight * 17.9f;
            } else {
                masslim = weight * 19.9f;
            }
        } else {
            if (age <=6f) {
                masslim = weight * 15.9f;
            } else if (age ==7f) {
                masslim = weight * 16.9f;
            } else if (age == 8f ) {
                masslim = weight * 17.9f;
            } else if (age==9f ) {
                masslim = weight * 18.9f;
            } else if (age ==10f) {
                masslim = weight * 19.9f;
            } else if (age==11f) {
                masslim = weight * 21.9f;
            } else if (age ==12f) {
                masslim = weight * 22.9f;
            } else if (age ==13f) {
                masslim = weight * 24.9f;
            } else if (age ==14f) {
                masslim = weight * 25.9f;
            } else if (age ==15f) {
                masslim = weight * 26.9f;
            } else if (age ==16f) {
                masslim = weight * 27.9f;
            } else if (age ==17f) {
                masslim = weight * 27.9f;
            } else if (age <=39f) {
                masslim = weight * 27.9f;
            } else if (age <=59f) {
                masslim = weight * 28.9f;
            } else {
                masslim = weight * 29.9f;
            }
        }

        // For the standard branch at age 30: 70 * 16.9 / 100 = 11.83 kg allowed, and 19.53 - 11.83
        // = 7.70 kg is returned.
        masslim = getFatMass() - masslim / 100.0;
        if (masslim < 0.f) masslim = 0.f;
        return masslim;
    }

    @Override
    protected double getVisceralRate() {
        double visceralUp;
        // A fat rate of exactly 0, which the floor in getFatRate produces, short-circuits to 0
        // before any band is chosen.
        if (getFatRate()==0) {
            return 0.f;
        }
        if (isStandardGender()) {
            // Height bands here close at 160 and 169 inclusive, while getVisceralRanges splits at
            // 160 and 170 exclusive, so a height such as 169.5 falls in different bands in the two
            // methods.
            if (height <= 160f ) {
                visceralUp = weight * 38.5 / 100.f;
            } else if (height <= 169f) {
                visceralUp = weight * 44.f / 100.f;
            } else {
                visceralUp = weight * 49.4f / 100.f;
            }
        } else {
            if (height <=150f) {
                visceralUp = weight * 29.1f/ 100.f;
            } else if (height <= 159f) {
                visceralUp = weight * 32.9f/ 100.f;
            } else {
                visceralUp = weight * 36.5f/ 100.f;
            }
        }
        double value = getMuscleMass();
        // The result is never positive: muscle mass above the weight share gives 0, otherwise the
        // negative difference. At 170 cm standard, 70 * 49.4 / 100 = 34.58 and 47.49 - 34.58 > 0,
        // so 0 is returned.
        if ((value - visceralUp) > 0) {
            return 0;
        } else {
            return value - visceralUp;
        }
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Despite their names these encode three bands for both measures: 1 means below the lower
        // threshold, 2 means within, and 0 means at or above the upper threshold.
        final int FAT_LEVEL0 = 0;
        final int FAT_LEVEL1 = 1;
        final int FAT_LEVEL2 = 2;
        double fatrate = getFatRate();
        double muscleMass = getMuscleMass();
        int fat_level = 0;
        int mass_level = 0;

        // Fat thresholds by age band. The standard branch uses contiguous bands; the other branch
        // tests ages 7 to 17 exactly, so a fractional age such as 6.5 skips them and the 18-to-39
        // test and lands in the age <= 59 thresholds. A NaN fat rate fails both tests and becomes
        // band 0.
        if (isStandardGender()) {
            if (age<=7f) {
                if (fatrate<7f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<25f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<=11f) {
                if (fatrate<7f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<26f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<=14f){
                if (fatrate<7f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<25f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<=16f) {
                if (fatrate<8f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<24f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<=17f) {
                if (fatrate<9f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<23f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<40f) {
                // Running example: a standard user aged 30 with fat rate 27.9 is at or above 22,
                // so fat_level becomes 0.
                if (fatrate<11f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<22f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<60f) {
                if (fatrate<12f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<23f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else {
                if (fatrate<14f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<25f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            }

        } else {
            if (age<=6f) {
                if (fatrate<8f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<25f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==7f){
                if (fatrate<9f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<25f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==8f){
                if (fatrate<10f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<26f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==9f){
                if (fatrate<10f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<28f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==10f){
                if (fatrate<11f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<29f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==11f){
                if (fatrate<13f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<31f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==12f){
                if (fatrate<14f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<32f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==13f){
                if (fatrate<15f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<34f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==14f){
                if (fatrate<17f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<35f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==15f){
                if (fatrate<18f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<36f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==16f){
                if (fatrate<19f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<37f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age ==17f){
                if (fatrate<20f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<37f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age>=18f && age<=39f){
                if (fatrate<21f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<35f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else if (age<=59f){
                if (fatrate<22f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<36f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            } else {
                if (fatrate<23f) {
                    fat_level = FAT_LEVEL1;
                } else if (fatrate<37f) {
                    fat_level = FAT_LEVEL2;
                } else {
                    fat_level = FAT_LEVEL0;
                }
            }
        }
        // Muscle-mass thresholds by height band, with an exclusive lower and an inclusive upper
        // bound; the band edges use <= 160 and <= 169, unlike getMuscleRanges, which splits at <
        // 160 and < 170.
        if (isStandardGender()) {
            if (height<=160f) {
                if (muscleMass<38.5) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=46.5) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            } else if (height<=169f){
                if (muscleMass<44.0) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=52.400000000000006) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            } else {
                // Running example: at 170 cm, 47.49 kg is below 49.4, so mass_level becomes 1.
                if (muscleMass<49.4) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=59.4) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            }

        } else {
            if (height<=150f) {
                if (muscleMass<29.099999999999998) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=34.699999999999996) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            } else if (height<=159f){

                if (muscleMass<32.900000000000006) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=37.5) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            } else {
                if (muscleMass<36.5) {
                    mass_level = FAT_LEVEL1;
                } else if (muscleMass<=42.5) {
                    mass_level = FAT_LEVEL2;
                } else {
                    mass_level = FAT_LEVEL0;
                }
            }

        }

        // The two levels form a 3 by 3 grid in which fat selects the row and muscle the column;
        // the running example, with fat 0 and muscle 1, gives VT_BODY_SHAPE_HIDDEN_FAT.
        if (fat_level == FAT_LEVEL1 && mass_level==FAT_LEVEL1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fat_level == FAT_LEVEL1 && mass_level==FAT_LEVEL2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fat_level == FAT_LEVEL1 && mass_level==FAT_LEVEL0) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fat_level == FAT_LEVEL2 && mass_level==FAT_LEVEL1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fat_level == FAT_LEVEL2 && mass_level==FAT_LEVEL2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fat_level == FAT_LEVEL2 && mass_level==FAT_LEVEL0) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fat_level == FAT_LEVEL0 && mass_level==FAT_LEVEL1) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fat_level == FAT_LEVEL0 && mass_level==FAT_LEVEL2) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fat_level == FAT_LEVEL0 && mass_level==FAT_LEVEL0) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
        } else {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ERROR;
        }
    }

    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        //BMI小于16.0，属于重度营养不良。
        //BMI介于16.0~17.5，属于中度营养不良。
        //BMI介于17.5~18.5，属于轻度营养不良。
        //BMI介于18.5~24，属于正常范围。
        //BMI介于24~28，属于肥胖前期。
        //BMI大于28，属于肥胖。

        double bmi = calcBmi();
        // Each boundary value belongs to the lower state: BMI exactly 18.5 gives
        // VT_NUTRITRUE_STATE_MALNUTRITION and exactly 24 gives NORMAL; a NaN BMI fails every test
        // and reaches the last else.
        if (bmi <= 16.0) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected int getBodyAge() {
        double bmi = calcBmi();
        double fatrate = getFatRate();
        // Indices 1 and 2 of the default BMI table give the pair {18.5, 24.0}; BMI 22 lies inside
        // it, giving 84 + (1 - 0.75/2.75) * 16 = 95.64.
        double bmiScore = interpolateScore(selectPair(getDefaultBmiRanges(), 1, 2), bmi);
        // Indices 1 and 2 of getAgeRanges are fillScaleData[0] and [1], which is {11, 17} for a
        // standard user aged 30; a fat rate of 27.9 is above 17, so it scores 30 + (1 - 10.9/17) *
        // 54 = 49.38.
        double fatScore = interpolateScore(selectPair(getAgeRanges(), 1, 2), fatrate);
        // An equal-weight average, (95.64 + 49.38) / 2 = 72.51, which rounds to 73; both scores
        // are already in 10..100, so the clamps only matter if interpolateScore returns NaN.
        double bodyAge = bmiScore * 0.5 + fatScore * 0.5;
        if (bodyAge>100) bodyAge = 100;
        if (bodyAge<0) bodyAge  = 0;
        return (int) Math.round(bodyAge);
    }

    @Override
    protected double[] getBmiWeightRanges() {

        // The base weight is linear in height, and the array is [0, 0.8v, 0.9v, 1.1v, 1.2v, 1.8v].
        // For a standard user at 170 cm, v = 63 gives about [0, 50.4, 56.7, 69.3, 75.6, 113.4]. A
        // height below the offset makes v negative and the array descending.
        double value = 0;
        if (isStandardGender()) {
            value = 0.7f * (height - 80.0);
        } else {
            value = 0.6f * (height - 70.0);
        }

        double low_50 = value - value *  0.2f;
        double low_60 = value - value *  0.1f;
        double high_80 = value + value * 0.1f;
        double high_90 = value + value * 0.2f;
        double point = high_90 * 1.5f;

        double[] arrayOfDouble = new double[6];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low_50;
        arrayOfDouble[2] = low_60;

        arrayOfDouble[3] = high_80;
        arrayOfDouble[4] = high_90;
        arrayOfDouble[5] = point;

        return arrayOfDouble;
    }

    @Override
    protected double[] getOverweightRanges() {
        // Same layout as getBmiWeightRanges with offsets of 75 and 65; at 170 cm standard, v =
        // 66.5 gives about [0, 53.2, 59.85, 73.15, 79.8, 119.7].
        double value = 0;
        if (isStandardGender()) {
            value = 0.7f * (height - 75.0);
        } else {
            value = 0.6f * (height - 65.0);
        }
        double low_50 = value - value *  0.2f;
        double low_60 = value - value *  0.1f;
        double high_80 = value + value * 0.1f;
        double high_90 = value + value * 0.2f;
        double point = high_90 * 1.5f;

        double[] arrayOfDouble = new double[6];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low_50;
        arrayOfDouble[2] = low_60;

        arrayOfDouble[3] = high_80;
        arrayOfDouble[4] = high_90;
        arrayOfDouble[5] = point;

        return arrayOfDouble;
    }

    /**
     * Returns four ascending thresholds chosen by age and isStandardGender, and is read by
     * getAgeRanges and getBoneRanges. Ages 7 to 17 are matched with ==, so a fractional age
     * between 6 and 18, such as 6.5, skips those rows and takes the age <= 39 row.
     */
    protected double[] fillScaleData() {
        double[] ret = new double[4];
        if (age <= 6f) {
            ret[0] = isStandardGender() ? 7.0 : 8.0;
            ret[1] = 16.f;
            ret[2] =  25;
            ret[3] =  isStandardGender() ? 30.0 : 29.0;
        } else if (age == 7.f) {
            ret[0] = isStandardGender() ? 7.0 : 9.0;
            ret[1] =  isStandardGender() ? 16.f : 17.0;
            ret[2] =  25;
            ret[3] =  30;
        } else if (age == 8.f) {
            ret[0] = isStandardGender() ? 7.0 : 10.0;
            ret[1] =  isStandardGender() ? 16.f : 18.0;
            ret[2] =  26;
            ret[3] =  isStandardGender() ? 30 : 31.0;
        } else if (age == 9.f) {
            ret[0] = isStandardGender() ? 7.0 : 10.0;
            ret[1] =  isStandardGender() ? 16.f : 19.0;
            ret[2] =  isStandardGender() ? 26.0 : 28.0;
            ret[3] =  isStandardGender() ? 30.0 : 32.0;
        } else if (age == 10.f) {
            ret[0] = isStandardGender() ? 7.0 : 11.0;
            ret[1] =  isStandardGender() ? 16.f : 20.0;
            ret[2] =  isStandardGender() ? 26.0 : 29.0;
            ret[3] =  isStandardGender() ? 30.0 : 33.0;
        } else if (age == 11.f) {
            ret[0] = isStandardGender() ? 7.0 : 13.0;
            ret[1] =  isStandardGender() ? 16.f : 22.0;
            ret[2] =  isStandardGender() ? 26.0 : 31.0;
            ret[3] =  isStandardGender() ? 30.0 : 35.0;
        } else if (age == 12.f) {
            ret[0] = isStandardGender() ? 7.0 : 14.0;
            ret[1] =  isStandardGender() ? 16.f : 23.0;
            ret[2] =  isStandardGender() ? 25.0 : 32.0;
            ret[3] =  isStandardGender() ? 30.0 : 36.0;
        } else if (age == 13.f) {
            ret[0] = isStandardGender() ? 7.0 : 15.0;
            ret[1] =  isStandardGender() ? 16.f : 25.0;
            ret[2] =  isStandardGender() ? 25.0 : 34.0;
            ret[3] =  isStandardGender() ? 30.0 : 38.0;
        } else if (age == 14.f) {
            ret[0] = isStandardGender() ? 7.0 : 17.0;
            ret[1] =  isStandardGender() ? 15.f : 26.0;
            ret[2] =  isStandardGender() ? 25.0 : 35.0;
            ret[3] =  isStandardGender() ? 29.0 : 39.0;
        } else if (age == 15.f) {
            ret[0] = isStandardGender() ? 8.0 : 18.0;
            ret[1] =  isStandardGender() ? 15.f : 27.0;
            ret[2] =  isStandardGender() ? 24.0 : 36.0;
            ret[3] =  isStandardGender() ? 29.0 : 40.0;
        } else if (age == 16.f) {
            ret[0] = isStandardGender() ? 8.0 : 19.0;
            ret[1] =  isStandardGender() ? 16.f : 28.0;
            ret[2] =  isStandardGender() ? 24.0 : 37.0;
            ret[3] =  isStandardGender() ? 28.0 : 41.0;
        } else if (age == 17.f) {
            ret[0] = isStandardGender() ? 9.0 : 20.0;
            ret[1] =  isStandardGender() ? 16.f : 28.0;
            ret[2] =  isStandardGender() ? 23.0 : 37.0;
            ret[3] =  isStandardGender() ? 28.0 : 41.0;
        } else if (age <= 39f) {
            ret[0] = isStandardGender() ? 11.0 : 21.0;
            ret[1] =  isStandardGender() ? 17.f : 28.0;
            ret[2] =  isStandardGender() ? 22.0 : 35.0;
            ret[3] =  isStandardGender() ? 27.0 : 40.0;
        } else if (age <= 59f) {
            ret[0] = isStandardGender() ? 12.0 : 22.0;
            ret[1] =  isStandardGender() ? 18.f : 29.0;
            ret[2] =  isStandardGender() ? 23.0 : 36.0;
            ret[3] =  isStandardGender() ? 28.0 : 41.0;
        } else {
            ret[0] = isStandardGender() ? 14.0 : 23.0;
            ret[1] =  isStandardGender() ? 20.f : 30.0;
            ret[2] =  isStandardGender() ? 25.0 : 37.0;
            ret[3] =  isStandardGender() ? 30.0 : 42.0;
        }

        return ret;
    }

    @Override
    protected double[] getAgeRanges() {
        // Wraps the table as [1, t0, t1, t2, t3, 1.5 * t3]; a standard user aged 30 gets [1, 11,
        // 17, 22, 27, 40.5].
        double[] scaleData = fillScaleData();
        double low50 = scaleData[0];
        double low60 = scaleData[1];
        double high60 = scaleData[2];
        double high70 = scaleData[3];
        double point = high70 * 1.5f;

        double[] arrayOfDouble = new double[6];
        arrayOfDouble[0] = 1;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high60;
        arrayOfDouble[4] = high70;
        arrayOfDouble[5] = point;

        return arrayOfDouble;
    }

    @Override
    protected double[] getBoneRanges() {
        // Same table and layout as getAgeRanges but converted to kilograms of this weight,
        // including the leading 1; at 70 kg, standard, age 30, this gives [0.7, 7.7, 11.9, 15.4,
        // 18.9, 28.35].
        double[] scaleData = fillScaleData();
        double low50 = scaleData[0] * weight / 100;
        double low60 = scaleData[1] * weight / 100;
        double high60 = scaleData[2] * weight / 100;
        double high70 = scaleData[3] * weight / 100;
        double point = high70 * 1.5f;

        double[] arrayOfDouble = new double[6];
        arrayOfDouble[0] = 1 * weight / 100;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high60;
        arrayOfDouble[4] = high70;
        arrayOfDouble[5] = point;

        return arrayOfDouble;
    }

    @Override
    protected double[] getWaterRanges() {
        double low50;
        double low60;
        // All three age branches assign the same values, so the result depends only on
        // isStandardGender: [0, 55, 65, 97.5] for the standard branch and [0, 45, 60, 90]
        // otherwise.
        if (age < 6.0) {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        } else {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        }
        double high_90 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getProteinRanges() {
        double low50;
        double low60;
        double d_high_70;
        if (age < 6.0) {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        } else if (age <= 80.0) {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        } else {
            low50 = isStandardGender() ? 55.0 : 45.0;
            low60 = isStandardGender() ? 65.0 : 60.0;
        }
        // The age branches above are identical, so only gender matters; the bounds become
        // kilograms of this weight. Index 2 and high_80 are the same product, so the last element
        // is 1.5 times index 2; at 70 kg standard the array is [0, 38.5, 45.5, 68.25].
        low50 = weight * low50 / 100;
        d_high_70 = weight * low60 / 100;
        double high_80 = weight * low60 / 100;
        double high_90 = high_80 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = d_high_70;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;

    }

    @Override
    protected double[] getVisceralRanges() {
        double low60;
        double high_80;
        if (isStandardGender()) {
            if (height < 160.0) {
                low60 = 38.5;
                high_80 = 46.5;
            } else if (height < 170.0) {
                low60 = 44.0;
                high_80 = 52.4f;
            } else {
                low60 = 49.4f;
                high_80 = 59.4f;
            }
        } else {
            if (height < 150.0) {
                low60 = 29.1f;
                high_80 = 34.7f;
            } else if (height < 160.0) {
                low60 = 32.9f;
                high_80 = 37.5;
            } else {
                low60 = 36.5;
                high_80 = 42.5;
            }
        }
        // Fixed kilogram thresholds are turned into percentages of weight; at 170 cm standard and
        // 70 kg, 49.4 and 59.4 become about 70.57 and 84.86, and the last element about 127.29. A
        // weight of 0 gives infinity.
        low60 = low60 / weight * 100;

        high_80 = high_80 / weight * 100;
        double high_90 = high_80 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low60;
        arrayOfDouble[2] = high_80;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getMuscleRanges() {
        double low50;
        double low60;
        if (isStandardGender()) {
            if (height < 160.0) {
                low50 = 38.5;
                low60 = 46.5;
            } else if (height < 170.0) {
                low50 = 44.0;
                low60 = 52.400000000000006;
            } else {
                low50 = 49.4;
                low60 = 59.4;
            }
        } else {
            if (height < 150.0) {
                low50 = 29.099999999999998;
                low60 = 34.699999999999996;
            } else if (height < 160.0) {
                low50 = 32.900000000000006;
                low60 = 37.5;
            } else {
                low50 = 36.5;
                low60 = 42.5;
            }
        }

        // Keeps the same height-band thresholds in kilograms with a top of 1.5 times the upper
        // bound: at 170 cm standard, [0, 49.4, 59.4, 89.1].
        double high_90 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getDefaultBmiRanges() {
        // Fixed BMI cut-offs; a new array on each call, so a caller can change its copy without
        // affecting later calls. getBodyAge reads indices 1 and 2.
        return new double[]{0, 18.5, 24.0, 28.0, 42.0};
    }

    @Override
    protected double[] getStandardRanges() {
        // Fixed cut-offs, newly allocated on each call like getDefaultBmiRanges.
        return new double[]{0, 18.5, 25.0, 30.0, 45.0};
    }

    @Override
    protected double[] getFatPercentRanges() {
        // Fixed values, not scaled by any user field.
        return new double[]{1.0, 5.0, 10.0, 15.0, 22.5};
    }

    @Override
    protected double[] getLeanRanges() {
        double low50, low60;
        if (isStandardGender()) {
            // Weight bands are below 60, 60 to 75 inclusive, and above 75 for the standard branch,
            // and below 45, 45 to 60 inclusive, and above 60 otherwise; at 70 kg standard the
            // array is about [0, 2.7, 3.1, 4.65].
            if (weight < 60) {
                low50 = 2.3;
                low60 = 2.7;
            } else if (weight <= 75) {
                low50 = 2.6999999999999997;
                low60 = 3.1;
            } else {
                low50 = 3.0;
                low60 = 3.4000000000000004;
            }
        } else {
            if (weight < 45) {
                low50 = 1.6;
                low60 = 2.0;
            } else if (weight <= 60) {
                low50 = 2;
                low60 = 2.4000000000000004;
            } else {
                low50 = 2.3;
                low60 = 2.7;
            }
        }

        double high_90 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getBmrRanges() {
        double low50;
        if (age < 18.0) {
            // A per-kilogram factor chosen by age band and gender; the 50-to-69 and 70-plus bands
            // use the same factors. At 70 kg, standard, age 30 the array has three elements, about
            // [0, 1561, 2341.5].
            low50 = isStandardGender() ? 26.0f * weight : 25.6f * weight;
        } else if (age < 30.0) {
            low50 = isStandardGender() ? 24.0f * weight : 23.6f * weight;
        } else if (age < 50.0) {
            low50 = isStandardGender() ? 22.3f * weight : 21.7f * weight;
        } else if (age < 70.0) {
            low50 = isStandardGender() ? 21.5f * weight : 20.7f * weight;
        } else {
            low50 = isStandardGender() ? 21.5f * weight : 20.7f * weight;
        }
        double high_80 = low50 * 1.5f;

        double[] arrayOfDouble = new double[3];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;

        arrayOfDouble[2] = high_80;

        return arrayOfDouble;
    }

    @Override
    protected double[] getBoneMassRanges() {
        double low50;
        double low60;
        if (isStandardGender()) {
            low50 = 16f;
            low60 = 18f;
        } else {
            low50 = 14;
            low60 = 16f;
        }
        // Depends only on gender: [0, 16, 18, 27] for the standard branch and [0, 14, 16, 24]
        // otherwise.
        double high_90 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getFatMassRanges() {
        double low60, highd;
        if (isStandardGender()) {
            // Fixed shares of weight: at 70 kg standard the bounds are 11.2 and 12.6 kg, with a
            // top of 18.9.
            low60 = 0.16 * weight;
            highd = 0.18 * weight;
        } else {
            low60 = 0.14 * weight;
            highd = 0.16 * weight;
        }
        double high_90 = highd * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low60;
        arrayOfDouble[2] = highd;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getFatAlternateRanges() {
        double low50;
        double low60;
        if (isStandardGender()) {
            low50 = 8.6;
            low60 = 16.7;

        } else {
            low50 = 18.5;
            low60 = 26.7;
        }
        // Depends only on gender: about [0, 8.6, 16.7, 25.05] for the standard branch and [0,
        // 18.5, 26.7, 40.05] otherwise.
        double high_70 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_70;

        return arrayOfDouble;
    }

    @Override
    protected double[] getGenderBasedRanges() {
        double low50;
        double low60;
        if (isStandardGender()) {
            low60 = 59.0;
            low50 = 49.0;

        } else {
            low60 = 50.0;
            low50 = 40.0;
        }

        // Depends only on gender: [0, 49, 59, 88.5] for the standard branch and [0, 40, 50, 75]
        // otherwise.
        double high_90 = low60 * 1.5f;

        double[] arrayOfDouble = new double[4];
        arrayOfDouble[0] = 0;
        arrayOfDouble[1] = low50;
        arrayOfDouble[2] = low60;

        arrayOfDouble[3] = high_90;

        return arrayOfDouble;
    }

    @Override
    protected double[] getFatRanges() {
        double low60, low50;
        if (isStandardGender()) {
            low60 = 59.0;
            low50 = 49.0;

        } else {
            low60 = 50.0;
            low50 = 40.0;
        }
        // Same bounds as getGenderBasedRanges turned into kilograms of this weight; index 2 and
        // high_80 are the same product, so at 70 kg standard the array is [0, 34.3, 41.3, 61.95].
        low50 = low50 * (weight / 100);

        double d_high_70 = low60 * (weight / 100);
        double high_80 = low60 * (weight / 100);
        double high_90 = high_80 * 1.5f;

        double[] fatRange = new double[4];
        fatRange[0] = 0;
        fatRange[1] = low50;
        fatRange[2] = d_high_70;
        fatRange[3] = high_90;
        return fatRange;
    }

}
