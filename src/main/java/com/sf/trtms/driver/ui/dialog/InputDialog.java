package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sf.trtms.driver.R;

/**
 * 带一个输入框的提示对话框
 */
public class InputDialog extends MessageDialog {
    private CharSequence hint;
    private EditText inputText;

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public String getInputText() {
        return inputText.getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inputText = (EditText) view.findViewById(R.id.dialog_input);
        inputText.setHint(hint);
        inputText.setVisibility(View.VISIBLE);
        return view;
    }
}
