/*
 * Pairs a banner's image URL with the link URL it points to.
 */
package com.qh.study.ui.compose

data class BannerData(val imageUrl: String, val linkUrl: String)
