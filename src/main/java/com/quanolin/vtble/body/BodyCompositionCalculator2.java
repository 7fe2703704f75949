package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

public class BodyCompositionCalculator2 extends BodyMetricCalculator {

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
        return standard * height * height / 10000;
    }

    @Override
    protected double getFatRate() {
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
        double changeI = 22.5f;
        int changeJ = 2;
        if (!isStandardGender()) {
            changeI = 32.5f;
            changeJ = 4;
        }
        double returnValue = ((10 * calcBmi() - genderRevise) * 1.44f - standard + Math.abs(age - 25f)) / 11.0f;
        if (returnValue >= 50) {
            returnValue = 50;
        } else if (returnValue <= 4) {
            returnValue = 4;
        } else if (returnValue < changeI) {
            returnValue -= (changeI - returnValue) / changeJ;
            if (returnValue <= 2) returnValue = 2;
        }
        returnValue *= 1.08;
        returnValue = returnValue > 0 ? returnValue : 0;
        return returnValue;
    }

    @Override
    protected double getFatMass() {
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
        double returnValue = standard + (calcBmi() * 10f - 30f) * 0.289f - (age + 30f) / 2.0f;
        returnValue = returnValue / 10f;
        returnValue -= tempFatRate;
        return returnValue;
    }

    @Override
    protected double getBodyWaterMass() {
        return weight * scaleInfo.getProteinMass() / 100;
    }

    @Override
    protected double getBoneRate() {
        double tempThreeW = 5;
        int tempA = 320000;
        if (!isStandardGender()) {
            tempThreeW = 8;
            tempA = 290000;
        }

        double firstA = (calcBmi() * 10f - 30) * 1445f + ((1000f - Math.abs(age - 30) * tempThreeW) * 18800.0) - tempA;
        double tempInterK = firstA / 40000f;
        return (weight * tempInterK) / 10000f;
    }

    @Override
    protected double getMuscleRate() {
        if (getProteinMass() < 0.01) return 0;
        double proteinWeight = getProteinMass();
        double marginW = weight * 40.0f;
        double marginH = height * 130.0f;
        double marginK = marginW + marginH - 14700.0f;
        double returnData = proteinWeight - (marginK / (weight * 10.0f));
        returnData = returnData / 1.05f - (100f - getProteinMass())
                * (isStandardGender() ? 0.188f :
                (!isStandardGender() ? 0.25f :
                        0f));
        return returnData;

    }

    @Override
    protected double getMuscleMass() {
        return weight * scaleInfo.getMuscleRate() / 100;
    }

    @Override
    protected double getWaterRate() {
        return getMuscleRate() * 0.65f;
    }

    @Override
    protected double getBoneMassKg() {
        return -10000f;
    }

    @Override
    protected int getFatLevel() {
        int h = 0;
        int M = 0;
        int l = 0;
        int m = 0;
        if (isStandardGender()) {
            if (age <= 17.0f) {
                h = 166;
                M = 77;
                l = 57200;
                m = 108;
            } else if (age > 17.0f && age <= 29.0f) {
                h = 154;
                M = 27;
                l = 71700;
                m = 108;
            } else if (age > 29.0f && age <= 59.0f) {
                h = 113;
                M = 16;
                l = 90100;
                m = 108;
            } else {
                h = 88;
                M = 1128;
                l = 107100;
                m = 108;
            }
        } else {
            if (age <= 17.0f) {
                h = 74;
                M = 482;
                l = 21700;
                m = 93;
            } else if (age > 17.0f && age <= 29.0f) {
                h = 133;
                M = 334;
                l = 3500;
                m = 93;
            } else if (age > 29.0f && age <= 59.0f) {
                h = 87;
                M = 25;
                l = 86500;
                m = 93;
            } else {
                h = 92;
                M = 637;
                l = 30200;
                m = 93;
            }
        }
        double weightAB = h * 10 * weight;
        double weightAC = M * height;
        double weightSum;
        if (age < 60) {
            weightSum = weightAB + weightAC + l;
        } else {
            weightSum = weightAB + weightAC - l;
        }
        return (int) (weightSum / m);
    }

    @Override
    protected int getVisceralLevel() {
        double tempY = Math.pow(weight, 0.444f) * Math.pow(height, 0.663f) * 88.83f / 10000.0;
        double fatRate = getFatRate();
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
        return (int) ((1 - tmpAb) * age + tmpAb * tmpLevel);
    }

    @Override
    protected int getBmrValue() {
        int bmiFactor;
        int tmpA;
        if (isStandardGender()) {
            bmiFactor = 15;
            tmpA = 90000;
        } else {
            bmiFactor = 18;
            tmpA = 0;
        }
        double bmrA = (int) (calcBmi() * 100f * calcBmi() * bmiFactor) + age * 1500.0f - tmpA;
        double tmpInter = bmrA >= 0 ? bmrA / 100000.0f : 0;
        int returnValue = 0;

        double fatRate = getFatRate();
        double newBmi = fatRate * 10 - tmpInter * 10;
        if (fatRate >= 25.6) {
            returnValue = (int) tmpInter;
        } else if (newBmi >= 0 && newBmi <= 10) {
            returnValue = (int) (tmpInter - 1);
        } else if (newBmi > 10) {
            returnValue = (int) tmpInter;
        } else {
            returnValue = (int) (Math.floor(fatRate) - 1);
        }
        returnValue = returnValue < 1 ? 1 : returnValue;
        return returnValue;
    }

    @Override
    protected ScaleInfo.ObesityLevel getObesityLevel() {
        ScaleInfo.ObesityLevel pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        double obesityBmi = 0;
        double obesityWeight = getIdealWeight();
        obesityBmi = (weight - obesityWeight) / obesityWeight * 100.0f;
        if (obesityBmi < (-15)) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (obesityBmi <= 15) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (obesityBmi <= 32) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (obesityBmi <= 52) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (obesityBmi <= 74) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (obesityBmi > 74) {
            pushResult = ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return pushResult;
    }

    @Override
    protected double getMetabolicRate() {
        return getFatRate() * (1 - 0.0267f * getBmrValue());
    }

    @Override
    protected double getProteinRate() {
        return weight * (100f - getFatRate()) / 100f;
    }

    @Override
    protected double getVisceralFat() {
        return getMuscleMass() * 0.71f;
    }

    @Override
    protected double getSkeletalMuscleRate() {
        return getVisceralFat() / weight * 100.0f;
    }

    @Override
    protected double getSubcutaneousFatRate() {
        return weight - getIdealWeight();
    }

    @Override
    protected double getLeanMassRate() {
        double F = 0f;
        if (isStandardGender()) {
            if (age >= 10 && age <= 17) {
                F = 17f;
            } else if (age > 17 && age <= 30) {
                F = 18f;
            } else if (age > 30 && age <= 40) {
                F = 18.4f;
            } else if (age > 40 && age <= 60) {
                F = 19;
            } else {
                F = 19.4f;
            }
        } else {
            if (age >= 10 && age <= 17) {
                F = 22f;
            } else if (age > 17 && age <= 30) {
                F = 23f;
            } else if (age > 30 && age <= 40) {
                F = 23.4f;
            } else if (age > 40 && age <= 60) {
                F = 24;
            } else {
                F = 24.4f;
            }
        }
        double G = weight * F / 100;
        double A = getFatMass() - G;
        if (A < 0) A = 0f;
        return A;
    }

    @Override
    protected double getVisceralRate() {
        if (getFatRate() == 0) return 0;
        double A = 0.0f;
        if (isStandardGender()) {
            if (age < 18) {
                A = 0.3 * weight;
            } else {
                A = 0.25f * weight;
            }
        } else {
            if (age < 18) {
                A = 0.25f * weight;
            } else {
                A = 0.2 * weight;
            }
        }
        double D = 0;
        if (getMuscleMass() < A) {
            D = getMuscleMass() - A;
        }
        return D;
    }

    @Override
    protected ScaleInfo.BodyShape getBodyShape() {
        int firstData = 0;
        int lastData = 0;
        double tempFirst = 0.f, tempLast = 0.f;
        tempFirst = getFatRate();
        tempLast = getMuscleRate();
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
        double marginA = 0, marginB = 0, mozha = 0, fatMarginA = 0;
        double finalBMI = 0, bmi = calcBmi();
        if (bmi <= 18.5) {
            marginA = 18.5;
            marginB = 0;
            mozha = 34f;
            fatMarginA = 50f;
        } else if (!(bmi < 25)) {
            marginA = 25f;
            marginB = 0;
            mozha = 54f;
            fatMarginA = 30f;
        } else {
            marginA = 22f;
            marginB = 18.5f;
            mozha = 16f;
            fatMarginA = 84f;
        }
        double weightAC = 1 - (Math.abs(marginA - bmi) / Math.abs(marginA - marginB));
        double finalC = fatMarginA + weightAC * mozha;
        finalA = finalC * 0.5f;
        double fatRate = getFatRate();
        // low, middle and high fat rate bands per age group
        if (age >= 10 && age <= 17) {
            if (fatRate <= 12.1) {
                marginA = 12.1f;
                marginB = 0;
                mozha = 34f;
                fatMarginA = 50f;
            } else if (fatRate < 17) {
                marginA = 14.5f;
                marginB = 17f;
                mozha = 16f;
                fatMarginA = 84f;
            } else {
                marginA = 17f;
                marginB = 0;
                mozha = 54f;
                fatMarginA = 30f;
            }
        } else if (age > 17 && age <= 30) {
            if (fatRate <= 12.5) {
                marginA = 12.5f;
                marginB = 0;
                mozha = 34f;
                fatMarginA = 50f;
            } else if (fatRate < 18) {
                marginA = 15f;
                marginB = 18f;
                mozha = 16f;
                fatMarginA = 84f;
            } else {
                marginA = 18f;
                marginB = 0;
                mozha = 54f;
                fatMarginA = 30f;
            }
        } else if (age > 30 && age <= 40) {
            if (fatRate <= 13.1) {
                marginA = 13.1f;
                marginB = 0;
                mozha = 34f;
                fatMarginA = 50f;
            } else if (fatRate < 18.4) {
                marginA = 15.5f;
                marginB = 18.4f;
                mozha = 16f;
                fatMarginA = 84f;
            } else {
                marginA = 18.4f;
                marginB = 0;
                mozha = 54f;
                fatMarginA = 30f;
            }
        } else if (age > 40 && age <= 60) {
            if (fatRate <= 13.5) {
                marginA = 13.5f;
                marginB = 0;
                mozha = 34f;
                fatMarginA = 50f;
            } else if (fatRate < 19) {
                marginA = 16f;
                marginB = 19f;
                mozha = 16f;
                fatMarginA = 84f;
            } else {
                marginA = 19f;
                marginB = 0;
                mozha = 54f;
                fatMarginA = 30f;
            }
        } else {
            if (fatRate <= 14.1) {
                marginA = 14.1f;
                marginB = 0;
                mozha = 34f;
                fatMarginA = 50f;
            } else if (fatRate < 19.4) {
                marginA = 16.5f;
                marginB = 19.4f;
                mozha = 16f;
                fatMarginA = 84f;
            } else {
                marginA = 19.4f;
                marginB = 0;
                mozha = 54f;
                fatMarginA = 30f;
            }
        }
        mozha = fatMarginA + (1 - (Math.abs(marginA - fatRate) / Math.abs(marginA - marginB))) * mozha;
        finalB = mozha * 0.5f;
        finalBMI = finalA + finalB;
        finalBMI = finalBMI > 100 ? 100 : finalBMI;
        finalBMI = finalBMI < 10 ? 10 : finalBMI;
        return (int) finalBMI;
    }
}
