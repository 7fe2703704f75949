/*
 * Checks, under Robolectric, the whole-body and two-legs 50 kHz composition classes. Each test
 * sets public input fields, calls getBodyComposition, and then reads public result fields. A
 * return of 0 means success. The whole-body test also shows that each limb's result depends only
 * on that limb's own impedance.
 */
package com.zenretor.BhBodyCompositionAllBodyTwoLegs50KHz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BHBodyCompositionTest {

    @Test
    public void allBodyComputesWholeBodyAndEachSegmentFromItsOwnImpedance() {
        BHAllBody50KHz b = new BHAllBody50KHz();
        b.bhSex = 1;
        b.bhHeightCm = 175;
        b.bhWeightKg = 70;
        b.bhAge = 30;
        b.bhZLeftArmEnCode = b.bhZRightArmEnCode = 300;
        b.bhZLeftLegEnCode = b.bhZRightLegEnCode = 250;
        b.bhZLeftBodyEnCode = 25;
        assertEquals(0, b.getBodyComposition());
        assertEquals(22.857f, b.bhBMI, 0.001f);
        // Sun 2003, Z = 300 + 25 + 250: -10.68 + 0.65 x 175² / 575 + 0.26 x 70 + 0.02 x 575
        assertEquals(53.64f, b.bhBodyFatFreeMassKg, 0.01f);
        assertEquals(16.36f, b.bhBodyFatKg, 0.01f);

        // Saves the segment results so they can be compared after a second run where only the
        // right-arm impedance rises from 300 to 400.
        float rightArm = b.bhMuscleKgRightArm, rightArmFat = b.bhBodyFatKgRightArm, leftArm = b.bhMuscleKgLeftArm;
        float legs = b.bhMuscleKgLeftLeg + b.bhMuscleKgRightLeg, trunk = b.bhMuscleKgTrunk;
        b.bhZRightArmEnCode = 400;
        assertEquals(0, b.getBodyComposition());
        assertEquals(400f, b.bhZRightArmDeCode, 0);
        // Right-arm muscle scales as 1/Z, so it becomes 300 / 400 of its first value, and every
        // other segment stays equal.
        assertEquals(rightArm * 300 / 400, b.bhMuscleKgRightArm, 1e-4f);
        assertTrue(b.bhBodyFatKgRightArm > rightArmFat);
        assertEquals(leftArm, b.bhMuscleKgLeftArm, 0);
        assertEquals(legs, b.bhMuscleKgLeftLeg + b.bhMuscleKgRightLeg, 0);
        assertEquals(trunk, b.bhMuscleKgTrunk, 0);
    }

    @Test
    public void twoLegsComputesFromTheLegImpedanceAndRefusesBadInput() {
        BHTwoLegs50KHz t = new BHTwoLegs50KHz();
        t.bhHeightCm = 165;
        t.bhWeightKg = 60;
        t.bhAge = 30;
        // bhSex is left at its default 0, so both runs use the woman formula.
        t.bhZTwoLegsEnCode = 1600;
        // An impedance of 1600 is refused with code 5, and BMI stays 0.
        assertEquals(5, t.getBodyComposition());
        assertEquals(0, t.bhBMI, 0);
        t.bhZTwoLegsEnCode = 550;
        assertEquals(0, t.getBodyComposition());
        // woman, Sun 2003: -9.53 + 0.69 x 165² / 550 + 0.17 x 60 + 0.02 x 550 = 45.825 kg fat-free
        assertEquals(23.63f, t.bhBodyFatRate, 0.01f);
        assertEquals(1360, t.bhBMR); // Katch-McArdle 370 + 21.6 x 45.825
    }
}
