/*
 * Collects a feedback entry (a type picked from a full-screen popup, a text of at most 100
 * characters, a problem level, a contact phone and an anonymity flag) and sends it with
 * SuggestionRequest. The fields selectedType and problemLevel start as null. The popup listener
 * and the radio group listener fill them, and the submit handler refuses to send until both are
 * set and the text and phone pass their checks. A text watcher keeps a live count against the same
 * 100-character limit that submit enforces, and the navigation bar's right button opens
 * OldFeedbackHistoryActivity.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.ClickUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.PhoneUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.NavigationBar;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.request.SuggestionRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.ui.dialog.ResultDialog;

public class OldFeedBackActivity extends BaseActivity2{
    private TextView suggestionView;
    private TextView submitButton;
    private TextView countView;
    private EditText phoneView;
    private View feedbackTypeContainer;
    private TextView feedbackTypeText;
    /**
     * Null until a type is chosen in FeedbackTypePopup; submit is blocked while it is null.
     */
    private FeedbackType selectedType;
    private CheckBox anonymityBox;
    private RadioGroup levelGroup;
    /**
     * Boxed so that null means no level chosen yet; the radio listener sets it to 0, 1 or 2.
     */
    private Integer problemLevel;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setRightButtonVisible(View.VISIBLE);
        navigationBar.setRightButtonText(R.string.feedback_history);
        navigationBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OldFeedbackHistoryActivity.class);
                startActivity(intent);
            }
        });

        suggestionView = (TextView) findViewById(R.id.suggestion_text_view);
        submitButton = (TextView) findViewById(R.id.confirm_button);
        countView = (TextView) findViewById(R.id.count_view);
        phoneView = (EditText) findViewById(R.id.mobile_text_view);
        feedbackTypeContainer = findViewById(R.id.feedBack_type_view);
        feedbackTypeText = (TextView) findViewById(R.id.feedBack_type_content);
        anonymityBox = (CheckBox) findViewById(R.id.anonymity);
        levelGroup = (RadioGroup) findViewById(R.id.problem_level_group);

        // The level_2 option is made visible only for the SF_driver role; for other roles it keeps
        // the visibility it has in the layout.
        if (TransitApplication.getInstance().getUserRole() == UserRole.DriverRole.SF_driver) {
            findViewById(R.id.level_2).setVisibility(View.VISIBLE);
        }
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Level 0 hides and unchecks the anonymity box, so a level-0 entry always goes
                // through the phone checks. Levels 1 and 2 show the box and leave its checked
                // state as it was. For example, checking anonymity at level 1 and then switching
                // to level 0 clears it again.
                switch (checkedId){
                    case R.id.level_0:
                        anonymityBox.setVisibility(View.INVISIBLE);
                        anonymityBox.setChecked(false);
                        problemLevel = 0;
                        break;
                    case R.id.level_1:
                        anonymityBox.setVisibility(View.VISIBLE);
                        problemLevel = 1;
                        break;
                    case R.id.level_2:
                        anonymityBox.setVisibility(View.VISIBLE);
                        problemLevel = 2;
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast repeated tap only shows a tip; nothing is validated or sent for it.
                if(ClickUtil.isFastDoubleClick()){
                    Toast.makeText(OldFeedBackActivity.this, R.string.click_fast_tip,Toast.LENGTH_SHORT).show();
                }else {
                    // Checks run in a fixed order, and the first failure shows its toast and
                    // stops: type, empty text, text over 100 characters, phone (only when not
                    // anonymous), then level.
                    if (selectedType == null) {
                        ToastUtil.show(getString(R.string.please_choice_suggest_type));
                        return;
                    }
                    if (StringUtils.isEmpty(suggestionView.getText().toString())) {
                        ToastUtil.show(getString(R.string.please_input_suggest_content));
                        return;
                    }
                    if (suggestionView.getText().toString().length() > 100) {
                        ToastUtil.show(String.format(getString(R.string.no_rather_than_char), 100));
                        return;
                    }
                    // When anonymous, the phone is neither required nor validated, but whatever
                    // was typed is still passed to submitFeedback.
                    if (!anonymityBox.isChecked() && StringUtils.isEmpty(phoneView.getText().toString())) {
                        ToastUtil.show(getString(R.string.please_input_your_phone_we_can_contact_you));
                        return;
                    }
                    if (!anonymityBox.isChecked() && PhoneUtil.isInvalidMobile(phoneView.getText().toString())) {
                        ToastUtil.show(getString(R.string.please_input_current_phone));
                        return;
                    }
                    if(problemLevel == null){
                        ToastUtil.show(getString(R.string.please_choice_problem_level));
                        return;
                    }
                    // The type is sent as the enum's index (0 to 4), and the role as the current
                    // user role's role value.
                    submitFeedback(suggestionView.getText().toString(), phoneView.getText().toString()
                            , selectedType.getIndex(),anonymityBox.isChecked()
                            ,TransitApplication.getInstance().getUserRole().role,problemLevel);
                }
            }
        });

        suggestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both the text and the counter turn red once the length passes 100. For example,
                // 105 characters shows "105/100" in red, while exactly 100 stays black, matching
                // the submit limit.
                CharSequence suggestion = suggestionView.getText();
                suggestionView.setTextColor(pickCounterColor(suggestion));
                countView.setText(String.format("%s/%s", suggestion.length(), 100));
                countView.setTextColor(pickCounterColor(suggestion));
            }
        });
        feedbackTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap. Its listener writes the label and
                // selectedType, which is what unblocks the first submit check.
                final FeedbackTypePopup popup = new FeedbackTypePopup(OldFeedBackActivity.this);
                popup.setListener(new FeedbackTypePopup.FeedbackTypeListener() {
                    @Override
                    public void onSelected(FeedbackType feedbackType) {
                        feedbackTypeText.setText(feedbackType.getDescription());
                        selectedType = feedbackType;
                    }
                });
                popup.showAtLocation(feedbackTypeContainer, Gravity.BOTTOM,0, 0);
            }
        });
    }

    /**
     * Returns red when the text is longer than 100 characters and black otherwise; the text and
     * the counter share it, so they change colour together.
     */
    private int pickCounterColor(CharSequence text){
        return getResources().getColor(text.length() > 100 ? R.color.comm_red : R.color.comm_black);
    }

    /**
     * Sends one SuggestionRequest carrying the driver account from DriverPrefs and the current
     * time, showing a progress message while it runs. A success response whose success flag is
     * false shows nothing. A failure and a network error each show their own toast.
     */
    private void submitFeedback(String suggestion, String mobile, Integer type,Boolean annoymain
            ,Integer roleType,Integer level) {
        SuggestionRequest request = new SuggestionRequest(TransitApplication.getInstance());
        request.setParams(suggestion, mobile, DriverPrefs.getDriverAccount(getApplicationContext()), TimeUtil.currentTimeMillis(), type,annoymain
                ,roleType,level)
                .withProgressMessage(getString(R.string.commit_suggest_ing),this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.success){
                            ResultDialog dialog = new ResultDialog();
                            dialog.showMessage(getSupportFragmentManager(),getString(R.string.feedback_success));
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(getString(R.string.feedback_fail_retry));
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(getString(R.string.net_error));
                    }
                })
                .sendRequest();
    }

    @Override
    protected int getTitleResId() {
        return R.string.feedback;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_view;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Full-screen focusable popup listing five feedback types. A tap on a type dismisses it and
     * reports the type; a tap outside the content panel, or on cancel, only dismisses it.
     */
    private static class FeedbackTypePopup extends PopupWindow{
        public interface FeedbackTypeListener{
            void onSelected(FeedbackType feedbackType);
        }

        private TextView complainView;
        private TextView suggestView;
        private TextView helpView;
        private TextView problemView;
        private TextView consultView;

        private FeedbackTypeListener listener;

        private void setListener(FeedbackTypeListener listener) {
            this.listener = listener;
        }

        private FeedbackTypePopup(Context context){
            // Created with no content view, which is supplied after inflating and wiring. Width
            // and height fill the parent, and the final true makes the window focusable.
            super(null,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);

            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.feedback_type_window,null);
            bindTypeViews(contentView);
            bindDismissListeners(contentView);

            setContentView(contentView);
            setBackgroundDrawable(new ColorDrawable(0));
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        private void bindTypeViews(View contentView) {
            complainView = (TextView) contentView.findViewById(R.id.type_complain);
            complainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each constant's index equals its position in the enum, so
                    // values()[X.getIndex()] yields X itself; for example, COMPLAIN has index 0
                    // and is declared first.
                    notifySelected(FeedbackType.values()[FeedbackType.COMPLAIN.getIndex()]);
                }
            });
            suggestView = (TextView) contentView.findViewById(R.id.type_suggest);
            suggestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifySelected(FeedbackType.values()[FeedbackType.SUGGEST.getIndex()]);
                }
            });
            helpView = (TextView) contentView.findViewById(R.id.type_help);
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifySelected(FeedbackType.values()[FeedbackType.HELP.getIndex()]);
                }
            });
            problemView = (TextView) contentView.findViewById(R.id.feedback_problem);
            problemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifySelected(FeedbackType.values()[FeedbackType.PROBLEM.getIndex()]);
                }
            });
            consultView = (TextView) contentView.findViewById(R.id.buzz_consult);
            consultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifySelected(FeedbackType.values()[FeedbackType.CONSULT.getIndex()]);
                }
            });
        }

        /**
         * Dismisses before calling the listener; with no listener set, a tap just closes the
         * popup.
         */
        private void notifySelected(FeedbackType type){
            dismiss();
            if(listener != null){
                listener.onSelected(type);
            }
        }

        private void bindDismissListeners(View contentView) {
            // The content view covers the whole window, so a tap anywhere outside the panel
            // reaches this listener and closes the popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            View contentPanel = contentView.findViewById(R.id.content_panel);
            // Consume touches on the panel so that tapping inside it does not dismiss the popup
            contentPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Feedback categories. Each index is sent as the request's type and also matches the
     * constant's declaration position, which bindTypeViews relies on.
     */
    public enum FeedbackType{
         COMPLAIN(0,R.string.problem_complaint)
        ,SUGGEST(1,R.string.work_suggest)
        ,HELP(2, R.string.personal_ask_help)
        ,PROBLEM(3,R.string.feedback_problem)
        ,CONSULT(4,R.string.buzz_consult);

        private int index;
        private int descriptionResId;

        FeedbackType(int index, int descriptionResId) {
            this.index = index;
            this.descriptionResId = descriptionResId;
        }

        public int getIndex() {
            return index;
        }

        /**
         * A zero resource id gives an empty description without a lookup; otherwise the string is
         * resolved through the application instance.
         */
        public String getDescription() {
            return descriptionResId == 0 ? ""
                    : TransitApplication.getInstance().getString(descriptionResId);
        }
    }
}
