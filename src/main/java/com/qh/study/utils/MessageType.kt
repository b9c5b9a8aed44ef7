/*
 * Two message kinds, telling apart messages shown as a toast from those written to the log.
 */
package com.qh.study.utils

enum class MessageType {

    ShowToast, ShowLog

}
