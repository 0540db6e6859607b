/*
 * Opens the vehicle maintenance web page in WebActivity, signed in by appending the stored token
 * and user name as query parameters. Zoom and the navigation bar are turned off. The page's
 * "logout" action sends the user back to login, alongside the inherited "back" action.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.UrlConfig;
import com.sf.trtms.driver.support.util.LoginNavigator;

import java.util.HashMap;

public class VehicleMaintenanceActivity extends WebActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VehicleMaintenanceActivity.class);
        String url = UrlConfig.getVehicleMaintenanceUrl(context);
        String token = DriverPrefs.getToken(context);
        String path = "?token=" + token + "&username=" + DriverPrefs.getUserName(context);
        intent.putExtra("url", url + path);
        // NEW_TASK allows starting from a non-activity context. SINGLE_TOP lets an instance
        // already on top receive onNewIntent, which WebActivity uses to reload the URL.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected boolean isZoomEnabled() {
        return false;
    }

    @Override
    protected boolean isNavigationBarVisible() {
        return false;
    }

    @Override
    protected void registerJsHandlers(HashMap<String, JsActionHandler> jsHandlers) {
        // Calling super first keeps the base "back" handler registered.
        super.registerJsHandlers(jsHandlers);
        jsHandlers.put("logout", new JsActionHandler() {
            @Override
            public void handle(String params) {
                LoginNavigator.backToLogin(getApplicationContext());
            }
        });
    }
}
