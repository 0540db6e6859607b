package com.sf.react;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.sf.react.largeimage.ImageActivity;
import com.sf.trtms.driver.reactnative.ReactNativeHost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The com.sf.react modules called as JS calls them, on the modules the app's RN host registers. */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the app's RN host and returns its bridge. Every call builds a new host.
     */
    private CatalystInstance catalyst() {
        ReactInstanceManager manager = new ReactNativeHost(app).getReactInstanceManager();
        // The context is read right after this, so the test relies on it existing when this
        // returns.
        manager.createReactContextInBackground();
        return manager.getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void packageInfo() {
        CatalystInstance catalyst = catalyst();
        assertEquals("1.0.0", catalyst.invoke("PackageInfoModule", "getVersionName").getValue());
        assertEquals(1, catalyst.invoke("PackageInfoModule", "getVersionCode").getValue());
        assertEquals("com.sf.trtms.driver", catalyst.invoke("PackageInfoModule", "getPackageName").getValue());
    }

    @Test
    public void downloadImage() throws Exception {
        // Starts with the PNG signature bytes. Only a byte-for-byte match is checked, not whether
        // the image decodes.
        final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the OS choose a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/qr.png");
                // A length of -1 sends a 404 with no body. Every path except /qr.png is missing.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
                // Closing the body ends the exchange, even when nothing was written.
                try (OutputStream out = exchange.getResponseBody()) {
                    if (found) {
                        out.write(image);
                    }
                }
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            CatalystInstance catalyst = catalyst();
            PromiseImpl promise = catalyst.invoke("downloadImage", "getImageUri", base + "/qr.png");
            assertTrue(promise.await(5000));
            String uri = ((ReadableMap) promise.getValue()).getString("imageUri");
            // The resolved imageUri is a file URI whose file holds exactly the served bytes.
            assertArrayEquals(image, Files.readAllBytes(new File(Uri.parse(uri).getPath()).toPath()));

            promise = catalyst.invoke("downloadImage", "getImageUri", base + "/missing.png");
            assertTrue(promise.await(5000));
            assertEquals("Download Error", promise.getCode());

            PromiseImpl first = catalyst.invoke("downloadImage", "getImageUri", base + "/qr.png");
            // The second call must fail on its own even while the first is still pending. The
            // first's success must not answer it.
            promise = catalyst.invoke("downloadImage", "getImageUri", base + "/missing.png"); // before the first is answered
            assertTrue(first.await(5000) && promise.await(5000));
            assertEquals("Download Error", promise.getCode());
        } finally {
            // Stops without waiting, in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void largeImage() throws Exception {
        catalyst().invoke("SfLargeImage", "showLargeImage", "https://img.example/a.jpg");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://img.example/a.jpg", intent.getStringExtra("image_url"));
        // The default is true, so a missing is_local extra fails the check just as a true one
        // would.
        assertFalse(intent.getBooleanExtra("is_local", true));

        File local = new File(app.getCacheDir(), "a.png");
        local.createNewFile();
        catalyst().invoke("SfLargeImage", "showLargeImage", local.getPath());
        intent = shadowOf(app).getNextStartedActivity();
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // A local file shows without the progress bar, and the screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertFalse(activity.isFinishing());

        // Without an image extra, ImageActivity finishes at once.
        assertTrue(Robolectric.buildActivity(ImageActivity.class, new Intent()).setup().get().isFinishing());
    }
}
