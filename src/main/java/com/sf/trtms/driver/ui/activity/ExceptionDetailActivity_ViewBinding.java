/*
 * Looks up eight views of an exception detail screen in a given root view and stores them in the
 * matching fields of an ExceptionDetailActivity, then clears those fields again on unbind. The
 * constructor needs a view tree that already holds every listed id, and unbind may be called only
 * once per binding.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

import pl.droidsonroids.gif.GifImageView;

public class ExceptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the binding as released.
   */
  private ExceptionDetailActivity target;

  public ExceptionDetailActivity_ViewBinding(ExceptionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // layout missing one of these ids fails at bind time rather than later.
    target.tvExceptionAddress = Utils.findRequiredViewAsType(source, R.id.tv_exception_address, "field 'tvExceptionAddress'", TextView.class);
    target.tvExceptionType = Utils.findRequiredViewAsType(source, R.id.tv_exception_type, "field 'tvExceptionType'", TextView.class);
    target.tvExceptionContent = Utils.findRequiredViewAsType(source, R.id.tv_exception_content, "field 'tvExceptionContent'", TextView.class);
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGrid'", GridView.class);
    target.ivRecordGifView = Utils.findRequiredViewAsType(source, R.id.iv_record_gif_view, "field 'ivRecordGifView'", GifImageView.class);
    // audioPlayLayout is kept as a plain View, so no type check is made for it.
    target.audioPlayLayout = Utils.findRequiredView(source, R.id.audio_play_layout, "field 'audioPlayLayout'");
    target.imgRecordBtn = Utils.findRequiredViewAsType(source, R.id.img_play_btn, "field 'imgRecordBtn'", ImageView.class);
    target.audioDescriptionContent = Utils.findRequiredViewAsType(source, R.id.tv_audio_description_content, "field 'audioDescriptionContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExceptionDetailActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExceptionAddress = null;
    target.tvExceptionType = null;
    target.tvExceptionContent = null;
    target.photoGrid = null;
    target.ivRecordGifView = null;
    target.audioPlayLayout = null;
    target.imgRecordBtn = null;
    target.audioDescriptionContent = null;
  }
}
