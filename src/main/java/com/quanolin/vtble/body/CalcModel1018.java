/*
 * Keeps one lazily created CalcModel1018 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1018 extends BodyMetricCalculator {
    protected static CalcModel1018 instance;

    public static CalcModel1018 getInstance() {
        return instance = instance == null ? new CalcModel1018() : instance;
    }
}
