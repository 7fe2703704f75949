/*
 * Computes body-composition metrics by sending the user's sex, age, height and the measured
 * impedance and reactance to CSBiasAPI.cs_bias_v235. It stores the returned data block, and each
 * metric getter reads one field of it, sometimes scaled by the inherited weight. The library's
 * result code is turned into an error code on scaleInfo. Reference ranges are fixed tables chosen
 * by gender, age, height or weight, and some are converted between percent and kilograms.
 * withModeL must run before any metric getter, since only calcBmi copes with missing data.
 */
package com.quanolin.vtble.body;

import chipsea.bias.v235.CSBiasAPI;

import com.quanolin.vtble.LogUtil;
import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class CsBiasBodyMetrics extends BodyMetricCalculator {

    /**
     * Holds the response data from the latest withModeL call and is null until then; every metric
     * getter except calcBmi dereferences it.
     */
    private CSBiasAPI.CSBiasDataV235 biasData;

    /**
     * One shared instance, so biasData from the previous measurement stays in place until the next
     * withModeL call replaces it.
     */
    protected static CsBiasBodyMetrics instance11;

    public static CsBiasBodyMetrics getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        return null == instance11 ? instance11 = new CsBiasBodyMetrics() : instance11;
    }

    /**
     * Uses elements 1 and 2 of getAgeRanges as the bounds. For example, with the standard gender
     * at age 30 the bounds are 10 and 21, so a fat rate of 25 scores 3.
     */
    private int classifyFatRate() {
        return classify(getFatRate(), getAgeRanges()[1], getAgeRanges()[2]);
    }

    /**
     * With the standard gender and a height of 165 the bounds are 44 and 52.4, so a muscle mass of
     * 50 scores 2.
     */
    private int classifyMuscleMass() {
        return classify(getMuscleMass(), getMuscleRanges()[1], getMuscleRanges()[2]);
    }

    // 1 = below min, 2 = within [min, max], 3 = above max
    private int classify(double value, double min, double max) {
        // Both bounds count as inside, so a value equal to min or max scores 2. A NaN value fails
        // both comparisons and scores 3.
        return value < min ? 1 : value <= max ? 2 : 3;
    }

    /**
     * Treats each entry as a percent of body weight, so 16 at a weight of 80 becomes 12.8 kg.
     */
    private double[] toAbsolute(double[] percentRanges) {
        double[] absoluteRanges = new double[percentRanges.length];
        for (int i = 0; i < percentRanges.length; i++) {
            absoluteRanges[i] = percentRanges[i] * weight / 100;
        }
        return absoluteRanges;
    }

    /**
     * This is the inverse of toAbsolute, so 49.4 kg at a weight of 80 becomes 61.75. A weight of
     * zero gives infinite or NaN entries because the division is done in floating point.
     */
    private double[] toPercent(double[] absoluteRanges) {
        double[] percentRanges = new double[absoluteRanges.length];
        for (int i = 0; i < absoluteRanges.length; i++) {
            percentRanges[i] = absoluteRanges[i] * 100 / weight;
        }
        return percentRanges;
    }

    @Override
    public CsBiasBodyMetrics withModeL(ScaleUserInfo userInfo, double impedance, double reactance) {
        super.withModeL(userInfo, impedance, reactance);
        // the bias library expects 1 for genders 0/2 and 0 otherwise
        int sex = 0;
        switch (userInfo.getGender()) {
            case 0:
            case 2:
                sex = 1;
                break;
            case 1:
            case 3:
            default:
                sex = 0;
                break;
        }
        // Impedance and reactance are multiplied by 10 and then truncated, so 512.37 becomes 5123,
        // and age is truncated to an int. The leading 0 and the trailing 2018 are passed unchanged
        // on every call.
        CSBiasAPI.CSBiasV235Resp resp = CSBiasAPI.cs_bias_v235(0,sex, (int) userInfo.getAge(), userInfo.getHeight(), (int)(impedance * 10), (int)(reactance * 10), 2018);
        // Stored whatever the result code is, so after a failed call the getters still read this
        // data.
        biasData = resp.data;
        int errorType = resp.result;
        LogUtil.log("errorType", errorType + "");
        // Only 0, -2, -3 to -5 and -6 are mapped. Any other result leaves scaleInfo's error code
        // as it was.
        switch (errorType) {
            case 0:
                scaleInfo.setErrorCode(0);
                break;
            case -2:
                scaleInfo.setErrorCode(4013);
                break;
            case -3:
            case -4:
            case -5:
                scaleInfo.setErrorCode(4006);
                break;
            case -6:
                scaleInfo.setErrorCode(4008);
                break;
        }
        return this;
    }

    @Override
    protected double getFatRate() {
        return biasData.BFP;
    }

    @Override
    protected double getFatMass() {
        // With BFP 20 and a weight of 70 this gives 14 kg.
        return getFatRate() * weight / 100;
    }

    @Override
    protected double getMuscleMass() {
        return biasData.SLM;
    }

    @Override
    protected double getMuscleRate() {
        // With SLM 50 and a weight of 80 this gives 62.5.
        return biasData.SLM / weight * 100;
    }

    @Override
    protected double getProteinMass() {
        return biasData.BWP;
    }

    @Override
    protected double getBodyWaterMass() {
        // Scales the same BWP field that getProteinMass returns unscaled, so BWP 55 at a weight of
        // 70 gives 38.5.
        return biasData.BWP * weight / 100;
    }

    @Override
    protected double getBoneRate() {
        return biasData.BMC;
    }

    @Override
    protected int getBmrValue() {
        // The cast truncates, so a VFR of 1523.8 becomes 1523.
        return (int) biasData.VFR;
    }

    @Override
    protected double getWaterRate() {
        return biasData.PP;
    }

    @Override
    protected double getBoneMassKg() {
        // Treats the PP field from getWaterRate as a percent of weight.
        return getWaterRate() * weight / 100;
    }

    @Override
    protected double getVisceralFat() {
        return biasData.SMM;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        // Divides the SMM field by weight, so 30 at a weight of 75 gives 40.
        return getVisceralFat() / weight * 100;
    }

    @Override
    protected int getFatLevel() {
        return biasData.BMR;
    }

    @Override
    public double calcBmi() {
        // This is the only getter that checks for missing data; before any withModeL call it falls
        // back to the base calculation.
        if (null == biasData) {
            return super.calcBmi();
        }
        return biasData.BMI;
    }

    @Override
    protected double getStandardWeight() {
        // Also used by getIdealWeight and getObesityLevel.
        return biasData.SBW;
    }

    @Override
    protected double getIdealWeight() {
        return getStandardWeight();
    }

    @Override
    protected double getVisceralRate() {
        double value = biasData.MC;
        // Clamps negatives to zero, so -1.2 becomes 0.0.
        if (value < 0.0) {
            value = 0.0;
        }
        return value;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        // Returns WC with its sign flipped.
        return -biasData.WC;
    }

    @Override
    protected double getLeanMassRate() {
        // Never positive, because a positive FC yields 0.0.
        return Math.min(biasData.FC, 0.0);
    }

    @Override
    protected int getVisceralLevel() {
        return biasData.MA;
    }

    @Override
    protected int getBodyAge() {
        return biasData.SBC;
    }

    @Override
    protected double getProteinRate() {
        // Returns kilograms, not a percent: a weight of 70 with 14 kg of fat gives 56.
        return weight - getFatMass();
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        // Relative deviation from the standard weight. Weight 77 against 70 gives 0.1, which fails
        // the first two checks and yields OVERWEIGHT. A NaN rate fails every check and yields
        // SEVERE.
        double obesityRate = (weight - getStandardWeight()) / getStandardWeight();
        if (obesityRate < -0.1) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }
        if (obesityRate < 0.1) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (obesityRate < 0.2) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (obesityRate < 0.3) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (obesityRate < 0.5) {
            return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        // Forms a 3×3 grid with the fat score as rows and the muscle score as columns; for example
        // fat 2 with muscle 3 gives ATHLETIC.
        int fatScore = classifyFatRate();
        int muscleScore = classifyMuscleMass();
        if (1 == fatScore) {
            if (1 == muscleScore) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
            }
            if (2 == muscleScore) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
            }
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (2 == fatScore) {
            if (1 == muscleScore) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
            }
            if (2 == muscleScore) {
                return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
            }
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (1 == muscleScore) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (2 == muscleScore) {
            return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
    }

    @Override
    protected double[] getDefaultBmiRanges() {
        return new double[]{0.0d, 18.5d, 24.0d, 28.0d, 42.0d};
    }

    @Override
    protected double[] getBmiWeightRanges() {
        double[] bmiRanges = getDefaultBmiRanges();
        double[] weightRangesBmi = new double[bmiRanges.length];
        for (int i = 0; i < bmiRanges.length; i++) {
            // Height is in centimetres. A height of 170 at BMI 24 gives 24 × 28900 / 10000 = 69.36
            // kg.
            weightRangesBmi[i] = (bmiRanges[i] * height * height) / 10000;
        }
        return weightRangesBmi;
    }

    @Override
    protected double[] getAgeRanges() {
        // Age bands are up to 39, up to 59, and above. Only elements 1 and 2 matter to
        // classifyFatRate.
        if (isStandardGender()) {
            if (age <= 39) {
                return new double[]{0.0d, 10.0d, 21.0d, 26.0d, 39.0d};
            }
            if (age <= 59) {
                return new double[]{0.0d, 11.0d, 22.0d, 27.0d, 40.5d};
            }
            return new double[]{0.0d, 13.0d, 24.0d, 29.0d, 43.5d};
        }
        if (age <= 39) {
            return new double[]{0.0d, 20.0d, 34.0d, 39.0d, 58.5d};
        }
        if (age <= 59) {
            return new double[]{0.0d, 21.0d, 35.0d, 40.0d, 60.0d};
        }
        return new double[]{0.0d, 22.0d, 36.0d, 41.0d, 61.5d};
    }

    @Override
    protected double[] getFatPercentRanges() {
        return new double[]{0.0d, 4.5d, 9.5d, 14.5d, 21.75d};
    }

    @Override
    protected double[] getWaterRanges() {
        if (isStandardGender()) {
            return new double[]{0.0d, 55.0d, 65.0d, 97.5d};
        }
        return new double[]{0.0d, 45.0d, 60.0d, 90.0d};
    }

    @Override
    protected double[] getProteinRanges() {
        // Percent water bounds scaled by weight, so 55 at a weight of 70 gives 38.5.
        return toAbsolute(getWaterRanges());
    }

    @Override
    protected double[] getVisceralRanges() {
        // Muscle kilograms divided by weight, so 49.4 at a weight of 80 gives 61.75.
        return toPercent(getMuscleRanges());
    }

    @Override
    protected double[] getMuscleRanges() {
        double high;
        double low;
        if (isStandardGender()) {
            // The standard branch splits heights at below 160, up to 170 inclusive, and above; the
            // other branch splits at 150 and 160. The last element is always 1.5 × high.
            if (height < 160.0d) {
                high = 46.5d;
                low = 38.5d;
            } else if (height <= 170.0d) {
                high = 52.4d;
                low = 44.0d;
            } else {
                high = 59.4d;
                low = 49.4d;
            }
        } else {
            if (height < 150.0d) {
                high = 34.7d;
                low = 21.9d;
            } else if (height <= 160.0d) {
                high = 37.5d;
                low = 32.9d;
            } else {
                high = 42.5d;
                low = 36.5d;
            }
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override
    protected double[] getLeanRanges() {
        if (isStandardGender()) {
            // Each table's upper entry is 1.5 times its middle entry, for example 2.5 and 3.75.
            if (weight <= 60.0d) {
                return new double[]{0.0d, 2.5d, 3.75d};
            }
            if (weight <= 75.0d) {
                return new double[]{0.0d, 2.9d, 4.35d};
            }
            return new double[]{0.0d, 3.2d, 4.800000000000001d};
        }
        if (weight <= 45.0d) {
            return new double[]{0.0d, 1.8d, 2.7d};
        }
        if (weight <= 60.0d) {
            return new double[]{0.0d, 2.2d, 3.3000000000000003d};
        }
        return new double[]{0.0d, 2.5d, 3.75d};
    }

    @Override
    protected double[] getBmrRanges() {
        double perfect;
        if (isStandardGender()) {
            // Age bands are up to 29, 49 and 69, then above. For example, the standard gender at
            // age 35 gets 1500 with an upper bound of 2250.
            if (age <= 29.0d) {
                perfect = 1550.0d;
            } else if (age <= 49.0d) {
                perfect = 1500.0d;
            } else if (age <= 69.0d) {
                perfect = 1350.0d;
            } else {
                perfect = 1220.0d;
            }
        } else if (age <= 29.0d) {
            perfect = 1210.0d;
        } else if (age <= 49.0d) {
            perfect = 1170.0d;
        } else if (age <= 69.0d) {
            perfect = 1110.0d;
        } else {
            perfect = 1010.0d;
        }
        return new double[]{0.0d, perfect, perfect * 1.5d};
    }

    @Override
    protected double[] getBoneMassRanges() {
        return new double[]{0.0d, 16.0d, 20.0d, 30.0d};
    }

    @Override
    protected double[] getFatMassRanges() {
        // At a weight of 60 this yields 0, 9.6, 12 and 18.
        return toAbsolute(getBoneMassRanges());
    }

    @Override
    protected double[] getFatRanges() {
        double low;
        double high;
        if (isStandardGender()) {
            // Uses the same height bands as getMuscleRanges, with the last element again 1.5 ×
            // high.
            if (height < 160.0d) {
                low = 21.2d;
                high = 26.599999999999998d;
            } else if (height <= 170.0d) {
                low = 24.799999999999997d;
                high = 34.6d;
            } else {
                low = 29.599999999999998d;
                high = 43.199999999999996d;
            }
        } else if (height < 150.0d) {
            low = 16.0d;
            high = 20.6d;
        } else if (height <= 160.0d) {
            low = 18.900000000000002d;
            high = 23.7d;
        } else {
            low = 22.1d;
            high = 30.299999999999997d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override
    protected double[] getGenderBasedRanges() {
        // Fat bounds as a percent of weight, so 24.8 at a weight of 70 gives about 35.43.
        return toPercent(getFatRanges());
    }

    @Override
    protected int[] getScoreThresholds() {
        return new int[]{0, 60, 75, 85, 100};
    }
}
