/*
 * Contract for picking an image: createIntent sends an ACTION_PICK intent limited to image types,
 * and parseResult builds a PictureResult from the reply.
 */
package com.qh.study.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class SelectPicture:ActivityResultContract<Unit,PictureResult>() {

    private var context: Context? = null
    override fun createIntent(context: Context, input: Unit): Intent {
        this.context = context
        return Intent(Intent.ACTION_PICK).setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PictureResult {
        // The Uri is null when no intent or no data comes back, and success depends only on the
        // result code being RESULT_OK.
        return PictureResult(intent?.data,resultCode == Activity.RESULT_OK)
    }
}
