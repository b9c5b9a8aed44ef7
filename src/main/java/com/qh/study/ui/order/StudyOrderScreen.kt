/*
 * Navigation graph for the order activity, entered through deep links under the order url key:
 * confirm for courses and combos, vip for VIP products, and pay for an existing order, with the
 * result page reached from those three. Confirm and vip wait for the observed token before loading
 * goods and coupons; pay loads its order as soon as the id is known.
 */
package com.qh.study.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import com.qh.study.ui.screen.order.CouponPostHandler
import com.qh.study.ui.screen.order.OrderConfirmScreen
import com.qh.study.ui.screen.order.OrderPayScreen
import com.qh.study.ui.screen.order.OrderResultScreen
import com.qh.study.ui.screen.order.OrderVipScreen
import com.qh.study.utils.UrlKeys

@Composable
fun StudyOrderScreen(viewModel: OrderViewModel, pressOnBack: () -> Unit) {
    val oNavController = rememberNavController()
    // The requests carry the stored token, so each page loads its data once getToken has
    // delivered it.
    val token = viewModel.token.observeAsState()
    // The order id goes into the path unencoded.
    val selectOrderResult: (String) -> Unit = {
        oNavController.navigate("${NavScreen.OrderResult.route}/$it")
    }
    // The first usable coupon becomes the selected one, and the first price is asked with it.
    val loadCoupons: (String, Int) -> Unit = { id, type ->
        viewModel.getUsableCoupon(id, type) { couponId, couponName ->
            CouponPostHandler(viewModel)(couponId, couponName)
            viewModel.getOrderPrice(id, type, couponId)
        }
    }
    NavHost(navController = oNavController, startDestination = NavScreen.OrderConfirm.routeWithArgument) {
        composable(
            NavScreen.OrderConfirm.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_ORDER + "/confirm/{id}/{type}" })
        ) {
            // A missing id gives "". For confirm/42/combo the type is 2; "course", any other word,
            // or no word gives 1.
            val id = it.arguments?.getString(NavScreen.OrderConfirm.argument0) ?: ""
            // "course" is goods type 1 and "combo" goods type 2.
            val type = if (it.arguments?.getString(NavScreen.OrderConfirm.argument1) == "combo") 2 else 1
            // Keyed on the token as well: while it is null nothing loads, and when it arrives the
            // block runs again and fetches.
            LaunchedEffect(id, token.value) {
                if (token.value != null) {
                    viewModel.getGoodsDetail(id, type)
                    loadCoupons(id, type)
                }
            }
            OrderConfirmScreen(viewModel, id, type, selectOrderResult, pressOnBack)
        }
        composable(
            NavScreen.OrderVip.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_ORDER + "/vip/{id}" })
        ) {
            val id = it.arguments?.getString(NavScreen.OrderVip.argument0) ?: ""
            // VIP products are goods type 3.
            LaunchedEffect(id, token.value) {
                if (token.value != null) {
                    viewModel.getVipProduct(id)
                    loadCoupons(id, 3)
                }
            }
            // Type 3 is passed both here and to loadCoupons, so coupons and prices are asked for
            // VIP goods.
            OrderVipScreen(viewModel, id, 3, selectOrderResult, pressOnBack)
        }
        composable(
            NavScreen.OrderPay.routeWithArgument,
            deepLinks = listOf(navDeepLink { uriPattern = UrlKeys.KEY_ORDER + "/pay/{id}" })
        ) {
            val id = it.arguments?.getString(NavScreen.OrderPay.argument0) ?: ""
            // Keyed on the id alone, so this load does not wait for the token.
            LaunchedEffect(id) {
                viewModel.getOrder(id)
            }
            OrderPayScreen(viewModel, id, selectOrderResult, pressOnBack)
        }
        // No deep link: this page is reached only through selectOrderResult.
        composable(NavScreen.OrderResult.routeWithArgument) {
            OrderResultScreen(viewModel, it.arguments?.getString(NavScreen.OrderResult.argument0) ?: "") {
                // Back from the result leaves the whole order flow rather than popping to the page
                // that paid.
                pressOnBack()
            }
        }
    }
}
