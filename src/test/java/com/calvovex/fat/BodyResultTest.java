/*
 * Checks BodyResult.analyze on BodyInput(weight, height, age, sex, formula). Four formula types
 * give different fat rates for the same inputs, and a weight, height or age out of range returns
 * 1, 3 or 2, with little or nothing computed.
 */
package com.calvovex.fat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyResultTest {

    private static BodyResult analyze(int formula, double weight, double height, double bmi, double fatRate) {
        BodyResult r = new BodyResult();
        assertEquals(0, r.analyze(new BodyInput(weight, height, 30, 1, formula)));
        assertEquals(bmi, r.bmi, 0.001);
        assertEquals(fatRate, r.bodyFatRate, 0.01);
        // For every formula, fat, muscle and bone together must account for the whole weight.
        assertEquals(weight, r.bodyFat + r.muscle + r.bone, 1e-9);
        return r;
    }

    @Test
    public void analyzeComputesByFormulaType() {
        // Deurenberg (classic): 1.2 BMI + 0.23 age - 10.8 sex - 5.4; Gallagher (A)
        BodyResult man = analyze(0, 70, 175, 22.857, 18.13);
        assertEquals(1543.5, man.bmr, 0.5); // Katch-McArdle 370 + 21.6 x muscle (57.31 x 0.948)
        analyze(1, 60, 165, 22.039, 27.95);
        analyze(2, 70, 175, 22.857, 16.58);
        analyze(3, 60, 165, 22.039, 28.39);
    }

    @Test
    public void refusedInputComputesNothingOrOnlyBmi() {
        BodyResult r = new BodyResult();
        assertEquals(1, r.analyze(new BodyInput(5, 175, 30, 1, 0)));
        assertEquals(3, r.analyze(new BodyInput(70, 250, 30, 1, 0)));
        // Neither the refused weight nor the refused height set bmi on this reused object.
        assertEquals(0, r.bmi, 0);
        assertEquals(2, r.analyze(new BodyInput(70, 175, 5, 1, 0)));
        // A refused age still sets BMI, 70 / 1.75² = 22.857, but no fat.
        assertEquals(22.857, r.bmi, 0.001);
        assertEquals(0, r.bodyFat, 0);
    }
}
