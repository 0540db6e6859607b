/*
 * Base screen for reporting a trip exception. It collects the current location, an exception type,
 * a description from ReportExceptionView and up to three photos, then passes the description to
 * the subclass's submitReport after validation and a confirm dialog. The camera, photo preview and
 * type picker are launched with request codes 1, 2 and 3, and their results come back through
 * onActivityResult. photoFile connects a camera launch to its result and is saved across
 * recreation. onDestroy releases the audio permission helper that the description view's
 * permission check uses.
 */
package com.sf.trtms.driver.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.NetworkUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.photo.activity.CameraActivity;
import com.sf.photo.util.PhotoFileUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.ExceptionType;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.util.ZipUtils;
import com.sf.trtms.driver.support.util.RecordPermissionHelper;
import com.sf.trtms.driver.support.bean.ReportExceptionPhotoResult;
import com.sf.trtms.driver.ui.adapter.PhotoGridAdapter;
import com.sf.trtms.driver.ui.dialog.ReportConfirmDialog;
import com.sf.trtms.driver.ui.widget.NoScrollGridView;
import com.sf.trtms.driver.ui.widget.ReportExceptionView;
import com.sf.trtms.driver.ui.widget.dialog.ReportTipDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbnormalReportActivity extends BaseActivity2{
    /**
     * Starts as NONE until the type picker returns. checkSubmittable refuses any type whose
     * getType() is -1.
     */
    protected ExceptionType selectedExceptionType = ExceptionType.NONE;
    protected String deptCode;
    protected LocationInfo locationInfo;
    /**
     * Read with getIntExtra and a default of 0, then widened to long.
     */
    protected long customizeChildId;
    protected PhotoGridAdapter photoAdapter;

    /**
     * The file the camera writes to. It is set just before the camera launches and read back in
     * onActivityResult case 1.
     */
    private File photoFile;
    private ImageView helpButton;
    private ReportTipDialog tipDialog;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.et_current_position)
    TextView currentPositionTextView;
    @BindView(R.id.ll_exception_type)
    LinearLayout exceptionTypeLinearLayout;
    @BindView(R.id.tv_exception_type)
    TextView exceptionTypeTextView;
    @BindView(R.id.report_exception_view)
    ReportExceptionView reportExceptionView;
    @BindView(R.id.photo_grid)
    NoScrollGridView photoGridView;
    @BindView(R.id.btn_confirm)
    Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera target path when the activity is recreated while the camera is open;
        // without it, case 1 would have no file name.
        if (savedInstanceState != null) {
            String savedPhotoPath = savedInstanceState.getString("photo_file_path");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }

        readIntentExtras();
        initViews2();
        bindListeners();
        initTitleBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file_path", photoFile.getAbsolutePath());
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        customizeChildId = intent.getIntExtra("customize_child_id", 0);
        deptCode = intent.getStringExtra("dept_Code");
    }

    private void initViews2() {
        locationInfo = TransitApplication.getInstance().getUserInfo();
        // If no usable address exists yet, a failure text is shown and an async location request
        // is made. Its callback replaces both locationInfo and the text.
        if (locationInfo.isLocateSuccess() && !StringUtils.isEmpty(locationInfo.getAddress())) {
            currentPositionTextView.setText(locationInfo.getAddress());
            Logger.log("AbnormalReportActivity", "initViews()-locationInfo.getAddress()==" + locationInfo.getAddress());
        } else {
            currentPositionTextView.setText(getResources().getString(R.string.gps_locate_fail));
            ExecutingTaskManager.requestLocation(new ExecutingTaskManager.LocateSuccessListener() {
                @Override
                public void onLocateSuccess(LocationInfo info) {
                    locationInfo = info;
                    currentPositionTextView.setText(locationInfo.getAddress());
                    Logger.log("AbnormalReportActivity", "LocateSuccessListener-locationInfo.getAddress()==" + locationInfo.getAddress());
                }
            });
        }

        // The adapter starts with no photos. photoClickListener is a field initializer, so it is
        // already set when onCreate runs.
        photoAdapter = new PhotoGridAdapter(getApplicationContext(), new ArrayList<String>(), photoClickListener);
        photoGridView.setAdapter(photoAdapter);
    }

    private void bindListeners() {
        exceptionTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AbnormalReportActivity.this, AbnormalReportTypeSelectActivity.class);
                intent.putExtra("select_item", selectedExceptionType);
                // Passes the current selection so the picker can highlight it. The reply arrives
                // as case 3.
                startActivityForResult(intent, 3);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is captured at click time, so edits made while the confirm
                // dialog is open are not submitted.
                final String description = reportExceptionView.getTextDescription();
                if (checkSubmittable(description)) {
                    final ReportConfirmDialog dialog = new ReportConfirmDialog();
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitReport(description);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "AbnormalReportActivity");
                }
            }
        });

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // size counts photos and length counts grid cells. The two checks below decide
                // between camera and preview.
                int size = photoAdapter.getPhotoCount();
                int length = photoAdapter.getCount();
                // Opens the camera only from the last cell and only while fewer than three photos
                // exist.
                if (position == length - 1 && size < 3) {
                    // 上传的照片必须小于三张

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(AbnormalReportActivity.this, R.string.SD_card_disable, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // photoFile must be assigned before the launch so that the result handler can
                    // find the file's name.
                    photoFile = PhotoFileUtils.createPhotoFile(AbnormalReportActivity.this);
                    Intent intent = new Intent(AbnormalReportActivity.this, CameraActivity.class);
                    intent.putExtra("photo_path", photoFile.getAbsolutePath());
                    startActivityForResult(intent, 1);
                }

                // --length turns length into the last index. This returns for the last cell unless
                // three photos exist. Example: with size 2 and length 3, tapping 2 launches the
                // camera and returns, while tapping 0 or 1 opens the preview. With size 3 and
                // length 3, tapping 2 opens the preview.
                if (position >= length - 1 && !(position == --length && size == 3)) {
                    return;
                }
                openPhotoPreview(position, photoAdapter.getPhotoPaths());
            }
        });

        reportExceptionView.setOnCheckPermissionListener(new ReportExceptionView.PermissionChecker() {
            @Override
            public boolean hasPermission() {
                boolean result = true;
                // -1 is PackageManager.PERMISSION_DENIED. The view is told false, and the helper
                // requests the permission.
                if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.RECORD_AUDIO) == -1) {
                    RecordPermissionHelper.getInstance()
                            .requestPermission(AbnormalReportActivity.this);
                    result = false;
                }

                return result;
            }
        });
    }

    private PhotoGridAdapter.OnDeleteListener photoClickListener = new PhotoGridAdapter.OnDeleteListener() {
        @Override
        public void onDelete(int position, View view) {
            confirmDeletePhoto(position);
        }
    };

    private void showTipDialog() {
        // The tip dialog is created lazily once and reused on later taps.
        if (tipDialog == null) {
            tipDialog = new ReportTipDialog();
        }
        tipDialog.show(getSupportFragmentManager(), "AbnormalReportActivity");
    }

    private void initTitleBar() {
        getNavigationBar().getLLRightButton().setVisibility(View.VISIBLE);
        getNavigationBar().getMoreTextView().setVisibility(View.GONE);

        helpButton = getNavigationBar().getRightButton();
        helpButton.setImageResource(R.drawable.icon_mileage_tip);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }

    private boolean checkSubmittable(String description) {
        boolean result = false;
        // Checks run in order and only the first failure shows its toast. Example: with no
        // network, a missing type is not reported. Status 0 or 2 is refused outright, and status 1
        // is refused only when the text is empty.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(R.string.connect_fail_check_net);
        } else if (selectedExceptionType.getType() == -1) {
            ToastUtil.show(R.string.please_choose_exception_type);
        } else if (reportExceptionView.getStatus() == 0 || 2 == reportExceptionView.getStatus() || (1 == reportExceptionView.getStatus() && StringUtils.isEmpty(description))) {
            ToastUtil.show(R.string.please_input_exception_event);
        } else if (photoAdapter.isEmpty()) {
            ToastUtil.show(R.string.at_least_one_except_img);
        } else {
            result = true;
        }
        return result;
    }

    protected abstract void submitReport(String description);

    private void openPhotoPreview(int position, List<String> photoList) {
        Intent intent = new Intent(getApplicationContext(), AbnormalPicturePreviewActivity.class);
        intent.putExtra("clickedPosition", position);
        // The cast requires getPhotoPaths to return an ArrayList; any other List throws
        // ClassCastException.
        intent.putStringArrayListExtra("photoList", (ArrayList<String>) photoList);
        // The preview's reply, if it carries "position", removes that photo in case 2.
        startActivityForResult(intent, 2);
    }

    private void confirmDeletePhoto(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.want_delete_this_pic);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.makesure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The photo is removed only after the user confirms; cancel leaves the list
                // unchanged.
                photoAdapter.removePhoto(position);
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Wraps each path in a result object, keeping the order. An empty list gives an empty result.
     */
    protected List<ReportExceptionPhotoResult> toPhotoResults(List<String> photoList) {
        ArrayList<ReportExceptionPhotoResult> photoResults = new ArrayList<>();
        for (int i = 0; i < photoList.size(); ++i) {
            ReportExceptionPhotoResult photoResult = new ReportExceptionPhotoResult();
            photoResult.setPhotoPath(photoList.get(i));
            photoResults.add(photoResult);
        }

        return photoResults;
    }

    /**
     * The source path is resolved through AppDirs.getRecordPath. The destination's parent
     * directories and an empty file are created if missing. A failed createNewFile is only
     * printed, and compression is still attempted.
     */
    protected void copyImage(String originPhotoPath, String destPhotoPath) {
        File sourceFile = new File(AppDirs.getRecordPath(originPhotoPath));
        File destFile = new File(destPhotoPath);
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ZipUtils.getInstance().compress(sourceFile, destFile);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so normal touch handling is unchanged and its result is returned as
        // is.
        boolean handled = super.dispatchTouchEvent(ev);

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // A touch outside the attached description view resets status 1 to 0, but only while its
        // text is empty and the SDK is supported.
        if (reportExceptionView != null && reportExceptionView.getWindowToken() != null && !isTouchInsideView(reportExceptionView, x, y) && 1 == reportExceptionView.getStatus() && StringUtils.isEmpty(reportExceptionView.getTextDescription()) && reportExceptionView.isSdkSupported()) {
            reportExceptionView.setStatus(0);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only the camera file's name is used; AppDirs.getUploadFile maps it to the
                    // path the adapter stores.
                    photoAdapter.addPhoto(AppDirs.getUploadFile(photoFile.getName()));
                    break;
                case 2:
                    if (data != null) {
                        int i = data.getExtras().getInt("position");
                        photoAdapter.removePhoto(i);
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The picker returns the chosen ExceptionType under the "TaskType" key,
                        // and its name is shown.
                        selectedExceptionType = (ExceptionType) data.getSerializableExtra("TaskType");
                        exceptionTypeTextView.setText(selectedExceptionType.getName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.report_exception;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_report_exception;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecordPermissionHelper.getInstance().release();
    }
}
