package com.sf.sfrncommonutil.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.sf.react.codepush.core.CodePushManager;
import com.sf.react.codepush.helper.CodePushHelper;
import com.sf.trtms.driver.reactnative.ReactNativeHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The common-util modules called as JS calls them, on the modules the app's RN host registers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommonUtilModulesTest {

    private Application app;
    private ReactInstanceManager manager;
    private CatalystInstance catalyst;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReactNativeHost host = new ReactNativeHost(app);
        CodePushManager.register(app, host, Activity.class, "feedback.android");
        CodePushHelper.prepare(null, Activity.class, "feedback", null);
        manager = host.getReactInstanceManager();
        catalyst = manager.getCurrentReactContext().getCatalystInstance();
    }

    private Object call(String module, String method, Object... args) {
        PromiseImpl promise = catalyst.invoke(module, method, args);
        assertNull(promise.getMessage(), promise.getCode());
        return promise.getValue();
    }

    private PromiseImpl rejected(String module, String method, Object... args) {
        PromiseImpl promise = catalyst.invoke(module, method, args);
        assertNull(promise.getValue());
        return promise;
    }

    private static Object end(Object map) {
        return ((ReadableMap) map).toHashMap().get("end");
    }

    @Test
    public void arithmetic() {
        assertEquals(0.3, end(call("ArithUtils", "add", JavaOnlyMap.of("add1", 0.1, "add2", 0.2))));
        assertEquals(0.58, end(call("ArithUtils", "sub", JavaOnlyMap.of("sub1", 1.0, "sub2", 0.42))));
        assertEquals(3.3, end(call("ArithUtils", "mul", JavaOnlyMap.of("mul1", 1.1, "mul2", 3.0))));
        assertEquals(3.33, end(call("ArithUtils", "div", JavaOnlyMap.of("div1", 10.0, "div2", 3.0, "scale", 2.0))));
        assertEquals(2.35, end(call("ArithUtils", "round", JavaOnlyMap.of("round", 2.345, "scale", 2.0))));
        try {
            catalyst.invoke("ArithUtils", "div", JavaOnlyMap.of("div1", 1.0, "div2", 3.0, "scale", -1.0));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause().getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void densityAndScreen() {
        assertEquals(30, ((ReadableMap) call("DensityUtils", "dpToPx", 10.0)).getInt("px"));
        assertEquals(30, ((ReadableMap) call("DensityUtils", "pxToDp", 90.0)).getInt("dp"));
        assertEquals(1080, call("ScreenUtils", "getScreenWidthPx"));
        assertEquals(360, call("ScreenUtils", "getScreenWidthDp"));
        assertEquals(1920, call("ScreenUtils", "getScreenHeightPx"));
        assertEquals(640, call("ScreenUtils", "getScreenHeightDp"));
        assertEquals(3.0f, call("ScreenUtils", "getScreenDendity"));
        assertEquals(72, call("ScreenUtils", "getStatusBarHeightPx"));
    }

    @Test
    public void filesAndSdCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sdPath = (String) call("SDCardUtils", "getSDCardPath");
        ShadowStatFs.registerStats(sdPath, 100, 10, 10);
        assertEquals(true, call("SDCardUtils", "isSDCardEnable"));
        assertEquals(100 * 4096.0, ((ReadableMap) call("SDCardUtils", "getSDCardAllSize")).getDouble("size"), 0);
        assertEquals(Environment.getRootDirectory().getPath(), call("SDCardUtils", "getRootDirectoryPath"));

        String dir = (String) call("FileUtils", "getFileDirectory");
        assertTrue(dir.startsWith(app.getExternalFilesDir(null).getPath()));
        String name = dir + "/notes/a.txt";
        call("FileUtils", "saveFileContent", JavaOnlyMap.of("fileName", name, "content", "司机", "append", false));
        call("FileUtils", "saveFileContent", JavaOnlyMap.of("fileName", name, "content", "!", "append", true));
        assertEquals("司机!", call("FileUtils", "getFileContent", name));
        assertEquals(true, call("FileUtils", "deleteFile", name));
        assertNull(call("FileUtils", "getFileContent", name));
        assertEquals(false, call("FileUtils", "deleteFile", name));

        File cached = new File((String) call("FileUtils", "getCacheDirectory"), "x/y.bin");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[1536]);
        assertEquals("1.50KB", call("FileUtils", "getTotalCacheSize"));
        call("FileUtils", "clearAllCache");
        assertFalse(cached.exists());
        assertEquals("0.00Byte", call("FileUtils", "getTotalCacheSize"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(false, call("SDCardUtils", "isSDCardEnable"));
        assertEquals(0.0, ((ReadableMap) call("SDCardUtils", "getSDCardAllSize")).getDouble("size"), 0);
        assertEquals("SDCard unable", rejected("FileUtils", "getFileContent", name).getCode());
        assertEquals("", rejected("FileUtils", "saveFileContent",
                JavaOnlyMap.of("fileName", name, "content", "x", "append", false)).getCode());
        assertFalse(new File(name).exists());
        assertTrue(((String) call("FileUtils", "getPicDirectory")).startsWith(app.getFilesDir().getPath()));
    }

    @Test
    public void networkState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(true, call("NetUtils", "isConnected"));
        assertEquals(true, call("NetUtils", "isWifi"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, call("NetUtils", "isConnected"));
        assertEquals(false, call("NetUtils", "isWifi"));

        assertEquals("Activity is null", rejected("NetUtils", "openSetting").getMessage());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.onHostResume(activity);
        assertEquals(true, call("NetUtils", "openSetting"));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void regexAndMd5() {
        assertEquals(true, call("RegularUtils", "isMobileSimple", "12345678901"));
        assertEquals(false, call("RegularUtils", "isMobileExact", "12345678901"));
        assertEquals(true, call("RegularUtils", "isMobileExact", "13812345678"));
        assertEquals(true, call("RegularUtils", "isTel", "0755-83395555"));
        assertEquals(false, call("RegularUtils", "isTel", "83395555"));
        assertEquals(true, call("RegularUtils", "isEmail", "driver.li@sf-express.com"));
        assertEquals(false, call("RegularUtils", "isEmail", "driver@"));
        assertEquals(true, call("RegularUtils", "isURL", "https://www.sf-express.com/a?b=1"));
        assertEquals(true, call("RegularUtils", "isChz", "顺丰"));
        assertEquals(false, call("RegularUtils", "isChz", "顺丰a"));
        assertEquals(true, call("RegularUtils", "isUsername", "司机_zhang3"));
        assertEquals(false, call("RegularUtils", "isUsername", "zhang3_"));
        assertEquals(false, call("RegularUtils", "isUsername", (Object) null));

        assertEquals("e10adc3949ba59abbe56e057f20f883e", call("OtherUtils", "md5Encode", "123456"));
        assertEquals("14e1b600b1fd579f47433b88e8d85291", call("OtherUtils", "md5EncodeTwice", "123456"));
    }

    @Test
    public void sharedPreferences() {
        catalyst.invoke("SharedPreferencesUtils", "putInt", "count", 3.0);
        catalyst.invoke("SharedPreferencesUtils", "putString", "name", "张三");
        catalyst.invoke("SharedPreferencesUtils", "putDouble", "weight", 12.345678901);
        catalyst.invoke("SharedPreferencesUtils", "putFloat", "ratio", 0.5);
        catalyst.invoke("SharedPreferencesUtils", "putBoolean", "agreed", true);
        assertEquals(3, call("SharedPreferencesUtils", "getInt", "count"));
        assertEquals("张三", call("SharedPreferencesUtils", "getString", "name"));
        assertEquals(12.345678901, call("SharedPreferencesUtils", "getDouble", "weight"));
        assertEquals(0.5f, call("SharedPreferencesUtils", "getFloat", "ratio"));
        assertEquals(true, call("SharedPreferencesUtils", "getBoolean", "agreed"));
        catalyst.invoke("SharedPreferencesUtils", "clearData");
        assertNull(call("SharedPreferencesUtils", "getString", "name"));
        assertEquals(0, call("SharedPreferencesUtils", "getInt", "count"));
    }

    @Test
    public void appInfo() throws Exception {
        assertEquals("com.sf.trtms.driver", call("AppUtils", "getAppPackageName"));
        assertEquals("顺丰运输司机", call("AppUtils", "getAppName"));
        assertEquals("1.0.0", call("AppUtils", "getVersionName"));
        assertEquals(1, call("AppUtils", "getVersionCode"));

        assertEquals("File path Error", rejected("AppUtils", "install", JavaOnlyMap.of("path", "/nowhere.apk")).getCode());
        File apk = new File(app.getCacheDir(), "update.apk");
        apk.createNewFile();
        assertEquals(true, ((ReadableMap) call("AppUtils", "install", JavaOnlyMap.of("path", apk.getPath())))
                .getBoolean("isInstalled"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme()); // shared through the provider, as Android 7 requires
        assertTrue(install.getData().getPath().endsWith(apk.getPath()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        catalyst.invoke("AppUtils", "uninstallApk", JavaOnlyMap.of("packageName", "com.sf.old"));
        assertEquals("package:com.sf.old", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
