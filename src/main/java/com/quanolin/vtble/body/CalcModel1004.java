/*
 * Keeps one lazily created CalcModel1004 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1004 extends BodyMetricCalculator {
    protected static CalcModel1004 instance;

    public static CalcModel1004 getInstance() {
        return instance = instance == null ? new CalcModel1004() : instance;
    }
}
