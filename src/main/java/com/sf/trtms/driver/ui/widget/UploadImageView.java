package com.sf.trtms.driver.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppDirs;

import java.io.File;

/**
 * 证件照片位：未拍时显示证件名称，点击去拍照；拍好后显示照片与删除按钮，删除后回到未拍
 */
public class UploadImageView extends FrameLayout {

    public enum UploadImageType {
        Id(R.string.id_front), Id_Reverse(R.string.id_reverse),
        Driven(R.string.driver_licence_front), Driven_Reverse(R.string.driver_licence_reverse),
        Transfer(R.string.driving_licence_front), Transfer_Reverse(R.string.driving_licence_reverse),
        Health(R.string.health_certificate_front), Health_Reverse(R.string.health_certificate_reverse);

        final int nameRes;

        UploadImageType(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    private final ImageView imageView;
    private final TextView nameView;
    private final View deleteView;
    private Activity activity;
    private View.OnClickListener deleteListener;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_upload_image, this);
        imageView = (ImageView) findViewById(R.id.upload_image);
        nameView = (TextView) findViewById(R.id.upload_name);
        deleteView = findViewById(R.id.upload_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageDrawable(null);
                nameView.setVisibility(VISIBLE);
                deleteView.setVisibility(GONE);
                if (deleteListener != null) {
                    deleteListener.onClick(v);
                }
            }
        });
    }

    public void setType(UploadImageType type) {
        nameView.setText(type.nameRes);
    }

    /** 点击照片位时（去拍照）；照片由 activity 载入 */
    public void setOnUploadClickListener(View.OnClickListener listener, Activity activity) {
        this.activity = activity;
        imageView.setOnClickListener(listener);
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        this.deleteListener = listener;
    }

    /** 显示拍好的照片：只给了文件名时到照片目录下找 */
    public void setImageFile(File file) {
        File photo = file.isAbsolute() ? file : new File(AppDirs.getUploadFile(file.getName()));
        Glide.with(activity).load(photo).into(imageView);
        nameView.setVisibility(GONE);
        deleteView.setVisibility(VISIBLE);
    }
}
