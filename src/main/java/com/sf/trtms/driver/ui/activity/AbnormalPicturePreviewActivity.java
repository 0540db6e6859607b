/*
 * Shows one photo, fitted to the screen, picked from a list of paths passed in the intent. The
 * list comes in the "photoList" extra and the index in the "clickedPosition" extra.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
        // The index is the grid position the report screen passes. It must be a valid index into
        // photoList, or get() throws.
        int position = getIntent().getExtras().getInt("clickedPosition");
        Glide.with(this)
                .load(photoList.get(position))
                .fitCenter()
                .into(picturePreview);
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
