/*
 * Pairs a length with a byte array. Both fields are final, and the array is stored and returned by
 * reference without a copy. The length is kept as given and is never checked against data.length.
 */
package com.quanolin.vtble;

public class AdvertisementRecord {

    private final int length;
    private final byte[] data;

    public AdvertisementRecord(int length, byte[] data) {
        this.length = length;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }
}
