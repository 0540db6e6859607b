/*
 * Gives JavaScript three network operations: a POST request, an image upload and a file download.
 * Each bridge method builds a request, attaches listeners that settle the promise JavaScript
 * passed in, and sends or enqueues the request. The result reaches JavaScript only through that
 * promise. Downloads first check that the requested file name resolves inside the app's directory
 * on external storage. Names that fail the check are rejected before any request is made.
 */
package com.sf.rn2nativehttp;

import android.net.Uri;
import android.os.Environment;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.util.StorageUtil;
import com.sf.library.download.core.DownloadListener;
import com.sf.library.download.core.DownloadManager;
import com.sf.library.download.core.DownloadRequest;
import com.sf.library.download.core.RetryPolicy;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.rn2nativehttp.upload.UploadFileHelper;
import com.sf.trtms.driver.R;

import java.io.File;
import java.io.IOException;

public class SfNativeNetworkModule extends ReactContextBaseJavaModule {
    /**
     * Kept to read localized strings for rejection messages and to give image compression a
     * context.
     */
    private ReactApplicationContext mReactContext;

    public SfNativeNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * 返回一个字符串名字，这个名字在JS端标记这个模块。这里我们返回 ‘SfNativeNetwork’ 。
     */
    @Override
    public String getName() {
        // JavaScript reaches the module as NativeModules.SfNativeNetwork.
        return "SfNativeNetwork";
    }

    @ReactMethod
    public void PostRequest(String url, String param, final Promise promise) {

        // The builder gets the application-wide context from AppContext, not the React context.
        PostRequestBuilder postRequestBuilder = new PostRequestBuilder(AppContext.getInstance());

        postRequestBuilder.setUrl(url)
                .setParams(param)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // A response can arrive and still carry success false. Then the server's
                        // data is discarded and the promise is rejected with code "default" and a
                        // generic localized message.
                        if (response.success){
                            promise.resolve(response.data);
                        } else {
                            promise.reject("default",mReactContext.getString(R.string.submit_feedback_default_error));
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String originError, String error) {
                        // The raw error becomes the rejection code and the processed text the
                        // message. Network errors below follow the same mapping.
                        promise.reject(originError,error);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String originError, String error) {
                        promise.reject(originError,error);
                    }
                }).sendRequest();
    }

    @ReactMethod
    public void uploadRequest(String url, String filePath, final String fileOriginName, final Promise promise) {

        // compress image
        File file = UploadFileHelper.compressImage(
                new File(filePath),
                mReactContext,
                UploadFileHelper.getCompressOption(filePath));
        // From here on, the upload uses the compressed file's path, not filePath. The compression
        // settings are chosen from the original path, and fileOriginName is sent as the file's
        // name.
        String path = file.getAbsolutePath();

        UploadRequestBuilder builder = new UploadRequestBuilder(AppContext.getInstance());
        builder.setUploadUrl(url)
                .setFile(path, fileOriginName)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Unlike PostRequest, response.success is not checked, so any response
                        // delivered to this listener resolves with its data.
                        promise.resolve(response.data);
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String originError, String error) {
                        promise.reject(originError,error);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String originError, String error) {
                        promise.reject(originError,error);
                    }
                }).sendRequest();
    }

    /**
     * The Java return value is the id from enqueue, or -1 when the name is refused. JavaScript
     * learns the outcome only from the promise.
     */
    @ReactMethod
    public int downloadRequest(String url, String fileName, final Promise promise) {

        // For example, "docs/a.pdf" passes this check, but "../a.pdf" resolves outside the app
        // directory and is rejected with code "download".
        if (!isInsideAppDir(fileName)) {
            promise.reject("download", "Invalid file name: " + fileName);
            return -1;
        }

        // Built from the same storage root and app directory name that isInsideAppDir checked
        // against.
        Uri destinationUri = Uri.parse(Environment.getExternalStorageDirectory() + "/" + StorageUtil.getAppDirName() + "/" + fileName);

        return DownloadManager.getInstance().enqueue(new DownloadRequest(Uri.parse(url))
                .setDestinationUri(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new RetryPolicy())
                .setDeleteFileOnFailure(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Resolves with the destination URI string, which JavaScript can use to
                        // open the saved file.
                        promise.resolve(downloadRequest.getDestinationUri().toString());
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // The numeric error code is turned into a string to serve as the rejection
                        // code.
                        promise.reject(String.valueOf(errorCode), errorMessage);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                    }
                }));
    }

    /**
     * Resolves both paths canonically, which removes "." and ".." segments and follows symlinks.
     * The target must then lie strictly under the base directory.
     */
    private boolean isInsideAppDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File baseDir = new File(Environment.getExternalStorageDirectory(), StorageUtil.getAppDirName());
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, fileName).getCanonicalPath();
            // The added separator stops a sibling directory from matching. With base /sdcard/App,
            // the path /sdcard/AppOther/x starts with "/sdcard/App" but not with "/sdcard/App/",
            // so it fails.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the name is treated as outside the directory.
            return false;
        }
    }

}
