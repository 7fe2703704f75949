/*
 * Checks VTComUtils conversions among kilograms, pounds, jin, stone and "st:lb" text, including
 * kg2Lb's rounding, which changes with its third argument (0, 6 or 40 here).
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VTComUtilsTest {
    private static final double EPS = 1e-6;

    @Test
    public void kgToLbRoundsPerFamily() {
        // default: 7008 * 144480 / 65536 = 15449 -> 154.49, cut to 154.4
        assertEquals(154.4, VTComUtils.kg2Lb(70.08, 1, 0), EPS);
        // family 6: 70.1 * 2.204 * 10 = 1545 (odd) -> 1546
        assertEquals(154.6, VTComUtils.kg2Lb(70.1, 1, 6), EPS);
        // family 40: (15449.84 + 5) / 10 -> 1545 -> 154.5, then half-up to len
        assertEquals(154.5, VTComUtils.kg2Lb(70.08, 1, 40), EPS);
        assertEquals(155.0, VTComUtils.kg2Lb(70.08, 0, 40), EPS);
    }

    @Test
    public void lbJinAndStConversions() {
        // 100 x 0.45359237 = 45.359237.
        assertEquals(45.359237, VTComUtils.lb2Kg(100, 1), EPS);
        assertEquals(70.246, VTComUtils.kg2Jin(35.123, 1), EPS);
        // The three-argument kg2Jin cuts 70.246 to 70.2, while the two-argument call above keeps
        // every decimal.
        assertEquals(70.2, VTComUtils.kg2Jin(35.123, 1, 0), EPS);
        assertEquals(70.5, VTComUtils.jin2Kg(141, 1), EPS);
        // 70 / 6.35029318 = 11.023113 stone; st2Kg below multiplies back: 11 x 6.35029318 =
        // 69.853225.
        assertEquals(11.023113, VTComUtils.kg2St(70, 1), EPS);
        assertEquals(69.853225, VTComUtils.st2Kg(11, 1), EPS);
        // 11 st x 14 = 154 lb, and lb2St divides it back to 11.
        assertEquals(154.0, VTComUtils.st2Lb(11, 1), EPS);
        assertEquals(11.0, VTComUtils.lb2St(154, 1), EPS);
    }

    @Test
    public void stLbTextConversions() {
        assertEquals(69.853225, VTComUtils.stlb2Kg("11:0", 1), EPS);
        // The sign covers the whole value: -(1 st + 2 lb) = -(6.350293 + 0.907185) = -7.257478.
        assertEquals(-7.257478, VTComUtils.stlb2Kg("-1:2", 1), EPS);
        // default: 7620 * 144480 / 65536 = 16799 -> 11 st 13.99 lb
        assertEquals("11:13.9", VTComUtils.kg2Stlb(76.2, 0));
        // family 40: 1680 tenths of lb -> 12 st 0 lb, whole lb printed without decimals
        assertEquals("12:0", VTComUtils.kg2Stlb(76.2, 40));
    }
}
