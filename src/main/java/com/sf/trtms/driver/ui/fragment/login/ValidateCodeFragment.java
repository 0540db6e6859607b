/*
 * Collects a four-character verification code typed one character per box, asks the server to send
 * that code to a phone number, and blocks resending for 60 seconds. startVerification resets the
 * boxes and any running countdown, shows the number and requests a code. Any server response then
 * starts the countdown, while a failed request or a network error cancels pending ticks. Text
 * watchers and delete-key listeners move focus between the boxes, and Next is enabled only while
 * the joined code is four characters long. The listener set through setCodeListener receives that
 * code when Next is clicked, and the views must be bound before any of this runs.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.SendValidateCodeRequest;
import com.sf.trtms.driver.ui.widget.LastInputEditText;

public class ValidateCodeFragment extends BaseFragment {

	@BindView(R.id.phone_text_view) TextView phoneTextView;
	@BindView(R.id.first_code_edit_text) LastInputEditText firstCodeEditText;
	@BindView(R.id.second_code_edit_text) LastInputEditText secondCodeEditText;
	@BindView(R.id.third_code_edit_text) LastInputEditText thirdCodeEditText;
	@BindView(R.id.fourth_code_edit_text) LastInputEditText fourthCodeEditText;
	@BindView(R.id.next_button) Button nextButton;
	@BindView(R.id.send_again_button) Button sendAgainButton;

	/**
	 * Posts the countdown ticks. The same Handler removes them in stopCountdown and
	 * showErrorAndStop, so one instance must serve all three.
	 */
	Handler handler = new Handler();
	String phoneNumber;
	/**
	 * Seconds left before resending is allowed. startCountdown sets it to 60, each tick lowers it
	 * by one, and 0 means the resend button is enabled; it stays 0 until the first countdown
	 * starts.
	 */
	int countdownSeconds;

	/**
	 * Receives the joined code when Next is clicked, so it has to be set through setCodeListener
	 * before the user can reach a four-character code.
	 */
	private CodeInputListener codeListener;

	@Override
	public int getLayoutId() {
		return R.layout.ui_fragment_login_validate_code;
	}

	@Override
	protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onInitView(inflater, savedInstanceState);
		// Next starts disabled and half transparent until all four boxes hold a character.
		setNextButtonEnabled(false);
		bindListeners();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// Next is only enabled when getFullCode has length 4, so the listener gets a complete
		// code.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeListener.onCodeReady(getFullCode());
			}
		});
		firstCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The first box has no earlier box, so it only moves focus forward once it holds
				// exactly one character.
				if (getFirstCode().length() == 1) {
					secondCodeEditText.requestFocus();
				}
				updateNextButtonState();
			}
		});
		secondCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Any length other than one, such as a box just emptied, sends focus back to the
				// first box.
				if (getSecondCode().length() == 1) {
					thirdCodeEditText.requestFocus();
				} else {
					firstCodeEditText.requestFocus();
				}
				updateNextButtonState();
			}
		});
		secondCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Deleting in a box that is already empty changes no text, so no watcher fires;
				// this listener covers that case. A repeat count of 0 ignores the auto-repeat
				// events of a held key, and returning false lets normal handling of the key go on.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getRepeatCount() == 0) {
					if (StringUtils.isEmpty(getSecondCode())) {
						firstCodeEditText.requestFocus();
					}
				}
				return false;
			}
		});
		thirdCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (getThirdCode().length() == 1) {
					fourthCodeEditText.requestFocus();
				} else {
					secondCodeEditText.requestFocus();
				}
				updateNextButtonState();
			}
		});
		thirdCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getRepeatCount() == 0) {
					if (StringUtils.isEmpty(getThirdCode())) {
						secondCodeEditText.requestFocus();
					}
				}
				return false;
			}
		});
		fourthCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The last box has nowhere to move forward to, so focus moves only when it is
				// emptied, back to the third box.
				if (getFourthCode().length() == 0) {
					thirdCodeEditText.requestFocus();
				}
				updateNextButtonState();
			}
		});
		fourthCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getRepeatCount() == 0) {
					if (StringUtils.isEmpty(getFourthCode())) {
						thirdCodeEditText.requestFocus();
					}
				}
				return false;
			}
		});

		sendAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the old entry before asking for a new code for the number stored by
				// startVerification. The button is clickable only after the countdown reaches 0.
				clearCodeInputs();
				requestValidateCode(phoneNumber);
			}
		});
	}

	private String getFirstCode() {
		return firstCodeEditText.getText().toString().trim();
	}

	private String getSecondCode() {
		return secondCodeEditText.getText().toString().trim();
	}

	private String getThirdCode() {
		return thirdCodeEditText.getText().toString().trim();
	}

	private String getFourthCode() {
		return fourthCodeEditText.getText().toString().trim();
	}

	private void updateNextButtonState() {
		// Example: boxes "1", "2", "3" and "" join to "123", length 3, so Next stays disabled.
		setNextButtonEnabled(getFullCode().length() == 4);
	}

	public void setCodeListener(CodeInputListener codeListener) {
		this.codeListener = codeListener;
	}

	/**
	 * Each part is trimmed, so a box holding only whitespace counts as empty.
	 */
	private String getFullCode() {
		return getFirstCode() + getSecondCode() + getThirdCode() + getFourthCode();
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		// The button shows 60 at once, and the first tick runs 1000 ms later.
		countdownSeconds = 60;

		updateSendAgainButton(countdownSeconds);
		handler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * Each tick lowers the count and reposts itself while the count is above zero. From 60, the
	 * count reaches 0 after 60 ticks, about one minute, and the final update enables the button.
	 */
	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			countdownSeconds--;
			if (countdownSeconds != 0) {
				handler.postDelayed(this, 1000);
			} else {
				handler.removeCallbacks(this);
			}
			updateSendAgainButton(countdownSeconds);
		}
	};

	/**
	 * 更新“重新获取”按钮
	 * @param countDownSeconds 倒计时秒数
	 */
	private void updateSendAgainButton(int countDownSeconds) {
		// Enabled state, background and text all key off zero. For 59 the count_second format
		// string receives 59.
		sendAgainButton.setEnabled(countDownSeconds == 0);
		// 根据倒计时秒数显示对应的按钮图片
		sendAgainButton.setBackgroundResource(countDownSeconds == 0
				? R.drawable.bg_login_code_send_again_clickable_button
				: R.drawable.bg_login_code_send_again_unclickable_button);
		sendAgainButton.setText(countDownSeconds == 0
				? getString(R.string.send_again)
				: String.format(getString(R.string.count_second), countDownSeconds));
	}

	private void setNextButtonEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
		// The disabled state is shown at half opacity.
		nextButton.setAlpha(enabled ? 1f : 0.5f);
	}

	/**
	 * 开始激活手机验证
	 * @param phoneNumber 要验证的电话号码
	 */
	public void startVerification(String phoneNumber) {
		// setText("") fires the text watchers, which refocus the boxes and disable Next.
		// stopCountdown drops any ticks left from an earlier number so two countdowns never
		// overlap.
		clearCodeInputs();
		stopCountdown();

		this.phoneNumber = phoneNumber;
		phoneTextView.setText(String.format(getString(R.string.verification_code_has_send), phoneNumber));

		// Shows the button as disabled with 60 while the request is pending. The countdownSeconds
		// field itself is not changed here.
		updateSendAgainButton(60);

		requestValidateCode(this.phoneNumber);
	}

	/**
	 * 清空所有验证码输入框的输入
	 */
	private void clearCodeInputs() {
		firstCodeEditText.setText("");
		secondCodeEditText.setText("");
		thirdCodeEditText.setText("");
		fourthCodeEditText.setText("");
		firstCodeEditText.requestFocus();
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountdown() {
		if (countdownRunnable != null) {
			handler.removeCallbacks(countdownRunnable);
		}
	}

	public void requestValidateCode(String phoneNumber) {
		SendValidateCodeRequest request = new SendValidateCodeRequest(getContext());
		request.setPhoneNumber(phoneNumber)
				.withSuccessListener(new SuccessListener() {
					@Override
					public void onSuccess(Response response) {
						// The countdown starts after any server response. When response.success is
						// false, the server's own message is toasted instead of the success text.
						if (response.success) {
							ToastUtil.show(R.string.validate_code_request_success);
						} else {
							ToastUtil.show(response.message);
						}
						startCountdown();
					}
				})
				.withFailedListener(new FailedListener() {
					@Override
					public void onFailed(String requestUrl, String message) {
						// The button is redrawn from the current countdownSeconds. If the very
						// first request fails that value is still 0, so resend becomes available
						// at once.
						showErrorAndStop(getString(R.string.validate_code_request_fail));
						updateSendAgainButton(countdownSeconds);
					}
				})
				.withNetworkErrorListener(new NetworkErrorListener() {
					@Override
					public void onNetworkError(String requestUrl, String message) {
						showErrorAndStop(getString(R.string.net_error_pls_try_again));
						updateSendAgainButton(countdownSeconds);
					}
				})
				.sendRequest();
	}

	/**
	 * 显示错误信息并且停止倒计时
	 * @param message 错误信息
	 */
	protected void showErrorAndStop(String message) {
		// Cancels pending ticks but leaves the button as it is; callers redraw it themselves.
		ToastUtil.show(message);
		if (countdownRunnable != null) {
			handler.removeCallbacks(countdownRunnable);
		}
	}

	/**
	 * Callback for the four-character code assembled from the boxes.
	 */
	public interface CodeInputListener {
		void onCodeReady(String code);
	}
}
