/*
 * Plain mutable holder for the five values BodyResult.analyze reads; formulaType selects the
 * formula set and activityLevel is passed as each Formula argument.
 */
package com.calvovex.fat;

public class BodyInput {
    public double weight;
    public double height;
    public int age;
    public int activityLevel;
    public int formulaType;

    public BodyInput(double weight, double height, int age, int activityLevel, int formulaType) {
        this.weight = weight;
        this.height = height;
        this.age = age;
        this.activityLevel = activityLevel;
        this.formulaType = formulaType;
    }
}
