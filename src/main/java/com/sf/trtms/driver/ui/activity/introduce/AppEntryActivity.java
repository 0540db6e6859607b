package com.sf.trtms.driver.ui.activity.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sf.SdkManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.request.LoginRequest;
import com.sf.trtms.driver.support.bean.UserInfo;
import com.sf.trtms.driver.ui.activity.AddIdentityCardActivity;
import com.sf.trtms.driver.ui.activity.LoginForgetPwdActivity;
import com.sf.trtms.driver.ui.activity.LoginRegisterActivateActivity;
import com.sf.trtms.driver.ui.activity.MainActivity;

/**
 * 启动页：已登录的司机直接进首页；否则输入账号密码登录，登录成功后记下司机并进首页（还没登记身份证的先去登记）。
 * 可去注册/激活（返回账号密码后直接登录）或找回密码。
 */
public class AppEntryActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_IDENTITY_CARD = 2;
    private EditText accountText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DriverPrefs.isLoggedIn(this)) {
            openMain();
            return;
        }
        setContentView(R.layout.ui_activity_app_entry);
        accountText = (EditText) findViewById(R.id.et_account);
        passwordText = (EditText) findViewById(R.id.et_password);
        accountText.setText(DriverPrefs.getDriverAccount(this));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login(accountText.getText().toString().trim(), passwordText.getText().toString());
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, LoginRegisterActivateActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, LoginForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            accountText.setText(data.getStringExtra("username"));
            passwordText.setText(data.getStringExtra("password"));
            login(data.getStringExtra("username"), data.getStringExtra("password"));
        } else if (requestCode == REQUEST_IDENTITY_CARD && resultCode == RESULT_OK) {
            openMain();
        }
    }

    private void login(final String account, final String password) {
        new LoginRequest(this).setAccount(account, password)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        UserInfo user = JsonUtil.fromJson(response.data, TypeToken.get(UserInfo.class));
                        saveDriver(user, password);
                        if (user.isExistIdCard()) {
                            openMain();
                        } else {
                            startActivityForResult(new Intent(AppEntryActivity.this, AddIdentityCardActivity.class),
                                    REQUEST_IDENTITY_CARD);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String errorCode, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withProgressMessage(getString(R.string.logging_in), this)
                .sendRequest();
    }

    private void saveDriver(UserInfo user, String password) {
        UserRole.DriverRole role = user.isSFDriver() ? UserRole.DriverRole.SF_driver
                : user.isEnterpriseDriver() ? UserRole.DriverRole.Enterprise_driver : UserRole.DriverRole.Personal;
        DriverPrefs.getPreferences(this).edit()
                .putString(DriverPrefs.KEY_ACCOUNT, user.getUsername())
                .putString(DriverPrefs.KEY_USER_NAME, user.getUsername())
                .putString(DriverPrefs.KEY_USER_CODE, user.getUsername())
                .putString(DriverPrefs.KEY_USER_ID, String.valueOf(user.getUserId()))
                .putString(DriverPrefs.KEY_ACCOUNT_ID, user.getLoginNum())
                .putString(DriverPrefs.KEY_LOGIN_NUM, user.getLoginNum())
                .putString(DriverPrefs.KEY_MOBILE, user.getMobilePhone())
                .putString(DriverPrefs.KEY_TOKEN, user.getToken())
                .putInt(DriverPrefs.KEY_ROLE, role.role)
                .putBoolean(DriverPrefs.KEY_EMPLOYEE, user.isSFDriver())
                .apply();
        DriverPrefs.savePassword(this, password);
        TransitApplication.getInstance().setUserRole(role);
    }

    /** 进首页：身份证已登记（或刚登记完）才算登录 */
    private void openMain() {
        DriverPrefs.setLoggedIn(this, true);
        SdkManager.getInstance().subscribe(DriverPrefs.getDriverAccount(this));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
