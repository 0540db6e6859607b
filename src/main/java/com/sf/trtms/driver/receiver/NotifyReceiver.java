/*
 * Handles broadcasts from the TCP push channel. For push actions it reads a MessageSend parcel and
 * branches on its type byte. Type 1 is business content, which is dispatched by its JSON "type"
 * field and then reported back by message id. Type 101 means the account signed in on another
 * device, so it shows a toast and returns to login.
 */
package com.sf.trtms.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.library.util.log.Logger;
import com.sf.library.common.toast.ToastUtil;
import com.sf.network.report.FeedbackReporter;
import com.sf.push.model.MessageSend;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.support.util.LoginNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 网络推送消息广播接收器<br>
  */
public class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com_sf_tcp_push_action".equals(action)) {
            // The type checks below are independent if statements, not else-if, but each type byte
            // can match at most one of them.
            MessageSend result = intent.getParcelableExtra("result");
            Logger.debug("NotifyReceiver", "收到推送消息 :" + result.getContent());
            byte type = result.getType();
            // Handling runs before the report, so a JSON failure inside handlePushMessage is
            // logged and the report is still sent.
            if (type == 1) { // 正常业务推送
                // 处理push消息
                handlePushMessage(context, result.getContent());
                // 上报用户反馈信息
                FeedbackReporter.getInstance().report(result.getMessageId());
            }
            if (type == 10) { // 其他业务推送
                String jsonStr = result.getContent();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("alias-multi".equals(jsonObject.getString("action"))) {
                    }
                } catch (JSONException e) {
                    Logger.error("NotifyReceiver", e);
                }
            }


            if (type == 101) { //另一个设备已经登陆,踢出当前用户
                // The application instance supplies both the toast text and the context for
                // navigation, rather than the receiver's context.
                ToastUtil.show(TransitApplication.getInstance().getString(R.string
                        .account_login_on_other_device_make_sure_secret));
                LoginNavigator.backToLogin(TransitApplication.getInstance()
                        .getApplicationContext());
                return;
            }

        } else if ("com_sf_tcp_network_action".equals(action)) {
            int code = intent.getIntExtra("Code", -1);
            if (code == 10000) {
            }
        }
    }

    /**
     * 处理push消息
     */
    private void handlePushMessage(Context context, String pushMessage) {
        // Parses the content as JSON and lets BaseMessage.forType choose a handler from the "type"
        // string. Malformed content or a missing "type" key throws JSONException, which is logged,
        // and the message is dropped.
        try {
            JSONObject object = new JSONObject(pushMessage);
            BaseMessage.forType(object.getString("type"))
                    .handle(context, object);
        } catch (JSONException ex) {
            Logger.error("NotifyReceiver", ex);
        }
    }
}
