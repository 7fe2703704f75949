/*
 * Exercises BodyMetricCalculator.createForModel and the models it returns, all for one
 * 30-year-old, 175 cm, 70 kg user with impedance 500. Computing models must each give plausible,
 * mutually distinct body values, while models without formulas give only BMI and ranges. Further
 * cases check age-table thresholds, single-model formulas, raw frames, parseSimple and the
 * one-parse modes. As the assertions show, getFatLevel carries BMR, getProteinMass the water
 * percentage and getBmr the visceral level.
 */
package com.quanolin.vtble.body;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyModelsTest {
    private static final double EPS = 0.01;

    /**
     * The age is a double, which lets BodyMetricErrorsTest pass 0.05; the height is set by a
     * separate call.
     */
    static ScaleUserInfo user(double age, int gender, int height) {
        ScaleUserInfo user = new ScaleUserInfo().setAge(age).setGender(gender);
        user.setHeight(height);
        return user;
    }

    @Before
    public void setUp() {
        // Resets the cached calculator so that a model chosen in one test does not carry into the
        // next.
        BodyMetricCalculator.clearInstance();
    }

    @Test
    public void everyComputingModelFillsItsOwnValuesAndRanges() {
        int[] ids = {1001, 1002, 1006, 1008, 1011, 1012, 1013, 1014, 1015, 1021};
        Set<String> distinct = new HashSet<>();
        for (int id : ids) {
            ScaleInfo info = BodyMetricCalculator.createForModel(id).parse(user(30, 0, 175), 70, 500, "x");
            String m = "model " + id;
            assertEquals(m, 0, info.getStatus());
            assertTrue(m, info.getFatRate() > 10 && info.getFatRate() < 35);
            // fatMass is in kilograms: the rate in percent times 70 kg / 100, so 20 % gives 14.0
            // kg.
            assertEquals(m, info.getFatRate() * 0.7, info.getFatMass(), EPS);
            assertTrue(m, info.getProteinMass() > 45 && info.getProteinMass() < 65);
            assertTrue(m, info.getMuscleMass() > 20 && info.getMuscleMass() < 60);
            assertTrue(m, info.getBoneRate() > 2);
            assertTrue(m, info.getFatLevel() > 1500 && info.getFatLevel() < 2000);
            for (double[] r : new double[][]{info.getAgeRanges(), info.getWaterRanges(), info.getBmrRanges(),
                    info.getGenderBasedRanges(), info.getFatRanges(), info.getProteinRanges(), info.getBodyWaterRanges()}) {
                assertTrue(m, r[1] > 0 && r[2] > r[1]);
            }
            // -10000 marks values a model does not compute; where water mass exists, it is the
            // water percentage of 70 kg.
            if (info.getBodyWaterMass() != -10000) {
                assertEquals(m, info.getProteinMass() * 0.7, info.getBodyWaterMass(), EPS);
                assertEquals(m, 3, info.getNutritionState());
                assertTrue(m, info.getBodyShape() >= 0 && info.getBodyScore() > 50);
                assertTrue(m, info.getBmr() > 0 && info.getMetabolicRate() > 10 && info.getVisceralRate() != -10000);
            }
            distinct.add(String.format("%.3f/%.3f/%d", info.getFatRate(), info.getMetabolicRate(), info.getBodyScore()));
        }
        // A model that fell back to another's formulas would make two triples identical and fail
        // this count.
        assertEquals(ids.length, distinct.size());
    }

    @Test
    public void modelsWithoutFormulasGiveBmiAndRanges() {
        for (int id : new int[]{1000, 1003, 1004, 1005, 1016, 1018, 1019, 42}) {
            BodyMetricCalculator model = BodyMetricCalculator.createForModel(id);
            // The same id returns the same object while the cache is set.
            assertSame(model, BodyMetricCalculator.createForModel(id));
            ScaleInfo info = model.parse(user(30, 0, 175), 70, 500, "x");
            assertEquals(0, info.getStatus());
            assertEquals(22.857, info.getBmi(), EPS);
            // The last cut point is 1.5 times the one before: 26 x 1.5 = 39, and the same rule
            // gives the 42, 2250, 97.5 and 22.5 below.
            assertArrayEquals(new double[]{0, 10, 21, 26, 39}, info.getAgeRanges(), EPS);
            // The cache is cleared per id so each createForModel starts empty.
            BodyMetricCalculator.clearInstance();
        }
        // an unknown id gives the base model, also after another model was picked
        BodyMetricCalculator.createForModel(1002);
        // 42 matches no model class, so the base class itself comes back even though 1002 was the
        // last model picked.
        assertEquals(BodyMetricCalculator.class, BodyMetricCalculator.createForModel(42).getClass());
    }

    @Test
    public void girlsFatThresholdsFollowTheAgeTables() {
        // 11: 24.7 % fat is normal (13-31) in each model with the age table
        for (int id : new int[]{1002, 1014, 1015, 1021}) {
            ScaleInfo info = BodyMetricCalculator.createForModel(id).parse(user(11, 1, 140), 45, 500, "x");
            // Integer division by 3 takes the fat band out of bodyShape; band 1 is the normal band
            // in these cases.
            assertEquals("model " + id, 1, info.getBodyShape() / 3);
        }
        // 18: 21.7 % is normal in the 18-39 band (21-35)
        ScaleInfo info = BodyMetricCalculator.createForModel(1021).parse(user(18, 1, 165), 52, 500, "x");
        assertEquals(1, info.getBodyShape() / 3);
        // 17: the fat to lose is what lies above the 27.9 % reference
        info = BodyMetricCalculator.createForModel(1021).parse(user(17, 1, 160), 70, 500, "x");
        // 0.279 x 70 = 19.53 kg is subtracted from the fat mass to give leanMassRate.
        assertEquals(info.getFatMass() - 0.279 * 70, info.getLeanMassRate(), EPS);
    }

    @Test
    public void baseBodyMetricsHooksReachTheResult() {
        // 1006 BMR: 66 + 13.7*70 + 5*175 - 6.8*30 = 1696; fat: 68.922 - 0.4798*175 + 1.3667*30 + 0.3283*70
        // + 0.0115*500 + 0.1543*22.857 - 1.7205*70*30/175 - 18.3084*175*30/70² = 17.954
        ScaleInfo info = CalcModel1006.getInstance().parse(user(30, 0, 175), 70, 500, "x");
        assertEquals(1696, info.getFatLevel());
        assertEquals(17.954, info.getFatRate(), EPS);
        assertArrayEquals(new double[]{0, 1500, 2250}, info.getBmrRanges(), EPS);
        assertArrayEquals(new double[]{0, 55, 65, 97.5}, info.getWaterRanges(), EPS);
        // getProteinRanges holds the water bands in kilograms for 70 kg: 55 %, 65 % and 97.5 %
        // give 38.5, 45.5 and 68.25.
        assertArrayEquals(new double[]{0, 38.5, 45.5, 68.25}, info.getProteinRanges(), EPS);
        assertArrayEquals(new double[]{1, 5, 10, 15, 22.5}, info.getFatPercentRanges(), EPS);
        // 1008 BMR: 75.0176 + 5.746*175 - 7.8251*30 + 15.762*70 = 1949.15; fat: 74.2077 - 0.113*175
        // + 0.1204*30 + 0.0113*70 + 0.0191*0.5 - 664.217/22.857 = 29.786
        info = BodyMetricCalculator.createForModel(1008).parse(user(30, 0, 175), 70, 500, "x");
        // 1949.15 comes back as the int 1949.
        assertEquals(1949, info.getFatLevel());
        assertEquals(29.786, info.getFatRate(), EPS);
        // impedance outside 300-4000 (on shoes) is unusable, for that measurement only
        assertEquals(4008, BodyMetricCalculator.createForModel(1008).parse(user(30, 0, 175), 70, 200, "x").getStatus());
        // The refusal at 200 ohm does not stick: the same cached model accepts 500 right after.
        assertEquals(0, BodyMetricCalculator.createForModel(1008).parse(user(30, 0, 175), 70, 500, "x").getStatus());
        // under 10 the 1006 fat formula gives no value, nor does the subcutaneous fat that rests on it
        CalcModel1006 young = CalcModel1006.getInstance();
        young.parse(user(9, 0, 130), 30, 500, "x");
        // Here -1, not -10000, marks the missing subcutaneous value.
        assertEquals(-1, young.getSubcutaneousFat(), 0);
    }

    @Test
    public void rawFramesOf1009And1007() {
        // 1009: byte 4 bits 1-2 = 1 -> no decimals; fat 21, water 55, lean 52, BMR 1600, visceral 70/10, bone 3
        byte[] frame = {0, 0, 0, 0, 0x02, 0, 0, 0, 21, 0, 55, 0, 52, 0x06, 0x40, 0, 70, 3};
        ScaleUserInfo user = user(30, 0, 175);
        // parseFrame returns the calculator, so the frame feeds the parse chained to it.
        ScaleInfo info = CalcModel1009.getInstance().parseFrame(user, frame).parse(user, 70, 500, "x");
        assertEquals(0, info.getStatus());
        assertEquals(21, info.getFatRate(), EPS);
        assertEquals(55, info.getProteinMass(), EPS);
        assertEquals(52, info.getMuscleMass(), EPS);
        assertEquals(3, info.getBoneRate(), EPS);
        assertEquals(1600, info.getFatLevel());
        assertEquals(7, info.getBmr());
        // 1007: fat 20.5, water 55.3, bone 2.9, muscle 40.0 (x10), visceral 6, BMR 1600
        byte[] raw = {0, 0, 0, 0, 0, 0, 0, (byte) 205, 0x02, 0x29, 0, 29, 0x01, (byte) 0x90, 6, 0x06, 0x40};
        BodyMetricCalculator model = BodyMetricCalculator.createForModel(1007);
        info = model.withRawData(user, raw).parse(user, 70, 500, "x");
        assertEquals(0, info.getStatus());
        assertEquals(20.5, info.getFatRate(), EPS);
        assertEquals(55.3, info.getProteinMass(), EPS);
        assertEquals(2.9, info.getBoneRate(), EPS);
        assertEquals(40.0, info.getMuscleRate(), EPS);
        assertEquals(6, info.getBmr());
        assertEquals(1600, info.getFatLevel());
        raw[6] = (byte) 0xff;
        // With byte 6 set to 0xFF, the next parse returns status 0x0FA9, which is 4009.
        assertEquals(0x0FA9, model.withRawData(user, raw).parse(user, 70, 500, "x").getStatus());
    }

    @Test
    public void parseSimpleGivesBmiRangesAndScore() {
        ScaleInfo info = BodyMetricCalculator.createForModel(1001).parseSimple(user(30, 0, 175), 70, "x");
        assertEquals(22.857, info.getBmi(), EPS);
        assertArrayEquals(new double[]{0, 18.5, 24, 28, 42}, info.getBmiRanges(), EPS);
        // The weight bands are the BMI bands times 1.75² = 3.0625: 18.5 gives 56.656 and 28 gives
        // 85.75.
        assertArrayEquals(new double[]{0, 56.656, 73.5, 85.75, 128.625}, info.getWeightRanges(), EPS);
        // 22.8 * 1.75², score: -49 / 69.825 * (70 - 69.825) + 99 = 98.88
        assertEquals(69.825, info.getIdealWeight(), EPS);
        assertEquals(3, info.getNutritionState());
        // 98.88 comes back as 98, so the score is cut, not rounded.
        assertEquals(98, info.getBodyScore());
        // the base model grades obesity against that same ideal weight: normal
        assertEquals(1, BodyMetricCalculator.createForModel(42).parseSimple(user(30, 0, 175), 70, "x").getObesityLevel());
        // calvovex: age-based tables (girl of 8: 14.8 / 19.1 / 25.8), weights scaled by 1.3²
        info = BodyMetricCalculator.createForModel(1001).parseSimple(user(8, 1, 130), 25, "calvovex");
        // 25 / 1.3² = 14.79, which lies just under the first cut point, 14.8, and fits nutrition
        // state 0 below.
        assertArrayEquals(new double[]{0, 14.8, 19.1, 25.8, 38.7}, info.getBmiRanges(), EPS);
        // 14.8 x 1.69 = 25.012.
        assertArrayEquals(new double[]{0, 25.012, 32.279, 43.602, 65.403}, info.getWeightRanges(), EPS);
        assertEquals(0, info.getNutritionState());
    }

    @Test
    public void withModesBeforeParse() {
        // child mode: 20 kg at 12 passes (else 4013), BMI ranges by age (girl of 12)
        ScaleUserInfo child = user(12, 1, 140);
        ScaleInfo info = BodyMetricCalculator.createForModel(0).withChildMode(child, 20, 500).parse(child, 20, 500, "x");
        assertEquals(0, info.getStatus());
        assertArrayEquals(new double[]{0, 17.4, 22.4, 32.8, 49.2}, info.getBmiRanges(), EPS);
        // range check skipped: BMI 6.5 and 20 kg still give status 0
        BodyMetricCalculator.clearInstance();
        ScaleUserInfo adult = user(30, 0, 175);
        info = BodyMetricCalculator.createForModel(0).withRangeCheckSkipped(adult, 20, 500).parse(adult, 20, 500, "x");
        assertEquals(0, info.getStatus());
        // 20 / 1.75² = 6.531.
        assertEquals(6.531, info.getBmi(), EPS);
        // the mode holds for that parse only
        assertEquals(4013, BodyMetricCalculator.createForModel(0).parse(adult, 20, 500, "x").getStatus());
        // basic info: impedance 0 is not checked
        BodyMetricCalculator.clearInstance();
        info = BodyMetricCalculator.createForModel(0).withBasicInfo(adult, 70, 2024, 1, 1, 8, 0, 0, false)
                .parse(adult, 70, 0, "x");
        // Without withBasicInfo, impedance 0 gives 4008.
        assertEquals(0, info.getStatus());
        // alternate and external modes compute as usual
        BodyMetricCalculator.clearInstance();
        BodyMetricCalculator model = BodyMetricCalculator.createForModel(0).withAlternateMode(adult, 70, 500);
        assertEquals(22.857, model.parse(adult, 70, 500, "x").getBmi(), EPS);
        BodyMetricCalculator.clearInstance();
        model = BodyMetricCalculator.createForModel(0).withExternalMode(adult, 70, 500);
        // External mode still checks impedance: 0 gives 4008, unlike basic info above.
        assertEquals(4008, model.parse(adult, 70, 0, "x").getStatus());
    }
}
