/*
 * Receives WeChat's reply to a login request. The intent goes to the shared WeChat API from
 * ControlManager, and a successful auth code is sent on as getWeChatCodeCallBack.
 */
package com.talrito.aianswer.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talrito.aianswer.control.ControlManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers getWeChatCode's auth request here; the code goes to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the API cannot handle the intent, the activity closes at once instead of waiting for
        // onResp.
        if (!ControlManager.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ControlManager.sendMessage("getWeChatCodeCallBack", ((SendAuth.Resp) resp).code);
        }
        // Finishes on every reply; errors, cancels and non-auth replies send nothing to the game.
        finish();
    }
}
