package com.quanolin.vtble;

public class AdvertisementRecord {

    private final int length;
    private final int type;
    private final byte[] data;

    public AdvertisementRecord(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }
}
