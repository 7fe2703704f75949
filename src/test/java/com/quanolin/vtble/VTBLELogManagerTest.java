/*
 * Checks that VTBLELogManager keeps one text per type: addLogs with false appends, addLogs with
 * true starts over, and getLog returns the text behind a fixed arrow prefix.
 */
package com.quanolin.vtble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VTBLELogManagerTest {

    @Test
    public void addLogsAppendsAndNewRestarts() {
        VTBLELogManager.addLogs("weight", "a", false);
        VTBLELogManager.addLogs("weight", "b", false);
        assertEquals(" -------> ab", VTBLELogManager.getLog("weight"));
        // Passing true drops "ab", so only "c" follows the prefix.
        VTBLELogManager.addLogs("weight", "c", true);
        assertEquals(" -------> c", VTBLELogManager.getLog("weight"));
    }

    @Test
    public void unknownTypeGivesEmptyLog() {
        assertEquals("", VTBLELogManager.getLog("never-logged"));
    }
}
