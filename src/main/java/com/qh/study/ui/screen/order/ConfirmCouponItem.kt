/*
 * Wraps one coupon in a full-width, white, rounded, clickable card for a lazy list, and hosts the
 * coupon's constrained layout inside a fixed-height ConstraintLayout. Tapping the card runs a
 * CouponSelectAction built from the view model, coupon, goods id and type, coroutine scope and
 * bottom-sheet state. The selected-id state is passed down only to choose the check icon.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.model.Coupon
import com.qh.study.ui.order.OrderViewModel
import kotlinx.coroutines.CoroutineScope

class ConfirmCouponItem(
    private val viewModel: OrderViewModel,
    private val coupon: Coupon,
    private val goodsId: String,
    private val goodsType: Int,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val couponId: State<String>,
) {
    @Composable
    fun LazyItemScope.Content(){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .background(Color.White, RoundedCornerShape(5.dp))
                .clickable(onClick = CouponSelectAction(viewModel, coupon, goodsId, goodsType, scope, state)),
            contentAlignment = Alignment.TopStart
        ){
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(70.dp)
            ){
                // Here this is the ConstraintLayoutScope that the row content draws into, and
                // onHelpersChanged receives an empty lambda.
                ConfirmCouponConstraintContent(scope = this, onHelpersChanged = {}, coupon = coupon, couponId = couponId).Content()
            }
        }
    }
}
