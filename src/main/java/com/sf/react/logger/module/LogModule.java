/*
 * Forwards JavaScript log calls to the Logger utility, one method per level. Before any call, the
 * constructor configures LogConfig with the enabled flag, async mode and minimum level given by
 * whoever creates the module.
 */
package com.sf.react.logger.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.library.util.log.LogConfig;
import com.sf.library.util.log.Logger;

public class LogModule extends ReactContextBaseJavaModule {

    public LogModule(ReactApplicationContext reactContext, boolean enabled, boolean async, int level) {
        super(reactContext);

        LogConfig.init(async, reactContext);
        LogConfig.setEnabled(enabled);
        LogConfig.setLevel(level);
    }

    @Override
    public String getName() {
        return "LogModule";
    }

    @ReactMethod
    private void d(String text) {
        Logger.debug(text);
    }

    @ReactMethod
    private void v(String text) {
        Logger.verbose(text);
    }

    @ReactMethod
    private void i(String text) {
        Logger.info(text);
    }

    @ReactMethod
    private void w(String text) {
        Logger.warn(text);
    }

    @ReactMethod
    private void e(String text) {
        Logger.error(text);
    }

    /**
     * Returning true lets this module replace a module already registered under the name
     * LogModule.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

}
