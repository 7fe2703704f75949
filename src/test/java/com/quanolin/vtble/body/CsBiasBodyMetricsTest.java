/*
 * Checks, under Robolectric, that a model-1020 calculator's "cs" parse carries the bias library's
 * results into ScaleInfo, and that out-of-range input comes back as a status code.
 */
package com.quanolin.vtble.body;

import static org.junit.Assert.assertEquals;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsBiasBodyMetricsTest {

    /**
     * Runs withModeL and then parse with the same user and readings; age 30 and gender 0 stay
     * fixed.
     */
    private static ScaleInfo measure(int height, double weight, double impedance) {
        ScaleUserInfo user = new ScaleUserInfo().setAge(30).setGender(0);
        user.setHeight(height);
        return BodyMetricCalculator.createForModel(1020).withModeL(user, weight, impedance)
                .parse(user, weight, impedance, "cs");
    }

    @Test
    public void biasDataReachesScaleInfo() {
        // gender 0 is sex 1 (man): FFM = -10.68 + 0.65*175²/500 + 0.26*70 + 0.02*500 = 57.33 kg
        ScaleInfo info = measure(175, 70.0, 500.0);
        assertEquals(0, info.getStatus());
        // Fat rate (70 - 57.33) / 70 = 18.1%; BMI 70 / 1.75² = 22.86.
        assertEquals(18.10, info.getFatRate(), 0.01);
        assertEquals(22.86, info.getBmi(), 0.01);
        assertEquals(54.47, info.getMuscleMass(), 0.01);
        assertEquals(59.79, info.getProteinMass(), 0.01);
        assertEquals(1608, info.getFatLevel());
        assertEquals(6, info.getBmr());
        assertEquals(67.38, info.getStandardWeight(), 0.01);
    }

    @Test
    public void libraryErrorCodesMapToStatus() {
        // Each call puts one input out of range, in turn weight, height and impedance.
        assertEquals(4013, measure(175, 5.0, 500.0).getStatus());
        assertEquals(4006, measure(80, 70.0, 500.0).getStatus());
        assertEquals(4008, measure(175, 70.0, 50.0).getStatus());
    }
}
