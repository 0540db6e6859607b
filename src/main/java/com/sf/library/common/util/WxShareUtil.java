package com.sf.library.common.util;

import android.content.Context;

import com.sf.library.util.tool.ConfigUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信好友
 */
public class WxShareUtil {
    public static boolean shareImage(Context context, String imagePath) {
        WXImageObject image = new WXImageObject();
        image.imagePath = imagePath;
        WXMediaMessage message = new WXMediaMessage(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return WXAPIFactory.createWXAPI(context, ConfigUtil.getWxAppId(context), false).sendReq(req);
    }
}
