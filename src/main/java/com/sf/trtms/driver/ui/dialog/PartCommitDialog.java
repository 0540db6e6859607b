package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 填写档案前的说明：需拍哪些证件，知道了即关闭
 */
public class PartCommitDialog extends MessageDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.profile_commit_notice_title));
        setContentText(getString(R.string.profile_commit_notice));
        setPositiveButton(getString(R.string.got_it), null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
