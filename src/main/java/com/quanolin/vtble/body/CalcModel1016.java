/*
 * Keeps one lazily created CalcModel1016 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1016 extends BodyMetricCalculator {
    protected static CalcModel1016 instance;

    public static CalcModel1016 getInstance() {
        return instance = instance == null ? new CalcModel1016() : instance;
    }
}
