/*
 * Hosts PhotoPickerFragment and returns the tapped photo's path as "photo_path" with RESULT_OK.
 * CameraActivity receives this under request code 7281. The fragment is attached in onReady, and
 * the click listener goes onto its adapter right afterwards.
 */
package com.sf.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sf.photo.R;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.photo.view.Photo;

public class PhotoPickerActivity extends BasePhotoActivity {

    private PhotoPickerFragment pickerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
    }

    @Override
    protected void onReady() {
        attachPickerFragment();
        setPickListener();
    }

    /**
     * After recreation the fragment is found again by its tag instead of being added twice.
     * executePendingTransactions applies the replace at once, before setPickListener reaches into
     * the fragment.
     */
    private void attachPickerFragment() {
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("pickerFragment");
        if(pickerFragment == null){
            pickerFragment = PhotoPickerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.image_pager_fragment, pickerFragment, "pickerFragment").commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void setPickListener() {
        pickerFragment.getPhotoAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The list holds untyped items, so each one is cast to Photo at the clicked
                // position.
                Photo photo = (Photo) pickerFragment.getPhotoAdapter().getPhotos().get(position);
                Intent data = new Intent();
                data.putExtra("photo_path", photo.getPath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
