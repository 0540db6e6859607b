/*
 * Looks up imageQrcode and imageWxshare in the source view and assigns them to the
 * ShareQrCodeActivity target, failing if either id is missing or not an ImageView. unbind nulls
 * the stored target first, so a repeated call throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ShareQrCodeActivity_ViewBinding implements Unbinder {
  private ShareQrCodeActivity target;

  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target, View source) {
    this.target = target;

    target.imageQrcode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQrcode'", ImageView.class);
    target.imageWxshare = Utils.findRequiredViewAsType(source, R.id.image_wxshare, "field 'imageWxshare'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQrcode = null;
    target.imageWxshare = null;
  }
}
