/*
 * Feeds hand-built advertisement bytes through LenovoAdvScale and checks what reaches the
 * listener. Weight readings come through even for repeated or unfinished advertisements, but a
 * body result and its 18-byte packet appear only for finished ones with a new weight. Each
 * advertisement builds a fresh scale object, yet a repeated weight gives no second result. The
 * duplicate check therefore outlives the instance until an unfinished advertisement clears it.
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.quanolin.vtble.Scale.ScaleInfo;
import com.quanolin.vtble.Scale.ScaleUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LenovoAdvScaleTest {

    /**
     * Stores each callback in arrival order so a test can index by call; sn keeps the type and
     * result flag, and history keeps the code and JSON.
     */
    static class Recorder implements VTDeviceScale.ScaleListener {
        final List<ScaleReading> readings = new ArrayList<>();
        final List<ScaleInfo> results = new ArrayList<>();
        final List<byte[]> packets = new ArrayList<>();
        final List<String> sn = new ArrayList<>();
        final List<String> history = new ArrayList<>();

        public void onReading(ScaleReading reading) {
            readings.add(reading);
        }

        public void onScaleResult(ScaleInfo scaleInfo, ScaleUserInfo userInfo, byte[] packet, byte[] rawData, int dataScale, int algorithm, String modelName, String extra) {
            results.add(scaleInfo);
            packets.add(packet);
        }

        public void onSnResult(String type, JSONObject result) {
            sn.add(type + ":" + result.optBoolean("result"));
        }

        public void onHistoryResponse(int code, String json) {
            history.add(code + ":" + json);
        }
    }

    static final String MAC = "C1:02:03:04:05:06";
    static final String USER = "{\"height\":175,\"age\":30,\"gender\":0}";

    private final Recorder rec = new Recorder();

    // status byte, weight bytes (big-endian), flag byte 12: lenovous bits 3-4, advFlag bit 5, precision bits 1-2
    private LenovoAdvScale advertise(int status, int w0, int w1, int flags) throws Exception {
        BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // Bytes 0-5 are the MAC, byte 7 the status, bytes 8-9 the big-endian weight and byte 12
        // the flags; the other bytes stay zero.
        byte[] data = {(byte) 0xC1, 2, 3, 4, 5, 6, 0, (byte) status, (byte) w0, (byte) w1, 0, 0, (byte) flags};
        LenovoAdvScale scale = new LenovoAdvScale(bt, RuntimeEnvironment.getApplication(), new AdvertisementRecord(14, data));
        // These two identifier bytes reappear as bytes 2 and 3 of every packet.
        scale.getModelIdentifer().set(1, 0x21, 0x3A);
        scale.setScaleListener(rec);
        scale.publishData();
        scale.setmUserInfo(new JSONObject(USER));
        return scale;
    }

    @Test
    public void advertisementGivesReadingAndBodyResultOnce() throws Exception {
        advertise(0xAA, 0x02, 0xBC, 0x00);          // 700 at precision 1, no impedance flag
        // 0x02BC is 700, which is read as 70.0 kg with flag byte 0.
        assertEquals(70.0, rec.readings.get(0).getWeight(), 1e-9);
        assertTrue(rec.readings.get(0).isStable());
        ScaleInfo simple = rec.results.get(0);
        assertEquals(22.857, simple.getBmi(), 1e-3);
        assertEquals(0, simple.getFatRate(), 1e-9);
        // The packet is FF FE, the identifier bytes, the MAC, 0xBB, 0x10, the raw weight 0x02BC,
        // two zero bytes, and 0x01F4, which is 500.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x21, 0x3A, (byte) 0xC1, 2, 3, 4, 5, 6,
                (byte) 0xBB, 0x10, 0x02, (byte) 0xBC, 0, 0, 0x01, (byte) 0xF4}, rec.packets.get(0));

        advertise(0xAA, 0x1B, 0xEE, 0x24);          // 7150 at precision 2, impedance flag
        assertEquals(71.5, rec.readings.get(1).getWeight(), 1e-9);
        assertEquals(18.716, rec.results.get(1).getFatRate(), 1e-3);
        // With the impedance flag set, byte 10 is 0xAA instead of 0xBB, and byte 11 is 0x20 where
        // the precision-1 packet above had 0x10.
        assertEquals((byte) 0xAA, rec.packets.get(1)[10]);
        assertEquals(0x20, rec.packets.get(1)[11]);

        advertise(0xAA, 0x1B, 0xEE, 0x24);          // same weight again
        assertEquals(2, rec.results.size());

        advertise(0x00, 0x37, 0xDC, 0x08);          // unfinished; lenovo bits: 14300 / 2 at precision 2
        assertEquals(71.5, rec.readings.get(3).getWeight(), 1e-9);
        assertEquals(2, rec.readings.get(3).getPrecision());
        assertFalse(rec.readings.get(3).isStable());
        assertEquals(2, rec.results.size());

        advertise(0xAA, 0x1B, 0xEE, 0x24);          // cache was cleared by the unfinished one
        assertEquals(3, rec.results.size());
    }
}
