/*
 * Turns BodyMetricCalculator's getters into overridable hooks. Each overridden getter forwards to
 * a hook, and each default hook returns either -10000 or the superclass getter, so a subclass
 * changes a result by overriding only the hook. parseFull also consumes the unSteady flag and
 * sends zero impedance for that one parse.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

/**
 * Base of the models that compute from their own hooks (CalcModel1006/1008/1009):
 * each hook is routed into the BodyMetricCalculator getter or range that carries its value.
 */
public class BaseBodyMetrics extends BodyMetricCalculator {
    /**
     * One-shot flag that parseFull reads and clears. Set it before a parse whose impedance should
     * be replaced by 0.
     */
    protected boolean unSteady;

    public BodyMetricCalculator parseFrame(ScaleUserInfo userInfo, byte[] data) {
        // Returns whatever withRawData yields for this frame, typed as BodyMetricCalculator.
        return withRawData(userInfo, data);
    }

    @Override
    public ScaleInfo parseFull(ScaleUserInfo userInfo, double weightKg, double impedance, double impedance2, String model_name) {
        // Reads and clears the flag before parsing, so it affects only this call. With unSteady
        // true and impedance 500, super.parseFull receives 0, and the next call gets its impedance
        // unchanged.
        boolean unusable = unSteady;
        unSteady = false;
        return super.parseFull(userInfo, weightKg, unusable ? 0 : impedance, impedance2, model_name);
    }

    /**
     * -10000 is the default for hooks a subclass leaves alone, the same code as the INVALID
     * members of ScaleInfo's enums.
     */
    protected double getBodyFat() {
        return -10000.0D;
    }

    protected double getWater() {
        return -10000.0D;
    }

    protected double getLeanMass() {
        // Must call super: getMuscleMass below forwards here, so an unqualified call would recurse
        // until the stack overflows.
        return super.getMuscleMass();
    }

    protected int getBmr() {
        return -10000;
    }

    protected double getBoneMass() {
        return -10000.0D;
    }

    protected double getSubcutaneousFat() {
        return -10000.0D;
    }

    @Override
    protected double getFatRate() {
        // A getter and the hook it feeds do not always share a name: getProteinMass reads
        // getWater, getFatLevel reads getBmr, and getMetabolicRate reads getSubcutaneousFat. To
        // change a getter's result, override the hook that its body names.
        return getBodyFat();
    }

    @Override
    protected double getProteinMass() {
        return getWater();
    }

    @Override
    protected double getMuscleMass() {
        return getLeanMass();
    }

    @Override
    protected int getFatLevel() {
        return getBmr();
    }

    @Override
    protected double getBoneRate() {
        return getBoneMass();
    }

    @Override
    protected double getMetabolicRate() {
        return getSubcutaneousFat();
    }

    protected double[] getMuscleStandards() {
        // The default standards hooks also call super, because the overrides below route each
        // range getter back to these hooks.
        return super.getAgeRanges();
    }

    protected double[] getScaledMuscleStandards() {
        return super.getBoneRanges();
    }

    protected double[] getWaterStandards() {
        return super.getWaterRanges();
    }

    protected double[] getScaledWaterStandards() {
        return super.getProteinRanges();
    }

    protected double[] getVisceralStandards() {
        return super.getMuscleRanges();
    }

    protected double[] getVisceralStandardsList() {
        return super.getBoneMassRanges();
    }

    protected double[] getProteinStandards() {
        return super.getLeanRanges();
    }

    protected double[] getMineralStandards() {
        return super.getFatPercentRanges();
    }

    protected double[] getFatStandards() {
        return super.getFatRanges();
    }

    protected double[] getBmrStandards() {
        return super.getBmrRanges();
    }

    protected double[] getEmptyStandards() {
        // Returns a new zero-length array on each call.
        return new double[0];
    }

    @Override
    protected double[] getAgeRanges() {
        return getMuscleStandards();
    }

    @Override
    protected double[] getBoneRanges() {
        return getScaledMuscleStandards();
    }

    @Override
    protected double[] getWaterRanges() {
        return getWaterStandards();
    }

    @Override
    protected double[] getProteinRanges() {
        return getScaledWaterStandards();
    }

    @Override
    protected double[] getMuscleRanges() {
        return getVisceralStandards();
    }

    @Override
    protected double[] getBoneMassRanges() {
        return getVisceralStandardsList();
    }

    @Override
    protected double[] getLeanRanges() {
        return getProteinStandards();
    }

    @Override
    protected double[] getFatPercentRanges() {
        return getMineralStandards();
    }

    @Override
    protected double[] getFatRanges() {
        return getFatStandards();
    }

    @Override
    protected double[] getBmrRanges() {
        return getBmrStandards();
    }
}
