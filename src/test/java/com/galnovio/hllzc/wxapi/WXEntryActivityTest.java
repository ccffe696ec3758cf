/*
 * Opens WXEntryActivity through an explicit Intent on a plain Application, then hands it answers
 * and requests directly through onResp and onReq. A login answer must end up as a JavaScript
 * bridge call, a mini-program answer as a toast, and a request must simply finish; every case also
 * expects the activity to be finishing afterwards.
 */
package com.galnovio.hllzc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** WeChat opens the activity with an Intent; the SDK's part is to hand it its answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    private static WXEntryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // setup drives the activity through create, start and resume, so it is live before onResp
        // is called.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aLoginCodeReachesTheJsBridgeEscaped() {
        WXEntryActivity activity = open();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The Java literal gives the characters c0de, a single quote, one backslash and x, so both
        // of the characters that need escaping are present.
        resp.code = "c0de'\\x";

        activity.onResp(resp);

        // Traced: the quote becomes \' and the backslash becomes \\, and "login," is put in front
        // of the code inside the single-quoted argument. The string is read from the first entry
        // logged under the bridge's tag.
        assertEquals("cc.AdCallback.getAdReward('login,c0de\\'\\\\x')",
                ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).get(0).msg);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMiniProgramAnswerIsShownAsAToast() {
        WXEntryActivity activity = open();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.openId = "o-123";
        resp.extMsg = "from mini program";
        resp.errStr = "none";

        activity.onResp(resp);

        // The three response fields appear as key=value pairs joined by newlines, in the order
        // openid, extMsg, errStr.
        assertEquals("openid=o-123\nextMsg=from mini program\nerrStr=none", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRequestFromWeChatFinishes() {
        WXEntryActivity activity = open();

        // Any request type serves here; the test checks only that the activity finishes.
        activity.onReq(new ShowMessageFromWX.Req());

        assertTrue(activity.isFinishing());
    }
}
