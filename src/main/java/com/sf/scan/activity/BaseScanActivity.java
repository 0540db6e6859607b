/*
 * Abstract base for a barcode-scanning screen. onCreate inflates the layout, binds views,
 * registers the page, installs a camera capture fragment, fills in the texts, wires the buttons
 * and adds the activity to the app's activity stack. Decoded text goes through the subclass's
 * checkScanResult, and accepted results go back to the caller with result type 1 before the
 * activity finishes. A decode failure shows a toast, starts a new capture fragment, then returns
 * an empty string with result type 2 and finishes. The shared flashOn flag tracks the torch state
 * for both the flash button and the manual-input button.
 */
package com.sf.scan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.base.app.AppContext;
import com.sf.library.app.helper.ActivityStackManager;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.TimeUtil;
import com.sf.scan.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public abstract class BaseScanActivity extends FragmentActivity {

    /**
     * View fields are not private because the generated binding class assigns them directly.
     * Making any of them private would break that binding.
     */
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.scan_tip)
    protected TextView scanTipText;
    @BindView(R.id.tv_gps_scope_proof_tip)
    protected TextView gpsScopeProofText;
    @BindView(R.id.scan_type)
    protected TextView scanTypeText;
    @BindView(R.id.manual_input_view)
    protected LinearLayout manualInput;

    @BindView(R.id.open_flash_light_text)
    TextView openFlashLightText;
    @BindView(R.id.flash_light)
    ImageView flashLight;
    @BindView(R.id.flash_light_view)
    View openFlashLightView;
    @BindView(R.id.text_out_of_gps_scope)
    protected TextView textOutOfGpsScope;

    @BindView(R.id.line)
    protected View line;

    protected String scanType;
    /**
     * Mirrors the state last sent to CodeUtils.isLightEnable. Both click handlers flip it together
     * with the torch.
     */
    private boolean flashOn;


    /**
     * Time of the last accepted manual-input click, used for the two-second guard.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        // Must run before the calls below, because each of them touches bound views.
        ButterKnife.bind(this);

        registerTracker();

        // Puts the capture fragment into scan_container. Scanning starts here and again after each
        // decode failure.
        restartScan();

        showScanTexts();

        bindClickListeners();

        // Paired with removeActivity in onDestroy.
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Subclasses can override this to register under their own page name.
     */
    protected void registerTracker() {
        AppContext.getInstance().registerPage(this, "BaseScanActivity");
    }

    protected void restartScan() {
        // Each call builds a new fragment that replaces the current one in the container. The
        // transaction is committed asynchronously.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scan_camera);
        captureFragment.setAnalyzeCallback(captureCallback);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scan_container,captureFragment)
                .commit();
    }

    protected void showScanTexts() {
        // The extra may be missing. The tip text substitutes "" for null, but the type text passes
        // scanType to the format unchanged.
        scanType = getIntent().getStringExtra("scan_type");
        scanTipText.setText(getString(R.string.scan_tip, scanType == null ? "" : scanType));
        scanTypeText.setText(getString(R.string.scan_type, scanType));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 手工输入
        manualInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: lastClickTime is 4000 and a click comes at 5000, so the difference of
                // 1000 is under 2000. The click is ignored and lastClickTime stays 4000, so the
                // window counts from the last accepted click.
                if (TimeUtil.currentTimeMillis() - lastClickTime < 2000) {
                    ToastUtil.show(R.string.click_fast_tip);
                    return;
                }
                lastClickTime = TimeUtil.currentTimeMillis();
                // Turns the torch off and resets its icon and text color before handing over to
                // manual input, so the state stays consistent.
                if (flashOn) {
                    flashLight.setImageResource(R.drawable.icon_flash_light);
                    openFlashLightText.setTextColor(ContextCompat.getColor(BaseScanActivity.this, R.color.indicator_gray));
                    CodeUtils.isLightEnable(false);
                    flashOn = !flashOn;
                }
                onManualInput();
            }
        });

        // 闪光灯
        openFlashLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When flashOn is true, this branch switches the torch off and grays the control.
                // Otherwise it lights the torch and colors the control blue.
                if (flashOn) {// 开启
                    flashLight.setImageResource(R.drawable.icon_flash_light);
                    openFlashLightText.setTextColor(ContextCompat.getColor(BaseScanActivity.this, R.color.indicator_gray));
                    CodeUtils.isLightEnable(false);
                } else {// 关闭
                    flashLight.setImageResource(R.drawable.icon_flash_light_select);
                    openFlashLightText.setTextColor(ContextCompat.getColor(BaseScanActivity.this, R.color.app_blue));
                    CodeUtils.isLightEnable(true);
                }
                flashOn = !flashOn;
            }
        });
    }

    private CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String s) {
            // Surrounding whitespace is trimmed before validation. Type 1 marks a camera decode.
            handleScanResult(s.trim(), 1);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.show(R.string.scan_failed);
            restartScan();
            // Runs right after restartScan. onScanResult then finishes the activity with type 2
            // and an empty result.
            onScanResult("", 2);
        }
    };

    private void handleScanResult(String result, int resultType) {
        // A rejected result leaves the activity open with scanning still running. Any feedback is
        // up to the subclass.
        if (checkScanResult(result)) {
            onScanResult(result, resultType);
        }
    }

    protected void onScanResult(String result, int resultType) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", resultType);
        bundle.putString("result_string", result);
        resultIntent.putExtras(bundle);
        // RESULT_OK is sent for decode failures too, so callers must tell outcomes apart by
        // result_type.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Returns true to accept the trimmed decoded text and return it to the caller.
     */
    protected abstract boolean checkScanResult(String s);

    /**
     * Called after the debounce check and after the torch is switched off.
     */
    protected abstract void onManualInput();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
