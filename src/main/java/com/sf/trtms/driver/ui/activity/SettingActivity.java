/*
 * Builds and runs the settings screen, which is a three-group list of rows. It also handles the
 * logout button. Row titles are resolved from string resources, and onRowClick matches the clicked
 * title against those same strings to pick one of these actions: open another screen, clear the
 * cache, check for a new version, show the log upload dialog, or open the course page. The version
 * check is an asynchronous request whose listeners hide the loading indicator before anything
 * else. Clearing the cache first warns the user when local tables still hold pending records. The
 * lastDialogTime field throttles the update dialog so that repeated checks cannot stack several
 * copies.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.library.ui.widget.rowview.OnRowClickListener;
import com.sf.library.ui.widget.rowview.RowGroup;
import com.sf.library.ui.widget.rowview.RowItem;
import com.sf.library.util.log.Logger;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.GpsModelDao;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.request.AppVersionRequest;
import com.sf.trtms.driver.support.util.CacheCleaner;
import com.sf.trtms.driver.support.util.DimenHelper;
import com.sf.trtms.driver.support.util.LoginNavigator;
import com.sf.trtms.driver.support.util.LogoutHelper;
import com.sf.trtms.driver.ui.dialog.UpdateDialog;
import com.sf.trtms.driver.ui.dialog.UploadLogDialog;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row clicks arrive through OnRowClickListener, because the activity registers itself when binding
 * the row container in setupRows.
 */
public class SettingActivity extends BaseActivity2 implements OnRowClickListener {
    /**
     * 暂存清除缓冲条目对象
     */
    private RowItem cleanCacheItem;
    /**
     * Bound by the view-binding library after the layout is inflated, but setupRows attaches the
     * logout listener through findViewById on the same id.
     */
    @BindView(R.id.btn_exit)
    Button btn_exit;
    /**
     * Receives the row groups that setupRows builds, and is the source of onRowClick callbacks.
     */
    @BindView(R.id.containerView)
    ContainerView containerView;
    /**
     * 上次弹框时间
     */
    private long lastDialogTime;

    @Override
    protected int getTitleResId() {
        return R.string.setting;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_setting;
    }

    /**
     * The order matters: setupRows creates cleanCacheItem, and updateCacheSize dereferences it, so
     * swapping the two calls would fail on a null row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRows();
        updateCacheSize();
    }

    /**
     * Writes an empty string into the content area of the clean-cache row, which is the only place
     * that row's content is set.
     */
    private void updateCacheSize() {
        cleanCacheItem.setContent("");
    }

    private void setupRows() {
        List<RowGroup> rowGroups = new ArrayList<>();

        RowGroup generalGroup = new RowGroup();
        generalGroup.addRow(new RowItem().setTitle(getString(R.string.modify_pwd)).setShowArrow(true));

        // The change-phone-number row appears only for the Personal driver role, so onRowClick can
        // receive that title only for such users.
        if (UserRole.DriverRole.Personal == TransitApplication.getInstance().getUserRole()) {
            generalGroup.addRow(new RowItem().setTitle(getString(R.string.modify_phone_num)).setShowArrow(true));
        }

        rowGroups.add(generalGroup);

        RowGroup settingsGroup = new RowGroup();
        // A reference to this row is kept in a field so its content text can be updated after the
        // rows are built.
        cleanCacheItem = new RowItem();
        settingsGroup.addRow(cleanCacheItem.setTitle(getString(R.string.clean_cache)).setContentStyle(5)
                .setContentColor(R.color.comm_gray).setShowArrow(true));

        settingsGroup.addRow(new RowItem().setTitle(getString(R.string.remind_me)).setShowArrow(true));

        settingsGroup.addRow(new RowItem().setTitle(getString(R.string.close_screen_operation_course)).setShowArrow(true));

        rowGroups.add(settingsGroup);

        RowGroup otherGroup = new RowGroup();
        otherGroup.addRow(new RowItem().setTitle(getString(R.string.upload_log)).setShowArrow(true));
        otherGroup.addRow(new RowItem().setTitle(getString(R.string.version_update)).setShowArrow(true));
        // The user agreement row is hidden for one specific role and shown for every other role.
        if (TransitApplication.getInstance().getUserRole() != UserRole.DriverRole.SF_driver) {
            otherGroup.addRow(new RowItem().setTitle(getString(R.string.user_protocol_title)).setShowArrow(true));
        }

        otherGroup.addRow(new RowItem().setTitle(getString(R.string.about_app)).setShowArrow(true));

        rowGroups.add(otherGroup);

        // Passing this as the listener means each click on a row calls onRowClick with that row's
        // title.
        containerView.bind(rowGroups, this);
        // Row margins are given in dp and converted to pixels for the current screen density, with
        // the last margin set to 0.
        containerView.setRowMargins(true, DimenHelper.dpToPx(this, 13), DimenHelper.dpToPx(this, 16), DimenHelper.dpToPx(this, 12), 0);
        containerView.setGroupBackGround(R.drawable.bg_custom_task_item);
        // Called after the groups, margins and background are configured, so that the rows are
        // built with those settings.
        containerView.buildRows();

        // 退出当前账号
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    /**
     * 退出当前登录
     */
    private void logout() {
        // The tracking event is recorded when the button is tapped, before the user confirms, so a
        // cancelled logout is still counted.
        EventTracker.onEvent(getApplicationContext(), "login", "logout",
                DriverPrefs.getDriverAccount(getApplicationContext()));
        final ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setMessage(getString(R.string.is_exit));
        // On confirm, the dialog is dismissed, the session is cleared, the login screen is opened,
        // and this activity is finished so that Back does not return to it.
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                LogoutHelper.logout(getApplicationContext());
                LoginNavigator.goToLogin(getApplicationContext());
                SettingActivity.this.finish();
            }
        });
        // The tag is only the fragment manager's lookup key and does not affect behaviour.
        dialog.show(getSupportFragmentManager(), "DeleteTemplate");
    }

    /**
     * Dispatches on the displayed title rather than on a position or an id, so every row title
     * must stay unique and must match the string resource exactly, or the click does nothing.
     */
    @Override
    public void onRowClick(String name) {
        if (name.equals(getString(R.string.modify_pwd))) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        } else if (name.equals(getString(R.string.modify_phone_num))) {
            startActivity(new Intent(this, ModifyMobileActivity.class));
        } else if (name.equals(getString(R.string.clean_cache))) {
            clearCache();
        } else if (name.equals(getString(R.string.remind_me))) {
            startActivity(new Intent(this, VoiceReminderSettingActivity.class));
        } else if (name.equals(getString(R.string.version_update))) {
            checkVersion();
        } else if (name.equals(getString(R.string.about_app))) {
            startActivity(new Intent(this, AboutAppActivity.class));
        } else if (name.equals(getString(R.string.upload_log))) {
            new UploadLogDialog().show(getSupportFragmentManager(), "SettingActivity");
        } else if (name.equals(getString(R.string.user_protocol_title))) {
            startActivity(new Intent(getApplicationContext(), ProtocolActivity.class));
        } else if (name.equals(getString(R.string.close_screen_operation_course))) {
            openCourse();
        }
    }

    /**
     * Shows the loading indicator, then sends the request; each of the three listeners hides the
     * indicator first so it does not remain on screen on any reply path.
     */
    private void checkVersion() {
        showLoading();
        new AppVersionRequest(getApplicationContext()).withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(response.data);

                    // The server sends updateType as a string, and the code parses it to an int.
                    int updateType = Integer.parseInt(json.getString("updateType"));
                    String versionCode = json.getString("version");

                    // The values 1 and 2 both lead to the update dialog, which receives the type
                    // so it can tell them apart; any other value, for example 0, shows the
                    // "already latest version" toast.
                    if (updateType == 1 || updateType == 2) {
                        String downLoadUrl = json.getString("url");
                        String description = json.getString("description");
                        showUpdateDialog(versionCode, description, downLoadUrl, updateType);
                        Logger.debug("SettingActivity",
                                "updateType=" + updateType + "; versionCode=" + versionCode + "; downLoadUrl="
                                        + downLoadUrl + "; description=" + description);
                    } else {
                        ToastUtil.show(R.string.current_version_latest);
                    }
                } catch (JSONException e) {
                    Logger.error("SettingActivity", e.toString());
                }
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                hideLoading();
                ToastUtil.show(errorMessage);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {

            @Override
            public void onNetworkError(String errorCode, String errorMessage) {
                hideLoading();
                ToastUtil.show(errorMessage);
            }
        }).sendRequest();
    }

    /**
     * Shows the update dialog at most once every two seconds and otherwise ignores the call.
     */
    private void showUpdateDialog(String versionCode, String description, String downLoadUrl, int updateType) {
        // The comparison is true when at least 2000 ms have passed since the last dialog. For
        // example, with lastDialogTime = 10000 and now = 11500, the difference is -1500, so
        // nothing is shown; at now = 12000 the difference is -2000 and the dialog opens. The
        // starting value of 0 lets the first call through.
        if ((lastDialogTime - TimeUtil.currentTimeMillis()) <= -2000) {
            lastDialogTime = TimeUtil.currentTimeMillis();
            new UpdateDialog().setUpdateInfo(versionCode, description, downLoadUrl, updateType).show(
                    getSupportFragmentManager(), "anything");
        }
    }

    /**
     * Asks for confirmation before clearing the cache; the message changes depending on whether
     * local data is still waiting.
     */
    private void clearCache() {
        int contentResId = R.string.clean_cache;

        // When pending local data exists, the warning text replaces the plain clean-cache prompt.
        if (hasPendingData()) {
            contentResId = R.string.has_failed_or_pending_data;
        }

        // The dialog is not cancelable, so the user has to pick Cancel or Confirm explicitly.
        new MaterialDialog.Builder(this)
                .title(R.string.tips)
                .cancelable(false)
                .content(contentResId)
                .negativeText(R.string.cancel_text)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                    }
                })
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        // A progress dialog stays up until CacheCleaner reports completion through
                        // onCleared, which then dismisses it and shows a toast.
                        final ProgressDialog dialog = new ProgressDialog(SettingActivity.this);
                        dialog.setMessage(getString(R.string.clearing_please_wait));
                        dialog.show();
                        CacheCleaner.getInstance().clean(new CacheCleaner.OnClearListener() {
                            @Override
                            public void onCleared() {
                                dialog.dismiss();
                                ToastUtil.show(getString(R.string.cache_clear_finish));
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Each constant queries one local store for its pending records, so hasPendingData can check
     * all stores in one loop.
     */
    private enum LocalDataType {
        DriverTaskLogResult {
            @Override
            public List queryRecords() {
                return DaoManager.getInstance().getPendingDriverTaskLogs();
            }
        }, DriveVehicleDetailResult {
            @Override
            public List queryRecords() {
                return DaoManager.getInstance().queryVehicleDetailResults();
            }
        }, CustomizeTaskLog {
            @Override
            public List queryRecords() {
                return DaoManager.getInstance().getPendingCustomizeTaskLogs();
            }
        }, GpsData {
            @Override
            public List queryRecords() {
                return GpsModelDao.getInstance().queryPending();
            }
        };

        /**
         * Runs the full query and compares the count. A store with exactly one pending record
         * returns false, and only two or more return true.
         */
        public boolean hasMultipleRecords() {
            return queryRecords().size() > 1;
        }

        public abstract List queryRecords();
    }

    /**
     * Returns true as soon as any store reports more than one record and stops there; with all
     * four stores at zero or one record, it returns false.
     */
    private static boolean hasPendingData() {
        boolean hasMultipleRecords = false;
        for (LocalDataType dataType : LocalDataType.values()) {
            if (dataType.hasMultipleRecords()) {
                hasMultipleRecords = true;
                break;
            }
        }
        return hasMultipleRecords;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * 用户类型
     */
    public enum UserType {
        /**
         * Each user type carries an integer appId passed in through the constructor.
         */
        ENTERPRISE(2), SF(3), ENTERPRISE_DRIVER(1), SF_DRIVER(4), PERSONAL(5);
        private Integer appId;
        private final static String PARAM_APP_ID = "appHtml.appId=%s";
        private final static String PARAM_HTML_TYPE = "appHtml.htmlType=%s";
        /**
         * Evaluated when the enum class is initialised, so the server host is read once and later
         * configuration changes are not reflected.
         */
        private final static String HEAD_URL = "http://" +
                ConfigUtil.getServerHost(TransitApplication.getInstance().getApplicationContext()) + "/base/appHtmlDefine/getHtmlByAppId.pub";
        private final static Integer QUOTE_HTML_TYPE = 1;
        private final static Integer PROTOCOL_HTML_TYPE = 2;
        private final static Integer GUILD_HTML_TYPE = 3;
        private final static Integer FQA_HTML_TYPE = 4;

        private UserType(Integer appID) {
            this.appId = appID;
        }

        /**
         * Gives the same result for every constant, because the result depends only on the shared
         * head URL and on html type 2. It yields the head URL followed by "?appHtml.htmlType=2".
         */
        public String getProtocolUrl() {
            return HEAD_URL + "?" + String.format(PARAM_HTML_TYPE, PROTOCOL_HTML_TYPE);
        }


    }

    /**
     * Opens the shared web screen with the course URL from configuration, and passes the course
     * title resource so the page header matches the row text.
     */
    private void openCourse() {
        final String url = ConfigUtil.getCourseUrl(this);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleResId", R.string.close_screen_operation_course);
        startActivity(intent);
    }
}
