// Stand-in for uni-app's WeexInstanceMgr (the DCloud host, not served): the debug list of plug-ins
// is only logged here.
package io.dcloud.feature.weex;

import android.util.Log;

public class WeexInstanceMgr {
    public static void addWeexPluginNameForDebug(String name, Class<?> clazz) {
        Log.d("WeexInstanceMgr", "plug-in " + name + ": " + clazz.getName());
    }
}
