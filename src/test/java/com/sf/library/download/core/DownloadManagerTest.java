package com.sf.library.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled from a fixed seed (7), so the bytes are the same on every run.
     */
    private final byte[] content = new byte[200000];
    private HttpServer server;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/voice.zip");
                // A length of -1 sends no body with the 404.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? content.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (found) {
                    out.write(content);
                }
                // Closing the body ends the exchange. Without it the client would wait, even on
                // 404.
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadRequest download(String path, File target) throws Exception {
        DownloadRequest request = new DownloadRequest(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + path))
                .setDestinationUri(Uri.parse(target.getAbsolutePath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDeleteFileOnFailure(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadComplete(DownloadRequest request) {
                        events.append("complete;");
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
                        events.append("failed ").append(errorCode).append(';');
                    }

                    @Override
                    public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
                        if (progress == 100) {
                            events.append("100% of ").append(totalBytes).append(';');
                        }
                    }
                });
        // enqueue returns a positive id when the request is accepted.
        assertTrue(DownloadManager.getInstance().enqueue(request) > 0);
        // Waits up to 10 s, idling the main looper so listener callbacks posted there run. A
        // timeout shows up as a mismatch in the test's assertions.
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.toString().contains("complete") && !events.toString().contains("failed")
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void fileArrivesWhole() throws Exception {
        // The voice/ directory doesn't exist yet, so the download has to create it.
        File target = new File(folder.getRoot(), "voice/voice.zip");
        download("/voice.zip", target);
        // Only the 100% progress event is recorded, and it must come before complete.
        assertEquals("100% of 200000;complete;", events.toString());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileCallsTheFailureListener() throws Exception {
        // newFile creates the target, so the assertions below show that setDeleteFileOnFailure
        // removes it after the 404.
        File target = folder.newFile("missing.zip");
        download("/missing.zip", target);
        assertEquals("failed 404;", events.toString());
        assertFalse(target.exists());
    }
}
