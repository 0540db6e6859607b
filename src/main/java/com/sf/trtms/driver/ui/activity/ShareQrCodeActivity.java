/*
 * Shows a QR code built from configured share content, with a logo in its centre, and shares it to
 * WeChat as an image. onCreate reads the content and the WeChat app id, creates the IWXAPI, then
 * renders qrBitmap. The share tap checks that WeChat is installed and new enough, writes qrBitmap
 * to a fixed PNG file and hands that path to WxShareUtil. onResp maps the WeChat response code to
 * a long toast.
 */
package com.sf.trtms.driver.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.sf.library.common.util.WxShareUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.library.util.tool.QrCodeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppDirs;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareQrCodeActivity extends BaseActivity2 implements IWXAPIEventHandler {
    /**
     * A single fixed file name, so every share overwrites the same image under the app root.
     */
    private static String QR_FILE_NAME = "driverQr.png";
    @BindView(R.id.image_qrcode)
    ImageView imageQrcode;
    @BindView(R.id.image_wxshare)
    ImageView imageWxshare;
    private String qrContent;
    private String wxAppId;
    private IWXAPI wxApi;
    Bitmap qrBitmap = null;

    @Override
    protected int getTitleResId() {
        return R.string.share_qrcode_str;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_qrcode_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrContent = ConfigUtil.getShareQrContent(this);
        wxAppId = ConfigUtil.getWxAppId(this);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);

        showQrCode();
        // 判断分享到微信是否需要安装微信
        imageWxshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检测微信是否安装
                if (!wxApi.isWXAppInstalled()) {
                    // A missing WeChat app and one whose supported API is below Build.MIN_SDK_INT
                    // both show the same install prompt.
                    showToast(getString(R.string.install_weixin_first));
                } else if (wxApi.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
                    showToast(getString(R.string.install_weixin_first));
                } else {
                    String tempPath = saveBitmap(qrBitmap, QR_FILE_NAME);
                    WxShareUtil.shareImage(ShareQrCodeActivity.this, tempPath);
                }
            }
        });
    }

    /**
     * 保存图片并返回文件路径
     *
     * @param picName 图片的名称
     * @return 文件路径
     */
    private String saveBitmap(Bitmap bm, String picName) {
        String fName = "";
        try {
            // The path is built before any I/O, so if writing fails the exception is only printed
            // and this path is still returned.
            fName = AppDirs.getRootPath() + File.separator + picName;
            File file = new File(fName);
            // A missing file gets its parent directories and an empty file created. An existing
            // file is deleted instead, and the FileOutputStream below creates it again, so old
            // contents never mix with the new PNG.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fName;
    }

    private void showQrCode() {
        // 在二维码中间添加一个LOGO图案
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.qrcode_logo);
        try {
            // On WriterException qrBitmap stays null, and the image view is then set to no bitmap.
            qrBitmap = QrCodeUtil.createQrCode(qrContent, logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imageQrcode.setImageBitmap(qrBitmap);
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        // Success, user cancel, auth denied and unsupported each get their own message; any other
        // code falls through to the unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
}
