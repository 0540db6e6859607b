/*
 * Collects six photos for a DriverInformation passed in under "MyInformation" and forwards that
 * object to AddressInformationActivity once its info and photo checks pass. Each of the six
 * UploadImageView widgets opens CameraActivity with a new file; the chosen PhotoType is both that
 * file's key in photoFiles and, through its ordinal, the request code. onActivityResult maps the
 * code back to the PhotoType, rotates the saved image, writes its file name into info via
 * saveToInfo and shows it on the view at the same index in uploadViews. Deleting a photo drops its
 * file and blanks the matching name in info. photoFiles is kept in the saved-instance bundle, so a
 * result arriving after the activity is rebuilt can still find its file.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.common.collect.Maps;
import com.sf.library.app.helper.ActivityStackManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.model.bean.DriverInformation;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.photo.activity.CameraActivity;
import com.sf.photo.util.ImageUtils;
import com.sf.photo.util.PhotoFileUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.ui.widget.UploadImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 驾车人员信息采集页
 */

public class DrivenInformationActivity extends BaseActivity2 {

    /**
     * Holds the latest camera target file for each photo type; openCamera adds an entry before the
     * camera starts, and onActivityResult reads it back.
     */
    private Map<PhotoType, File> photoFiles = Maps.newHashMap();
    /**
     * Indexed by PhotoType ordinal and filled by collectUploadViews.
     */
    private List<UploadImageView> uploadViews = new ArrayList<>();
    /**
     * Must be supplied by the caller under "MyInformation"; the delete, next-step and result
     * handlers use it directly.
     */
    private DriverInformation info;
    private UploadImageView driverFrontView, driverReverseView, vehicleFrontView, vehicleReverseView, healthFrontView, healthReverseView;

    @Override
    protected int getTitleResId() {
        return R.string.complete_information;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_driven_information;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is replaced only when the bundle actually holds one; otherwise the empty map
        // created with the field is kept.
        if (savedInstanceState != null && savedInstanceState.getSerializable("photo_files") != null) {
            photoFiles = (Map<PhotoType, File>) savedInstanceState.getSerializable("photo_files");
        }
        ActivityStackManager.getInstance().addActivity(this);
        info = (DriverInformation) getIntent().getSerializableExtra("MyInformation");
        driverFrontView = (UploadImageView) findViewById(R.id.driver_front_view);
        driverFrontView.setType(UploadImageView.UploadImageType.Driven);
        driverFrontView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.DriverFront);
            }
        }, this);
        // Forgets the pending file and overwrites the stored photo name with an empty string.
        driverFrontView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.DriverFront);
                info.setDriverFrontPhoto("");
            }
        });
        driverReverseView = (UploadImageView) findViewById(R.id.driver_reverse_view);
        driverReverseView.setType(UploadImageView.UploadImageType.Driven_Reverse);
        driverReverseView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.DriverReverse);
            }
        }, this);
        driverReverseView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.DriverReverse);
                info.setDriverReversePhoto("");
            }
        });
        vehicleFrontView = (UploadImageView) findViewById(R.id.vehicle_front_view);
        vehicleFrontView.setType(UploadImageView.UploadImageType.Transfer);
        vehicleFrontView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.VehicleFrontPhoto);
            }
        }, this);
        vehicleFrontView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.VehicleFrontPhoto);
                info.setVehicleFrontPhoto("");
            }
        });
        vehicleReverseView = (UploadImageView) findViewById(R.id.vehicle_reverse_view);
        vehicleReverseView.setType(UploadImageView.UploadImageType.Transfer_Reverse);
        vehicleReverseView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.VehicleReversePhoto);
            }
        }, this);
        vehicleReverseView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.VehicleReversePhoto);
                info.setVehicleReversePhoto("");
            }
        });
        healthFrontView = (UploadImageView) findViewById(R.id.health_front_view);
        healthFrontView.setType(UploadImageView.UploadImageType.Health);
        healthFrontView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.HealthFrontPhoto);
            }
        }, this);
        healthFrontView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.HealthFrontPhoto);
                info.setHealthFrontPhoto("");
            }
        });
        healthReverseView = (UploadImageView) findViewById(R.id.health_reverse_view);
        healthReverseView.setType(UploadImageView.UploadImageType.Health_Reverse);
        healthReverseView.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(PhotoType.HealthReversePhoto);
            }
        }, this);
        healthReverseView.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFiles.remove(PhotoType.HealthReversePhoto);
                info.setHealthReversePhoto("");
            }
        });
        findViewById(R.id.next_step_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks show the same message, and the photo check runs only after the info
                // check passes.
                if (info.isInfoIncomplete()) {
                    ToastUtil.show(getString(R.string.complete_personal_info));
                    return;
                }
                if (info.isPhotoIncomplete()) {
                    ToastUtil.show(getString(R.string.complete_personal_info));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), AddressInformationActivity.class);
                // info is passed on as a serializable extra, carrying the photo file names
                // recorded so far.
                intent.putExtra("MyInformation", info);
                startActivity(intent);
            }
        });
        // Must run after all six views are found, or the list would hold nulls.
        collectUploadViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs a Serializable value, and the HashMap copy provides one where the
        // Map interface does not.
        outState.putSerializable("photo_files", new HashMap<>(photoFiles));
    }

    // order must match the PhotoType ordinals
    private void collectUploadViews() {
        // For example, DriverFront has ordinal 0 and lands at index 0, and HealthReversePhoto has
        // ordinal 5 and lands at index 5.
        uploadViews.add(driverFrontView);
        uploadViews.add(driverReverseView);
        uploadViews.add(vehicleFrontView);
        uploadViews.add(vehicleReverseView);
        uploadViews.add(healthFrontView);
        uploadViews.add(healthReverseView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is handled; on any other result the file stays in photoFiles
        // and info is unchanged.
        if (resultCode == RESULT_OK) {
            // the request code is the ordinal of the photo type
            PhotoType photoType = PhotoType.values()[requestCode];
            // Relies on openCamera having stored the file for this type; after recreation the file
            // comes from the restored map.
            File photo = photoFiles.get(photoType);
            // The image is rotated by 270 degrees and written back over the same path.
            ImageUtils.saveImage(ImageUtils.rotateImage(photo.getAbsolutePath(), 270), photo.getAbsolutePath());
            String photoName = photo.getName();
            // Only the file name, not the full path, is written into info and used to build the
            // File shown in the view.
            photoType.saveToInfo(info, photoName);
            uploadViews.get(photoType.ordinal()).setImageFile(new File(photoName));
        }
    }

    private void openCamera(PhotoType photoType) {
        // Without mounted external storage no file is created, the camera is not opened and a
        // toast is shown instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File photo = PhotoFileUtils.createPhotoFile(DrivenInformationActivity.this);
            // A new file replaces any earlier one for the same type, so retaking a photo targets a
            // fresh file.
            photoFiles.put(photoType, photo);
            Intent intent = new Intent(DrivenInformationActivity.this, CameraActivity.class);
            intent.putExtra("photo_path", photo.getAbsolutePath());
            // The ordinal, 0 to 5, becomes the request code that onActivityResult decodes.
            startActivityForResult(intent, photoType.ordinal());
        } else {
            ToastUtil.show(R.string.SD_card_disable);
        }
    }

    /**
     * Each constant writes a photo name into its own DriverInformation field. The declaration
     * order fixes the ordinals used as request codes and as uploadViews indexes, so reordering the
     * constants means reordering collectUploadViews too.
     */
    private enum PhotoType {
        DriverFront() {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setDriverFrontPhoto(photoName);
            }
        },
        DriverReverse() {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setDriverReversePhoto(photoName);
            }
        },
        VehicleFrontPhoto {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setVehicleFrontPhoto(photoName);
            }
        },
        VehicleReversePhoto {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setVehicleReversePhoto(photoName);
            }
        },
        HealthFrontPhoto {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setHealthFrontPhoto(photoName);
            }
        },
        HealthReversePhoto {
            @Override
            public void saveToInfo(DriverInformation info, String photoName) {
                info.setHealthReversePhoto(photoName);
            }
        };

        public abstract void saveToInfo(DriverInformation info, String photoName);
    }
}
