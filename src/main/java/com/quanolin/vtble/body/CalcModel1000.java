/*
 * Keeps one lazily created CalcModel1000 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1000 extends BodyMetricCalculator {
    protected static CalcModel1000 instance;

    public static CalcModel1000 getInstance() {
        return instance = instance == null ? new CalcModel1000() : instance;
    }
}
