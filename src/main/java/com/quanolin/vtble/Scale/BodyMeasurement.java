/*
 * Holds one body-composition reading: a device id, BMI, muscle rate, protein, BMR, bone mass and
 * visceral fat, plus two byte arrays. Every setter returns the same instance, so values can be set
 * in one chained expression. Nothing here validates or derives values; each getter returns
 * whatever was last set.
 */
package com.quanolin.vtble.Scale;

public class BodyMeasurement {

    /**
     * Starts at -10000 and changes only through setNullValue; nothing in this class compares other
     * fields against it.
     */
    private int nullValue = -10000;
    private String deviceId;
    private int bmi;
    private int muscleRate;
    private double protein;
    private double bmr;
    private int boneMass;
    private int visceralFat;

    /**
     * The array is stored by reference, so later changes to the caller's array show through
     * getRawData, and the other way round.
     */
    private byte[] rawData;

    private byte[] extraData;


    public String getDeviceId() {
        return deviceId;
    }

    public BodyMeasurement setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getBmi() {
        return bmi;
    }

    public BodyMeasurement setBmi(int bmi) {
        this.bmi = bmi;
        return this;
    }

    public int getMuscleRate() {
        return muscleRate;
    }

    public BodyMeasurement setMuscleRate(int muscleRate) {
        this.muscleRate = muscleRate;
        return this;
    }

    public double getProtein() {
        return protein;
    }

    public BodyMeasurement setProtein(double protein) {
        this.protein = protein;
        return this;
    }

    public double getBmr() {
        return bmr;
    }

    public BodyMeasurement setBmr(double bmr) {
        this.bmr = bmr;
        return this;
    }

    /**
     * Accepts a value and discards it, returning this so a chained sequence of setters can skip
     * one position.
     */
    public BodyMeasurement setIgnoredDouble(double ignore) {

        return this;
    }

    public int getBoneMass() {
        return boneMass;
    }

    public BodyMeasurement setBoneMass(int boneMass) {
        this.boneMass = boneMass;
        return this;
    }

    /**
     * Same as setIgnoredDouble for an int: the argument is dropped and no field changes.
     */
    public BodyMeasurement setIgnoredInt(int ignore) {

        return this;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public BodyMeasurement setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
        return this;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public BodyMeasurement setRawData(byte[] rawData) {
        this.rawData = rawData;
        return this;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public BodyMeasurement setExtraData(byte[] extraData) {
        this.extraData = extraData;
        return this;
    }

    public int getNullValue() {
        return nullValue;
    }

    public BodyMeasurement setNullValue(int nullValue) {
        this.nullValue = nullValue;
        return this;
    }
}
