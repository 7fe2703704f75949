/*
 * Swaps in a different formula set for BaseBodyMetrics, with impedance divided by 1000 and most
 * terms built on 1/BMI. parseFull first marks the reading as unsteady when the impedance is out of
 * range, then hands all work to the superclass, which uses these overrides.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.VtLog;

public class CalcModel1008 extends BaseBodyMetrics {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    protected static CalcModel1008 instance;

    public static CalcModel1008 getInstance() {
        return instance = instance == null ? new CalcModel1008() : instance;
    }



    @Override
    public ScaleInfo parseFull(ScaleUserInfo userInfo, double weightKg, double lowImpedance, double correctedLower, String modelName) {
        // The reading counts as unsteady when impedance is outside 300 to 4000. This method only
        // ever sets the flag to true and never clears it.
        if (lowImpedance < 300 || lowImpedance > 4000) {
           this.unSteady = true;
        }
        VtLog.log("SICTYCalc", "isOnShoes: " + unSteady);
     // The arguments are passed on unchanged, and the superclass does the actual computation.
     return  super.parseFull(userInfo,weightKg,lowImpedance,correctedLower,modelName);
    }

    @Override
    protected double getBodyFat() {
        double BMI = calcBmi();
        double bodyFat;
        if (isStandardGender()) {
            bodyFat = 74.2077 - 0.113 * height + 0.1204 * age + 0.0113 * weight + 0.0191 * impedance / 1000 - 664.217 / BMI;
        } else {
            bodyFat = 88.1858 - 0.201 * height + 0.1515 * age + 0.0061 * weight + 0.0232 * impedance / 1000 - 551.2267 / BMI;
        }
        // A negative estimate is reported as 0. The water, muscle and bone results below are
        // returned without any clamp.
        return bodyFat>0 ? bodyFat : 0;
    }

    @Override
    protected double getWater() {
        double BMI = calcBmi();
        double TWR;
        if (isStandardGender()) {
            TWR = 19.0424 + 0.0835 * height - 0.0888 * age - 0.0086 * weight - 0.0141 * impedance / 1000 + 491.1694 / BMI;
        } else {
            TWR = 8.6017 + 0.1492 * height - 0.1118 * age - 0.0045 * weight - 0.017 * impedance / 1000 + 406.9141 / BMI;
        }
        return TWR;
    }

    @Override
    protected double getMuscleMass() {
        double BMI = calcBmi();
        double MMR;
        if (isStandardGender()) {
            MMR = 49.7124 - 0.1129 * height - 0.1403 * age - 0.0112 * weight + 0.0007 * impedance / 1000 + 439.5602 / BMI;
        } else {
            MMR = 28.4579 + 0.0723 * height - 0.1798 * age - 0.0624 * weight - 0.0154 * impedance / 1000 + 108.6855 / BMI;
        }
        return  MMR;
    }

    @Override
    protected int getBmr() {
        // The int cast truncates toward zero, as in the other models.
        return isStandardGender() ?
                (int) (75.0176 + 5.746 * height - 7.8251 * age + 15.762 * weight) :
                (int) (889.2632 + 2.3919 * height - 6.3097 * age + 12.9041 * weight);
    }

    @Override
    protected double getBoneMass() {
        double BMI = calcBmi();
        double boneMass;
        if (isStandardGender()) {
            boneMass = 1.5458 + 0.0245 * height - 0.0063 * age + 0.0644 * weight - 0.0002 * impedance / 1000 + 1.2573 / BMI;
        } else {
            boneMass = 0.8935 + 0.032 * height - 0.0064 * age + 0.0445 * weight - 0.0029 * impedance / 1000 - 17.995 / BMI;
        }
        return boneMass;
    }
}
