/*
 * Reads device facts: an identifier from TelephonyManager, guarded by a runtime permission check,
 * and the free space of the external storage volume in kilobytes.
 */
package com.qh.study.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.io.File

class DeviceTools {

    /**
     * Returns an empty string when context is null or the phone state permission is refused.
     */
    fun getDeviceImei(context: Context?): String? {
        return if (context != null) {
            val tm: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only versions above O check the permission first; O and below read deviceId directly
            // and turn a SecurityException into an empty string.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                val permission = "android.permission.READ_PHONE_STATE"
                val res = ContextCompat.checkSelfPermission(context, permission)
                // When granted, a null imei raises NullPointerException.
                if (res == PackageManager.PERMISSION_GRANTED) {
                    tm.imei!!
                } else {
                    try { tm.deviceId } catch (e: SecurityException) { "" }
                }
            } else {
                try { tm.deviceId } catch (e: SecurityException) { "" }
            }
        } else {
            ""
        }
    }

    fun getAvailableInternalMemorySize(): Long {
        // The measurement is taken on the external storage directory returned here.
        val path: File = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.getPath())
        val blockSize: Long = stat.getBlockSizeLong()
        val availableBlocks: Long = stat.getAvailableBlocksLong()
        // Free bytes are available blocks times block size, then divided by 1024; e.g. 1000 blocks
        // of 4096 bytes gives 4000.
        return availableBlocks * blockSize / 1024
    }

}
