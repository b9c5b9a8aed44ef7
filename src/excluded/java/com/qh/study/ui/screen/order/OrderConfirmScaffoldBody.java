/*
 * Fills the Scaffold's content area with a full-width LazyColumn whose items are built by
 * ConfirmLazyContent, and adds a payment alert dialog while the pay flag is true. The list builder
 * receives goods detail, pay type, coroutine scope, sheet state, coupon name and price. The
 * dialog's dismiss action and its text both get the view model and the result callback. Because
 * the pay flag is read during composition, a change to it recomposes this body and adds or removes
 * the dialog.
 */
package com.qh.study.ui.screen.order;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import com.qh.study.model.Order;
import com.qh.study.model.OrderPrice;
import com.qh.study.ui.order.OrderViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Takes three inputs, the Scaffold's padding, the composer and change flags, matching the content
 * slot's Function3 type.
 */
final class OrderConfirmScaffoldBody extends Lambda<Unit>
        implements Function3<PaddingValues, Composer, Integer, Unit> {
    private final State<Order> goodsDetailDelegate;
    private final MutableState<Integer> payType;
    private final CoroutineScope scope;
    private final ModalBottomSheetState state;
    private final State<String> couponNameDelegate;
    private final State<OrderPrice> orderPriceDelegate;
    private final State<Boolean> isPayDelegate;
    private final OrderViewModel viewModel;
    private final Function1<? super String, Unit> selectOrderResult;

    OrderConfirmScaffoldBody(
            State<Order> goodsDetailDelegate,
            MutableState<Integer> payType,
            CoroutineScope scope,
            ModalBottomSheetState state,
            State<String> couponNameDelegate,
            State<OrderPrice> orderPriceDelegate,
            State<Boolean> isPayDelegate,
            OrderViewModel viewModel,
            Function1<? super String, Unit> selectOrderResult) {
        super(3);
        this.goodsDetailDelegate = goodsDetailDelegate;
        this.payType = payType;
        this.scope = scope;
        this.state = state;
        this.couponNameDelegate = couponNameDelegate;
        this.orderPriceDelegate = orderPriceDelegate;
        this.isPayDelegate = isPayDelegate;
        this.viewModel = viewModel;
        this.selectOrderResult = selectOrderResult;
    }

    @Override
    public Unit invoke(PaddingValues paddingValues, Composer composer, Integer changed) {
        // The mask differs from the two-argument case because flags for the padding argument share
        // the low bits with the skip information.
        if ((changed & 0x51) != 0x10 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1553607067, changed, -1,
                        "com.qh.study.ui.screen.order.OrderConfirmScreen.<anonymous>.<anonymous>.<anonymous> (Confirm.kt:329)");
            }
            // ConfirmLazyContent goes in as a plain builder, not a composableLambda, because
            // LazyColumn's content is a LazyListScope builder run to declare items.
            LazyDslKt.LazyColumn(
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0F),
                    null, null, false, null, null, null, false,
                    (Function1) new ConfirmLazyContent(
                            goodsDetailDelegate,
                            payType,
                            scope,
                            state,
                            couponNameDelegate,
                            orderPriceDelegate
                    ),
                    composer, 6, 254);
            // Reading the value here subscribes this group to it, so flipping it to false removes
            // the dialog on the next recomposition.
            boolean isPay = isPayDelegate.getValue();
            if (isPay) {
                // Two further dialog slots reuse shared lambda instances from
                // ComposableSingletons$ConfirmKt instead of building new ones each composition.
                AndroidAlertDialog_androidKt.AlertDialog_6oU6zVQ(
                        (Function0) new OrderConfirmPayDialogDismiss(
                                viewModel,
                                selectOrderResult
                        ),
                        (Function2) ComposableLambdaKt.composableLambda(
                                composer, -805690376, true, new OrderConfirmPayDialogText(
                                        viewModel,
                                        selectOrderResult
                                )
                        ),
                        null, null,
                        ComposableSingletons$ConfirmKt.INSTANCE.getLambda_9$app_release(),
                        ComposableSingletons$ConfirmKt.INSTANCE.getLambda_10$app_release(),
                        null, 0L, 0L, null,
                        composer, 221232, 972
                );
            }
            // Closes the trace opened above only when tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Compose ignores the returned Unit.
        return Unit.INSTANCE;
    }

}
