package com.sf.react.appUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.google.gson.JsonObject;
import com.sf.library.base.app.AppContext;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.reactnative.ReactNativeHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** The update, log and native-network modules called as JS calls them, on the modules the app's RN host registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private CatalystInstance catalyst;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, and ConfigUtil points at it before the RN host is built.
        server = BackendServer.start();
        ConfigUtil.setServerHost(app, server.host());
        ReactInstanceManager manager = new ReactNativeHost(app).getReactInstanceManager();
        manager.createReactContextInBackground();
        catalyst = manager.getCurrentReactContext().getCatalystInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pumps the main looper until the promise settles: 500 waits of 10 ms, about 5 s at most. The
     * promise is returned either way, so the assertions report an unsettled one.
     */
    private PromiseImpl call(String module, String method, Object... args) throws Exception {
        PromiseImpl promise = catalyst.invoke(module, method, args);
        for (int i = 0; i < 500 && !promise.await(10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return promise;
    }

    @Test
    public void checkUpdateResolvesTheNewVersionUntilItIsIgnored() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 2);
        version.addProperty("updateType", "1");
        version.addProperty("ignorable", true);
        server.latestVersion = version;
        // The app reports version code 1 while the server offers 2, so an update is found.
        catalyst.invoke("UpdateModule", "initAppUpdate", 1, "01234567", "1.0.0.1", false, true);

        JSONObject info = new JSONObject((String) call("UpdateModule", "checkUpdate").getValue());
        // The server's string updateType "1" comes back as the integer upgradeType 1.
        assertEquals(1, info.getInt("upgradeType"));
        assertEquals(2, info.getInt("versionCode"));
        assertEquals("success", call("UpdateModule", "ignore").getValue());
        // Once ignored, the same version reports upgradeType 0.
        assertEquals(0, new JSONObject((String) call("UpdateModule", "checkUpdate").getValue()).getInt("upgradeType"));

        server.stop();
        // With the server down, checkUpdate rejects with the network-failure message.
        assertEquals("网络连接失败，请检查网络", call("UpdateModule", "checkUpdate").getMessage());
    }

    @Test
    public void logModuleWritesAtTheLevelJsCalls() throws Exception {
        catalyst.invoke("LogModule", "w", "from js");
        // ShadowLog keeps every entry of the test, so only the last one is checked.
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("from js", item.msg);
    }

    @Test
    public void nativeRequestAndUploadReachTheBackend() throws Exception {
        server.configs.put("TASK_OVERDUE_TIME", "30");
        PromiseImpl promise = call("SfNativeNetwork", "PostRequest", "/resource/configuration/queryAll", "{\"a\":1}");
        assertEquals("[{\"keyName\":\"TASK_OVERDUE_TIME\",\"configurationValue\":\"30\"}]", promise.getValue());
        // The JSON string from JS reaches the backend as the request's params.
        assertEquals(1, server.received.get(0).getAsJsonObject("params").get("a").getAsInt());
        promise = call("SfNativeNetwork", "PostRequest", "/resource/unknown", "{}");
        // An unknown path rejects with the HTTP status as the code.
        assertEquals("404", promise.getCode());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // This needs the class's native graphics mode, so the PNG is really encoded and the
            // upload can be decoded. 3000x1000 arrives as a JPEG of 750x250: a quarter of each
            // side, with the 3:1 ratio kept.
            Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        promise = call("SfNativeNetwork", "uploadRequest", "/files/upload", photo.getPath(), "回单.jpg");
        // The file name passed in becomes the name under /files on the server.
        assertTrue(((String) promise.getValue()).contains("/files/回单.jpg\""));
        BitmapFactory.Options uploaded = new BitmapFactory.Options();
        uploaded.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(server.files.get("回单.jpg"), 0, server.files.get("回单.jpg").length, uploaded);
        assertEquals("image/jpeg 750x250", uploaded.outMimeType + " " + uploaded.outWidth + "x" + uploaded.outHeight);

        server.files.put("a.pdf", new byte[]{1, 2, 3});
        promise = call("SfNativeNetwork", "downloadRequest", "http://" + server.host() + "/files/a.pdf", "docs/a.pdf");
        // The promise resolves to the saved file's path, and the file holds the 3 served bytes.
        assertEquals(3, new File((String) promise.getValue()).length());
        // A target that climbs out with ".." rejects with code "download".
        assertEquals("download", call("SfNativeNetwork", "downloadRequest", "http://x/a.pdf", "../a.pdf").getCode());
    }
}
