/*
 * Turns a payment result message into callBack(1), callBack(0) or callBack(-1). The no-argument
 * Handler binds to the creating thread's Looper, where callBack then runs.
 */
package com.qh.study.ui.screen.order

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.qh.study.model.PayResult

/**
 * Messages whose what differs from sdkPayFlag are ignored.
 */
class AliPayHandler(private val sdkPayFlag: Int, private val callBack: (Int) -> Unit) :
    Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            sdkPayFlag -> {
                // msg.obj must be a Map of strings, or the cast throws.
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus = payResult.resultStatus

                when {
                    TextUtils.equals(resultStatus, "9000") -> {
                        // 支付成功
                        callBack(1)
                    }
                    TextUtils.equals(resultStatus, "6001") -> {
                        // 用户中途取消
                        callBack(0)
                    }
                    else -> {
                        // 支付失败
                        callBack(-1)
                    }
                }
            }
        }
    }

}
