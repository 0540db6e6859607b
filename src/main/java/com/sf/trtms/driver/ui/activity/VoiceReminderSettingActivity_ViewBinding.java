/*
 * Binds the activity's containerView to its view by id and clears it again on unbind. A missing
 * view fails at binding time, and a second unbind throws.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.trtms.driver.R;

public class VoiceReminderSettingActivity_ViewBinding implements Unbinder {
	private VoiceReminderSettingActivity target;

	public VoiceReminderSettingActivity_ViewBinding(VoiceReminderSettingActivity target, View source) {
		this.target = target;

		target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", ContainerView.class);
	}

	@Override
	public void unbind() {
		VoiceReminderSettingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call hit the IllegalStateException.
		this.target = null;

		target.containerView = null;
	}
}
