/*
 * Exposes the app-update library to React Native under the name "UpdateModule", mapping each
 * bridge call to a promise. initAppUpdate configures the AppUpdater singleton; checkUpdate then
 * runs a check that resolves with an update description as a JSON string, or rejects with the
 * library's error. When an update is found, its agent is kept in a static field, and update and
 * ignore act on that stored agent. Calling update or ignore before any check has found an update
 * rejects their promises. checkHotFix only triggers a patch check and reports nothing back.
 */
package com.sf.react.appUpdate;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.appupdater.appupdate.NoUpdateListener;
import com.sf.appupdater.appupdate.UpdateAgent;
import com.sf.appupdater.appupdate.OnUpdateListener;
import com.sf.appupdater.AppUpdater;
import com.sf.appupdater.AppUpdaterConfig;
import com.sf.appupdater.entity.UpdateInfo;
import com.sf.appupdater.Environment;
import com.sf.appupdater.exception.UpdateException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateModule extends ReactContextBaseJavaModule {

    private static final String TAG = "UpdateModule";
    /**
     * Static, so it is shared by every module instance and outlives a single check; it stays set
     * to the last agent found until another update replaces it.
     */
    private static UpdateAgent sUpdateAgent;
    private static boolean sIsDebug;
    private ReactApplicationContext mReactContext;

    /**
     * Bridges the update-found callback to a promise, settling it exactly once for each callback.
     */
    private class PromiseUpdateCallback implements OnUpdateListener {
        private Promise promise;

        public PromiseUpdateCallback(Promise p) {
            promise = p;
        }

        @Override
        public void onUpdate(UpdateAgent updateAgent) {
            try {
                if (updateAgent == null) {
                    promise.reject(new Exception("updateAgent is empty"));
                } else {
                    // Stored before resolving so that a JS caller reacting to the result can
                    // immediately call update or ignore.
                    sUpdateAgent = updateAgent;
                    promise.resolve(updateInfoToJson(updateAgent.getUpdateInfo()));
                }
            } catch (Exception e) {
                // Covers failures inside getUpdateInfo or the JSON conversion, so the promise is
                // still settled.
                promise.reject(e);
            }
        }
    }

    public UpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void initAppUpdate(int channelType, String userId, String fullBuild, boolean isDebug,
            boolean wifiOnly) {
        sIsDebug = isDebug;
        // Any code outside 0–2 falls back to SIT, as does the initial value; for example,
        // channelType 5 selects SIT.
        Environment sChannelType = Environment.SIT;
        switch (channelType) {
            case 0:
                sChannelType = Environment.DEVELOPMENT;
                break;
            case 1:
                sChannelType = Environment.SIT;
                break;
            case 2:
                sChannelType = Environment.PRODUCTION;
                break;
            default:
                sChannelType = Environment.SIT;
        }

        // setDebug is called twice in this chain, and the value passed last is the isDebug
        // argument.
        AppUpdaterConfig agentConfig =
                new AppUpdaterConfig.Builder().setContext(mReactContext.getApplicationContext())
                    .setUserId(userId).setFullBuild(fullBuild)
                    .setDebug(true)
                    .setEnvironment(sChannelType)
                    .setWifiOnly(wifiOnly)
                    .setDebug(sIsDebug).build();
        // Configures the same getInstance() singleton that checkUpdate uses.
        AppUpdater.getInstance().init(agentConfig);
    }

    @ReactMethod
    public void checkUpdate(final Promise promise) {
        AppUpdater.getInstance().with(mReactContext.getCurrentActivity())
                .setOnUpdateListener(new PromiseUpdateCallback(promise)).setOnNoUpdateListener(new NoUpdateListener() {
            @Override
            public void onNoUpdate() {
            	// The no-update case still resolves rather than rejects, sending a stub whose info
            	// has upgradeType 0 so JS receives the same JSON shape. The stub is not stored in
            	// sUpdateAgent, so a previously found agent is kept.
            	UpdateAgent updateAgent = new UpdateAgent() {
                    @Override
                    public UpdateInfo getUpdateInfo() {
                    	UpdateInfo info = new UpdateInfo();
                    	info.upgradeType = 0;
                        return info;
                    }

                    @Override
                    public void update() {
                        Log.e(TAG, "update");
                    }

                    @Override
                    public void ignore() {
                        Log.e(TAG, "ignore");
                    }
                };
                promise.resolve(updateInfoToJson(updateAgent.getUpdateInfo()));
            }
        }).setOnErrorListener(new com.sf.appupdater.listener.OnErrorListener() {
            @Override
            public void onError(UpdateException errorCode) {
                // Rejecting with the UpdateException passes the library's error through to JS.
                promise.reject(errorCode);
                Log.e(TAG, errorCode.getMessage());
            }
        }).build().checkUpdate();
    }

    @ReactMethod
    public void update(Promise promise) {
        try {
            // Depends on an earlier checkUpdate having reached onUpdate with a non-null agent.
            if (sUpdateAgent != null) {
                sUpdateAgent.update();
                promise.resolve("success");
            } else {
                promise.reject(new Exception("mUpdateAgent is empty"));
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void checkHotFix() {
    	// Returns nothing to JS, so no result or error from the patch check reaches the caller.
    	com.sf.appupdater.tinkerpatch.TinkerPatchManager.INSTANCE.checkPatch();
    }
    
    @ReactMethod
    public void ignore(Promise promise) {
        try {
            if (sUpdateAgent != null) {
                sUpdateAgent.ignore();
                promise.resolve("success");
            } else {
                promise.reject(new Exception("mUpdateAgent is empty"));
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Returns an empty string if any put throws, and callers still resolve their promise with that
     * empty value.
     */
    private String updateInfoToJson(UpdateInfo info) {
        String s = "";
        JSONObject json = new JSONObject();
        try {
            json.put("appUrl", info.appUrl);
            json.put("appHash", info.appHash);
            json.put("diffUrl", info.diffUrl);
            json.put("diffHash", info.diffHash);
            json.put("upgradeType", info.upgradeType);
            json.put("silent", info.silent);
            json.put("needWifi", info.needWifi);
            // Null or empty content is sent as "", so the field is always present in the JSON.
            json.put("upgradeContent", TextUtils.isEmpty(info.upgradeContent) ? "" : info.upgradeContent
                    .replaceAll("\\n", "\\\n").replaceAll("\\r", "\\\r"));
            json.put("versionCode", info.versionCode);
            json.put("ignorable", info.ignorable);
            s = json.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return s;
    }

}
