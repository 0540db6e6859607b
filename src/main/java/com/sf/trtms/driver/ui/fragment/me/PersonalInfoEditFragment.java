package com.sf.trtms.driver.ui.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.trtms.driver.model.DriverProfileData;

/**
 * 修改已提交的档案：带出原有的姓名、身份证号、准驾车型与证件照片，滚到要改的证件处；
 * 只上传重拍的照片，其余沿用原地址，提交为修改（commitType 1），返回时回到审批状态页
 */
public class PersonalInfoEditFragment extends MyProfileFirstCommitFragment {

    @Override
    protected void initViews() {
        driverNameEdt.setText(driverInfo.getName());
        icCardNumEdt.setText(driverInfo.getIdCardNum());
        vehicleAllowTypeTv.setText(driverInfo.getDrivingType());
        String[] urls = existingUrls();
        loadExisting(idTakePhoto, idText, urls[0]);
        loadExisting(licenseTakePhoto, licenceText, urls[1]);
        loadExisting(qualificationTakePhoto, qualificationText, urls[2]);
        loadExisting(healthTakePhoto, healthText, urls[3]);
        addTextWatchers();
        updateCommitButton();
        scrollToSection(position);
    }

    private void loadExisting(ImageView imageView, TextView nameText, String url) {
        if (!TextUtils.isEmpty(url)) {
            loadImage(imageView, url);
            nameText.setVisibility(View.GONE);
        }
    }

    private String[] existingUrls() {
        return new String[]{driverInfo.getAttachIdCard(), driverInfo.getAttachdriverLicense(),
                driverInfo.getAttachpractCert(), driverInfo.getAttachColdCert()};
    }

    @Override
    protected void updateCommitButton() {
        btnCommit.setEnabled(!TextUtils.isEmpty(driverNameEdt.getText()) && !TextUtils.isEmpty(icCardNumEdt.getText())
                && !TextUtils.isEmpty(vehicleAllowTypeTv.getText()));
    }

    @Override
    protected void startUpload() {
        if (photoPaths.isEmpty()) {
            uploadedUrls.clear();
            onAllPhotosUploaded();
        } else {
            super.startUpload();
        }
    }

    @Override
    protected void onAllPhotosUploaded() {
        String[] urls = existingUrls();
        for (int i = 0; i < urls.length; i++) {
            if (!uploadedUrls.containsKey(i)) {
                uploadedUrls.put(i, urls[i]);
            }
        }
        super.onAllPhotosUploaded();
    }

    @Override
    protected DriverProfileData buildCommitRequest() {
        DriverProfileData data = super.buildCommitRequest();
        data.setCommitType(1);
        return data;
    }

    @Override
    protected void showPartCommitDialog() {
    }

    @Override
    protected void closeProfile() {
        activity.showApprovalStatus(driverInfo);
    }
}
