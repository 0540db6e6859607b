package com.sf.trtms.driver.reactnative;

import android.app.Application;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sf.react.appUpdate.UpdateModule;
import com.sf.react.codepush.core.ReactHost;
import com.sf.react.gather.module.GatherModule;
import com.sf.react.image.DownloadImageModule;
import com.sf.react.imagepicker.SfImagePickerModule;
import com.sf.react.largeimage.SfLargeImageModule;
import com.sf.react.logger.module.LogModule;
import com.sf.react.nativeCharact.PackageInfoModule;
import com.sf.rn2nativehttp.SfNativeNetworkModule;
import com.sf.sfrncommonutil.module.AppUtilModule;
import com.sf.sfrncommonutil.module.ArithUtilModule;
import com.sf.sfrncommonutil.module.DensityUtilModule;
import com.sf.sfrncommonutil.module.FileUtilModule;
import com.sf.sfrncommonutil.module.NetUtilModule;
import com.sf.sfrncommonutil.module.OtherUtilModule;
import com.sf.sfrncommonutil.module.RegularUtilModule;
import com.sf.sfrncommonutil.module.SDCardUtilModule;
import com.sf.sfrncommonutil.module.ScreenUtilModule;
import com.sf.sfrncommonutil.module.SharedPreferencesUtilModule;

import java.util.Arrays;
import java.util.List;

/**
 * 司机端的RN宿主，注册各RN页面用到的原生模块
 */
public class ReactNativeHost extends ReactHost {

    public ReactNativeHost(Application application) {
        super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Arrays.<NativeModule>asList(
                        new AppUtilModule(reactContext),
                        new ArithUtilModule(reactContext),
                        new DensityUtilModule(reactContext),
                        new FileUtilModule(reactContext),
                        new NetUtilModule(reactContext),
                        new OtherUtilModule(reactContext),
                        new RegularUtilModule(reactContext),
                        new SDCardUtilModule(reactContext),
                        new ScreenUtilModule(reactContext),
                        new SharedPreferencesUtilModule(reactContext),
                        new PackageInfoModule(reactContext),
                        new DownloadImageModule(reactContext),
                        new SfLargeImageModule(reactContext),
                        new UpdateModule(reactContext),
                        new LogModule(reactContext, true, false, Log.VERBOSE),
                        new SfNativeNetworkModule(reactContext),
                        new GatherModule(reactContext),
                        new SfImagePickerModule(reactContext));
            }
        });
    }
}
