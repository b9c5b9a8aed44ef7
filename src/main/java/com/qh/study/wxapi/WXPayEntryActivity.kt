package com.qh.study.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.qh.study.StudyApp
import com.qh.study.utils.MessageEvent
import com.qh.study.utils.MessageType
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat answers a payment by starting this activity. The answer is handed on to OrderActivity as
 * a MessageEvent carrying the errCode; the server still decides whether the order is paid.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent the SDK does not accept reaches no callback, so the activity ends here.
        if (!StudyApp.wxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!StudyApp.wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(MessageEvent(MessageType.ShowToast, resp.errCode))
        }
        finish()
    }
}
