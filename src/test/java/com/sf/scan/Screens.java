package com.sf.scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

public class Screens {

    /** The backend, with driver 01234567 logged in here and vehicle 粤B12345. */
    public static BackendServer backend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new server on every call, with one account and one vehicle. The prefs are written with
        // commit, which is synchronous, so screens built next read the driver as logged in.
        BackendServer server = BackendServer.start();
        server.addAccount("01234567", "pass1234", "张三");
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleCode", "粤B12345");
        vehicle.addProperty("vehicleType", "001");
        server.vehicles.put("粤B12345", vehicle);
        ConfigUtil.setServerHost(app, server.host());
        DriverPrefs.getPreferences(app).edit().putString(DriverPrefs.KEY_ACCOUNT, "01234567")
                .putString(DriverPrefs.KEY_USER_CODE, "01234567").commit();
        return server;
    }

    /** Shows a code to the scan screen's camera in a preview frame. */
    public static void showToCamera(FragmentActivity scan, String code, BarcodeFormat format) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // Matches the 300x300 frame built below, so the fragment reads the frame at the size it
        // was made.
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_container))
                .onPreviewFrame(frame(code, format), camera);
        // Runs what the fragment posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One luminance byte per pixel, row by row. Dark modules are 0 and light ones 255. Byte i is
     * pixel (i % 300, i / 300), so i = 301 is (1, 1).
     */
    private static byte[] frame(String code, BarcodeFormat format) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(code, format, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // 300 * 300 = 90000 bytes, the luminance plane only. PlanarYUVLuminanceSource reads
        // exactly width times height bytes.
        byte[] frame = new byte[300 * 300];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (matrix.get(i % 300, i / 300) ? 0 : 255);
        }
        return frame;
    }

    /** Whether one preview frame of the QR code reads (about one code in seventy needs another frame, which a test can't give). */
    public static boolean readsAtOnce(String code) throws Exception {
        try {
            new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame(code, BarcodeFormat.QR_CODE), 300, 300, 0, 0, 300, 300, false))));
            return true;
        } catch (ReaderException e) {
            // ReaderException covers a code not found and a code misread.
            return false;
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s. The assertion afterwards turns a timeout into a
        // test failure.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** A list item (column -1) or grid cell as the RecyclerView shows it. */
    public static View item(View recyclerView, int row, int column) {
        // Relies on this nesting: the RecyclerView's first child, then that child's first child,
        // holds the rows. Another item layout breaks the casts.
        View item = ((ViewGroup) ((ViewGroup) ((ViewGroup) recyclerView).getChildAt(0)).getChildAt(0)).getChildAt(row);
        // A negative column returns the whole row.
        return column < 0 ? item : ((ViewGroup) item).getChildAt(column);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps an item as a finger does. */
    public static void tap(View recyclerView, int row, int column) {
        // Idles first so layout has run. Before layout the item's size is 0 and the tap would land
        // at its corner.
        shadowOf(Looper.getMainLooper()).idle();
        View item = item(recyclerView, row, column);
        Rect bounds = new Rect(0, 0, item.getWidth(), item.getHeight());
        ((ViewGroup) recyclerView).offsetDescendantRectToMyCoords(item, bounds);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and point make a tap, not a drag or a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
    }
}
