/*
 * Single-method callback that is handed a data string when it becomes available.
 */
package com.quanolin.vtble.VTCallback;

public interface VTHRDataCallback {
    void onHRDataAvailable(String data);
}
