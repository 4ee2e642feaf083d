package com.valtaza.customerplatform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.network.bean.WeiXinBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answers come here (the SDK calls this class by name). An authorization code goes out as
 * a WeiXinBean on EventBus: type 2 for LoginActivity's log-in (state "login"), type 1 for the
 * account binding (AccountSettingActivity). Share results go to the share window that the
 * "sharewindow" preference names (1 SharePopWindow, 2 ShareCardPopWindow, 3 ShareWeixinFriend).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // A refused or cancelled authorization brings no code: nothing to hand on.
            if (auth.errCode == BaseResp.ErrCode.ERR_OK) {
                int type = LoginActivity.WX_STATE_LOGIN.equals(auth.state) ? 2 : 1;
                EventBus.getDefault().post(new WeiXinBean(type, auth.errCode, auth.code));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (SoftApplication.softApplication.sp.getInt("sharewindow", 1)) {
                case 2:
                    ShareCardPopWindow.onResp(resp);
                    break;
                case 3:
                    ShareWeixinFriend.onResp(resp);
                    break;
                default:
                    SharePopWindow.onResp(resp);
                    break;
            }
        }
    }
}
