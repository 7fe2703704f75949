/*
 * Decodes notification frames from a Bluetooth weight scale and drives its time-sync and
 * history-download exchanges. dataChangedNotify sorts each frame by length and leading bytes into
 * serial-number replies, 2–3 byte acknowledgements for time and history, 13-byte history records
 * collected into a JSON array, and live weight frames passed on as readings. A stable live frame
 * is kept in pendingStableData and reported at most once per run of stable frames through
 * notifyStableWeight, either at once or later when setmUserInfo supplies user info. writeTime and
 * readHistoryRecord each post a retry task on the handler that the matching acknowledgement
 * cancels, and a time acknowledgement starts the history read.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scale driver that turns raw notify bytes into weight readings, stable results and history
 * batches, and builds the command frames written to the scale's write characteristic.
 */
public class WeightScaleDevice extends VTDeviceScale {
    private static final String TAG = "";
    private byte[] lastData;
    /**
     * historyResult and historyArray gather records across many notifications during one history
     * download and are cleared to null when the scale signals the end.
     */
    private JSONObject historyResult;
    private JSONArray historyArray;

    /**
     * Delay in milliseconds before each retry task runs, shared by the time write and the history
     * read.
     */
    private int retryDelay = 500;
    private Runnable writeTimeTask;
    private boolean timeWritten = false;
    /**
     * Counts writeTime calls since the last acknowledgement; the retry task stops once it passes
     * 5.
     */
    private int writeTimeRetries;

    private Runnable readHistoryTask;
    private boolean historyEnded = false;
    private int readHistoryRetries;
    /**
     * Time of the last accepted history record, used to skip a record repeated back to back; reset
     * to 0 when a download ends.
     */
    private long lastHistoryTime = 0L;

    public WeightScaleDevice(BluetoothDevice btDevice, Context context) {
        super(btDevice, context);
        // Runs retryDelay after each readHistoryRecord call and asks again unless the end frame
        // arrived or retries exceed 5, so each request re-arms itself until answered.
        readHistoryTask = new Runnable() {
            @Override
            public void run() {
                if (!historyEnded && readHistoryRetries <= 5) {
                    VtLog.log(TAG, "mReadHistoryTask");
                    readHistoryRecord();
                }
            }
        };

        // Same re-arming scheme for the time write: writeTime posts this task, and it calls
        // writeTime again until the 02 B6 acknowledgement sets timeWritten or retries exceed 5.
        writeTimeTask = new Runnable() {
            @Override
            public void run() {
                if (!timeWritten && writeTimeRetries <= 5) {
                    VtLog.log(TAG, "mWriteTimeTask");
                    writeTime();
                }
            }
        };
    }

    /**
     * Missing keys fall back to org.json defaults (0 for optInt, NaN for optDouble); the call then
     * replays any stable frame that arrived before user info was known.
     */
    @Override
    public void setmUserInfo(JSONObject userInfoJson) {
        super.setmUserInfo(userInfoJson);
        userInfo = new ScaleUserInfo();
        userInfo.setHeight(userInfoJson.optInt("height"));
        userInfo.setAge(userInfoJson.optDouble("age"));
        userInfo.setGender(userInfoJson.optInt("gender"));
        notifyStableWeight();
    }

    /**
     * Clears historyEnded, counts the attempt and arms the retry task before sending, so a lost
     * reply leads to another request after retryDelay.
     */
    @Override
    public void readHistoryRecord(){

        historyEnded = false;
        readHistoryRetries++;
        handler.postDelayed(readHistoryTask, retryDelay);
        VtLog.log(TAG, "readHistoryRecord:" + readHistoryRetries);
        Log.d("vtble.log ","read History");
        writeCharacteristicWithQueue(GattUuids.SCALE_SERVICE_UUID,GattUuids.SCALE_WRITE_UUID,new byte[0], false);

    }

    /**
     * Set to 2 for kg frames and 1 for lb frames, and passed along with every reading and history
     * record.
     */
    private int dataScale = 2;
    /**
     * 0 means the current stable run has not been reported yet; notifyStableWeight sets it to 1
     * and a non-stable frame resets it.
     */
    private int stableCount;
    private ScaleUserInfo userInfo;
    private double weight;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the device; it only runs the delayed retry tasks.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Last stable live frame, kept so it can be reported once user info exists; cleared when a
     * non-stable frame arrives.
     */
    private byte[] pendingStableData;
    /**
     * Checks run in a fixed order, so a frame that matches an earlier branch never reaches a later
     * one, and each handled case returns early.
     */
    @Override
    public void dataChangedNotify(String addr, String uuid, byte[] value) {
        super.dataChangedNotify(addr, uuid, value);
        VtLog.log(TAG, "dataChangedNotify:" + ByteUtils.toLogString(value));
        lastData = value;
        // Frames shorter than 2 bytes are ignored, since every branch below reads at least
        // value[1].
        if (value == null || value.length < 2) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();

            // Frames under 9 bytes whose second byte is 0xCA are the replies logged as write sn; a
            // third byte of 1 reports success, 0 failure, and any other value reports nothing.
            if (value.length < 9 && (value[1] & 0XFF) == 0XCA) {
                if (value.length > 2 && (value[2] & 0XFF) == 0) {
                    Log.d("vtble.log ","write sn: failed");
                    jsonObject.put("result", false);
                    notifySnResult("",jsonObject);
                }
                if (value.length > 2 && (value[2] & 0XFF) == 1) {
                    Log.d("vtble.log ","write sn: ok");
                    jsonObject.put("result", true);

                    notifySnResult("",jsonObject);
                }
                return;
            }
            if (value.length < 9 && (value[1] & 0XFF) == 0XCB) {
                if (value.length > 2 && (value[2] & 0XFF) == 0) {
                    Log.d("vtble.log ","modify sn: failed");
                    jsonObject.put("result", false);
                    notifySnResult("vt_sn_modify",jsonObject);
                }
                if (value.length > 2 && (value[2] & 0XFF) == 1) {
                    Log.d("vtble.log ","modify sn: ok");
                    jsonObject.put("result", true);
                    notifySnResult("vt_sn_modify",jsonObject);
                }
                return;
            }

            // Any frame starting with 0xCC is taken as a serial-number read reply whatever its
            // length, so it is handled before the time, history and weight branches.
            if (((value[0] & 0XFF) == 0XCC)) {
                if (((value[1] & 0XFF) == 0) || value.length < 18) {
                    Log.d("vtble.log ","read sn: failed");
                    jsonObject.put("result", false);

                } else {
                    // The 16 bytes from index 2 are turned to hex and then to text through
                    // ByteUtils and stored with setSn, which the stable and history device info
                    // later read.
                    byte [] snByte = new byte[16];
                    System.arraycopy(value,2,snByte,0,16);
                    VtLog.log(TAG, "snByte: " + ByteUtils.bytesToHex(snByte));
                    String snHex = ByteUtils.bytesToHex(snByte);
                    VtLog.log(TAG, "snHex: " + snHex);
                    String snStr = ByteUtils.hexToString(snHex);
                    VtLog.log(TAG, "read sn: ok: " + snStr);
                    setSn(snStr);
                    jsonObject.put("result", true);
                }
                notifySnResult("",jsonObject);
                return;
            }
            if (value.length < 9 && ((value[1] & 0XFF) == 0XCE)) {
                if (value.length > 2 && ((value[2] & 0XFF) == 0)) {
                    VtLog.log(TAG, "clear sn:failed ");
                    jsonObject.put("result", false);
                    notifySnResult("",jsonObject);
                }
                if (value.length > 2 && (value[2] & 0XFF) == 1) {
                    VtLog.log(TAG, "clear sn:success ");
                    jsonObject.put("result", true);
                    notifySnResult("",jsonObject);
                }
                return;
            }
            // 2 and 3 byte frames are acknowledgements; those with no matching branch are dropped
            // by the return at the end.
            if (value.length == 2 || value.length == 3) {
                VtLog.log(TAG,"dataChangedNotify:: time|history" + ByteUtils.toLogString(value));
                if (value[0] == 0x01) {
                    return;
                } else if (value[0] == 0x05) {
                    return;
                } else if (value[0] == 0x02 && value[1] == (byte)0xB6) { //write time acknowledged
                    timeWritten = true;
                    writeTimeRetries = 0;
                    handler.removeCallbacks(writeTimeTask);
                    VtLog.log("vtble.log ","write time end");

                    readHistoryRecord();
                    return;
                } else if (value[0] == 0x03 && value.length == 3) { //read history response
                    // 03 B7 01 means more records follow: retries reset, the pending retry is
                    // cancelled and the next record is requested at once.
                    if (value[1] == (byte)0xB7 && value[2] == 0x01) {
                        readHistoryRetries = 0;
                        handler.removeCallbacks(readHistoryTask);
                        readHistoryRecord();
                        return;
                    } else if (value[1] == (byte)0xB7 && value[2] == 0x00) {
                        historyEnded = true;
                        readHistoryRetries = 0;
                        handler.removeCallbacks(readHistoryTask);
                        try {
                            if(historyResult == null) {
                                historyResult = new JSONObject();
                            }
                            historyResult.put("result", historyArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("vtble.log ","History end ");
                        if (historyArray!=null && historyArray.length()>0) {

                            for (int i = 0;i<historyArray.length();i++) {
                                Log.d("vtble.log ","history, " + i + " , weight: "+((JSONObject)historyArray.get(i)).get("weight").toString());
                            }
                            onHistoryResponse(3,historyResult.toString());
                        } else {
                            Log.d("vtble.log ","History is null ");
                        }
                        lastHistoryTime = 0L;
                        VtLog.log(TAG, "history end: " + historyResult.toString());
                        historyResult = null;
                        historyArray = null;
                        return;
                    }
                }
                return;
            }
            // Live and history weight frames need at least 9 bytes for the fields read below.
            if (value.length < 9) {
                return;
            }
            // Bits 4–5 of the first byte give the rate and bit 0 the unit; for example 0x31 gives
            // rate 3 and unit 1 (lb).
            int rate = (value[0] & 0x30) >> 4;
            int unit = value[0] & 0x01; //0: kg, 1: lb
            // Bytes 1–4 form the timestamp in little-endian order, read as seconds by the 30-day
            // check below; bytes 5–6 give rValue the same way.
            long time = (value[4] & 0XFF) << 3 * 8 | (value[3] & 0XFF) << 2 * 8
                    | (value[2] & 0XFF) << 8 | (value[1] & 0XFF);
            double rValue = (value[6] & 0XFF) << 8 | (value[5] & 0XFF);
            // Weight is bytes 7–8 little-endian; for example 0x58 at index 7 and 0x1B at index 8
            // give 0x1B58 = 7000.
            weight = (value[8] & 0XFF) << 8 | (value[7] & 0XFF);

            // A kg frame holds hundredths (7000 becomes 70.0 kg); an lb frame holds tenths of a
            // pound (1543 becomes 154.3 lb) and is converted to kg with lb2Kg.
            if (unit == 0) {
                dataScale = 2;
                weight = weight / 100;
            } else {
                dataScale = 1;
                weight = VTComUtils.lb2Kg(weight / 10, 1);
            }
            VtLog.log(TAG, "dataChangedNotify: weight:" + weight + ",rValue:" + rValue + ",unit: " + unit);
            // Any weight above 183 is capped at 183 before it is stored or reported.
            weight = weight >= 183 ? 183 : weight;

            // 13-byte frames are history records; they are only added to the batch and never sent
            // as live readings.
            if (value.length == 13) {   //history
                VtLog.log(TAG, "dataChangedNotify history！！::" + ByteUtils.toLogString(value));
                JSONObject historyItem = new JSONObject();
                try {
                    historyItem.put("time",time);
                    historyItem.put("rValue",rValue);
                    historyItem.put("weight",weight);
                    JSONObject info = new JSONObject();
                    info.put("dataScale",dataScale);
                    info.put("deviceName",getName());
                    info.put("deviceSN",getSn());
                    info.put("deviceMac",getAddress());
                    info.put("deviceSubType",getModelIdentifer().getDeviceSubType()+"");
                    info.put("deviceType",getModelIdentifer().getDeviceType()+"");
                    info.put("deviceVendor",getModelIdentifer().getVendor()+"");
                    historyItem.put("deviceInfo",info);
                    // Only compares with the previous record, so a repeated timestamp is dropped
                    // only when it comes straight after the same one.
                    if (lastHistoryTime != time) {
                        lastHistoryTime = time;
                        if (historyArray == null) {
                            historyArray = new JSONArray();
                        }
                        // keep only records from the last 30 days
                        int difDay = (int) ((System.currentTimeMillis() / 1000 - time) / (60 * 60 * 24));
                        if(difDay <= 30) {
                            historyArray.put(historyItem);
                        }else  {
                            Log.d("vtble.log ","receive history data:time is  " + time + ", > 1 month ,data is invalid ,weight is " + weight);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Rate 3 marks a stable frame: with user info it is reported as a stable result and
            // not as a live reading; without it, the frame is kept for later and also sent as a
            // live reading.
            if (rate == 3) {
                pendingStableData = value;
                if (userInfo != null) {
                    notifyStableWeight();
                    return;
                }
                stableCount = 0;
            } else {
                stableCount = 0;
                pendingStableData = null;
            }
            ScaleReading reading = new ScaleReading(weight, rValue, dataScale, false).setTimestamp(time);
            notifyWeightData(reading);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the 18-byte frame passed with the stable result: FF FE, subtype, vendor, six MAC
     * bytes, AA 20, two weight bytes, two zero bytes and the two rValue bytes; it needs
     * pendingStableData to be set.
     */
    private byte[] buildStablePacket() {
        byte[] data = new byte[18];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFE;
        data[2] = (byte) getModelIdentifer().getDeviceSubType();
        data[3] = (byte) getModelIdentifer().getVendor();
        byte[] mac = ByteUtils.macToBytes(getBtDevice().getAddress());
        data[4] = mac[0];
        data[5] = mac[1];
        data[6] = mac[2];
        data[7] = mac[3];
        data[8] = mac[4];
        data[9] = mac[5];
        data[10] = (byte) 0xAA;
        data[11] = 0x20;

        byte[] weightBytes = ByteUtils.valueToBytes(ByteUtils.toScaledValue(weight, 100));
        data[12] = weightBytes[0];
        data[13] = weightBytes[1];
        data[14] = 0;
        data[15] = 0;
        // Byte 6 comes before byte 5, so rValue is written in the reverse of the frame's
        // little-endian order.
        data[16] = pendingStableData[6];
        data[17] = pendingStableData[5];
        return data;
    }

    /**
     * Reports the kept stable frame at most once per stable run; it is called both from the notify
     * path and from setmUserInfo.
     */
    private void notifyStableWeight() {
        // Only full 17-byte live frames are reported; 9–12, 14–16 or longer stable frames are kept
        // but never sent here.
        if ((pendingStableData == null) || (pendingStableData.length != 17)) return;
        byte[] value = pendingStableData;
        long time = (value[4] & 0XFF) << 3 * 8 | (value[3] & 0XFF) << 2 * 8
                | (value[2] & 0XFF) << 8 | (value[1] & 0XFF);
        double rValue = (value[6] & 0XFF) << 8 | (value[5] & 0XFF);
        int rate = (value[0] & 0x30) >> 4;
        // Stops unless the frame is stable and this run has not been reported; the increment below
        // blocks repeats until stableCount is reset.
        if (rate != 3 || stableCount != 0) return;
        stableCount++;
        ScaleInfo reading = new ScaleInfo();
        reading.setStatus(0);
        reading.setRValue(rValue);
        // Uses the weight field from the latest decoded frame, not a value decoded again from
        // pendingStableData.
        reading.setWeight(weight);
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("deviceMac",getBtDevice().getAddress());
            deviceInfo.put("deviceSubType",getModelIdentifer().getDeviceSubType());
            deviceInfo.put("deviceVendor",getModelIdentifer().getVendor());
            deviceInfo.put("deviceSN",getSn());
            reading.setTime(time);
            reading.setDeviceInfo(deviceInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("vtble.log ", "receive stable weight： " + weight + " ,name: " + getName()+" ,address: " + getAddress());
        notifyStableResult(reading, userInfo, buildStablePacket(), pendingStableData, dataScale, 1002, "", "");
    }

    /**
     * Sends a two-byte frame: command byte 1 followed by the unit's native value.
     */
    @Override
    public void writeUnit(ScaleInfo.VTUnit unit) {
        super.writeUnit(unit);
        VtLog.log(TAG, "writeUnit,unit:" + unit.nativeInt);
        byte[] bytes = new byte[]{1, (byte) unit.nativeInt};
        writeCharacteristicWithQueue(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_WRITE_UUID, bytes, false);
    }

    @Override
    public void writeA5() {
        super.writeA5();
        VtLog.log(TAG, "writeA5");
        writeCharacteristicWithQueue(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_WRITE_UUID, new byte[0], false);
    }

    /**
     * Builds a 7-byte frame: B6, 04, the current Unix time in seconds in four bytes, and a
     * checksum over bytes 2 to 5, then arms the retry task before sending.
     */
    void writeTime() {
        byte[] bytes = new byte[7];
        bytes[0] = (byte)0xB6;
        bytes[1] = 0x04;
        long currentTime = System.currentTimeMillis()/ 1000;
        // The four time bytes are placed in the reverse of the order longToBytes returns them.
        byte[] timeBytes = ByteUtils.longToBytes(currentTime, 4);
        bytes[2] = timeBytes[3];
        bytes[3] = timeBytes[2];
        bytes[4] = timeBytes[1];
        bytes[5] = timeBytes[0];

        bytes[6] = ByteUtils.checksum(bytes, 2, 5); // check sum

        VtLog.log(TAG, "writeTime: " + ByteUtils.bytesToHex(bytes)+" , currentTime: " + currentTime);
        // Marks the write as pending and counts it; starting from 0, the retry task allows at most
        // 6 sends before it stops.
        timeWritten = false;
        writeTimeRetries++;
        handler.postDelayed(writeTimeTask, retryDelay);
        writeCharacteristicWithQueue(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_WRITE_UUID, bytes, false);
    }

    /**
     * Reads the notify characteristic directly; the reply comes back through dataReadNotify.
     */
    void readUnit() {
        VtLog.log(TAG, "read unit ");
        readCharacteristic(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_NOTIFY_UUID);
    }

    @Override
    public void readSN() {
        super.readSN();
        VtLog.log(TAG, "read sn");
        writeCharacteristicWithQueue(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_WRITE_UUID, new byte[0], false);
    }

    /**
     * Turns notifications on the scale's notify characteristic on or off; dataChangedNotify only
     * sees frames while they are enabled.
     */
    void setNotifyEnabled(boolean enabled) {
        enableNotify(GattUuids.SCALE_SERVICE_UUID, GattUuids.SCALE_NOTIFY_UUID, enabled);
    }

    /**
     * Adds nothing to the base class, so read results such as the unit read are handled there.
     */
    @Override
    public void dataReadNotify(String addr, String uuid, byte[] value) {
        super.dataReadNotify(addr, uuid, value);
    }
}
