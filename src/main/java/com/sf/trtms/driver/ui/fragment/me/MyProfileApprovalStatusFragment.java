/*
 * Shows the review state of a driver's submitted profile documents and lets a rejected profile be
 * edited and resubmitted. onCreateView inflates the layout, reads a TempDriverInfo from the
 * arguments and wires the row and submit clicks. onStart then renders from that info: it picks one
 * state method by driver status and labels each row from the update-status list. Each state method
 * sets the same group of views (arrows, modify labels, colours, clickability, reason, submit
 * button), so the status alone decides how the screen looks. Row taps hand off to
 * MyProfileActivity with a document index, and submit goes through a confirm dialog before
 * ProfileRequest is sent.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.ProfileRequest;
import com.sf.trtms.driver.support.bean.TempDriverInfo;
import com.sf.trtms.driver.ui.activity.MyProfileActivity;
import com.sf.trtms.driver.ui.dialog.SubmitConfirmDialog;
import com.sf.trtms.driver.ui.widget.dialog.ExitConfirmDialog;

import java.util.List;

/**
 * 我的档案 提交信息后的详细信息页面
 */
public class MyProfileApprovalStatusFragment extends BaseFragment {

    /**
     * Each document row has a clickable container, a modify label and an arrow. The four rows are
     * indexed 0 to 3 in declaration order, matching openDocument and the update-status list.
     */
    @BindView(R.id.id_card)
    View idCardView;
    @BindView(R.id.id_card_modify_tv)
    TextView idCardModifyTv;
    @BindView(R.id.arrow)
    ImageView idCardArrow;

    @BindView(R.id.driver_licence)
    View driverLicenceView;
    @BindView(R.id.driver_licence_modify_tv)
    TextView driverLicenceModifyTv;
    @BindView(R.id.arrow2)
    ImageView driverLicenceArrow;

    @BindView(R.id.professional_certificate)
    View proCertificateView;
    @BindView(R.id.professional_certificate_modify_tv)
    TextView proCertificateModifyTv;
    @BindView(R.id.arrow3)
    ImageView proCertificateArrow;

    @BindView(R.id.health_certificate)
    View healthCertificateView;
    @BindView(R.id.health_certificate_modify_tv)
    TextView healthCertificateModifyTv;
    @BindView(R.id.arrow4)
    ImageView healthCertificateArrow;

    /**
     * Only the approved and black-list states show the stamp icon, and only the reject state shows
     * the reject reason.
     */
    @BindView(R.id.icon_approval)
    ImageView iconApproval;
    @BindView(R.id.approval_state_tv)
    TextView approvalStateTv;
    @BindView(R.id.reject_reason_tv)
    TextView failedReasonTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;

    @BindView(R.id.submit)
    Button submit;

    /**
     * Host activity, cast in onCreateView; navigation and the success screen both go through it,
     * so the cast throws in any other host.
     */
    private MyProfileActivity activity;
    /**
     * Profile snapshot from the arguments; onStart skips all rendering when it is null.
     */
    private TempDriverInfo driverInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_approval_status, null);
        activity = (MyProfileActivity) getActivity();
        // The fields must be bound before hideApprovalIcon and bindClickListeners touch them.
        ButterKnife.bind(this, view);

        driverInfo = (TempDriverInfo) getArguments().getSerializable("KEY_FOR_TEMP_DRIVER_INFO");
        // The stamp starts hidden, and only applyApprovedState and applyBlackListState make it
        // visible again.
        hideApprovalIcon();

        bindClickListeners();
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView builds the view itself.
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rendering runs on every start, so the screen is redrawn from driverInfo each time the
        // fragment starts. It also runs after bindClickListeners, which matters because
        // setOnClickListener marks a view clickable and the state methods must override that.
        if (driverInfo != null) {
            updateStatusView();
            updateModifyTexts();
            // The reject reason text is always filled in; only its visibility depends on the
            // state.
            applyTimeTv.setText(getString(R.string.apply_time, TimeUtil.formatTime(driverInfo.getApplyTm())));
            failedReasonTv.setText(getString(R.string.approval_reject_reason, driverInfo.getCheckDeclare()));
        }
    }

    @Override
    public boolean onBackPressed() {
        // A true flag is the same one that labels a row as modified. Any true flag makes this
        // consume the back press and ask before leaving, and confirming finishes the whole
        // activity. With no true flag it returns false, so the default back handling runs.
        if (driverInfo.getUpdateStatus().contains(true)) {
            final ExitConfirmDialog dialog = new ExitConfirmDialog();
            dialog.setHeaderImage(R.drawable.ic_exit_edit_header)
                    .setMessage(getString(R.string.confirm_exit_before_commit))
                    .setConfirmText(getString(R.string.exit))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
            dialog.show(getFragmentManager(), "MyProfileApprovalStateF");
            return true;
        }
        return false;
    }
    /* ========== Private ==========*/

    private void updateStatusView() {
        // Status codes 2 to 5 each select one state method. Any other code leaves the views as
        // inflated, with the stamp hidden.
        switch (driverInfo.getDriverStatus()) {
            case 2:
                applyPendingState();
                break;
            case 3:
                applyApprovedState();
                break;
            case 4:
                applyRejectState();
                break;
            case 5:
                applyBlackListState();
                break;
            default:
                break;
        }
    }

    private void updateModifyTexts() {
        List<Boolean> states = driverInfo.getUpdateStatus();
        // List positions map to rows in the order id card, driver licence, professional
        // certificate, health certificate. A list shorter than four leaves every label as inflated
        // rather than partly updating them.
        if (states.size() >= 4) {
            idCardModifyTv.setText(modifyLabel(states.get(0)));
            driverLicenceModifyTv.setText(modifyLabel(states.get(1)));
            proCertificateModifyTv.setText(modifyLabel(states.get(2)));
            healthCertificateModifyTv.setText(modifyLabel(states.get(3)));
        }
    }

    @StringRes
    private int modifyLabel(boolean state) {
        // true gives the modified label, false the modify prompt.
        return state ? R.string.modified : R.string.modify;
    }

    //隐藏审批状态的图标
    private void hideApprovalIcon() {
        iconApproval.setVisibility(View.GONE);
    }

    //设置按钮单击事件
    private void bindClickListeners() {
        // Each row passes its fixed index. Whether a tap fires depends on setItemsClickable, which
        // the state methods call after these listeners are set.
        idCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(0);
            }
        });
        driverLicenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(1);
            }
        });
        proCertificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(2);
            }
        });
        healthCertificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(3);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil reports as too fast only shows a toast, so a double tap
                // does not open two confirm dialogs.
                if (ClickUtil.isFastDoubleClick()) {
                    ToastUtil.show(R.string.click_fast_tip);
                } else {
                    showSubmitDialog();
                }
            }
        });
    }

    //类型：0:身份证，1:驾驶证；2:从业资格证；3:健康证
    private void openDocument(int type) {
        // Passes the shared driverInfo together with the row index to the activity's edit screen.
        activity.showEditProfile(driverInfo, type);
    }

    //显示提交申请的弹出对话框
    private void showSubmitDialog() {
        final SubmitConfirmDialog dialog = new SubmitConfirmDialog();
        // Dismisses the dialog first, then sends the request; nothing is sent unless the confirm
        // listener fires.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitProfile();
            }
        }).show(getFragmentManager(), "MyProfileApprovalStateF");
    }

    private void submitProfile() {
        // No extra data is set on the request here. Success moves the activity to its
        // submit-success screen; a server failure or a network error only toasts the message and
        // leaves this screen as it was.
        new ProfileRequest(getContext())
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
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    /**
     * Approved: arrows and modify labels are hidden, text is blue, rows are locked, the approved
     * stamp is shown and there is no submit button.
     */
    private void applyApprovedState() {
        setArrowVisible(true);
        setModifyVisible(true);
        setStateColor(false);

        setItemsClickable(false);
        failedReasonTv.setVisibility(View.GONE);
        approvalStateTv.setText(R.string.approval_status_approved);
        iconApproval.setVisibility(View.VISIBLE);
        iconApproval.setImageResource(R.drawable.approved_stamp);
        submit.setVisibility(View.GONE);
    }

    /**
     * Pending: the same as approved, but without a stamp.
     */
    private void applyPendingState() {
        setArrowVisible(true);
        setModifyVisible(true);
        setStateColor(false);

        setItemsClickable(false);
        failedReasonTv.setVisibility(View.GONE);
        approvalStateTv.setText(R.string.approval_status_pending);
        submit.setVisibility(View.GONE);
    }

    /**
     * Reject is the only state that shows arrows and modify labels, makes rows tappable, shows the
     * reason and the submit button, and uses red text.
     */
    private void applyRejectState() {
        setArrowVisible(false);
        setModifyVisible(false);
        setStateColor(true);

        setItemsClickable(true);
        failedReasonTv.setVisibility(View.VISIBLE);
        approvalStateTv.setText(R.string.approval_status_reject);
        submit.setVisibility(View.VISIBLE);
    }

    /**
     * Black list: locked like approved, but with red text and the black-list stamp.
     */
    private void applyBlackListState() {
        setModifyVisible(true);
        setArrowVisible(true);
        setStateColor(true);

        setItemsClickable(false);
        failedReasonTv.setVisibility(View.GONE);
        approvalStateTv.setText(R.string.approval_status_black_list);
        iconApproval.setVisibility(View.VISIBLE);
        iconApproval.setImageResource(R.drawable.black_list_stamp);
        submit.setVisibility(View.GONE);
    }

    private void setModifyVisible(boolean b) {
        // Inverted flag: true hides the four modify labels (GONE), false shows them.
        int visible = b ? View.GONE : View.VISIBLE;
        idCardModifyTv.setVisibility(visible);
        driverLicenceModifyTv.setVisibility(visible);
        proCertificateModifyTv.setVisibility(visible);
        healthCertificateModifyTv.setVisibility(visible);
    }

    private void setArrowVisible(boolean b) {
        // Uses the same inverted flag as setModifyVisible: true hides all four arrows.
        int visible = b ? View.GONE : View.VISIBLE;
        idCardArrow.setVisibility(visible);
        driverLicenceArrow.setVisibility(visible);
        proCertificateArrow.setVisibility(visible);
        healthCertificateArrow.setVisibility(visible);
    }

    private void setStateColor(boolean isReject) {
        // Red for reject and black list, blue for pending and approved; applied to both the status
        // text and the apply time.
        @ColorInt int color = isReject ?
                getResources().getColor(R.color.app_red) :
                getResources().getColor(R.color.app_blue);

        approvalStateTv.setTextColor(color);
        applyTimeTv.setTextColor(color);
    }

    /* ========== API ==========*/

    public void setItemsClickable(boolean clickable) {
        // Public so the host can lock or unlock the rows. Because setOnClickListener makes a view
        // clickable, calling this with false is what disables the row listeners.
        idCardView.setClickable(clickable);
        driverLicenceView.setClickable(clickable);
        proCertificateView.setClickable(clickable);
        healthCertificateView.setClickable(clickable);
    }

}
