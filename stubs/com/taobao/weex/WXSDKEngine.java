// Stand-in for Weex's WXSDKEngine (part of the uni-app host, not served): keeps what plug-ins
// register so that the host can make modules and components by name.
package com.taobao.weex;

import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<?>> sRegistered = new HashMap<>();

    public static void registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        register(type, clazz);
    }

    public static void registerModule(String name, Class<? extends WXModule> clazz) throws WXException {
        register(name, clazz);
    }

    /** What was registered under this component or module name, or null. */
    public static Class<?> getRegistered(String name) {
        return sRegistered.get(name);
    }

    private static void register(String name, Class<?> clazz) throws WXException {
        if (TextUtils.isEmpty(name) || clazz == null) {
            throw new WXException("cannot register " + clazz + " under the name \"" + name + "\"");
        }
        // Only records the class; Weex also registers it with the JS framework.
        sRegistered.put(name, clazz);
    }

    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
