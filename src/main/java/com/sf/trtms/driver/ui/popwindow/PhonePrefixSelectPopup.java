/*
 * Shows a scrolling wheel of phone prefix strings. The scroll-finish callback keeps selectedValue
 * current. Confirm strips everything up to the first '+', passes the rest to the listener and
 * dismisses. Cancel and background taps dismiss without reporting. The content panel's empty click
 * handler makes it consume its own clicks.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.PhonePrefixSelectView;
import com.sf.trtms.driver.ui.widget.calendarview.WheelListeners;

public class PhonePrefixSelectPopup extends BaseHistoryPopup {
  private String selectedValue;
  private PhonePrefixSelectListener listener;
  @BindView(R.id.cancel_button) TextView cancelButton;
  @BindView(R.id.confirm_button) View confirmButton;
  @BindView(R.id.content_panel) View contentPanel;
  @BindView(R.id.phone_prefix_select_wheel_view) PhonePrefixSelectView phonePrefixSelectWheel;
  @BindView(R.id.shadow) View shadowView;
  /*UI references*/
  @BindView(R.id.transparent_background) View transparentBackground;

  public PhonePrefixSelectPopup(Context context) {
    super(context);
    setUpListeners();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.popup_window_phone_prefix_select;
  }

  private void setUpListeners() {
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    contentPanel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    transparentBackground.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    phonePrefixSelectWheel.setOnScrollFinishListener(new WheelListeners.ScrollFinishListener() {
      @Override
      public void onScrollFinish(String value) {
        selectedValue = value;
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // There is no null check on the listener, so setOnPhonePrefixSelectListener must come
        // first. The listener receives the stripped prefix, not the raw wheel value.
        listener.onPhonePrefixSelected(getPhonePrefix());
        dismiss();
      }
    });
  }

  /**
   * Keeps the field and the wheel in step, so confirming without scrolling reports this value.
   */
  public void setCurrentSelect(String value) {
    selectedValue = value;
    phonePrefixSelectWheel.setCurrentSelect(value);
  }

  public void setOnPhonePrefixSelectListener(PhonePrefixSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Returns the text after the first '+'. For "A +12", indexOf gives 2 and the result is "12".
   * With no '+', indexOf returns -1, so the substring starts at 0 and the whole value is returned.
   * A null selectedValue throws here.
   */
  private String getPhonePrefix() {
    return selectedValue.substring(selectedValue.indexOf("+") + 1, selectedValue.length());
  }

  public interface PhonePrefixSelectListener {
    void onPhonePrefixSelected(String selectedValue);
  }
}
