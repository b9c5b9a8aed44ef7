package com.qh.study.model

/**
 * The result map of an Alipay payment (PayTask.payV2), read by AliPayHandler:
 * resultStatus "9000" paid, "6001" cancelled, anything else failed.
 */
data class PayResult(
    val resultStatus: String? = null,
    val result: String? = null,
    val memo: String? = null
) {
    constructor(raw: Map<String, String>) : this(raw["resultStatus"], raw["result"], raw["memo"])
}
