/*
 * Turns one scale packet into body-composition values. withRawData copies the packet into unsigned
 * ints and sets an error code and the inValid flag from bytes 6 and 7. Each overridden getter then
 * either reads its own big-endian byte pair, given in tenths, or combines earlier results with the
 * inherited weight, height, age and gender. The getters that test inValid report zero for a
 * flagged reading (the BMR getter reports 1), so the fat, protein and muscle masses built on those
 * rates are zero too. Body age, obesity level, body shape and nutrition state are picked from
 * fixed age, gender and BMI bands.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

public class BodyCompositionParser extends BodyMetricCalculator {
    /**
     * Shared instance, created on the first getInstance call and reused after that, so each
     * withRawData call replaces the state of the one object.
     */
    protected static BodyCompositionParser bodyCompositionParser;

    /**
     * Unsigned copy of the last packet. It is null until withRawData runs, so any getter that
     * reads it throws NullPointerException before then.
     */
    private int[] rawValue;
    /**
     * Set on every withRawData call. Getters that test it replace their result with zero.
     */
    private boolean inValid = false;

    public static BodyCompositionParser getInstance() {
        if (null == bodyCompositionParser) {
            bodyCompositionParser = new BodyCompositionParser();
        }
        return bodyCompositionParser;
    }

    /**
     * 设置原始数据
     *
     * @param rawData 原始数据
     * @return 当前实例
     */
    @Override
    public BodyCompositionParser withRawData(ScaleUserInfo scaleUserInfo, byte[] rawData) {
        // Masking with 0xff turns Java's signed bytes into 0–255, so byte -1 becomes 255 and the
        // 16-bit sums below never go negative.
        this.rawValue = new int[rawData.length];
        for (int i = 0; i < rawData.length; i++) {
            rawValue[i] = rawData[i] & 0xff;
        }

        super.withRawData(scaleUserInfo, rawData);

        // 任一字节为 0xff 即视为无效数据
        if (rawValue[6] == 0xff || rawValue[7] == 0xff) {
            scaleInfo.setErrorCode(0x0FA9);
            inValid = true;
        } else {
            scaleInfo.setErrorCode(0x0000);
            inValid = false;
        }

        return this;
    }

    // 脂肪 %
    @Override
    protected double getFatRate() {
        // Big-endian pair in tenths: bytes 0x01 and 0x2C give 300, so the result is 30.0.
        double result = (rawValue[6] * 256 + rawValue[7]) / 10.0;
        return inValid ? 0.0 : result;
    }

    // 蛋白质 %
    @Override
    protected double getProteinMass() {
        double result = (rawValue[8] * 256 + rawValue[9]) / 10.0;

        return inValid ? 0.0 : result;
    }

    //骨量%
    @Override
    protected double getBoneRate() {
        double result = (rawValue[10] * 256 + rawValue[11]) / 10.0;
        return inValid ? 0.0 : result;
    }

    //肌肉率%
    @Override
    protected double getMuscleRate() {
        double result = (rawValue[12] * 256 + rawValue[13]) / 10.0;
        return inValid ? 0.0 : result;
    }

    //基础代谢
    @Override
    protected int getBmrValue() {
        int result = rawValue[14];
        result = inValid ? 0 : result;
        // The result is raised to at least 1, so a flagged reading or a zero byte 14 still reports
        // 1.
        return result < 1 ? 1 : result;
    }

    //身体年龄
    @Override
    protected int getBodyAge() {
        // Averages two scores, one from BMI and one from fat rate. Each score comes from a band
        // that supplies a centre (s), a reference point (f), a base (f2/f4) and a span (s2/s4).
        double bmi = calcBmi();

        double s1 = 0.00;
        double s2 = 0.00;
        double f1 = 0.00;
        double f2 = 0.00;

        if (bmi <= 18.5) {
            s1 = 18.5;
            s2 = 34.00;
            f1 = 0.00;
            f2 = 50.00;
        } else if (bmi > 18.5 && bmi < 25) {
            s1 = 22.00;
            s2 = 16.00;
            f1 = 18.5;
            f2 = 84.00;
        } else if (bmi >= 25) {
            s1 = 25.00;
            s2 = 54.00;
            f1 = 0.00;
            f2 = 30.00;
        }
        // The percentage falls as BMI moves away from s1. For BMI 30 in the top band: 1 - 5/25 =
        // 0.8, so the score is 30 + 54 * 0.8 = 73.2. For BMI 22 the score is 84 + 16 = 100.
        double percent = 1 - Math.abs(s1 - bmi) / Math.abs(s1 - f1);
        double bmiAgeScore = f2 + s2 * percent;

        double s3 = 0.00;
        double s4 = 0.00;
        double f3 = 0.00;
        double f4 = 0.00;

        double fatRate = getFatRate();

        // An age under 10 fails this test and falls into the next branch, so it uses the 18–30
        // thresholds.
        if (age >= 10 && age <= 17) {
            if (fatRate <= 12.10) {
                s3 = 12.10f;
                s4 = 34.00;
                f3 = 0;
                f4 = 50.00;
            } else if (fatRate > 12.10 && fatRate < 17) {
                s3 = 14.5;
                s4 = 16.00;
                f3 = 17.0;
                f4 = 84.00;
            } else if (fatRate >= 17) {
                s3 = 17.0;
                s4 = 54.00;
                f3 = 0.00;
                f4 = 30.00;
            }
        } else if (age <= 30) {
            if (fatRate <= 12.5) {
                s3 = 12.5;
                s4 = 34.00;
                f3 = 0.00;
                f4 = 50.00;
            } else if (fatRate > 12.5 && fatRate < 18) {
                s3 = 15.00;
                s4 = 16.00;
                f3 = 18;
                f4 = 84.00;
            } else if (fatRate >= 18) {
                s3 = 18.00;
                s4 = 54.00;
                f3 = 0.00;
                f4 = 30.00;
            }
        } else if (age <= 40) {
            if (fatRate <= 13.1) {
                s3 = 13.1f;
                s4 = 34.00;
                f3 = 0.00;
                f4 = 50.00;
            } else if (fatRate > 13.1 && fatRate < 18.4) {
                s3 = 15.5;
                s4 = 16.00;
                f3 = 18.4f;
                f4 = 84.00;
            } else if (fatRate >= 18.4) {
                s3 = 18.4f;
                s4 = 54.00;
                f3 = 0.00;
                f4 = 30.00;
            }
        } else if (age <= 60) {
            if (fatRate <= 13.5) {
                s3 = 13.5;
                s4 = 34.00;
                f3 = 0.00;
                f4 = 50.00;
            } else if (fatRate > 13.5 && fatRate < 19) {
                s3 = 16;
                s4 = 16.00;
                f3 = 19;
                f4 = 84.00;
            } else if (fatRate >= 19) {
                s3 = 19;
                s4 = 54.00;
                f3 = 0.00;
                f4 = 30.00;
            }
        } else {
            if (fatRate <= 14.10) {
                s3 = 14.10f;
                s4 = 34.00;
                f3 = 0.00;
                f4 = 50.00;
            } else if (fatRate > 14.10 && fatRate < 19.4) {
                s3 = 16.5;
                s4 = 16.00;
                f3 = 19.4f;
                f4 = 84.00;
            } else if (fatRate >= 19.4) {
                s3 = 19.4f;
                s4 = 54.00;
                f3 = 0.00;
                f4 = 30.00;
            }
        }
        // Same shape as the BMI score. For age 25 and fat 15.0, s3 = 15, so percent2 = 1 and the
        // score is 84 + 16 = 100.
        double percent2 = 1 - Math.abs(s3 - fatRate) / Math.abs(s3 - f3);
        double fatAgeScore = f4 + s4 * percent2;

        // The two scores are weighted equally, clamped to 10–100, and truncated by the int cast.
        // BMI 22 with fat 15 at age 25 gives 100.
        double result = (bmiAgeScore * 0.50 + fatAgeScore * 0.5);
        if (result > 100.0) {
            result = 100.0;
        }
        if (result < 10.0) {
            result = 10.0;
        }

        return (int) result;
    }

    //脂肪等级
    @Override
    protected int getFatLevel() {
        // A raw 16-bit count from bytes 15 and 16. Unlike the rates, it is not divided by ten.
        int result = rawValue[15] * 256 + rawValue[16];
        return inValid ? 0 : result;
    }

    //体水分%
    @Override
    protected double getWaterRate() {
        double muscleRate = (rawValue[12] * 256 + rawValue[13]) / 10.0;
        // Reads the muscle bytes again instead of calling getMuscleRate. A muscle value of 40.0
        // gives 25.0.
        double result = muscleRate * 0.625;
        return inValid ? 0.0 : result;
    }

    //去脂体重kg
    @Override
    protected double getProteinRate() {
        // Weight minus fat weight, so 70 kg at 20% fat gives 56. A flagged reading gives 0 even
        // though getFatRate already returns 0.
        double result = weight * (1 - getFatRate() / 100);
        return inValid ? 0.0 : result;
    }

    //代谢年龄
    @Override
    protected double getMetabolicRate() {
        // The fat rate minus the raw BMR byte. Both come from the same packet.
        double result = getFatRate() - rawValue[14];
        return inValid ? 0.0 : result;
    }

    //内脏脂肪等级
    @Override
    protected int getVisceralLevel() {
        // The int cast truncates the blended value from isBmiOutOfRange toward zero.
        return inValid ? 0 : (int) isBmiOutOfRange(getFatRate());
    }

    //脂肪量
    @Override
    protected double getFatMass() {
        // Not masked here, but getFatRate already returns 0 for a flagged reading, so this is 0
        // too.
        return weight * getFatRate() / 100.0;
    }

    //蛋白质量
    @Override
    protected double getBodyWaterMass() {
        // Uses the rate from bytes 8 and 9, so 60 kg at 18.0 gives 10.8.
        return weight * getProteinMass() / 100.0;
    }

    //肌肉量
    @Override
    protected double getMuscleMass() {
        return weight * getMuscleRate() / 100.0;
    }

    //骨量
    @Override
    protected double getBoneMassKg() {
        return -10000.0;
    }

    //理想体重
    @Override
    protected double getIdealWeight() {
        // The BMI factor 22.8 or 20 is multiplied by height squared in metres. A height of 175 cm
        // with factor 22.8 gives about 69.8.
        return (isStandardGender() ? 22.8f : 20.0f) * height * height / 10000.0;
    }

    //肥胖等级
    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        ScaleInfo.ObesityLevel result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        // The percentage above or below ideal weight. For 70 kg against 69.8 it is about 0.3,
        // which counts as NORMAL. A height of zero makes 0/0 NaN, which fails every test and
        // leaves INVALID.
        double proportion = (weight - getIdealWeight()) / getIdealWeight() * 100.0f;
        if (proportion < -15.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (proportion <= 15.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (proportion <= 32.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (proportion <= 52.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (proportion <= 74.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (proportion > 74.0f) {
            result = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return result;
    }

    //内脏脂肪量
    @Override
    protected double getVisceralFat() {
        return getMuscleMass() * 0.71f;
    }

    //与理想体重的差值
    @Override
    protected double getSubcutaneousFatRate() {
        // Can be negative when weight is below the ideal.
        return weight - getIdealWeight();
    }

    //超出标准的脂肪量kg
    @Override
    protected double getLeanMassRate() {
        // Picks the fat percentage allowed for the age and gender band. Ages under 10 fall to the
        // final else and use the oldest band's rate.
        double rate;
        if (isStandardGender()) {
            if (age >= 10 && age <= 17) {
                rate = 17f;
            } else if (age > 17 && age <= 30) {
                rate = 18f;
            } else if (age > 30 && age <= 40) {
                rate = 18.4f;
            } else if (age > 40 && age <= 60) {
                rate = 19f;
            } else {
                rate = 19.4f;
            }
        } else {
            if (age >= 10 && age <= 17) {
                rate = 22f;
            } else if (age > 17 && age <= 30) {
                rate = 23f;
            } else if (age > 30 && age <= 40) {
                rate = 23.4f;
            } else if (age > 40 && age <= 60) {
                rate = 24f;
            } else {
                rate = 24.4f;
            }
        }

        // Fat mass above the allowance, floored at 0. Non-standard gender, age 25, 60 kg at 30%
        // fat: 18 - 13.8 = 4.2.
        return getFatMass() - rate * weight / 100.0f < 0 ? 0 : getFatMass() - rate * weight / 100.0f;
    }

    //肌肉量低于标准的差值
    @Override
    protected double getVisceralRate() {
        double scale1;
        if (isStandardGender()) {
            if (age < 18.0f) scale1 = 0.30f;
            else scale1 = 0.25f;
        } else {
            if (age < 18.0f) scale1 = 0.25f;
            else scale1 = 0.20f;
        }

        // Returns a negative shortfall, or 0. Standard gender, age 30, 80 kg gives s1 = 20, so a
        // muscle mass of 18 returns -2.
        double s1 = scale1 * weight;
        return getMuscleMass() < s1 ? getMuscleMass() - s1 : 0.0;
    }

    //身体类型
    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        double fatRate = getFatRate();
        double muscleRate = getMuscleRate();
        int fatLevel = 0;
        int muscleLevel = 0;

        // Each age and gender band splits the fat rate into level 1, 2 or 3. Values exactly on the
        // upper limit stay at level 2.
        if (isStandardGender()) {
            if (age <= 18.0f) {
                if (fatRate < 9.0) fatLevel = 1;
                else if (fatRate <= 21) fatLevel = 2;
                else fatLevel = 3;
            } else if (age <= 40.0f) {
                if (fatRate < 10.0) fatLevel = 1;
                else if (fatRate <= 21) fatLevel = 2;
                else fatLevel = 3;
            } else if (age <= 60.0f) {
                if (fatRate < 11.0) fatLevel = 1;
                else if (fatRate <= 22) fatLevel = 2;
                else fatLevel = 3;
            } else {
                if (fatRate < 13.0) fatLevel = 1;
                else if (fatRate <= 24) fatLevel = 2;
                else fatLevel = 3;
            }
        } else {
            if (age <= 18.0f) {
                if (fatRate < 19.0) fatLevel = 1;
                else if (fatRate <= 33) fatLevel = 2;
                else fatLevel = 3;
            } else if (age <= 40.0f) {
                if (fatRate < 20.0) fatLevel = 1;
                else if (fatRate <= 34) fatLevel = 2;
                else fatLevel = 3;
            } else if (age <= 60.0f) {
                if (fatRate < 21.0) fatLevel = 1;
                else if (fatRate <= 35) fatLevel = 2;
                else fatLevel = 3;
            } else {
                if (fatRate < 22.0) fatLevel = 1;
                else if (fatRate <= 36) fatLevel = 2;
                else fatLevel = 3;
            }
        }

        // Muscle bands only split at age 18. Age 18 itself counts as the younger band.
        if (isStandardGender()) {
            if (age <= 18.0f) {
                if (muscleRate < 30.0) muscleLevel = 1;
                else if (muscleRate <= 75) muscleLevel = 2;
                else muscleLevel = 3;
            } else {
                if (muscleRate < 25.0) muscleLevel = 1;
                else if (muscleRate <= 55) muscleLevel = 2;
                else muscleLevel = 3;
            }
        } else {
            if (age <= 18.0f) {
                if (muscleRate < 25.0) muscleLevel = 1;
                else if (muscleRate <= 65) muscleLevel = 2;
                else muscleLevel = 3;
            } else {
                if (muscleRate < 20.0) muscleLevel = 1;
                else if (muscleRate <= 55) muscleLevel = 2;
                else muscleLevel = 3;
            }
        }

        // The pair (fat level, muscle level) picks one of nine shapes. For example, fat 2 with
        // muscle 3 gives ATHLETIC.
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

    //营养状态
    @Override
    protected ScaleInfo.NutritionState getNutritionLevel() {
        // BMI bands with inclusive upper bounds. BMI 24.0 is NORMAL, and 24.01 is OVERNUTRITION.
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

    /**
     * 根据体脂率、体重、身高、年龄和性别计算内脏脂肪指标
     *
     * @param bodyFatRatio 体脂率 %
     */
    protected double isBmiOutOfRange(double bodyFatRatio) {
        // These defaults are kept for any gender other than 0 or 1, which gives 0.9 * age + 0.01.
        double S = 0.2, x = 0.1, y = 0.1;
        // Fat-free weight in kg, so 70 kg at 20% fat gives 56.
        double weightNonFat = (1 - bodyFatRatio / 100) * weight;
        // Each case sets the weight S and turns fat-free weight per body-surface area (x) and fat
        // rate (y) into scores from its own constants.
        switch (this.gender) {
            case 0:// (standard gender)
                S = 0.2f;
                x = (34.668 - weightNonFat / calcBodySurfaceArea(weight, height)) / 0.100f;
                y = (bodyFatRatio - 10.74) / 0.2589;
                break;
            case 1:// (non-standard)
                S = 0.1f;
                x = (28.746 - weightNonFat / calcBodySurfaceArea(weight, height)) / 0.032f;
                y = (bodyFatRatio - 21.99) / 0.097;
                break;
        }
        // Blends age with the average of x and y. With S = 0.2 at age 30, the result is 24 + 0.1 *
        // (x + y).
        return (1 - S) * age + S * (x + y) / 2;
    }

    /**
     * 计算体表面积
     */
    protected double calcBodySurfaceArea(double weightKg, double heightCm) {
        // A power formula in weight (kg) and height (cm), scaled down by 10000. A weight or height
        // of zero gives 0, which makes the division in isBmiOutOfRange infinite.
        return Math.pow(weightKg, 0.444) * Math.pow(heightCm, 0.663) * 88.83 / 10000.0;
    }

}
