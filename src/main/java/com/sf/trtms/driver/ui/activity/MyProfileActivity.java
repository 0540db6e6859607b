/*
 * Hosts the driver's profile screens by swapping fragments in one content container. On creation
 * it reads two intent extras: with an existing profile it fetches the driver info over the network
 * and shows its approval status, otherwise it opens the first-submission form. Each fragment gets
 * its data through a Bundle, with the driver info under one shared key. After a successful submit
 * a dialog shows for two seconds, then the info is fetched again. A shared submitted flag changes
 * back navigation, and delayed tasks run on one Handler that is cleared on destroy.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.PersonalInfoRequest;
import com.sf.trtms.driver.support.bean.TempDriverInfo;
import com.sf.trtms.driver.ui.fragment.me.MyProfileApprovalStatusFragment;
import com.sf.trtms.driver.ui.fragment.me.MyProfileFirstCommitFragment;
import com.sf.trtms.driver.ui.fragment.me.PersonalInfoEditFragment;
import com.sf.trtms.driver.ui.widget.dialog.SubmitSuccessDialog;

public class MyProfileActivity extends BaseActivity2{

    /**
     * Taken from the "has_driver_profile" extra, defaulting to false, and decides which fragment
     * appears first.
     */
    private boolean hasDriverProfile = false;
    /**
     * Taken from the "id_card_num" extra and passed on only to the first-submission form.
     */
    private String idCardNum;

    /**
     * Set to true only by showSubmitSuccess; once true, going back reports RESULT_OK to the caller
     * instead of the default back behaviour.
     */
    private boolean submitted = false;
    /**
     * Created with the activity, so its delayed runnables run on the activity's main thread.
     */
    private final Handler handler = new Handler();
    PersonalInfoEditFragment editFragment;
    MyProfileApprovalStatusFragment approvalStatusFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasDriverProfile = getIntent().getBooleanExtra("has_driver_profile", false);
        idCardNum = getIntent().getStringExtra("id_card_num");
        loadInitialFragment();
    }

    private void loadInitialFragment() {
        // With no profile, the form starts empty: null info and position 0.
        if (hasDriverProfile) {
            loadDriverInfo();
        } else {
            showFirstCommit(null, 0);
        }
    }

    @Override
    public boolean interceptBackPress() {
        if (submitted) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.interceptBackPress();
        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    protected void onBackButtonClicked() {
        // Sends the toolbar back button through the same logic as the system back key; the
        // returned flag is ignored here.
        interceptBackPress();
    }

    /**
     * 加载司机信息
     */
    public void loadDriverInfo() {
        new PersonalInfoRequest(this)
                .withProgressMessage(getString(R.string.loading_personal_info), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Parses the response's data string into a TempDriverInfo before showing
                        // its approval status.
                        TempDriverInfo info = (TempDriverInfo) JsonUtil.fromJson(response.data, TypeToken.get(TempDriverInfo.class));
                        showApprovalStatus(info);
                    }
                }).withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String serverCode, String description) {
                        // On failure only a toast appears and no fragment is replaced, so the
                        // container keeps whatever it held before.
                        ToastUtil.show(description);
                    }
                }).withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String serverCode, String description) {
                        ToastUtil.show(description);
                    }
                }).sendRequest();
    }

    /**
     * 显示网络加载完司机信息后的审批状态Fragment
     */
    public void showApprovalStatus(TempDriverInfo tempDriverInfo) {
        approvalStatusFragment = new MyProfileApprovalStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FOR_TEMP_DRIVER_INFO", tempDriverInfo);
        approvalStatusFragment.setArguments(args);
        replaceFragment(approvalStatusFragment);
    }

    /**
     * 显示首次提交信息的Fragment
     */
    public void showFirstCommit(TempDriverInfo info, int position) {
        MyProfileFirstCommitFragment firstCommitFragment = new MyProfileFirstCommitFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("KEY_FOR_TEMP_DRIVER_INFO", info);
        args.putString("id_card_num", idCardNum);
        firstCommitFragment.setArguments(args);
        replaceFragment(firstCommitFragment);
    }


    public void showEditProfile(TempDriverInfo tempDriverInfo, int position) {
        editFragment = new PersonalInfoEditFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("KEY_FOR_TEMP_DRIVER_INFO", tempDriverInfo);
        editFragment.setArguments(args);
        replaceFragment(editFragment);
    }


    /**
     * Every screen change goes through here, so each call replaces the previous fragment in
     * R.id.content rather than stacking it.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .setTransition(4097)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_information;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }


    private void reloadDriverInfo() {
        loadDriverInfo();
    }

    public void showSubmitSuccess() {
        submitted = true;
        final SubmitSuccessDialog dialog = new SubmitSuccessDialog();
        dialog.setIconRes(R.drawable.profile_commit_suc);
        dialog.setMessageRes(R.string.submit_success);
        dialog.show(getSupportFragmentManager(), "MyProfileActivity");
        // After 2000 ms the dialog is removed and the driver info is fetched again, so the
        // approval status replaces the submitted form.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                reloadDriverInfo();
            }
        }, 2000);
    }

    public void showSubmitError() {
        // Shows the loading indicator for the same 2000 ms delay, then hides it and reloads the
        // driver info as a success would.
        showLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                reloadDriverInfo();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        // Passing null drops every pending runnable, so the delayed dialog removal and reload
        // never run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
