/*
 * Checks how BodyMetricCalculator.parse refuses bad input by status code. It also checks how parse
 * limits the output for a child under ten and for a baby, where -10000 marks a value that was not
 * computed.
 */
package com.quanolin.vtble.body;

import static com.quanolin.vtble.body.BodyModelsTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyMetricErrorsTest {
    private static final double EPS = 0.01;

    @Before
    public void setUp() {
        // createForModel hands back a cached instance until clearInstance runs, so clearing it
        // here gives each test a fresh start.
        BodyMetricCalculator.clearInstance();
    }

    private static int status(ScaleUserInfo user, double weight, double impedance) {
        return BodyMetricCalculator.createForModel(1001).parse(user, weight, impedance, "x").getStatus();
    }

    @Test
    public void parseRejectsBadInput() {
        assertEquals(4004, status(null, 70, 500));
        assertEquals(4006, status(user(200, 0, 175), 70, 500));
        assertEquals(4006, status(user(30, 0, 300), 70, 500));
        assertEquals(4006, status(user(30, 7, 175), 70, 500));
        // Height 300 gives 4006, but 226 paired with 30 kg gives 4007.
        assertEquals(4007, status(user(30, 0, 226), 30, 500));
        assertEquals(4008, status(user(30, 0, 175), 70, 0));
        assertEquals(4008, status(user(30, 0, 175), 70, 65535));
        // 4013 covers both ends: 200 kg at 1.75 m is a BMI of 65.3, and 20 kg is a BMI of 6.5.
        assertEquals(4013, status(user(30, 0, 175), 200, 500));
        assertEquals(4013, status(user(30, 0, 175), 20, 500));
    }

    @Test
    public void childUnderTenGetsBmiAndNutritionOnly() {
        ScaleInfo info = BodyMetricCalculator.createForModel(1012).parse(user(8, 0, 130), 26, 500, "x");
        assertEquals(0, info.getStatus());
        // 26 / 1.3² = 15.385; under ten, only BMI and nutrition state are filled, while fat, the
        // BMR in fatLevel and body shape stay at -10000.
        assertEquals(15.385, info.getBmi(), EPS);
        assertEquals(0, info.getNutritionState());
        assertEquals(-10000, info.getFatRate(), EPS);
        assertEquals(-10000, info.getFatLevel());
        assertEquals(-10000, info.getBodyShape());
    }

    @Test
    public void babyGetsItsTableRangesOnly() {
        // boy of 0.05 (table row 5): 13.5 14.7 18.8 20.5 22.3, then 0 before and x1.5 after; weights x 0.6²
        ScaleInfo info = BodyMetricCalculator.createForModel(0).parse(user(0.05, 4, 60), 6, 500, "x");
        assertEquals(0, info.getStatus());
        assertEquals(15.0, info.getBmi(), EPS);
        assertArrayEquals(new double[]{0, 13.5, 14.7, 18.8, 20.5, 22.3, 33.45}, info.getBmiRanges(), EPS);
        assertArrayEquals(new double[]{0, 4.86, 5.292, 6.768, 7.38, 8.028, 12.042}, info.getWeightRanges(), EPS);
        // Unlike the child of eight, the baby gets no nutrition state either.
        assertEquals(-10000, info.getNutritionState());
        assertEquals(-10000, info.getFatRate(), EPS);
    }
}
