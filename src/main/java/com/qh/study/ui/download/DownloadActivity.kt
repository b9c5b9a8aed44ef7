/*
 * Hosts the download screens in Compose. On creation, the activity gets its Hilt-provided view
 * model and passes it to StudyDownload inside StudyTheme. It also passes a callback that finishes
 * the activity. A separate helper asks for phone-state and storage permissions through
 * PermissionX.
 */
package com.qh.study.ui.download

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.permissionx.guolindev.PermissionX
import com.qh.study.ui.theme.StudyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity() {
    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes, so a rotation reuses the same instance.
     */
    internal val viewModel: DownloadViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            StudyTheme {
                StudyDownload(viewModel) {
                    this@DownloadActivity.finish()
                }
            }
        }
    }

    /**
     * Requests all three permissions together in one PermissionX flow.
     */
    private fun initPermission() {
        PermissionX.init(this).permissions(
            Manifest.permission.READ_PRECISE_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request { allGranted, grantedList, deniedList ->
        }
    }
}
