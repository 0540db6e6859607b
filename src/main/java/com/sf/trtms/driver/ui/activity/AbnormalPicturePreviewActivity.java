package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.d.a.e_2;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

import java.util.List;

public class AbnormalPicturePreviewActivity extends BaseActivity2 {

    @BindView(R.id.picture_preview)
    ImageView picturePreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> photoList = getIntent().getStringArrayListExtra("photoList");
        int position = getIntent().getExtras().getInt("clickedPosition");
        e_2.a(this)
                .a(photoList.get(position))
                .a()
                .a(picturePreview);
    }

    @Override
    protected int getTitleResId() {
        return R.string.report_abnormity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.abnormal_picture_preview;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
