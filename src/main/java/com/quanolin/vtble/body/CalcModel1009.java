/*
 * Reads the metrics straight from a device frame instead of computing them. parseFrame must run
 * first: it keeps the frame and derives a decimal precision from bits 1 and 2 of byte 4, then
 * calls the superclass. Each getter decodes big-endian fields at fixed offsets and divides by
 * 10^precision.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleUserInfo;

public class CalcModel1009 extends BaseBodyMetrics {

    protected static CalcModel1009 instance;

    public static CalcModel1009 getInstance() {
        return instance = instance == null ? new CalcModel1009() : instance;
    }

    private byte[] rawData;
    private int precision;


    @Override
    public BodyMetricCalculator parseFrame(ScaleUserInfo userInfo, byte[] data) {
         rawData = data;
        // Precision code 0 maps to 1 decimal place, 1 to 0, 2 to 2, and 3 is left as 3. For
        // example, data[4] = 0x02 gives (2 >> 1) & 3 = 1, so precision is 0.
        int precisionDiscriminator = (data[4] >> 1) & 0x03;
        precision = precisionDiscriminator;
        if (precisionDiscriminator == 0) {
            precision = 1;
        } else if (precisionDiscriminator == 1) {
            precision = 0;
        } else if (precisionDiscriminator == 2) {
            precision = 2;
        }
        super.parseFrame(userInfo, data);
        return this;
    }

    @Override
    protected double getBodyFat() {
        // Bytes 7 and 8 are read as a big-endian value: 0x00 0xC8 is 200, which at precision 1
        // gives 20.0. Values below 5 are reported as 0.
        double bodyFat = ((rawData[7] & 0xFF) << 8 | (rawData[8] & 0xFF)) / Math.pow(10.0, precision);
        return bodyFat >= 5 ? bodyFat : 0;
    }

    @Override
    protected double getWater() {
        return ((rawData[9] & 0xFF) << 8 | (rawData[10] & 0xFF)) / Math.pow(10.0, precision);
    }

    @Override
    protected double getLeanMass() {
        return ((rawData[11] & 0xFF) << 8 | (rawData[12] & 0xFF)) / Math.pow(10.0, precision);
    }

    @Override
    protected int getBmr() {
        return (rawData[13] & 0xFF) << 8 | (rawData[14] & 0xFF);
    }

    @Override
    protected int getBmrValue() {
        // This field is always divided by 10 whatever the precision, truncated, and floored at 1.
        int bmr = ((rawData[15] & 0xFF) << 8 | (rawData[16] & 0xFF)) / 10;
        return bmr < 1 ? 1 : bmr;
    }

    @Override
    protected double getBoneMass() {
        // Bone mass is a single unsigned byte scaled by the same precision.
        return (rawData[17] & 0xFF) / Math.pow(10.0, precision);
    }
}
