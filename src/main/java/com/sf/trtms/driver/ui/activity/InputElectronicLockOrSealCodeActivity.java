/*
 * Lets the user type a seal or electronic-lock code and returns it to the calling activity. Input
 * is limited to maxLength characters and shown in upper case. Each edit stores the upper-cased
 * text in sealCode and enables the confirm button only once it reaches maxLength. Confirm checks
 * the code against StringUtils' seal and electronic-lock formats; if either matches, the activity
 * finishes with RESULT_OK and the code under "result_string", otherwise a toast asks for a correct
 * code. An image in the title area opens a help dialog.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.CapsTransformation;
import com.sf.trtms.driver.support.util.EditTextFormatter;
import com.sf.trtms.driver.ui.widget.dialog.SealCodeHelpDialog;

public class InputElectronicLockOrSealCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_view) LinearLayout back_view;
    @BindView(R.id.right_imageview) ImageView rightImageview;
    @BindView(R.id.edit_seal) EditText edit;
    @BindView(R.id.btnSure) TextView btnSure;

    /**
     * Read from the "scan_type" extra, with -1 when the caller passed none; nothing else in this
     * class reads it.
     */
    int scanType;
    /**
     * Null until the first text change, and after that always the upper-cased edit text.
     */
    String sealCode;


    /**
     * Used both as the limit passed to EditTextFormatter and as the minimum length that enables
     * confirm.
     */
    private final int maxLength = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_input_seal_code);
        scanType = getIntent().getIntExtra("scan_type", -1);

        btnSure.setOnClickListener(this);
        back_view.setOnClickListener(this);

        // The watcher is attached here, so sealCode stays null until typing starts;
        // updateConfirmButton runs only from the watcher, after sealCode is set.
        initEditText();
        initRightImage();
    }

    private void initRightImage() {
        rightImageview.setVisibility(View.VISIBLE);
        rightImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show help click
                final SealCodeHelpDialog helpDialog = new SealCodeHelpDialog();
                // The dialog's only button just dismisses it; its listener is attached after show
                // has been requested.
                helpDialog.show(InputElectronicLockOrSealCodeActivity.this.getSupportFragmentManager(), "InputElectronicLockOrSealCodeActivity");
                helpDialog.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helpDialog.dismiss();
                    }
                });

            }
        });
    }

    protected void initEditText() {
        EditTextFormatter.setMaxLength(edit, maxLength);
        // A TransformationMethod changes only how the text is displayed and leaves the stored text
        // in its original case, which is why the watcher upper-cases the value again.
        edit.setTransformationMethod(new CapsTransformation(true));
        edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sealCode = edit.getText().toString().toUpperCase();
                updateConfirmButton();
            }
        });

    }

    protected void updateConfirmButton() {
        // For example, 11 characters leave the button disabled and 12 enable it.
        if( sealCode.length() >= maxLength ) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_view:
                finish();
                break;
            case R.id.btnSure:
                confirm();
                break;
        }
    }

    protected void confirm() {
        // Covers the case where confirm runs before any text was typed and sealCode is still null
        // or empty.
        if( StringUtils.isEmpty(sealCode) ) {
            ToastUtil.show(R.string.pls_input_correct_sealcode_electronic_lock);
            return;
        }

        // Either format is accepted, and both checks see the upper-cased value.
        if(StringUtils.isElectronicLockCode(sealCode) || StringUtils.isSealCode(sealCode)){
            returnSealCode();
        }else{
            ToastUtil.show(R.string.pls_input_correct_sealcode_electronic_lock);
        }
    }

    protected void returnSealCode() {

        Intent intent=new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the code from the "result_string" extra of the result intent.
        bundle.putString("result_string", sealCode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
