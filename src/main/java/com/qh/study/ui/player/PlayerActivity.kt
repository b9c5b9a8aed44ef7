/*
 * Full-screen Hilt activity that shows StudyPlayer over a view model and forwards lifecycle events
 * to the view model's player view, if one is set. A timed wake lock is taken in onCreate and
 * released in onDestroy, so those two steps must stay paired.
 */
package com.qh.study.ui.player

import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.qh.study.ui.theme.StudyTheme
import com.qh.study.utils.WakeLockUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {
    internal val viewModel: PlayerViewModel by viewModels()
    lateinit var mWakeLock: PowerManager.WakeLock
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏状态栏以获取全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContent {
            StudyTheme {
                StudyPlayer (viewModel) {
                    finish()
                }
            }
        }
        // Timeout is 6 × 3600 × 1000 = 21,600,000 ms, six hours.
        mWakeLock = WakeLockUtil.acquireWakeLock(this, 6 * 3600 * 1000L)
    }

    override fun onResume() {
        super.onResume()
        viewModel.vodPlayerView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.vodPlayerView?.onStop()
    }

    /**
     * Playback is stopped on pause as well, so a following onStop stops it a second time.
     */
    override fun onPause() {
        super.onPause()
        viewModel.vodPlayerView?.onStop()
    }


    override fun onDestroy() {
        super.onDestroy()
        viewModel.vodPlayerView?.onDestroy()
        WakeLockUtil.release(mWakeLock)
    }
}
