/*
 * Process-wide singleton that remembers the last weight per device address. isDuplicate stores
 * each new weight it is given, and remove forgets an address.
 */
package com.quanolin.vtble;

import java.util.HashMap;
import java.util.Map;

public class WeightRecordCache {

    private static final WeightRecordCache instance = new WeightRecordCache();

    private final Map<String, Double> weights = new HashMap<>();

    public static WeightRecordCache getInstance() {
        return instance;
    }

    public synchronized boolean isDuplicate(String address, double weight) {
        Double last = weights.get(address);
        // Unboxes and compares exactly, so 70.0 followed by 70.0 is a duplicate, while 70.0
        // followed by 70.01 replaces the stored weight.
        if (last != null && last == weight) {
            return true;
        }
        weights.put(address, weight);
        return false;
    }

    public synchronized void remove(String address) {
        weights.remove(address);
    }
}
