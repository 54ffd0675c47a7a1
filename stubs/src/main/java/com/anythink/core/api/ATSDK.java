// Stand-in for the ad SDK's entry point (an ad service, not rebuilt): keeps the custom map and channel for each shown ad's info.
package com.anythink.core.api;

import java.util.Map;

public class ATSDK {
    static Map<String, Object> customMap;
    static String channel;

    public static void initCustomMap(Map<String, Object> customMap) {
        ATSDK.customMap = customMap;
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }
}
