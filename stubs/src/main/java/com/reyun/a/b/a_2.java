// Stand-in for the tracking SDK's event class (outside code that can't be had here): logs each event it is given, nothing more.
package com.reyun.a.b;

import android.util.Log;

public class a_2 {
    private static final String TAG = "a_2";

    public static void a(String adType, String adsourceId, String extra) {
        Log.i(TAG, "event adType=" + adType + " adsourceId=" + adsourceId + " extra=" + extra);
    }

    public static void a(String adType, String adsourceId) {
        Log.i(TAG, "event adType=" + adType + " adsourceId=" + adsourceId);
    }
}
