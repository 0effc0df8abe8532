// Stand-in for the host's live-data recorder: records the keys it is given.
package com.yy.entlivedata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EntLiveDataRecorder {
    private static final EntLiveDataRecorder INSTANCE = new EntLiveDataRecorder();
    private final List<String> records = new CopyOnWriteArrayList<>();

    public static EntLiveDataRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String key) {
        records.add(key);
    }

    public List<String> getRecords() {
        return records;
    }
}
