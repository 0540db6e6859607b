package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.activity.BaseActivity2;
import com.sf.library.ui.text.NoOpTransformation;
import com.sf.library.ui.text.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.model.TaskType;
import com.sf.trtms.driver.model.TaskType2;
import com.sf.trtms.driver.model.UploadStatus;
import com.sf.trtms.driver.request.ModifyTemplateRequest;
import com.sf.trtms.driver.request.QueryAddressRequest;
import com.sf.trtms.driver.request.UploadTemplateRequest;
import com.sf.trtms.driver.ui.widget.NestScrollEditText;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自建运单
 */
public class NewlyBuildCustomTaskActivity extends BaseActivity2 {

    @BindView(R.id.task_type_view)
    View taskTypeButton;

    @BindView(R.id.task_remarks_view)
    View taskRemarksView;

    @BindView(R.id.task_remarks_edit)
    NestScrollEditText taskRemarksEdit;

    @BindView(R.id.task_type_text)
    TextView taskTypeText;

    @BindView(R.id.dispatch_car_zone_code)
    EditText dispatchCarZoneCodeText;

    @BindView(R.id.close_car_zone_code)
    EditText closeCarZoneCodeText;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    private TaskType taskType = TaskType.NONE;


    private String originZoneCode;
    private String destinationZoneCode;
    private CustomizeTaskTemplate template;

    private static final String TAG = "NewlyBuildCustomTaskActivity";

    @Override
    protected int getTitleResId() {
        return R.string.newly_build_custom_task;
    }

    @Override
    protected int getNavigationBarId() {
        return R.id.navigation_bar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_newly_build_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dispatchCarZoneCodeText.setTransformationMethod(new NoOpTransformation());
        closeCarZoneCodeText.setTransformationMethod(new NoOpTransformation());
        loadTemplateFromIntent();
        initListeners();
    }

    private void loadTemplateFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("CustomizeTaskTemplate")) {
            template = (CustomizeTaskTemplate) intent.getSerializableExtra("CustomizeTaskTemplate");
            String typeValue = TaskType2.fromCode(template.getTaskType()).getDisplayName();
            taskType = new TaskType(template.getTaskType(), typeValue, true);

            taskTypeText.setText(typeValue);

            // type 17 requires a remark
            taskRemarksView.setVisibility(taskType.getCode() == 17 ? View.VISIBLE : View.GONE);

            if (taskRemarksView.getVisibility() == View.VISIBLE) {
                taskRemarksEdit.setText(template.getTaskRemakes());
            }
            dispatchCarZoneCodeText.setText(template.getOriginCode());
            closeCarZoneCodeText.setText(template.getDestinationCode());

            updateConfirmButton();
        }

    }

    private void initListeners() {
        updateConfirmButton();
        taskTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(NewlyBuildCustomTaskActivity.this, TaskTypeActivity.class);
                intent.putExtra("select_item", taskType);
                startActivityForResult(intent, 1);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    checkOriginCode(destinationZoneCode, originZoneCode);
                }
            }
        });

        dispatchCarZoneCodeText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }
        });

        closeCarZoneCodeText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }
        });
    }

    private void updateConfirmButton() {
        if (TextUtils.isEmpty(taskTypeText.getText().toString())
                || TextUtils.isEmpty(dispatchCarZoneCodeText.getText().toString().trim())
                || TextUtils.isEmpty(closeCarZoneCodeText.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }


    private long lastClickTime = 0;

    private void checkOriginCode(String destinationCode, final String originCode) {
        new QueryAddressRequest(getApplicationContext())
                .setZoneCode(originCode)
                .withProgressMessage(getString(R.string.checking_origin_code), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        String address = parseAddress(response.data);
                        if (StringUtils.isEmpty(address)) {
                            ToastUtil.show(R.string.async_origin_address_fail);
                        } else {
                            checkDestinationCode(address, destinationCode);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String errorMessage) {
                        ToastUtil.show(R.string.query_origin_address_fail);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        ToastUtil.show(R.string.net_error);
                    }
                })
                .sendRequest();
    }

    private void checkDestinationCode(final String originAddress, String destinationCode) {
        new QueryAddressRequest(getApplicationContext())
                .setZoneCode(destinationCode)
                .withProgressMessage(getString(R.string.checking_destination_code), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        String address = parseAddress(response.data);
                        double latitude = parseLatitude(response.data);
                        double longitude = parseLongitude(response.data);
                        if (StringUtils.isEmpty(address)) {
                            ToastUtil.show(R.string.async_destination_address_fail);
                        } else {
                            final CustomizeTaskTemplate template = buildTemplate(originAddress, address, longitude, latitude);

                            if (NewlyBuildCustomTaskActivity.this.template != null) {
                                // 要修改运单详情
                                template.setSerial(NewlyBuildCustomTaskActivity.this.template.getSerial());
                                template.setId(NewlyBuildCustomTaskActivity.this.template.getId());
                                modifyTemplate(template);
                            } else {
                                // 创建新模版
                                createTemplate(template);
                            }
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String errorMessage) {
                        ToastUtil.show(R.string.query_destination_address_fail);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        ToastUtil.show(R.string.net_error);
                    }
                })
                .sendRequest();
    }

    private void modifyTemplate(final CustomizeTaskTemplate template) {
        template.setSerial(this.template.getSerial());
        template.setDeptCode(this.template.getDeptCode());
        new ModifyTemplateRequest(getApplicationContext(), template)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {

                        DaoManager.getInstance().updateTemplate(template);

                        ToastUtil.show(R.string.modify_success);

                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String errorMessage) {
                        ToastUtil.show(R.string.modify_fail);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        ToastUtil.show(R.string.net_error);
                    }
                })
                .sendRequest();
    }

    private CustomizeTaskTemplate buildTemplate(String originAddress, String destinationAddress, double longitude, double latitude) {
        final CustomizeTaskTemplate template = new CustomizeTaskTemplate();
        template.setTaskType(taskType.getCode());
        template.setOriginCode(dispatchCarZoneCodeText.getText().toString().toUpperCase());
        template.setDestinationCode(closeCarZoneCodeText.getText().toString().toUpperCase());
        template.setCreatedDateTime(TimeUtil.getCurrentDate());
        template.setUserName(DriverPrefs.getUserName(getApplicationContext()));

        if (taskType.getCode() == 17) {
            template.setTaskRemakes(taskRemarksEdit.getText().toString());
        } else {
            template.setTaskRemakes("");
        }

        template.setOriginAddress(originAddress);
        template.setDestinationAddress(destinationAddress);

        template.setLongitude(longitude);
        template.setLatitude(latitude);
        template.setIsCopilot(0);

        return template;
    }

    private void createTemplate(final CustomizeTaskTemplate template) {
        template.setSerial(UUID.randomUUID().toString());
        new UploadTemplateRequest(getApplicationContext())
                .setTemplate(template)
                .withProgressMessage(getString(R.string.upload_template_now), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            String deptCode = jsonObject.getString("deptCode");
                            template.setDeptCode(deptCode);
                            template.setUploadState(UploadStatus.Success);
                            DaoManager.getInstance().insertTemplate(template);

                            ToastUtil.show(R.string.save_template_success);

                            setResult(RESULT_OK);
                            finish();
                        } catch (JSONException e) {
                            Logger.error(TAG, e);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String errorMessage) {
                        ToastUtil.show(errorMessage);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String msg) {
                        ToastUtil.show(R.string.net_error_save_template_fail);
                    }
                })
                .sendRequest();
    }

    private String parseAddress(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            return jsonObject.getString("address");
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    private double parseLongitude(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            return jsonObject.getDouble("longitude");
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    private double parseLatitude(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            return jsonObject.getDouble("latitude");
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    private boolean validateInput() {
        originZoneCode = dispatchCarZoneCodeText.getText().toString();
        destinationZoneCode = closeCarZoneCodeText.getText().toString();

        if (TimeUtil.currentTimeMillis() - lastClickTime < 2000) {
            ToastUtil.show(R.string.frequent_operation);
            return false;
        }

        lastClickTime = TimeUtil.currentTimeMillis();

        if (taskType == TaskType.NONE) {
            ToastUtil.show(R.string.pls_select_task_type);
            return false;
        }

        if (taskType.getCode() == 17
                && StringUtils.isEmpty(taskRemarksEdit.getText().toString())) {
            ToastUtil.show(R.string.pls_describe_newly_task);
            return false;
        }

        if (StringUtils.isEmpty(originZoneCode)) {
            ToastUtil.show(R.string.pls_input_dispatch_cat_zone_code);
            return false;
        }

        if (!ValidateUtil.isValidDeptCode(originZoneCode)) {
            ToastUtil.show(R.string.zone_code_requirement);
            return false;
        }

        if (StringUtils.isEmpty(destinationZoneCode)) {
            ToastUtil.show(getString(R.string.pls_input_close_car_zone_code));
            return false;
        }

        if (!ValidateUtil.isValidDeptCode(destinationZoneCode)) {
            ToastUtil.show(R.string.zone_code_requirement);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                taskType = (TaskType) data.getSerializableExtra("TaskType");
                taskTypeText.setText(taskType.getName());
                taskRemarksView.setVisibility(taskType.getCode() == 17 ? View.VISIBLE : View.GONE);
            }
            updateConfirmButton();
        }
    }
}
