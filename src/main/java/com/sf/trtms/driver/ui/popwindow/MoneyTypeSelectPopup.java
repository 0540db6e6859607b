/*
 * Shows a scrolling wheel for choosing a money type string. The wheel's scroll-finish callback
 * keeps selectedValue current, and confirm passes that value to the listener and dismisses. Cancel
 * and taps on the transparent background dismiss without reporting. The content panel gets an
 * empty click handler, which makes it consume its own clicks.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.MoneyTypeSelectView;
import com.sf.trtms.driver.ui.widget.calendarview.WheelListeners;

public class MoneyTypeSelectPopup extends BaseHistoryPopup {
  /**
   * Null until setCurrentSelect or a finished scroll sets it; confirm forwards whatever it holds
   * at that moment.
   */
  private String selectedValue;
  private MoneyTypeSelectListener listener;
  @BindView(R.id.cancel_button) TextView cancelButton;
  @BindView(R.id.confirm_button) View confirmButton;
  @BindView(R.id.content_panel) View contentPanel;
  @BindView(R.id.money_type_select_wheel_view) MoneyTypeSelectView moneyTypeSelectWheel;
  @BindView(R.id.shadow) View shadowView;
  /*UI references*/
  @BindView(R.id.transparent_background) View transparentBackground;

  public MoneyTypeSelectPopup(Context context) {
    super(context);
    setUpListeners();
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
    moneyTypeSelectWheel.setOnScrollFinishListener(new WheelListeners.ScrollFinishListener() {
      @Override
      public void onScrollFinish(String value) {
        selectedValue = value;
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is called without a null check, so setListener must be called before the
        // user can press confirm.
        listener.onMoneyTypeSelected(selectedValue);
        dismiss();
      }
    });
  }

  /**
   * Sets both the stored value and the wheel position, so confirming without scrolling reports
   * this value.
   */
  public void setCurrentSelect(String value) {
    selectedValue = value;
    moneyTypeSelectWheel.setCurrentSelect(value);
  }

  public void setListener(MoneyTypeSelectListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.popup_window_money_type_select;
  }

  public interface MoneyTypeSelectListener {
    void onMoneyTypeSelected(String selectedValue);
  }
}
