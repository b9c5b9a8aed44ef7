package com.qh.study.utils

/**
 * An EventBus message. WXPayEntryActivity posts ShowToast with the WeChat pay errCode, and
 * OrderActivity turns it into the pay dialog or a toast.
 */
data class MessageEvent(val type: MessageType, val errCode: Int)
