package com.fongmi.android.tv.bean;

/** A kept (favourite) item: its key and the id of the configuration it was kept under. */
public class Keep {

    private String key;
    private int cid;

    public String getKey() {
        return key;
    }

    public int getCid() {
        return cid;
    }

    /** Files the kept item under the configuration. */
    public static void applyConfig(Keep keep, Config config) {
        keep.cid = config.getId();
    }

    /** Whether the kept item belongs to the configuration. */
    public static boolean matchesConfig(Keep keep, Config config) {
        return keep.cid == config.getId();
    }
}
