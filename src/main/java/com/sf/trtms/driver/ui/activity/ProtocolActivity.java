/*
 * Shows the user protocol page in a WebView and, through agreeButton, lets a caller receive an
 * agreement result. The page's URL comes from the SettingActivity.UserType constant at the same
 * ordinal as the current user role, so the two enums must stay in the same order. Tapping agree
 * returns RESULT_OK with the extra "isSelected" set to true and closes the screen.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;

public class ProtocolActivity extends BaseActivity2 {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        webView = (WebView) findViewById(R.id.protocol_web_view);
        webView.getSettings().setSupportZoom(true);
        // Links tapped in the page load inside this WebView instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = SettingActivity.UserType.values()[TransitApplication.getInstance()
                .getUserRole().ordinal()].getProtocolUrl();
        webView.loadUrl(url);
        agreeButton = findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isSelected", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_protocol_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_protocol_layout;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Protected so ProtocolForRegisterActivity can change its visibility; it is only assigned once
     * onCreate runs.
     */
    protected View agreeButton;

}
