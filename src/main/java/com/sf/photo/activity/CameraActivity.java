/*
 * Runs a camera screen that captures one photo, writes it to the path given in the "photo_path"
 * extra, and sends the caller's result back from the confirmation or album picker screens. A tap
 * on the shutter shows a progress dialog and triggers CameraView.takePicture. The PictureCallback
 * rotates the bytes and writes the file on a lazily started background thread. Once the write
 * succeeds, openConfirmPicture hops back to the UI thread to dismiss the dialog and open
 * ConfirmPictureActivity. The flash icon and camera flash mode are kept in step through a shared
 * index into two parallel arrays.
 */
package com.sf.photo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sf.photo.R;
import com.sf.photo.util.AlbumLoader;
import com.sf.photo.util.ImageUtils;
import com.sf.photo.view.CameraView;
import com.sf.photo.view.PhotoFolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraActivity extends BasePhotoActivity {

    // CameraView flash modes for auto, off and on, in the order of FLASH_ICONS
    private static final int[] FLASH_MODES = new int[] {
            3,
            0,
            1
    };

    /**
     * Uses the same index as FLASH_MODES, so index i pairs an icon with its mode; setFlashMode and
     * getFlashIndex both rely on this pairing.
     */
    private static final int[] FLASH_ICONS = new int[] {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on
    };

    private CameraView cameraView;
    private Handler backgroundHandler;
    private ImageButton takePictureButton;
    private ImageButton switchCameraButton;
    private ImageButton flashButton;
    private PopupWindow flashPopup;
    private String photoPath;
    private ProgressDialog progressDialog;

    private View albumLayout;
    private ImageView snapImage;
    private Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        readPhotoPath();
        bindViews();
        setListeners();

        if(getIntent().getBooleanExtra("is_can_use_album", false)) {
            showAlbumEntry();
        }
    }

    /**
     * In album mode the cancel button gives its place to a thumbnail that opens
     * PhotoPickerActivity.
     */
    private void showAlbumEntry() {
        albumLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadLatestAlbumPhoto();
    }

    private void loadLatestAlbumPhoto() {
        AlbumLoader.load(this, new Bundle(), new AlbumLoader.Callback() {
            @Override public void onLoaded(List<PhotoFolder> list) {
                // The load completes asynchronously, and Glide rejects a destroyed activity; the
                // first folder's cover becomes the thumbnail.
                if (!isDestroyed() && list != null && list.size() > 0) {
                    Glide.with(CameraActivity.this)
                            .load(list.get(0).getCoverPath())
                            .placeholder(R.drawable.default_image)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(snapImage);
                }
            }
        });
    }

    private void readPhotoPath() {
        this.photoPath = getIntent().getStringExtra("photo_path");
    }

    private void bindViews() {
        cameraView = (CameraView) findViewById(R.id.camera);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        takePictureButton = (ImageButton) findViewById(R.id.take_picture);
        switchCameraButton = (ImageButton) findViewById(R.id.switch_camera);
        flashButton = (ImageButton) findViewById(R.id.switch_flash);

        albumLayout = findViewById(R.id.ll_album);
        snapImage = (ImageView) findViewById(R.id.iv_snap);

        // The popup's focusable, outside-touchable settings with a non-null background let a tap
        // outside close it.
        View popup = View.inflate(this, R.layout.popwindow_flash, null);
        setFlashOptionListeners(popup);
        flashPopup = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flashPopup.setBackgroundDrawable(new ColorDrawable());
        flashPopup.setFocusable(true);
        flashPopup.setOutsideTouchable(true);
    }

    private void setFlashOptionListeners(View popup) {

        View flashAuto = popup.findViewById(R.id.flash_auto);
        flashAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashMode(0);
            }
        });

        View flashOff = popup.findViewById(R.id.flash_off);
        flashOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashMode(1);
            }
        });

        View flashOn = popup.findViewById(R.id.flash_on);
        flashOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashMode(2);
            }
        });
    }

    private void setListeners() {
        cameraView.addCallback(pictureCallback);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any dialog left from an earlier tap so it is not orphaned when a new one
                // replaces the reference.
                dismissProgress();
                progressDialog = ProgressDialog.show(CameraActivity.this, null, getString(R.string.loading_picture));
                cameraView.takePicture();
            }

        });
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashPopup.showAsDropDown(v);
            }
        });
        // Syncs the icon and camera to the current mode. An unlisted mode maps to index 0, so the
        // camera is set to auto (3).
        flashButton.setBackgroundResource(FLASH_ICONS[getFlashIndex()]);
        cameraView.setFlash(FLASH_MODES[getFlashIndex()]);

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CameraActivity.this, PhotoPickerActivity.class), 7281);
            }
        });
    }

    /**
     * Maps the camera's flash value back to an array index; for example, getFlash() returning 1
     * matches FLASH_MODES[2] and gives index 2 ("on"). A value not in the table falls back to 0.
     */
    public int getFlashIndex() {
        int flash = cameraView.getFlash();
        for(int index=0; index<FLASH_MODES.length; index++) {
            if(FLASH_MODES[index] == flash) {
                return index;
            }
        }
        return 0;
    }

    /**
     * The camera is started from onReady and stopped in onStop.
     */
    @Override
    protected void onReady() {
        cameraView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On API 18 and later quitSafely lets an already queued photo write finish; older versions
        // drop pending work. Clearing the field means a later getBackgroundHandler would start a
        // fresh thread.
        if(backgroundHandler != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            }else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    /**
     * Creates the worker thread on the first capture only, and reuses it for every later capture.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    private byte[] rotatePhoto(byte[] photo) {
        // Front-camera photos before Android N are turned 180 degrees; every other photo still
        // passes through ImageUtils.rotate with 0 degrees.
        if(isFrontFacing() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return ImageUtils.rotate(photo, 180);
        }else {
            return ImageUtils.rotate(photo, 0);
        }
    }

    /**
     * Called from the background thread, so the dialog and the activity launch are posted to the
     * UI thread. Request code 100 routes the answer back to onActivityResult.
     */
    private void openConfirmPicture(final String photoPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                Intent intent = new Intent(CameraActivity.this, ConfirmPictureActivity.class);
                intent.putExtra("photo_path", photoPath);
                startActivityForResult(intent, 100);
            }
        });
    }

    private void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private CameraView.PictureCallback pictureCallback = new CameraView.PictureCallback() {

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // Rotation and the file write run on the background thread rather than the thread that
            // delivered the picture.
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    byte[] photo = rotatePhoto(data);
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(photoPath);
                        os.write(photo);
                        os.close();
                        // The confirm screen opens only after the bytes were fully written; on an
                        // IOException only a warning is logged.
                        openConfirmPicture(photoPath);
                    } catch (IOException e) {
                        Log.w("CameraActivity", "Cannot write to " + photoPath, e);
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                Log.e("CameraActivity", e.toString());
                            }
                        }
                    }
                }
            });
        }

    };

    /**
     * Facing is toggled only when a front camera exists. Either way, the flash button's visibility
     * is refreshed to match the current facing.
     */
    private void switchCamera() {
        if (hasFrontCamera()) {
            int facing = cameraView.getFacing();
            // facing 1 is the front camera, 0 the back camera
            cameraView.setFacing(facing == 1 ?
                    0 : 1);
        }else {
            Toast.makeText(this, getString(R.string.no_front_camera), Toast.LENGTH_SHORT).show();
        }
        updateFlashVisibility();
    }

    private void updateFlashVisibility() {
        // The flash control is hidden for the front camera.
        if(isFrontFacing()) {
            flashButton.setVisibility(View.GONE);
        }else {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index comes from the popup: 0 auto, 1 off, 2 on.
     */
    private void setFlashMode(int i) {
        flashButton.setBackgroundResource(FLASH_ICONS[i]);
        cameraView.setFlash(FLASH_MODES[i]);
        flashPopup.dismiss();
    }

    /**
     * Scans every camera id with the legacy Camera API and stops at the first front-facing one.
     */
    private boolean hasFrontCamera(){
        boolean hasFrontCamera = false;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing){
                hasFrontCamera = true;
                break;
            }
        }
        return hasFrontCamera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the confirm screen (100) and the album picker (7281) return the chosen "photo_path"
        // in data, which is passed straight to this activity's caller. A cancelled result leaves
        // the camera open for another try.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 100) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }else if(requestCode == 7281 && data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    public boolean isFrontFacing() {
        return 1 == cameraView.getFacing() ;
    }
}
