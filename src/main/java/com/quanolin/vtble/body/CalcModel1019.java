/*
 * Keeps one lazily created CalcModel1019 for getInstance and overrides nothing in the inherited
 * calculator.
 */
package com.quanolin.vtble.body;

public class CalcModel1019 extends BodyMetricCalculator {
    protected static CalcModel1019 instance;

    public static CalcModel1019 getInstance() {
        return instance = instance == null ? new CalcModel1019() : instance;
    }
}
