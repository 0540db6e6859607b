/*
 * Collects a driver's first profile submission: name, ID number, allowed vehicle types and up to
 * four document photos, then uploads the photos and posts the profile. Photo taps start
 * CameraActivity with the document index as the request code, and onActivityResult stores the
 * returned path and refreshes the commit button. On commit the ID number is validated, then
 * uploadNextPhoto sends the stored photos one at a time in index order and saves each returned
 * URL. After the last success, submitProfile builds a DriverProfileData from those URLs and the
 * form. photoPaths, uploadedUrls and uploadIndex are shared by these steps, and startUpload resets
 * the last two before each attempt.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sf.library.util.common.DeviceUtil;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.log.Logger;
import com.sf.photo.activity.CameraActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DriverProfileData;
import com.sf.trtms.driver.request.CommitDataRequest;
import com.sf.trtms.driver.request.FileUploadRequest;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;
import com.sf.trtms.driver.support.bean.TempDriverInfo;
import com.sf.trtms.driver.support.util.AudioUrlUtils;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.ui.activity.MyProfileActivity;
import com.sf.trtms.driver.ui.activity.SelectVehicleTypeActivity;
import com.sf.trtms.driver.ui.dialog.PartCommitDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFirstCommitFragment extends BaseFragment {

    @BindView(R.id.id_photo)
    ImageView idTakePhoto;
    @BindView(R.id.driver_licence)
    ImageView licenseTakePhoto;
    @BindView(R.id.professional_certificate)
    ImageView qualificationTakePhoto;
    @BindView(R.id.health_certificate)
    ImageView healthTakePhoto;

    @BindView(R.id.ed_driver_name)
    EditText driverNameEdt;
    @BindView(R.id.ed_ic_card_num)
    EditText icCardNumEdt;

    @BindView(R.id.id_text)
    TextView idText;
    @BindView(R.id.driving_text)
    TextView licenceText;
    @BindView(R.id.qualification_text)
    TextView qualificationText;
    @BindView(R.id.health_text)
    TextView healthText;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.licence_tips_tv)
    TextView licenceTipsTv;
    @BindView(R.id.qualification_certificate_tips_tv)
    TextView qualificationTipsTv;
    @BindView(R.id.health_certificate_tips_tv)
    TextView healthTipsTv;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    @BindView(R.id.vehicle_allow_type_tv)
    TextView vehicleAllowTypeTv;
    @BindView(R.id.ll_select_allow_type)
    LinearLayout llSelectAllowType;

    /**
     * Both maps are keyed by document index 0 to 3: photoPaths holds local files from the camera,
     * and uploadedUrls holds the server URLs for the same indices in the current upload pass.
     */
    protected Map<Integer, String> photoPaths = new HashMap<>();
    protected Map<Integer, String> uploadedUrls = new HashMap<>();

    protected MyProfileActivity activity;
    protected int position;

    /**
     * Next index for uploadNextPhoto; only the upload chain advances it.
     */
    private int uploadIndex;
    protected TempDriverInfo driverInfo;
    private String idCardNum;

    @Override
    protected void initWidget() {
        super.initWidget();

        // The driver info, position and a prefilled ID number come from the arguments; an empty
        // idCardNum leaves the ID field blank.
        driverInfo = (TempDriverInfo) getArguments().getSerializable("KEY_FOR_TEMP_DRIVER_INFO");
        position = getArguments().getInt("position");
        idCardNum = getArguments().getString("id_card_num");
        activity = (MyProfileActivity) getActivity();

        // Reset so that a re-initialised view does not keep photos or URLs from an earlier pass.
        uploadIndex = 0;
        photoPaths.clear();
        uploadedUrls.clear();

        initViews();
        bindClickListeners();
    }

    protected void scrollToSection(final int index) {
        // Posted to run after the current message rather than inline. The scroll is relative: from
        // the top, scrolling by a tip's Y lands on that tip, and index 0 or any unknown index
        // stays put.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                switch (index) {
                    case 0:
                        scrollView.smoothScrollBy(0, 0);
                        break;
                    case 1:
                        scrollView.smoothScrollBy(0, (int) licenceTipsTv.getY());
                        break;
                    case 2:
                        scrollView.smoothScrollBy(0, (int) qualificationTipsTv.getY());
                        break;
                    case 3:
                        scrollView.smoothScrollBy(0, (int) healthTipsTv.getY());
                        break;
                    default:
                        scrollView.smoothScrollBy(0, 0);
                }
            }
        });
    }

    //初始化试图控件
    protected void initViews() {
        // The ID field is filled before the watchers are attached, so the prefill does not trigger
        // updateCommitButton.
        icCardNumEdt.setText(StringUtils.isNotEmpty(idCardNum) ? idCardNum : "");
        addTextWatchers();
        showPartCommitDialog();
    }

    protected void addTextWatchers() {
        // Edits to the name or ID number recheck the commit button; vehicle-type and photo changes
        // are rechecked from onActivityResult instead.
        driverNameEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });

        icCardNumEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });
    }

    private void bindClickListeners() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        idTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(0);
            }
        });

        licenseTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(1);
            }
        });

        qualificationTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(2);
            }
        });

        healthTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(3);
            }
        });

        llSelectAllowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed along as text, and request code 16 keeps its
                // result apart from camera codes 0 to 3.
                Intent intent = new Intent(activity, SelectVehicleTypeActivity.class);
                intent.putExtra("selected_vehicle_types", vehicleAllowTypeTv.getText());
                startActivityForResult(intent, 16);
            }
        });
    }

    protected void validateAndSubmit() {
        String idNum = icCardNumEdt.getText().toString().trim();
        // The rule depends on length. Under 18 characters the number must pass
        // isValidCertificateNumber; from 18 on it must pass checkIdentityCard, whose error text is
        // shown on failure. Example: a 15-character number that passes the first check goes
        // straight to upload.
        if (idNum.length() < 18 && !IdentityCardUtils.isValidCertificateNumber(idNum)) {
            ToastUtil.show(R.string.pls_input_identification_card_number);
        } else {
            CheckIdentityCardBean checkResult = IdentityCardUtils.checkIdentityCard(idNum);
            if (idNum.length() >= 18 && !checkResult.isIdentityCard()) {
                ToastUtil.show(checkResult.getErrorInfo());
            } else {
                startUpload();
            }
        }
    }

    /**
     * 开始检查要上传的文件
     */
    protected void startUpload() {
        // Every attempt starts from index 0 with no stored URLs, so the next commit tap after a
        // failure uploads all photos again.
        uploadIndex = 0;
        uploadedUrls.clear();
        uploadNextPhoto();
    }

    private void uploadNextPhoto() {
        // The recursion walks indices 0 to 3, skipping any with no stored path, and stops once
        // uploadIndex passes 3. Once a request is sent, the next step only happens from its
        // success callback.
        if (uploadIndex <= 3) {
            String filePath = photoPaths.get(uploadIndex);
            if (TextUtils.isEmpty(filePath)) {
                uploadIndex += 1;
                uploadNextPhoto();
            } else {
                FileUploadRequest req = new FileUploadRequest(getContext());
                // The progress text counts uploads done plus one over the number of stored photos;
                // for example, with photos at 0, 1 and 3, the second upload shows 2 of 3.
                req.setFile(filePath, new File(filePath).getName())
                        .withProgressMessage(
                                getString(R.string.uploading_picture_with_count,
                                        uploadedUrls.size() + 1, photoPaths.size()),
                                getActivity())
                        .withSuccessListener(new SuccessListener() {
                            @Override
                            public void onSuccess(Response response) {
                                try {
                                    String url = parseFileUrl(response.data);
                                    uploadedUrls.put(uploadIndex, url);
                                    uploadIndex += 1;
                                    // Example: photos at 0, 1 and 2 give a size of 3. After index
                                    // 2 succeeds, uploadIndex is 3, 3 > 2, and the profile is
                                    // submitted; with all four photos, the chain ends after index
                                    // 3.
                                    if (uploadIndex > photoPaths.size() - 1) {
                                        onAllPhotosUploaded();
                                    } else {
                                        uploadNextPhoto();
                                    }
                                } catch (JSONException e) {
                                    // A response without a parsable fileUrl is only logged; the
                                    // chain stops here with no toast and nothing submitted.
                                    Logger.error("MyProfilePartCommitFragment", e);
                                }
                            }
                        })
                        .withFailedListener(new FailedListener() {
                            @Override
                            public void onFailed(String code, String message) {
                                // A failure stops the chain after a toast; URLs already stored
                                // remain until startUpload clears them.
                                ToastUtil.show(message);
                            }
                        })
                        .withNetworkErrorListener(new NetworkErrorListener() {
                            @Override
                            public void onNetworkError(String isTimout, String message) {
                                ToastUtil.show(message);
                            }
                        })
                        .sendRequest();
            }
        }
    }

    /**
     * Protected hook between the upload chain and submitProfile.
     */
    protected void onAllPhotosUploaded() {
        //提交数据
        submitProfile();
    }

    protected void loadImage(ImageView imageView, String rawUrl) {
        // The raw server path is resolved through AudioUrlUtils before Glide loads it into the
        // view.
        String url = AudioUrlUtils.resolveAudioUrl(getContext(), rawUrl);
        Glide.with(getContext()).load(url).into(imageView);
    }

    //打开相机
    private void openCamera(int position) {
        // A timestamped file name in the public DCIM folder is suggested to the camera, but the
        // path actually stored is the one returned in the result's photo_path extra.
        File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(getContext(), CameraActivity.class);
        cameraIntent.putExtra("is_can_use_album", true);
        cameraIntent.putExtra("photo_path", saveFile.getAbsolutePath());
        startActivityForResult(cameraIntent, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only with RESULT_OK and a non-null intent. Codes 0 to 3 store the photo
        // under that index, show it and hide its placeholder text; code 16 fills the vehicle-type
        // text.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (requestCode == 0) {
                    String photoPath = data.getStringExtra("photo_path");
                    photoPaths.put(0, photoPath);
                    Glide.with(getContext()).load(photoPath).into(idTakePhoto);
                    idText.setVisibility(View.GONE);
                }

                if (requestCode == 1) {
                    String photoPath = data.getStringExtra("photo_path");
                    photoPaths.put(1, photoPath);
                    Glide.with(getContext()).load(photoPath).into(licenseTakePhoto);
                    licenceText.setVisibility(View.GONE);
                }

                if (requestCode == 2) {
                    String photoPath = data.getStringExtra("photo_path");
                    photoPaths.put(2, photoPath);
                    Glide.with(getContext()).load(photoPath).into(qualificationTakePhoto);
                    qualificationText.setVisibility(View.GONE);
                }

                if (requestCode == 3) {
                    String photoPath = data.getStringExtra("photo_path");
                    photoPaths.put(3, photoPath);
                    Glide.with(getContext()).load(photoPath).into(healthTakePhoto);
                    healthText.setVisibility(View.GONE);
                }

                if (requestCode == 16) {
                    String selectedTypes = data.getStringExtra("select_vehicle_type");
                    vehicleAllowTypeTv.setText(selectedTypes);
                }

                // Runs after every accepted result, because both photos and vehicle types feed the
                // enable rule.
                updateCommitButton();
            }
        }
    }

    protected void updateCommitButton() {
        // Enabled only when name, ID number and vehicle types are non-empty and photos 0, 1 and 2
        // are present; photo 3 is optional. Example: keys {0,1,2} enable; {0,1,3} has size 3 but
        // contains 3, so it disables; {0,1} disables because its size is under 3.
        if (TextUtils.isEmpty(driverNameEdt.getText().toString())
                || TextUtils.isEmpty(icCardNumEdt.getText().toString())
                || TextUtils.isEmpty(vehicleAllowTypeTv.getText().toString())) {
            btnCommit.setEnabled(false);
        } else {
            if (photoPaths.size() < 3) {
                btnCommit.setEnabled(false);
            } else {
                if (photoPaths.size() < 4 && photoPaths.keySet().contains(3)) {
                    btnCommit.setEnabled(false);
                } else {
                    btnCommit.setEnabled(true);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_commit;
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and finishes the activity without asking.
        closeProfile();
        return true;
    }

    /* ========== Private ==========*/

    protected void closeProfile() { // 关闭信息填写页面
        getActivity().finish();
    }

    private void submitProfile() {
        // The body is built once, while the chain is assembled, from uploadedUrls and the current
        // form values.
        new CommitDataRequest(getActivity())
                .setData(buildCommitRequest())
                .withProgressMessage(getString(R.string.uploading_data), getActivity())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        activity.showSubmitSuccess();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String isTimeout, String message) {
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    private String parseFileUrl(Object res) throws JSONException {
        // response.data is read as JSON text and must hold a fileUrl string; otherwise
        // JSONException goes to the caller.
        return new JSONObject(res.toString()).getString("fileUrl");
    }

    /* ========== API ==========*/

    protected DriverProfileData buildCommitRequest() {
        DriverProfileData request = new DriverProfileData();
        // A missing index gives a null URL; for example, a skipped health photo leaves the health
        // certificate URL null. The commit type is fixed at 0.
        request.setIdCardUrl(uploadedUrls.get(0));
        request.setDriverLicenceUrl(uploadedUrls.get(1));
        request.setQualificationUrl(uploadedUrls.get(2));
        request.setHealthCertificateUrl(uploadedUrls.get(3));
        request.setCommitType(0);
        request.setVehicleAllowType(vehicleAllowTypeTv.getText().toString());
        request.setIdCardNumber(icCardNumEdt.getText().toString());
        // Only the driver name is trimmed; the ID number is sent as typed.
        request.setAccountId(DriverPrefs.getAccountId(getContext()));
        request.setDeviceId(DeviceUtil.getDeviceId(getContext()));
        request.setDriverName(driverNameEdt.getText().toString().trim());

        return request;
    }

    protected void showPartCommitDialog() {
        // Called from initViews, so the dialog appears each time the widget is initialised.
        new PartCommitDialog().show(getFragmentManager(), "MyProfilePartCommitFragment");
    }

}
