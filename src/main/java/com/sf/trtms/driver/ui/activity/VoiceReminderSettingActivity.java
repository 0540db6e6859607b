/*
 * Settings screen with three switch rows in one group: task message, app exit and GPS scope
 * reminders, each starting from its stored DriverPrefs value. onRowChanged identifies a row by its
 * title and saves the new switch state. Turning task message or GPS reminders on first checks that
 * a voice package is installed. Without one, the user is offered an install and the switch is
 * forced back off. After any forced change, buildRows redraws the rows.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.library.ui.widget.rowview.OnRowChangedListener;
import com.sf.library.ui.widget.rowview.RowGroup;
import com.sf.library.ui.widget.rowview.SwitchRow;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppInitializer;
import com.sf.trtms.driver.support.util.DimenHelper;

import java.util.ArrayList;
import java.util.List;

public class VoiceReminderSettingActivity extends BaseActivity2 implements OnRowChangedListener {
	@BindView(R.id.containerView)
	ContainerView containerView;

	/**
	 * Row references are kept so onRowChanged can read isChecked and applyReminder can reset the
	 * switch.
	 */
	private SwitchRow taskMessageRow;
	private SwitchRow appExitRow;
	private SwitchRow gpsScopeRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupRows();
	}

	private void setupRows() {
		List<RowGroup> groupList = new ArrayList<>();

		// 任务消息
		RowGroup group = new RowGroup();

		taskMessageRow = new SwitchRow();
		group.addRow(taskMessageRow.setChecked(DriverPrefs.isTaskMessageReminderEnabled())
				.setTitle(getString(R.string.task_message_reminder_label))
				.setDetail(getString(R.string.task_message_reminder_detail_label))
				.setSwitchEnabled(true));

		// 退出提醒
		appExitRow = new SwitchRow();
		group.addRow(appExitRow.setChecked(DriverPrefs.isAppExitReminderEnabled())
				.setTitle(getString(R.string.app_exit_reminder_label))
				.setDetail(getString(R.string.app_exit_reminder_detail_label))
				.setSwitchEnabled(true));

		// GPS范围提醒
		gpsScopeRow = new SwitchRow();
		group.addRow(gpsScopeRow.setChecked(DriverPrefs.isGpsScopeReminderEnabled())
				.setTitle(getString(R.string.gps_scope_reminder_label))
				.setDetail(getString(R.string.gps_scope_reminder_detail_label))
				.setSwitchEnabled(true));
		groupList.add(group);

		// The rows are bound with this activity as listener and styled before buildRows draws
		// them.
		containerView.bind(groupList, this);
		containerView.setRowMargins(true, DimenHelper.dpToPx(this, 13), DimenHelper.dpToPx(this, 16), DimenHelper.dpToPx(this, 12), 0);
		containerView.setGroupBackGround(R.drawable.bg_custom_task_item);
		containerView.buildRows();
	}

	/**
	 * The label is the row title, so row titles must be distinct; comparison goes through the
	 * string resources, not row references.
	 */
	@Override
	public void onRowChanged(String label) {
		// 任务消息提醒
		if (label.equals(getString(R.string.task_message_reminder_label))) {
			// Turning a reminder off needs no voice package, so false is saved at once.
			if (!taskMessageRow.isChecked()) {
				DriverPrefs.setTaskMessageReminderEnabled(false);
			} else {
				toggleWithVoiceCheck(label);
			}
		} else if (label.equals(getString(R.string.app_exit_reminder_label))) {
			// 退出APP提醒
			DriverPrefs.setAppExitReminderEnabled(appExitRow.isChecked());
		} else if (label.equals(getString(R.string.gps_scope_reminder_label))) {
			// GPS范围提示
			if (!gpsScopeRow.isChecked()) {
				DriverPrefs.setGpsScopeReminderEnabled(false);
			} else {
				toggleWithVoiceCheck(label);
			}
		}
	}

	private void toggleWithVoiceCheck(String label) {
		// 检测是否下载过语音包
		if (AppInitializer.hasVoicePackage()) {
			applyReminder(label, true);
			containerView.buildRows();
		} else {
			// The dialog does not block. applyReminder with false runs right after show, so the
			// switch returns to off whatever the user picks, and must be turned on again once the
			// package is installed.
			new MaterialDialog.Builder(this).title(R.string.tips).content(R.string.not_found_voice_package).negativeText(R.string.cancel).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					AppInitializer.installVoicePackage(getApplicationContext());
				}
			}).show();
			applyReminder(label, false);
			containerView.buildRows();
		}
	}

	/**
	 * Only the GPS and task message rows are handled; any other label changes nothing. It sets
	 * both the stored preference and the switch so the two stay in step.
	 */
	private void applyReminder(String label, boolean value) {
		if (label.equals(getString(R.string.gps_scope_reminder_label))) {
			DriverPrefs.setGpsScopeReminderEnabled(value);
			gpsScopeRow.setChecked(value);
		} else if (label.equals(getString(R.string.task_message_reminder_label))) {
			DriverPrefs.setTaskMessageReminderEnabled(value);
			taskMessageRow.setChecked(value);
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.remind_me;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ui_activity_voice_reminder;
	}

	@Override
	protected int getNavigationBarResId() {
		return R.id.navigation_bar;
	}
}
