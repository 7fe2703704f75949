/*
 * Keeps one lazily created CalcModel1005 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1005 extends BodyMetricCalculator {
    protected static CalcModel1005 instance;

    public static CalcModel1005 getInstance() {
        return instance = instance == null ? new CalcModel1005() : instance;
    }
}
