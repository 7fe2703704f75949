/*
 * Decodes a scale's 14-byte advertisement record into a weight, its number of decimal places and a
 * flag that picks weight-only or impedance-based metrics, then reports the result in two ways.
 * publishData sends a ScaleReading whether or not the measurement is finished. setmUserInfo acts
 * only when the status byte marks a finished measurement and the weight is not a cached duplicate:
 * it computes body metrics for the user and dispatches them with a rebuilt 18-byte frame and the
 * raw bytes. Both paths read the fields set in the constructor.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.body.BodyMetricCalculator;

import org.json.JSONObject;

public class LenovoAdvScale extends VTDeviceScale {

    /**
     * Weight in display units: the raw advertised count divided by 10^precision.
     */
    private double weight;
    /**
     * The constructor never reads an impedance from the record, so this fixed value is what goes
     * to parse and into the frame.
     */
    private int impedance = 500;
    /**
     * Bit 5 of data byte 12. A value of 0 selects weight-only metrics and 1 selects metrics that
     * also use impedance.
     */
    private int advFlag;

    /**
     * Decimal places of weight, and also the scale factor buildCommand uses to re-encode it.
     */
    private int precision = 0;

    byte[] rawData;
    int statusByte;


    private byte[] buildCommand() {

        int deviceType = getModelIdentifer().getDeviceSubType();

        // Reverses the constructor's division, so 800.0 at precision 1 becomes 8000; the cast
        // drops any leftover fraction.
        byte[] weightBytes = ByteUtils.intToBytes((int) (weight * Math.pow(10, precision)));
        byte[] impedanceBytes = ByteUtils.intToBytes(impedance);

        byte[] commandArray = new byte[18];
        commandArray[0] = (byte) 0xFF;
        commandArray[1] = (byte) 0xFE;
        commandArray[2] = (byte) deviceType;
        commandArray[3] = (byte) 0x3A;

        commandArray[4] = rawData[0];
        commandArray[5] = rawData[1];
        commandArray[6] = rawData[2];
        commandArray[7] = rawData[3];
        commandArray[8] = rawData[4];
        commandArray[9] = rawData[5];
        commandArray[10] = (byte) (advFlag == 0 ? 0xBB : 0xAA);
        // Precision goes in the high nibble, so a precision of 2 gives 0x20.
        commandArray[11] = (byte) (precision << 4);

        // weight
        commandArray[12] = weightBytes[0];
        commandArray[13] = weightBytes[1];
        commandArray[14] = 0;
        commandArray[15] = 0;

        commandArray[16] = impedanceBytes[0];
        commandArray[17] = impedanceBytes[1];

        return commandArray;
    }


    public LenovoAdvScale(BluetoothDevice btDevice, Context context, AdvertisementRecord scanResult) {
        super(btDevice, context);

        // A record of any other length leaves every parsed field at its default.
        int length = scanResult.getLength();
        if (length != 14)
            return;
        rawData = scanResult.getData();

        VtLog.log("VTDeviceScaleLenovo", "VTDeviceScaleAdvHS: " + ByteUtils.toHexString(rawData));
        statusByte = rawData[7];

        // Big-endian 16-bit count from bytes 8 and 9, so 0x1F 0x40 gives 8000.
        weight = ((rawData[8] & 0xFF) << 8) | (rawData[9] & 0xFF);

        byte b = rawData[12];

        // Bits 3-4 of byte 12 hold the unit code, and bits 1-2 hold the digit code read below.
        int unit = (b >> 3) & 0x03;


        advFlag = (b >> 5) & 0x1;

        VtLog.log("VTDeviceScaleLenovo", "VTDeviceScaleAdvLenovo: " + advFlag);


        int digimeasure = (b >> 1) & 0x03;

        // Unit 1 halves the count and fixes two decimals, so 8000 becomes 4000 and then 40.00.
        // Otherwise digit codes 0, 1 and 2 give 1, 0 and 2 decimals, and code 3 leaves precision
        // at 0.
        if (unit == 1) {
            precision = 2;
            weight = weight / 2;
        } else {
            if (digimeasure == 0)
                precision = 1;
            if (digimeasure == 1)
                precision = 0;
            if (digimeasure == 2)
                precision = 2;
        }
        weight = weight / Math.pow(10, precision);
    }

    public boolean isDataValid() {
        // status byte 0xAA marks a finished measurement
        return (statusByte & 0xFF) == 0xAA && measurementEnabled;
    }

    /**
     * An unfinished reading is still dispatched, marked not stable, after this device's address is
     * removed from the weight cache.
     */
    public void publishData() {

        if (!isDataValid()) {
            WeightRecordCache.getInstance().remove(getBtDevice().getAddress());
        }

        ScaleReading scaleReading = new ScaleReading(weight, impedance, precision, isDataValid());
        dispatchReading(scaleReading);
    }

    @Override
    public void setmUserInfo(JSONObject userInfoJson) {
        super.setmUserInfo(userInfoJson);

        if (null == userInfoJson) {
            return;
        }
        // A missing key falls back to 0 from optInt, or NaN from optDouble.
        int height = userInfoJson.optInt("height");
        double age = userInfoJson.optDouble("age");
        int sex = userInfoJson.optInt("gender");

        if (isDataValid()) {

            if (WeightRecordCache.getInstance().isDuplicate(getBtDevice().getAddress(), weight)) {
                return;
            }

            ScaleInfo scaleInfo = null;

            // advFlag is a single masked bit, so exactly one of these two branches runs and sets
            // scaleInfo.
            if (advFlag == 0) {
                ScaleUserInfo userInfo = new ScaleUserInfo();
                userInfo.setAge(age).setGender(sex).setHeight(height);


                scaleInfo = BodyMetricCalculator.createForModel(1002).parseSimple(userInfo, weight, "adv lenovo");

            }

            if (advFlag == 1) {
                ScaleUserInfo userInfo = new ScaleUserInfo();
                userInfo.setAge(age).setGender(sex).setHeight(height);

                scaleInfo = BodyMetricCalculator.createForModel(1002).parse(userInfo, weight, impedance, "adv lenovo");
            }

            ScaleUserInfo userInfo = new ScaleUserInfo();
            userInfo.setAge(age).setGender(sex).setHeight(height);

            // Model 1002 matches the calculator used above.
            dispatchScaleResult(scaleInfo, userInfo, buildCommand(), rawData, precision, 1002, "adv lenovo", "");
        }

    }
}
