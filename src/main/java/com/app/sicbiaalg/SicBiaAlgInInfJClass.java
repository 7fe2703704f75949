/*
 * Holds the inputs of one measurement (sex, age, height, weight, impedance, heart rate and a
 * location code) in plain fields. The setters take any value of the field's type, so range checks,
 * units and the meaning of the sex and location codes are left to the code that fills and reads
 * it.
 */
package com.app.sicbiaalg;

public class SicBiaAlgInInfJClass {

    private byte Sex;
    private short Age;
    private short Height;
    private short Weight;
    /**
     * Impedance and HeartRate are ints, while the other inputs are short or byte, so only these
     * two hold values beyond 32767.
     */
    private int Impedance;
    private int HeartRate;
    private byte Location;

    public byte getSex() {
        return Sex;
    }

    public void setSex(byte sex) {
        Sex = sex;
    }

    public short getAge() {
        return Age;
    }

    public void setAge(short age) {
        Age = age;
    }

    public short getHeight() {
        return Height;
    }

    public void setHeight(short height) {
        Height = height;
    }

    public short getWeight() {
        return Weight;
    }

    public void setWeight(short weight) {
        Weight = weight;
    }

    public int getImpedance() {
        return Impedance;
    }

    public void setImpedance(int impedance) {
        Impedance = impedance;
    }

    public int getHeartRate() {
        return HeartRate;
    }

    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
    }

    public byte getLocation() {
        return Location;
    }

    public void setLocation(byte location) {
        Location = location;
    }
}
