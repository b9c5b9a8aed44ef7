/*
 * Outcome of a picture pick: a possibly null Uri and a success flag.
 */
package com.qh.study.intent

import android.net.Uri

class PictureResult(val uri:Uri?,val isSuccess:Boolean)
