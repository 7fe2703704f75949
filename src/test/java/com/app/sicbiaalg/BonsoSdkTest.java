/*
 * Runs BonsoSdk.buildOutput once for a 30-year-old, 175 cm, 70 kg input with impedance 500. It
 * then checks the error flag, fat rate, fat mass, BMR and the three boundary arrays the output
 * holds.
 */
package com.app.sicbiaalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonsoSdkTest {

    @Test
    public void buildOutputScalesValuesAndBoundaries() {
        BiaAlgInInfJClass in = new BiaAlgInInfJClass();
        in.setSex((byte) 1);
        in.setAge((short) 30);
        in.setHeight((short) 175);
        // Weight is in tenths of a kilogram, so 700 is 70.0 kg, and BFC is 18.1 % of 70 = 12.67,
        // shown as 12.7.
        in.setWeight((short) 700);
        in.setImpedance(500);
        BonsoOut out = BonsoSdk.buildOutput(in);
        assertEquals(0, out.getBiaErrFlag());
        assertEquals(18.1, out.getBFR(), 1e-9);
        assertEquals(12.7, out.getBFC(), 1e-9);
        assertEquals(1608, out.getBMR(), 0.5);
        // Each array ends with 1.5 times its last cut point: 25 becomes 37.5 here, 16.8 becomes
        // 25.2 and 1484 becomes 2226 below.
        assertArrayEquals(new double[]{0, 8, 20, 25, 37.5}, out.getBfrLDp(), 1e-9);
        // fat kg boundaries, in the same 0.1 kg as BFC: 8/20/25 % of standard weight 22*1.75² = 67.375 kg
        assertArrayEquals(new double[]{0, 5.4, 13.5, 16.8, 25.2}, out.getBfLDp(), 1e-9);
        // BMR boundary: 90 % of Mifflin-St Jeor (10*70 + 6.25*175 - 5*30 + 5 = 1648.75)
        assertArrayEquals(new double[]{0, 1484, 2226}, out.getBmrLDp(), 1e-9);
    }
}
