/*
 * Acquires a timed wake lock that wakes the device and keeps the screen lit, and releases a lock
 * only while it is still held.
 */
package com.qh.study.utils

import android.content.Context
import android.os.PowerManager

object WakeLockUtil {

    /**
     * 获取电源锁，在超时前唤醒设备并保持屏幕常亮
     */
    fun acquireWakeLock(context: Context, timeout: Long): PowerManager.WakeLock {
        val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

        // The lock is tagged with the calling context's class name.
        val wakeLock: PowerManager.WakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
            PowerManager.ACQUIRE_CAUSES_WAKEUP or
            PowerManager.ON_AFTER_RELEASE, context::class.java.name)
        // The system drops the lock after timeout milliseconds even if release is never called.
        wakeLock.acquire(timeout)
        return wakeLock
    }

    fun release(wakeLock: PowerManager.WakeLock?) {
        wakeLock?.run {
            // Skipping an unheld lock avoids the exception release throws once a timed lock has
            // already expired.
            if (isHeld) {
                release()
            }
        }
    }
}
