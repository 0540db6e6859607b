package com.sf.react.gather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.gson.JsonObject;
import com.sf.trtms.backend.BackendServer;
import com.sf.trtms.driver.reactnative.ReactNativeHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GatherModuleTest {

    private static final String G = "GatherModule";
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private int uploads() {
        synchronized (server) {
            int n = 0;
            for (JsonObject request : server.received) {
                n += request.get("path").getAsString().equals("/gather/upload") ? 1 : 0;
                assertTrue(request.getAsJsonObject("params").getAsJsonArray("events").size() <= 2);
            }
            return n;
        }
    }

    private int gathered(int atLeast) throws InterruptedException {
        for (int i = 0; i < 100 && server.gathered.size() < atLeast; i++) {
            Thread.sleep(50);
        }
        synchronized (server) {
            return server.gathered.size();
        }
    }

    @Test
    public void eventsAreKeptAndUploadedInSignedBatches() throws Exception {
        server = BackendServer.start();
        server.gatherApps.put("driver", "s3cret");
        ReactInstanceManager manager = new ReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        CatalystInstance rn = manager.getCurrentReactContext().getCatalystInstance();
        String url = "http://" + server.host();

        rn.invoke(G, "setUploadBathSize", 2);
        rn.invoke(G, "setUploadInterval", 50);
        rn.invoke(G, "initGather", url, "driver", "wrong", false);
        rn.invoke(G, "trackEvent", "task", "start", "T1", JavaOnlyMap.of("taskId", 7));
        rn.invoke(G, "trackPage", "TaskList", "task_list", null);
        rn.invoke(G, "trackException", "TaskList", "crash", true, "boom", "Error: boom\n    at render (index.bundle:12:3)");
        rn.invoke(G, "setCloseStoreAble", true);
        rn.invoke(G, "trackEvent", "task", "dropped", "", null);
        rn.invoke(G, "setCloseStoreAble", false);
        // a wrong secret is refused: nothing gathered, the events stay kept
        for (int i = 0; i < 100 && uploads() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, server.gathered.size());

        // outside the upload hours, or with reporting closed, nothing is sent
        rn.invoke(G, "initGather", url, "driver", "s3cret", false);
        rn.invoke(G, "setUploadTimeSlotForHour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, 1);
        int sent = uploads();
        Thread.sleep(300);
        rn.invoke(G, "setCloseReportAble", true);
        rn.invoke(G, "setUploadTimeSlotForHour", 0, 24);
        Thread.sleep(300);
        assertEquals(sent, uploads());

        rn.invoke(G, "setAutoTrack", true);
        Robolectric.buildActivity(Activity.class).setup();
        rn.invoke(G, "setAutoTrack", false);
        rn.invoke(G, "setCloseAll", false);
        assertEquals(4, gathered(4));
        JsonObject event = server.gathered.get(0);
        assertEquals("task", event.get("category").getAsString());
        assertEquals("T1", event.get("value").getAsString());
        assertEquals("7", event.getAsJsonObject("params").get("taskId").getAsString());
        assertEquals("TaskList", server.gathered.get(1).get("page").getAsString());
        JsonObject crash = server.gathered.get(2);
        assertTrue(crash.get("fatal").getAsBoolean());
        assertTrue(crash.get("stack").getAsString().contains("Error: boom\n    at render (index.bundle:12:3)"));
        assertEquals("Activity", server.gathered.get(3).get("page").getAsString());
        assertEquals("android.app.Activity", server.gathered.get(3).get("key").getAsString());
    }
}
