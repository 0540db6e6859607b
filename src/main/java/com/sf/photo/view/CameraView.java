package com.sf.photo.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview on the device's camera (android.hardware.Camera): opens the camera facing the chosen
 * side, shows its preview, applies the flash mode and hands each taken JPEG to the callbacks.
 * Facing: 0 back, 1 front. Flash: 0 off, 1 on, 2 torch, 3 auto, 4 red-eye.
 */
public class CameraView extends FrameLayout {

    public interface PictureCallback {
        void onPictureTaken(CameraView cameraView, byte[] data);
    }

    /**
     * Indexed by the flash value 0–4 from the class doc; any other value throws in applyFlash.
     */
    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_RED_EYE
    };

    private final List<PictureCallback> callbacks = new ArrayList<>();
    private final SurfaceView preview;
    private Camera camera;
    private int facing;
    private int flash;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(PictureCallback callback) {
        callbacks.add(callback);
    }

    public void start() {
        // No-op while a camera is open. stop() releases it so it can be opened again.
        if (camera != null) {
            return;
        }
        // Falls back to camera 0 when no camera faces the chosen side.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        applyFlash();
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot show the camera preview", e);
        }
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void takePicture() {
        // Needs an open camera: call between start() and stop().
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                for (PictureCallback callback : callbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                // The preview stops once a picture is taken, so it is restarted after all
                // callbacks have run.
                taken.startPreview();
            }
        });
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
        // Changing side while open reopens the camera on the new side.
        if (camera != null) {
            stop();
            start();
        }
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            applyFlash();
        }
    }

    private void applyFlash() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not support is skipped and the current mode kept, though flash
        // still holds the new value.
        if (modes == null || !modes.contains(FLASH_MODES[flash])) {
            return;
        }
        parameters.setFlashMode(FLASH_MODES[flash]);
        camera.setParameters(parameters);
    }
}
