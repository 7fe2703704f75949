/*
 * Collects text per data-type key in a static map of StringBuffers, which addLogs appends to and
 * getLog reads back; an unknown key gives an empty string.
 */
package com.quanolin.vtble;

import java.util.HashMap;

public class VTBLELogManager {
    private final static VTBLELogManager instance = new VTBLELogManager();

    public static VTBLELogManager getInstance() {
        return instance;
    }

    private static HashMap<String,StringBuffer> logBuffers=new HashMap<>();

    /**
     * When isNew is true, the key's buffer is replaced and earlier text is dropped. An empty
     * buffer gets the " -------> " marker first, so addLogs("a","x",true) followed by
     * addLogs("a","y",false) yields " -------> xy".
     */
    public static void addLogs(String dataType,String log,boolean isNew){
        if (isNew){
            logBuffers.put(dataType,new StringBuffer());
        }
        StringBuffer logBuffer;
        if ((logBuffer=logBuffers.get(dataType))==null){
            logBuffer=new StringBuffer();
            logBuffers.put(dataType,logBuffer);
        }
        if (logBuffer!=null&& logBuffer.length()==0){
            logBuffer.append(" -------> ");
        }
        logBuffer.append(log);
    }

    public static String getLog(String dataType) {
        StringBuffer logBuffer;
        if ((logBuffer=logBuffers.get(dataType))==null){
            return "";
        }else{
            return logBuffer.toString();
        }
    }
}
