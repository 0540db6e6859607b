/*
 * Copies the preview ImageView from the inflated layout into the activity's field, and nulls it
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class AbnormalPicturePreviewActivity_ViewBinding implements Unbinder {
    private AbnormalPicturePreviewActivity target;

    public AbnormalPicturePreviewActivity_ViewBinding(AbnormalPicturePreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the layout lacks the id or the view is not an
        // ImageView.
        target.picturePreview = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picturePreview'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbnormalPicturePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picturePreview = null;
    }
}
