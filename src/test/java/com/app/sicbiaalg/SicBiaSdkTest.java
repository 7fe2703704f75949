/*
 * Calls SicBiaSdk.getResult for a man and a woman and checks fat rate, BMI, BMR, the fat cut
 * points and the levels taken from them. It then shows that a refused impedance sets the error
 * flag and leaves the fat rate at zero.
 */
package com.app.sicbiaalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SicBiaSdkTest {

    /**
     * Builds an input with age fixed at 30; weight10 is in tenths of a kilogram, so 700 is the 70
     * kg used in the FFM worked below.
     */
    private static SicBiaAlgInInfJClass input(int sex, int height, int weight10, int impedance) {
        SicBiaAlgInInfJClass in = new SicBiaAlgInInfJClass();
        in.setSex((byte) sex);
        in.setAge((short) 30);
        in.setHeight((short) height);
        in.setWeight((short) weight10);
        in.setImpedance(impedance);
        return in;
    }

    @Test
    public void getResultForManAndWoman() {
        // man: FFM = -10.68 + 0.65*175²/500 + 0.26*70 + 0.02*500 = 57.33 kg, fat 18.10 %
        SicBiaOut man = SicBiaSdk.getResult(input(1, 175, 700, 500));
        assertEquals(0, man.getErrFlag());
        assertEquals(18.10, man.getBFR(), 0.01);
        // 70 / 1.75² = 22.857, which matches to two decimals.
        assertEquals(22.86, man.getBMI(), 0.01);
        assertEquals(1608, man.getBMR(), 0.5);
        assertArrayEquals(new double[]{8, 20, 25}, man.getBfr_l_dp(), 1e-9);
        // 18.10 lies between the cut points 8 and 20, the second band, so it is level 2; the
        // woman's 24.98 lies between 21 and 33 and is also level 2.
        assertEquals(2, man.getLevel_fatper());
        assertEquals(2, man.getLevel_bmi());
        // woman: FFM = -9.53 + 0.69*160²/600 + 0.17*55 + 0.02*600 = 41.26 kg, fat 24.98 %
        SicBiaOut woman = SicBiaSdk.getResult(input(0, 160, 550, 600));
        assertEquals(24.98, woman.getBFR(), 0.01);
        assertEquals(1261, woman.getBMR(), 0.5);
        assertArrayEquals(new double[]{21, 33, 39}, woman.getBfr_l_dp(), 1e-9);
        assertEquals(2, woman.getLevel_fatper());
    }

    @Test
    public void refusedImpedanceSetsErrorFlag() {
        SicBiaOut out = SicBiaSdk.getResult(input(1, 175, 700, 100));
        assertEquals(16, out.getErrFlag());
        assertEquals(0, out.getBFR(), 0);
    }
}
