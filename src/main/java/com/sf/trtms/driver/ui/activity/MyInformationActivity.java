/*
 * Collects photos of the front and back of an identity card before the next profile step. Each
 * upload widget opens a camera screen with a new file, and that file is kept in photoFiles under
 * the side's key. onActivityResult maps the request code back to the key, then rotates and
 * overwrites the image, stores the file name in profileData and shows the image. photoFiles goes
 * into the saved state and is read back in onCreate, so a result that arrives after recreation can
 * still find its file. The next-step button moves on only when profileData reports both sides
 * present.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.ui.widget.NavigationBar;
import com.sf.photo.activity.CameraActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.ui.dialog.ConfirmDialog;
import com.sf.trtms.driver.ui.widget.UploadImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyInformationActivity extends BaseActivity2 {

    /**
     * Holds the stored photo names. The next-step check reads it, and it is passed whole to
     * DrivenInformationActivity.
     */
    private com.sf.library.model.bean.DriverInformation profileData = new com.sf.library.model.bean.DriverInformation();
    /**
     * Maps "id_front" and "id_reverse" to the file a capture writes into. An entry is added when
     * the camera is launched and removed when the user deletes that photo.
     */
    private Map<String, File> photoFiles = new HashMap<String, File>();

    @Override
    protected int getTitleResId() {
        return R.string.complete_information;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_information;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the Bundle holds the absolute paths that onSaveInstanceState wrote
        // under keys prefixed with "photo_". Only the two known keys are read back, and a missing
        // one is skipped.
        if (savedInstanceState != null) {
            for (String key : new String[]{"id_front", "id_reverse"}) {
                String path = savedInstanceState.getString("photo_" + key);
                if (path != null) {
                    photoFiles.put(key, new File(path));
                }
            }
        }
        // Sets the application-wide role from the login role code stored in prefs.
        TransitApplication.getInstance().setUserRole(UserRole.fromCode(DriverPrefs.getLoginUserRole(this)));
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setRightButtonText(R.string.guide_skip);
        // The right-hand skip button asks for confirmation first. In this class finish is called
        // only from that confirmation.
        navigationBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog
                        .newInstance(getString(R.string.confirm_skip_id_step),
                                getString(R.string.cant_approved_if_skip),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }
                        ).showDialog(getSupportFragmentManager());
            }
        });
        navigationBar.setRightButtonVisible(View.VISIBLE);
        findViewById(R.id.next_step_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides must be present before moving on; otherwise a toast asks the user to
                // complete the information.
                if (profileData.isIdFrontMissing() || profileData.isIdReverseMissing()) {
                    ToastUtil.show(getString(R.string.complete_info_when_next));
                } else {
                    Intent intent = new Intent(getApplicationContext(), DrivenInformationActivity.class);
                    intent.putExtra("MyInformation", profileData);
                    startActivity(intent);
                }
            }
        });
        idFrontImage = (UploadImageView) findViewById(R.id.id_front_image);
        // The front and back widgets differ only in type, key and request code. Each click opens
        // the camera for its own side.
        idFrontImage.setType(UploadImageView.UploadImageType.Id);
        idFrontImage.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera("id_front", REQUEST_CAMERA_ID_FRONT_PHOTO);
            }
        }, this);
        idReverseImage = (UploadImageView) findViewById(R.id.id_reverse_image);
        idReverseImage.setType(UploadImageView.UploadImageType.Id_Reverse);
        idReverseImage.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera("id_reverse", REQUEST_CAMERA_ID_REVERSE_PHOTO);
            }
        }, this);
    }

    /**
     * Needs mounted external storage; without it, this toasts and returns without touching
     * photoFiles.
     */
    private void launchCamera(String key, int requestCode) {
        // 检查SD卡是否挂载
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(R.string.SD_card_disable);
            return;
        }

        // 拍照存放地点
        File photo = com.sf.photo.util.PhotoFileUtils.createPhotoFile(this);
        // Recorded before launching because onActivityResult receives no path and must find the
        // file by key.
        photoFiles.put(key, photo);

        Intent intent = new Intent(this, CameraActivity.class);
        // The camera screen gets the absolute target path under "photo_path" and writes the
        // capture there.
        intent.putExtra("photo_path", photo.getAbsolutePath());
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each recorded photo is saved as its absolute path under "photo_" plus its key, the
        // format that onCreate reads back.
        for (Map.Entry<String, File> entry : photoFiles.entrySet()) {
            outState.putString("photo_" + entry.getKey(), entry.getValue().getAbsolutePath());
        }
    }

    /**
     * Left empty, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, which leaves profileData and the widget as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The request code tells which side the result belongs to; any other code falls through
        // unhandled.
        switch (requestCode) {
            case REQUEST_CAMERA_ID_FRONT_PHOTO:
                handleIdFrontResult();
                break;
            case REQUEST_CAMERA_ID_REVERSE_PHOTO:
                handleIdReverseResult();
                break;
        }
    }


    private void handleIdReverseResult() {
        String idReversePhotoPath = processPhoto("id_reverse");
        profileData.setIdReversePhoto(idReversePhotoPath);
        idReverseImage.setImageFile(new File(idReversePhotoPath));
        // Deleting forgets the file and blanks the stored name that the next-step check reads.
        idReverseImage.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove("id_reverse");
                profileData.setIdReversePhoto("");
            }
        });
    }

    private void handleIdFrontResult() {
        String idFrontPath = processPhoto("id_front");
        profileData.setIdFrontPhoto(idFrontPath);
        idFrontImage.setImageFile(new File(idFrontPath));
        idFrontImage.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove("id_front");
                profileData.setIdFrontPhoto("");
            }
        });
    }

    /**
     * Reads the file recorded for the key, rotates the saved image by 270 degrees and writes it
     * back over the same path. It returns only the file name, not the full path.
     */
    private String processPhoto(String key) {
        File photoFile = photoFiles.get(key);
        // 处理旋转问题
        Bitmap oldPhoto = com.sf.photo.util.ImageUtils.rotateImage(photoFile.getAbsolutePath(), 270);
        com.sf.photo.util.ImageUtils.saveImage(oldPhoto, photoFile.getAbsolutePath());
        return photoFile.getName();
    }

    /**
     * Two distinct codes let onActivityResult route front and back captures.
     */
    private static final int REQUEST_CAMERA_ID_FRONT_PHOTO = 123;
    private static final int REQUEST_CAMERA_ID_REVERSE_PHOTO = 321;
    private UploadImageView idFrontImage;
    private UploadImageView idReverseImage;

}
