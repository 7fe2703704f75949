/*
 * Computes body-composition figures from the inherited weight, height, age and impedance fields,
 * using one regression formula for each metric and picking the coefficients with
 * isStandardGender(). Several metrics build on others. getBodyFat feeds getBmrValue, getLeanMass,
 * getBoneMass, getVisceralFat and getSubcutaneousFat, and getWater feeds getBoneMass and
 * getVisceralFat. Ages outside 10 to 99 return sentinels instead of results: -1E08 from getBodyFat
 * and getWater, and -10000 from the others that check age. The standards methods return arrays of
 * rising band boundaries, and the scaled variants multiply them by weight/100.
 */
package com.quanolin.vtble.body;

public class CalcModel1006 extends BaseBodyMetrics {
    /**
     * Lazily created shared instance; getInstance builds it on the first call and returns the same
     * object on every later call.
     */
    protected static CalcModel1006 instance;

    public static CalcModel1006 getInstance() {
        return instance = instance == null ? new CalcModel1006() : instance;
    }

    @Override
    protected int getBmr() {
        // The int cast truncates toward zero. Example for the standard branch with weight 70,
        // height 175 and age 30: 66 + 959 + 875 - 204 = 1696.
        return isStandardGender() ?
                (int) (66 + 13.7 * weight + 5.0 * height - 6.8 * age) :
                (int) (655 + 9.6 * weight + 1.8 * height - 4.7 * age);
    }

    @Override
    protected double getBodyFat() {
        // The -1E08 sentinel is compared exactly in getSubcutaneousFat, so changing it here means
        // changing it there too.
        if (age < 10 || age > 99) {
            return -1E08;
        }
        double BMI = calcBmi();
        double bodyFat;
        if (isStandardGender()) {
            bodyFat = 68.922 - 0.4798 * height + 1.3667 * age + 0.3283 * weight + 0.0115 * impedance
                    + 0.1543 * BMI - 1.7205 * weight * age / height - 18.3084 * height * age / weight / weight;
        } else {
            bodyFat = 63.3576 - 0.49 * height + 0.9583 * age + 0.5159 * weight + 0.0115 * impedance
                    + 0.3558 * BMI - 1.5271 * weight * age / height - 8.1461 * height * age / weight / weight;
        }
        // The clamp keeps the result in [5, 45]. getLeanMass relies on 45 being the ceiling when
        // it treats any value of 45 or more as a special case.
        if (bodyFat < 5) {
            bodyFat = 5;
        } else if (bodyFat > 45) {
            bodyFat = 45;
        }
        return bodyFat;
    }

    @Override
    protected double getWater() {
        double BMI;
        // Unlike body fat, the water percentage is never clamped, so extreme inputs can produce
        // values outside any sensible range.
        if (age < 10 || age > 99) {
            return -1E08;
        }
        BMI = calcBmi();

        if (isStandardGender()) {
            return 54.45880 + 0.1051 * height - 0.7050 * age - 0.1254 * weight - 0.0090 * impedance - 0.1459 * BMI
                    + 0.9319 * weight * age / height + 9.20690 * height * age / weight / weight;
        } else {
            return 42.35250 + 0.1220 * height - 0.4089 * age - 0.1293 * weight - 0.0089 * impedance - 0.0484 * BMI
                    + 0.5081 * weight * age / height + 5.71550 * height * age / weight / weight;
        }
    }

    @Override
    protected int getBmrValue() {
        if (age < 10 || age > 99) {
            // This method's out-of-range sentinel is -10000, not the -1E08 that getBodyFat and
            // getWater use.
            return -10000;
        }
        double BMI = calcBmi();
        // The clamped body fat (5 to 45) enters the formula. The non-standard branch drops the
        // weight*age and height*age terms.
        double bodyFat = getBodyFat();

        int bmr = (int) Math.round(isStandardGender() ?  66.1355 - 0.5525 * height - 0.2179 * age + 0.6154 * weight + 0.0096 * impedance - 0.8246 * BMI
                        + 0.003 * weight * age + 4.5822 * height * age / weight / weight + 0.1546 * bodyFat :
        (-8.6999 - 0.0401 * height + 0.0530 * age + 0.1280 * weight + 0.0029 * impedance + 0.4721 * BMI - 0.0707 * bodyFat));
        // Math.round gives the nearest integer, and results below 1 become 1. For example, -3.2
        // rounds to -3 and the method returns 1.
        return bmr < 1 ? 1 : bmr;
    }

    @Override
    protected double getLeanMass() {
        if (age < 10 || age > 99) {
            return -10000.0;
        }
        // Because the age was checked above, fatRate here is already in [5, 45] and mineral in [1,
        // 4].
        double fatRate = getBodyFat();
        double mineral = getBoneMass();
        if (isStandardGender()) {
            // A fat rate at the ceiling of 45 is replaced by 10. Example: weight 60, fat 20 and
            // mineral 2.5 give 60*80/100 - 2.5 = 45.5, and any result above 70 is capped at 70.
            // Both gender branches do the same arithmetic.
            fatRate = fatRate >= 45 ? 10 : fatRate;
            double leanMass = weight * (100 - fatRate) / 100 - mineral;
            return leanMass > 70 ? 70 : leanMass;
        } else {
            fatRate = fatRate >= 45 ? 10 : fatRate;
            double leanMass = weight * (100 - fatRate) / 100 - mineral;
            return leanMass > 70 ? 70 : leanMass;
        }
    }

    @Override
    protected double getBoneMass() {
        if (age < 10 || age > 99) {
            return -10000.0;
        }
        double BMI = calcBmi();
        // The standard branch uses bodyFat and water, while the other branch uses BMI together
        // with weight*age and height*age terms instead.
        double bodyFat = getBodyFat();
        double water = getWater();
        if (isStandardGender()) {
            double minerals = -4.92350 + 0.0067 * height + 0.0131 * age + 0.0324 * weight + 0.0033 * impedance +
                    0.0419 * water - 0.0008 * bodyFat;
            // The result is clamped to [1, 4], so 4.6 becomes 4 and 0.7 becomes 1.
            return minerals < 1 ? 1 : (minerals > 4 ? 4 : minerals);
        } else {
            double minerals = -6.21080 + 0.0308 * height + 0.0302 * age + 0.0109 * weight + 0.0023 * impedance +
                    0.0832 * BMI - 0.0575 * weight * age / height - 0.26960 * height * age / weight / weight;
            return minerals < 1 ? 1 : (minerals > 4 ? 4 : minerals);
        }
    }

    @Override
    protected double getVisceralFat() {
        if (age < 10 || age > 99) {
            return -10000.0;
        }
        double BMI = calcBmi();
        double bodyFat = getBodyFat();
        double water = getWater();
        if (isStandardGender()) {
            double visceralFat = -101.06120 + 0.411 * height - 0.0633 * age - 0.2347 * weight - 0.0035 * impedance -
                    0.0845 * BMI + 0.5728 * bodyFat + 1.12040 * water;
            // A negative result becomes 0.5 rather than 0, and there is no upper cap.
            return visceralFat < 0 ? 0.5 : visceralFat;
        } else {
            double visceralFat = 40.20150 + 0.0366 * height - 0.0191 * age - 0.0033 * weight - 0.0046 * impedance +
                    0.0856 * BMI - 0.70800 * bodyFat - 0.15480 * water;
            return visceralFat < 0 ? 0.5 : visceralFat;
        }
    }

    @Override
    protected double getSubcutaneousFat() {
        double bodyfat = getBodyFat();
        // Only the exact age sentinel from getBodyFat leads to -1. Any other value is already
        // clamped to [5, 45] and goes on to the cubic.
        if (bodyfat == -1E08) {
            return -1;
        }
        double subcutaneousFat;
        if (isStandardGender()) {
            // Cubic in body fat, clamped to [3, 42]. For bodyfat 20: 0.9515 + 15.24 + 3.68 - 1.6 =
            // 18.2715.
            subcutaneousFat = 0.9515 + 0.7620 * bodyfat + 0.0092 * bodyfat * bodyfat - 0.0002 * bodyfat * bodyfat * bodyfat;
            return subcutaneousFat < 3 ? 3 : (subcutaneousFat > 42 ? 42 : subcutaneousFat);
        } else {
            subcutaneousFat = -0.3412 + 1.0746 * bodyfat - 0.0014 * bodyfat * bodyfat - 0.0001 * bodyfat * bodyfat * bodyfat;
            return subcutaneousFat < 3 ? 3 : (subcutaneousFat > 42 ? 42 : subcutaneousFat);
        }
    }

    @Override
    protected double[] getScaledMuscleStandards() {
        double[] muscleStandards = getMuscleStandards();
        double[] scaleStandards = new double[muscleStandards.length];
        for (int i = 0; i < muscleStandards.length; i++) {
            // Turns percent-of-weight boundaries into absolute amounts. For example, a boundary of
            // 16 with weight 60 becomes 9.6.
            scaleStandards[i] = muscleStandards[i] * weight / 100;
        }
        return scaleStandards;
    }

    @Override
    protected double[] getMuscleStandards() {
        double low;
        double middle;
        double high;
        double max;
        // Age bands are up to 39, 40 to 59, and 60 and over. The result is {5, low, middle, high,
        // max, 1.5*max}, so a standard-gender user aged 45 gets {5, 11, 17, 22, 27, 40.5}.
        if (isStandardGender()) {
            if (age <= 39) { //40以内
                low = 10;
                middle = 16;
                high = 21;
                max = 26;
            } else if (age <= 59) { //60以内
                low = 11;
                middle = 17;
                high = 22;
                max = 27;
            } else { // >= 60
                low = 13;
                middle = 19;
                high = 24;
                max = 29;
            }
        } else {
            if (age <= 39) {
                low = 20;
                middle = 27;
                high = 34;
                max = 39;
            } else if (age <= 59) {
                low = 21;
                middle = 28;
                high = 35;
                max = 40;
            } else {
                low = 22;
                middle = 29;
                high = 36;
                max = 41;
            }
        }
        return new double[]{5.0, low, middle, high, max, max * 1.5};
    }

    @Override
    protected double[] getVisceralStandards() {
        double low;
        double middle;

        // Height bands use a strict < at both thresholds: 160 and 170 for the standard gender, 150
        // and 160 otherwise.
        if (isStandardGender()) {
            if (height < 160) {
                low = 38.5;
                middle = 46.5;
            } else if (height < 170) {
                low = 44;
                middle = 52.4;
            } else {
                low = 49.4;
                middle = 59.4;
            }
        } else {
           if (height < 150) {
               low = 21.9;
               middle = 34.7;
           } else if (height < 160) {
               low = 32.9;
               middle = 37.5;
           } else {
               low = 36.5;
               middle = 42.5;
           }
        }


       // Four boundaries. A standard-gender height of 165 gives {0, 44, 52.4, 78.6}.
       return new double[]{0, low, middle, middle * 1.5};
    }

    @Override
    protected double[] getEmptyStandards() {
        // A zero-length array, so a caller that loops over it does nothing.
        return new double[0];
    }

    @Override
    protected double[] getFatStandards() {

        double low;
        double middle;
       double max;


        // The upper height threshold here is inclusive (<=), unlike getVisceralStandards. A
        // standard-gender height of exactly 170 therefore falls in the middle band here but in the
        // top band there.
        if (isStandardGender()) {
            if (height < 160) {
                low = 21.2;
                middle = 26.599999999999998;
                max = middle * 1.5;
            } else if (height <= 170) {
                low = 24.799999999999997;
                middle = 34.6;
                max = middle * 1.5;
            } else {
                low = 29.599999999999998;
                middle = 43.199999999999996;
                max = middle * 1.5;
            }
        } else {
          if (height < 150) {
              low = 16;
              middle = 20.6;
              max = middle * 1.5;
          } else if (height <= 160) {
              low = 18.900000000000002;
              middle = 23.7;
              max = middle * 1.5;
          } else {
              low = 22.1;
              middle = 30.299999999999997;
              max = middle * 1.5;
          }
        }


        return new double[]{0, low, middle, max};
    }

    @Override
    protected double[] getWaterStandards() {

        double low;
        double middle;
        double max;


        // Water bands depend only on gender. max is 1.5 times middle, which gives 97.5 for the
        // standard gender.
        if (isStandardGender()) {
            low = 55;
            middle = 65;
            max = middle * 1.5;
        } else {
              low = 45;
              middle = 60;
              max = middle * 1.5;
        }


        return new double[]{0, low, middle, max};
    }

    @Override
    protected double[] getScaledWaterStandards() {
        double[] waterStandards = getWaterStandards();
        double[] scaledWaterStandards = new double[waterStandards.length];
        for (int i = 0; i < waterStandards.length; i++) {
            // Example for the standard gender with weight 50: {0, 55, 65, 97.5} becomes {0, 27.5,
            // 32.5, 48.75}.
            scaledWaterStandards[i] = waterStandards[i] * weight / 100;
        }
        return scaledWaterStandards;
    }

    @Override
    protected double[] getProteinStandards() {

        double low;
        double middle;
        double max;
        // Protein bands are chosen by weight, not height. The lower threshold is strict and the
        // upper one inclusive: 60 and 75 for the standard gender, 45 and 60 otherwise.
        if (isStandardGender()) {

          if (weight < 60) {
              low = 2.3;
              middle = 2.7;
              max = middle * 1.5;
          } else if (weight <= 75) {
              low = 2.6999999999999997;
              middle = 3.1;
              max = middle * 1.5;
          } else {
              low = 3.0;
              middle = 3.4000000000000004;
              max = middle * 1.5;
          }
        } else {
            if (weight < 45) {
                low = 1.6;
                middle = 2.0;
                max = middle * 1.5;
            } else if (weight <= 60) {
                low = 2.0;
                middle = 2.4000000000000004;
                max = middle * 1.5;
            } else {
                low = 2.3;
                middle = 2.7;
                max = middle * 1.5;
            }
        }

        return new double[]{0, low, middle, max};
    }


    @Override
    protected double[] getVisceralStandardsList() {
        // These boundaries are fixed and ignore gender, height and age.
        double low = 16;
        double middle = 20;
        double high = 30;

        return new double[]{0, low, middle, high};
    }

    @Override
    protected double[] getBmrStandards() {
        int low;

        // Age bands are up to 29, 30 to 49, 50 to 69, and 70 and over. The result is {0, low,
        // 1.5*low}, so a standard-gender user aged 35 gets {0, 1500, 2250}.
        if (isStandardGender()) {
            if (age <= 29) { //男生
                low = 1550;
            } else if (age <= 49) {
                low = 1500;
            } else if (age <= 69) {
                low = 1350;
            } else {
                low = 1220;
            }
        } else {
            if (age <= 29) { //女生
                low = 1210;
            } else if (age <= 49) {
                low = 1170;
            } else if (age <= 69) {
                low = 1110;
            } else {
                low = 1010;
            }
        }

        return new double[]{0, low, low * 1.5};
    }

    @Override
    protected double[] getMineralStandards() {
        // Every boundary except the leading 1.0 is a multiple of this base of 5.
        double minerals = 5;
        double middle = minerals * 2;
        double high = minerals * 3;
        double max = minerals * 4.5;
        //1.0,5.0,10.0,15.0,22.5
        return new double[]{1.0,minerals,middle,high,max};
    }
}
