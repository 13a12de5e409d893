package com.valvotia.ttadsdkwx;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.dcloud.weex.AppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example host: does the uni-app host's part and no more. It reads the plug-in list as uni-app does,
 * opens a page and runs the page's calls from -Dpage (default example/page.json), printing
 * "method -> payload" for every callback. Run: mvn -q test -Dtest=TTAdSdkExample [-Dpage=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdSdkExample {

    /** At app creation: runs each plug-in's hook and registers each plug-in of the list. */
    static void startApp(Application application) throws Exception {
        // The path is relative to the working directory, so the run must start at the module root.
        final JSONObject list = JSON.parseObject(read("src/main/assets/dcloud_uniplugins.json"));
        for (Object entry : list.getJSONArray("nativePlugins")) {
            final JSONObject group = (JSONObject) entry;
            // hooksClass is optional. When given, it needs a no-argument constructor and must be
            // an AppHookProxy. Its onCreate runs before this group's plug-ins are registered.
            if (!TextUtils.isEmpty(group.getString("hooksClass"))) {
                ((AppHookProxy) newInstance(group.getString("hooksClass"))).onCreate(application);
            }
            for (Object item : group.getJSONArray("plugins")) {
                final JSONObject plugin = (JSONObject) item;
                final Class<?> clazz = Class.forName(plugin.getString("class"));
                // Any type other than "module" is registered as a component, so that class must
                // extend WXComponent or asSubclass throws ClassCastException.
                if ("module".equals(plugin.getString("type"))) {
                    WXSDKEngine.registerModule(plugin.getString("name"), clazz.asSubclass(WXModule.class));
                } else {
                    WXSDKEngine.registerComponent(plugin.getString("name"), clazz.asSubclass(WXComponent.class));
                }
            }
        }
    }

    private static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** One open page, with the modules and components that its calls have made. */
    static class Page {
        /**
         * Each Page has its own activity, and the instance and root view are bound to it.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final WXSDKInstance instance = new WXSDKInstance(activity);
        final FrameLayout root = new FrameLayout(activity);
        private final Map<String, Object> mMade = new HashMap<>();

        Page() {
            activity.setContentView(root);
        }

        /** The module or component registered under ref, made on first use as the host makes it. */
        Object get(String ref) throws Exception {
            Object target = mMade.get(ref);
            // Each ref is made once and cached. Later calls on the same ref reach the same object,
            // and a component's view is added to root only once.
            if (target == null) {
                final Class<?> clazz = WXSDKEngine.getRegistered(ref);
                if (WXModule.class.isAssignableFrom(clazz)) {
                    final WXModule module = (WXModule) clazz.getDeclaredConstructor().newInstance();
                    // Modules are built with no arguments, so the page's instance is set through
                    // the field.
                    module.mWXSDKInstance = instance;
                    target = module;
                } else {
                    // Components get a null parent and empty component data. Their view is then
                    // made and added under root.
                    final WXComponent<?> component = (WXComponent<?>) clazz
                            .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                            .newInstance(instance, null, new BasicComponentData());
                    component.createView();
                    root.addView(component.getHostView());
                    target = component;
                }
                mMade.put(ref, target);
            }
            return target;
        }

        /** Calls the page method of that name on ref; what it reports goes to the returned callback. */
        Events call(String ref, String method, JSONObject params) throws Exception {
            final Object target = get(ref);
            final Events events = new Events(method);
            // Only a public @JSMethod with this name counts. If several overloads match, the one
            // that runs depends on the order getMethods returns. With no match,
            // NoSuchMethodException is thrown.
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                    // Payloads reported during the call are already in events when it returns. An
                    // exception thrown by the method comes out wrapped in
                    // InvocationTargetException.
                    m.invoke(target, params, events);
                    return events;
                }
            }
            throw new NoSuchMethodException(ref + "." + method);
        }
    }

    /** The JS callback of one call: prints and keeps every payload. */
    static class Events implements JSCallback {
        final List<JSONObject> payloads = new ArrayList<>();
        private final String mMethod;

        Events(String method) {
            mMethod = method;
        }

        @Override
        public void invoke(Object data) {
            System.out.println(mMethod + " -> " + JSON.toJSONString(data));
            // Every payload must be a JSONObject. Any other type is printed first and then throws
            // ClassCastException here.
            payloads.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Kept-alive calls are handled like one-shot calls, so every payload is printed and
            // kept.
            invoke(data);
        }
    }

    @Test
    public void run() throws Exception {
        startApp(RuntimeEnvironment.getApplication());
        final Page page = new Page();
        // The page file is a JSON array of {ref, method, params}, and a missing params gives null.
        // All calls run in order on one page, so later calls reach the modules and views that
        // earlier calls made.
        final JSONArray calls = JSON.parseArray(read(System.getProperty("page", "example/page.json")));
        for (Object item : calls) {
            final JSONObject call = (JSONObject) item;
            page.call(call.getString("ref"), call.getString("method"), call.getJSONObject("params"));
        }
    }
}
