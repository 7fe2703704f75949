/*
 * Keeps one lazily created CalcModel1003 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1003 extends BodyMetricCalculator {
    protected static CalcModel1003 instance;

    public static CalcModel1003 getInstance() {
        return instance = instance == null ? new CalcModel1003() : instance;
    }
}
