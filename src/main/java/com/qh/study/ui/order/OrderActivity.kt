/*
 * Hosts the order screens. It starts a token read in the view model, shows the model's toast
 * messages, and renders StudyOrderScreen inside StudyTheme, finishing itself when that screen asks
 * to close. It also subscribes to MessageEvent on the default EventBus, registering in onCreate
 * and unregistering in onDestroy. Each event clears loading. For ShowToast events, ERR_OK marks
 * the payment as done, while a user cancel or any other code posts a toast.
 */
package com.qh.study.ui.order

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import com.qh.study.utils.MessageEvent
import com.qh.study.utils.MessageType
import com.tencent.mm.opensdk.modelbase.BaseResp
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class OrderActivity : Hilt_OrderActivity() {

    internal val viewModel: OrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getToken()
        viewModel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        EventBus.getDefault().register(this)
        setContent {
            StudyTheme {
                StudyOrderScreen(viewModel) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view model updates run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.ShowToast -> {
                viewModel.postLoading(false)
                when (event.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        viewModel.postPay(true)
                    }

                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        viewModel.postToast("您取消了支付")
                    }

                    else -> {
                        viewModel.postToast("支付失败，请重试")
                    }
                }
            }

            else -> {
                viewModel.postLoading(false)
            }
        }
    }

}
