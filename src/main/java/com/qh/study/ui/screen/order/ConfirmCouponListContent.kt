/*
 * Builds the lazy-list content of the coupon picker as a function object, so it can be passed
 * wherever a LazyListScope block is expected. Each call reads the usable-coupon state and adds the
 * fixed items. It then adds one ConfirmCouponItem per coupon, and each item shares the same view
 * model, goods data, coroutine scope, sheet state and selected id.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope

class ConfirmCouponListContent(private val usableCoupon: State<List<Coupon>?>,
                               private val viewModel: OrderViewModel,
                               private val goodsId: String,
                               private val goodsType: Int,
                               private val scope: CoroutineScope,
                               private val state: ModalBottomSheetState,
                               private val couponId: State<String>,
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val coupon = usableCoupon.value
        // The blank item is added only for a null or empty list. The divider item is always
        // added.
        if (coupon == null || coupon.isEmpty()){
            lazyListScope.item(content = ComposableSingletonsConfirmKt.blankItem)
        }
        lazyListScope.item(content = ComposableSingletonsConfirmKt.divider)
        val usableCouponList = usableCoupon.value
        // A null list adds no coupon items. Items are given no keys, so the list identifies them
        // by position.
        usableCouponList?.forEach { item ->
            lazyListScope.item {
                with(ConfirmCouponItem(viewModel = viewModel, coupon = item, goodsId = goodsId, goodsType = goodsType, scope = scope, state = state, couponId = couponId)) {
                    Content()
                }
            }
        }
    }
}
