/*
 * User profile of age, gender and height given to the body-metric calculation. The age and gender
 * setters return this for chaining, but setHeight returns void and so ends a chain.
 */
package com.quanolin.vtble.Scale;

public class ScaleUserInfo {

    private double age;
    private int gender;
    private int height;

    public double getAge() {
        return age;
    }

    public ScaleUserInfo setAge(double age) {
        this.age = age;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public ScaleUserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
