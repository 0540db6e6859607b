package com.sf.react.codepush.core;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * RN宿主：持有ReactInstanceManager与它注册的原生模块包
 */
public abstract class ReactHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;
    private String jsBundleFile;

    protected ReactHost(Application application) {
        this.application = application;
    }

    /**
     * Built once, on first call. Later setJSBundleFile calls don't reach a manager that already
     * exists.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .addPackages(getPackages());
            String bundleFile = getJSBundleFile();
            // A null path leaves setJSBundleFile uncalled, so the builder keeps its own bundle
            // source.
            if (bundleFile != null) {
                builder.setJSBundleFile(bundleFile);
            }
            reactInstanceManager = builder.build();
        }
        return reactInstanceManager;
    }

    /** bundle所在：热更新下载的文件，或apk的assets */
    public String getJSBundleFile() {
        return jsBundleFile;
    }

    /**
     * Package-private: only classes in this package can point the host at another bundle.
     */
    void setJSBundleFile(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
    }

    protected abstract List<ReactPackage> getPackages();
}
