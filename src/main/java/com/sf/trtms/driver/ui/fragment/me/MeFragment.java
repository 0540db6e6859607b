/*
 * Personal-center screen that shows the login identifier and builds three groups of clickable
 * rows, whose first group depends on the driver role. It routes each row click, matched by its
 * title text, to an activity, a web page, an external app or a profile lookup request. onInitView
 * shows the user info, builds the rows, caches the role, hides the role switch and prepares the
 * feedback module used by RnFeedbackActivity. Titles are matched by comparing them with string
 * resources, so a row and its branch in onRowClick must use the same resource.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.UrlConfig;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.widget.rowview.ContainerView;
import com.sf.library.ui.widget.rowview.OnRowClickListener;
import com.sf.library.ui.widget.rowview.RowGroup;
import com.sf.library.ui.widget.rowview.RowItem;
import com.sf.react.codepush.helper.CodePushHelper;
import com.sf.threecheck.activity.VehicleInspectActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.reactnative.RnFeedbackActivity;
import com.sf.trtms.driver.request.TempDriverInfoRequest;
import com.sf.trtms.driver.support.util.DimenHelper;
import com.sf.trtms.driver.ui.activity.MyFinanceActivity;
import com.sf.trtms.driver.ui.activity.MyMileageActivity;
import com.sf.trtms.driver.ui.activity.MyProfileActivity;
import com.sf.trtms.driver.ui.activity.OldFeedBackActivity;
import com.sf.trtms.driver.ui.activity.SettingActivity;
import com.sf.trtms.driver.ui.activity.ShareQrCodeActivity;
import com.sf.trtms.driver.ui.activity.VehicleMaintenanceActivity;
import com.sf.trtms.driver.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment implements OnRowClickListener {

	@BindView(R.id.containerView) ContainerView containerView;
	@BindView(R.id.userid) TextView userIdTextView;
	@BindView(R.id.switchrole) TextView roleSwitchView;
	@BindView(R.id.account_id) TextView accountId;
	/**
	 * Read from the application in onInitView after the rows are built. buildRowGroups and
	 * getFrequentAskUrl read the role from the application again rather than from this field.
	 */
	private UserRole.DriverRole userRole;

	@Override
	public int getLayoutId() {
		return R.layout.ui_fragment_me;
	}

	@Override
	protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onInitView(inflater, savedInstanceState);
		showUserInfo();
		buildRowGroups();

		userRole = TransitApplication.getInstance().getUserRole();
		hideRoleSwitch();

		// Passes RnFeedbackActivity and the "feedback" key. RnFeedbackActivity is the same
		// activity the feedback row opens on newer Android versions.
		CodePushHelper.prepare(getActivity(), RnFeedbackActivity.class, "feedback", null);

	}

	private void hideRoleSwitch() {
		// The role switch view is always hidden on this screen.
		roleSwitchView.setVisibility(View.GONE);
	}

	/**
	 * 显示工牌号或者手机号码
	 */
	private void showUserInfo() {
		// Accounts that are not employee accounts swap the label to the phone-number string and
		// show the login mobile. Employee accounts keep the layout's label and show the account
		// id.
		if (!DriverPrefs.isEmployeeAccount(getActivity())) {
			accountId.setText(R.string.login_phone_number);
			userIdTextView.setText(DriverPrefs.getLoginMobile(getActivity()));
		} else {
			userIdTextView.setText(DriverPrefs.getAccountId(getActivity()));
		}
	}

	private void buildRowGroups() {
		List<RowGroup> rowGroups = new ArrayList<RowGroup>();

		RowGroup myCarsRowGroup = new RowGroup();

		// SF_driver is matched by its role field and Personal by identity. SF_driver gets
		// maintenance, inspection and mileage rows, Personal gets my information and mileage, and
		// any other role gets mileage only.
		if (UserRole.DriverRole.SF_driver.role == TransitApplication.getInstance().getUserRole().role) {
			myCarsRowGroup.addRow(new RowItem().setIcon(R.drawable.vehicle_maintenance).setTitle(getString(R.string.vehicle_maintenance)).setClickable(true));
			myCarsRowGroup.addRow(new RowItem().setIcon(R.drawable.three_check).setTitle(getString(R.string.vehicle_inspect)).setClickable(true));

		} else if (UserRole.DriverRole.Personal == TransitApplication.getInstance().getUserRole()){
			myCarsRowGroup.addRow(new RowItem().setIcon(R.drawable.my_information).setTitle(getString(R.string.my_information)).setClickable(true));

		}

		myCarsRowGroup.addRow(new RowItem().setIcon(R.drawable.my_mileage).setTitle(getString(R.string.my_mileage)).setClickable(true));

		rowGroups.add(myCarsRowGroup);

		RowGroup helpRowGroup = new RowGroup();
		helpRowGroup.addRow(new RowItem().setIcon(R.drawable.newer_guide).setTitle(getString(R.string.guide)).setClickable(true));
		helpRowGroup.addRow(new RowItem().setIcon(R.drawable.common_problem).setTitle(getString(R.string.frequent_ask)).setClickable(true));
		helpRowGroup.addRow(new RowItem().setIcon(R.drawable.share_qrcode).setTitle(getString(R.string.share_code)).setClickable(true));

		rowGroups.add(helpRowGroup);

		RowGroup settingRowGroup = new RowGroup();
		settingRowGroup.addRow(new RowItem().setIcon(R.drawable.feed_back).setTitle(getString(R.string.feedback)).setClickable(true));
		settingRowGroup.addRow(new RowItem().setIcon(R.drawable.setting).setTitle(getString(R.string.setting)).setClickable(true));

		rowGroups.add(settingRowGroup);

		// This fragment is the click listener for every row. The margin and background settings
		// come between bind and buildRows, and the margin sizes are given in dp and converted to
		// pixels for the current display.
		containerView.bind(rowGroups, this);

		containerView.setRowMargins(true, DimenHelper.dpToPx(getActivity(), 13),
				DimenHelper.dpToPx(getActivity(), 16), DimenHelper.dpToPx(getActivity(), 12), 0);
		containerView.setGroupBackGround(R.drawable.bg_custom_task_item);

		containerView.buildRows();
	}

	@Override
	public void onRowClick(String rowTitle) {

		// Branches are tested in order against localized titles. A title that matches no branch,
		// or matches one of the empty branches below, does nothing.
		if (rowTitle.equals(getString(R.string.vehicle_inspect))) {
			//车辆三检
			startActivity(new Intent(getActivity(), VehicleInspectActivity.class));
		} else if (rowTitle.equals(getString(R.string.knowledge_repository))) {
			//安全运营知识库
			openKnowledgeRepository();
		} else if (rowTitle.equals(getString(R.string.guide))) {
			openGuide();
		} else if (rowTitle.equals(getString(R.string.frequent_ask))) {
			openFrequentAsk();
		} else if(rowTitle.equals(getString(R.string.share_code))) {
			startActivity(new Intent(getActivity(), ShareQrCodeActivity.class));
		} else if (rowTitle.equals(getString(R.string.feedback))) {
			// Devices below Jelly Bean (API 16) use OldFeedBackActivity; all newer devices use
			// RnFeedbackActivity.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				startActivity(new Intent(getActivity(),OldFeedBackActivity.class));
			}else{
				startActivity(new Intent(getActivity(),RnFeedbackActivity.class));
			}
		} else if (rowTitle.equals(getString(R.string.setting))) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
		} else if (rowTitle.equals(getString(R.string.temp_car))) {
			// 该入口暂无操作
		} else if (rowTitle.equals(getString(R.string.quality_inspection))) {
			// 该入口暂无操作
		} else if (rowTitle.equals(getString(R.string.quality_inspection_record))) {
			// 该入口暂无操作
		} else if (rowTitle.equals(getString(R.string.my_finance))) {
			// This intent is built from the application context rather than the activity.
			startActivity(new Intent(getActivity().getApplicationContext(), MyFinanceActivity.class));
		} else if (rowTitle.equals(getString(R.string.my_information))) {
			openMyProfile();
		} else if (getString(R.string.my_mileage).equals(rowTitle)) {
			startActivity(MyMileageActivity.createIntent(getActivity()));
		} else if (getString(R.string.vehicle_maintenance).equals(rowTitle)) {
			startActivity(VehicleMaintenanceActivity.createIntent(getActivity()));
		}

	}

	/**
	 * 点击我的资料
	 */
	private void openMyProfile() {
		// Looks up whether a driver profile already exists before opening MyProfileActivity.
		// Failure and network errors only toast the message they receive.
		new TempDriverInfoRequest(getContext())
				.withSuccessListener(new SuccessListener() {

					@Override
					public void onSuccess(Response response) {
						try {
							// A malformed body or a missing key throws JSONException. It is caught
							// below, toasted and logged, and no activity opens.
							JSONObject json = new JSONObject(response.data);
							boolean hasProfile = json.getBoolean("isExist");

							Intent intent = new Intent(getContext(), MyProfileActivity.class);
							intent.putExtra(
									"has_driver_profile", hasProfile);
							// idCardNum is read only when no profile exists; otherwise the extra
							// is null. When isExist is false, a missing idCardNum aborts through
							// the catch below.
							intent.putExtra(
									"id_card_num",
									hasProfile ? null : json.getString("idCardNum"));
							startActivity(intent);
						} catch (JSONException e) {
							ToastUtil.show(e.getMessage());
							Logger.error("MeFragment", e);
						}
					}
				})
				.withFailedListener(new FailedListener() {

					@Override
					public void onFailed(String requestUrl, String message) {
						ToastUtil.show(message);
					}
				})
				.withNetworkErrorListener(new NetworkErrorListener() {

					@Override
					public void onNetworkError(String requestUrl, String message) {
						ToastUtil.show(message);
					}
				})
				.sendRequest();
	}

	/**
	 * 常见问题
	 */
	private void openFrequentAsk() {
		Intent frequentAsk = new Intent(getActivity(), WebActivity.class);
		frequentAsk.putExtra("url", getFrequentAskUrl());
		frequentAsk.putExtra("titleResId", R.string.frequent_ask);
		startActivity(frequentAsk);
	}

	/**
	 * 获取常见问题的Url
	 * @return 常见问题的Url
	 */
	private String getFrequentAskUrl() {
		// Stays empty for any role other than the three below, so WebActivity then receives "" as
		// its url.
		String url = "";
		UserRole.DriverRole role = TransitApplication.getInstance().getUserRole();

		if (role == UserRole.DriverRole.SF_driver) {
			url = UrlConfig.getSfDriverFaqUrl(getContext());
		} else if (role == UserRole.DriverRole.Enterprise_driver) {
			url = UrlConfig.getEnterpriseDriverFaqUrl(getContext());
		} else if (role == UserRole.DriverRole.Personal) {
			url = UrlConfig.getPersonalFaqUrl(getContext());
		}
		return url;
	}

	/**
	 * 新秀指引
	 */
	private void openGuide() {
		// The guide URL depends on the employee-account flag, not on the driver role.
		String url = DriverPrefs.isEmployeeAccount(getContext())
				? UrlConfig.getEmployeeGuideUrl(getContext())
				: UrlConfig.getDefaultGuideUrl(getContext());

		Intent guideIntent = new Intent(getActivity(), WebActivity.class);
		guideIntent.putExtra("url", url);
		guideIntent.putExtra("titleResId", R.string.guide);
		startActivity(guideIntent);
	}

	/**
	 * 打开安全运营知识库
	 */
	private void openKnowledgeRepository() {
		// Without a suitable app installed, the website opens and a toast explains why. Otherwise
		// the app is launched directly.
		if (!isKnowledgeAppInstalled()) {
			openKnowledgeWebsite();
			showToast(getString(R.string.knowledge_app_not_installed));
		} else {
			launchKnowledgeApp();
		}
	}

	/**
	 * 判断安全运营知识库是否安装
	 */
	public boolean isKnowledgeAppInstalled() {
		// Scans every installed package. A match needs the exact package name and a version name
		// ordered at or above the minimum as strings, ignoring case. For example, "1.2.0" passes
		// because '2' > '1' at index 2, and "1.0.9" fails because '0' < '1' there.
		final String KNOWLEDGE_APP_PACKAGE_NAME = "com.sfexpress.kms";
		final String LOWEST_KNOWLEDGE_APP_VERSION_NAME = "1.1.0";
		boolean isInstalled = false;

		List<PackageInfo> packageInfos
				= getActivity().getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equals(KNOWLEDGE_APP_PACKAGE_NAME)
					&& info.versionName.compareToIgnoreCase(
					LOWEST_KNOWLEDGE_APP_VERSION_NAME) >= 0) {
				isInstalled = true; break;
			}
		}
		return isInstalled;
	}

	private void openKnowledgeWebsite() {
		// Opens the site with ACTION_VIEW, so any app that handles this URI may show it. The URL
		// comes from UrlConfig using the application instance.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(UrlConfig.getKnowledgeWebsiteUrl(TransitApplication.getInstance())));
		startActivity(intent);
	}

	/**
	 * 启动安全运营知识库APP
	 */
	private void launchKnowledgeApp() {
		final String KNOWLEDGE_APP_PACKAGE_NAME = "com.sfexpress.kms";
		final String KNOWLEDGE_APP_MAIN_ACTIVITY = "com.sfexpress.kms.Main";

		// An explicit component intent that targets the app's main activity by class name. It
		// carries the stored account id and a fixed zone code as extras.
		Intent intent = new Intent();
		intent.putExtra("accountId", DriverPrefs.getAccountId(getActivity().getApplicationContext()));
		intent.putExtra("zoneCode", "755A");
		ComponentName componentName = new ComponentName(KNOWLEDGE_APP_PACKAGE_NAME, KNOWLEDGE_APP_MAIN_ACTIVITY);
		intent.setComponent(componentName);
		// If the component cannot be started, for example because the app was removed after the
		// check, the error is logged and the same not-installed toast is shown.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error("MeFragment", e);
			showToast(getString(R.string.knowledge_app_not_installed));
		}
	}
}
