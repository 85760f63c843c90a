// Stand-in for the game SDK's manager, which the host program supplies: one shared object whose
// int props the game reads back.
package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

public class SdkMgr {
    private static final SdkMgr INST = new SdkMgr();

    private final Map<String, Integer> intProps = new HashMap<>();

    public static SdkMgr getInst() {
        return INST;
    }

    public void setPropInt(String key, int value) {
        intProps.put(key, value);
    }

    public int getPropInt(String key, int def) {
        Integer value = intProps.get(key);
        return value == null ? def : value;
    }
}
