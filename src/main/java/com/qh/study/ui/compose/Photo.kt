package com.qh.study.ui.compose

import android.Manifest
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.blankj.utilcode.util.UriUtils
import com.qh.study.intent.PictureResult
import com.qh.study.intent.SelectPicture
import java.io.File

/**
 * Camera and gallery for a screen: Register binds the result callbacks in composition, then
 * takePhoto / selectImage open the camera or the picker. The caller uploads the picked file
 * through its own view model.
 */
class PhotoComponent {

    private var takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>? = null
    private var selectImageLauncher: ManagedActivityResultLauncher<Unit, PictureResult>? = null
    private var permissionLauncher: ManagedActivityResultLauncher<String, Boolean>? = null
    private var cacheDir: File? = null

    companion object {
        @JvmField
        val instance: PhotoComponent = PhotoComponent()

        fun getInstance(): PhotoComponent = instance

        // Kept here, not per instance: the camera answers after the screen may have recomposed.
        private var photoUri: Uri? = null
    }

    /**
     * takePhotoFeedback gets the camera's result, pickPhotoFeedback the gallery's; falseCallback
     * runs when the camera permission is refused.
     */
    @Composable
    fun Register(
        takePhotoFeedback: (PictureResult) -> Unit,
        pickPhotoFeedback: (PictureResult) -> Unit,
        falseCallback: () -> Unit
    ) {
        cacheDir = LocalContext.current.cacheDir
        takePhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
            takePhotoFeedback(PictureResult(photoUri, it))
        }
        selectImageLauncher = rememberLauncherForActivityResult(SelectPicture()) {
            pickPhotoFeedback(it)
        }
        permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) launchCamera() else falseCallback()
        }
    }

    fun takePhoto() {
        permissionLauncher?.launch(Manifest.permission.CAMERA)
    }

    fun selectImage() {
        selectImageLauncher?.launch(Unit)
    }

    private fun launchCamera() {
        // file2Uri answers null for a missing file, so the camera's target is created first.
        val file = File(cacheDir, "photo_${System.currentTimeMillis()}.jpg").apply { createNewFile() }
        photoUri = UriUtils.file2Uri(file)
        photoUri?.let { takePhotoLauncher?.launch(it) }
    }
}
