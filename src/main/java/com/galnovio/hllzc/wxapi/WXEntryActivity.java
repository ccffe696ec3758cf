/*
 * Receives WeChat Open SDK callbacks through an activity that sets no content view. onCreate and
 * onNewIntent pass the incoming intent to IWXAPI.handleIntent, which dispatches it to onReq or
 * onResp. Requests are ignored and close the activity. Most responses are shown as a toast of
 * their fields, while a login response sends its authorization code to the Cocos2d-x JavaScript
 * side on the GL thread. Both callbacks end by finishing the activity, so each launch handles one
 * message.
 */
package com.galnovio.hllzc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;
    private WxHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument turns off the SDK's check of the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handler = new WxHandler(this);
        // The exception is printed and the activity is left open, so a bad launch intent does not
        // crash the app.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent means a later getIntent returns it rather than the intent that
        // first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Only the two message commands are routed; any other request type falls through to the
        // finish below.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX: // get message from WeChat
                handleGetMessage();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: // show message from WeChat
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // Handled requests have already called finish in their helpers, so for them this is a
        // repeated call.
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // subscribe message
        if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            // The response types below are checked with independent ifs, but each response has one
            // type, so at most one branch runs.
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s", subscribeMsgResp.openId,
                    subscribeMsgResp.templateID, subscribeMsgResp.scene, subscribeMsgResp.action, subscribeMsgResp.reserved);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        // launch mini program
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        // open business view
        if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW){
            WXOpenBusinessView.Resp launchResp = (WXOpenBusinessView.Resp) resp;
            String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    launchResp.openId, launchResp.extMsg, launchResp.errStr, launchResp.businessType);
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        // open business webview
        if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW){
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
            // The errCode field is printed under the label ret.
            String msg = String.format("businessType=%d\nresultInfo=%s\nret=%d",
                    response.businessType, response.resultInfo, response.errCode);
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        //请求授权
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The code is read now and captured by the runnable, which runs later on another
            // thread after this activity may have finished.
            String code = ((SendAuth.Resp) resp).code;

            // Cocos2d-x JavaScript calls are posted to the GL thread because the script engine
            // runs there.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // For code abc the argument is login,abc, and the evaluated script is
                    // cc.AdCallback.getAdReward('login,abc').
                    String paramStr = "login" + "," + code;
                    // escape for the single-quoted JS string literal
                    String escapedParamStr = paramStr.replace("\\", "\\\\").replace("'", "\\'");
                    String executeStr = "cc.AdCallback.getAdReward('" + escapedParamStr + "')";
                    Cocos2dxJavascriptJavaBridge.evalString(executeStr);
                }
            });
        }
        // The activity finishes for every response type, including ones that none of the branches
        // above handled.
        finish();
    }

    /**
     * A get-message request has nothing to return, so the activity only closes.
     */
    private void handleGetMessage() {
        finish();
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        finish();
    }

    /**
     * Keeps the activity in a weak reference, so a message queued on this handler does not keep a
     * finished activity reachable.
     */
    private static class WxHandler extends  Handler {
        private final WeakReference<WXEntryActivity> activityRef;

        public WxHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
