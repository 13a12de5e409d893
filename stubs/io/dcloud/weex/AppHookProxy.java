// Stand-in for uni-app's AppHookProxy (the DCloud host, not served): a plug-in's hook that the host
// calls when the app is created.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
