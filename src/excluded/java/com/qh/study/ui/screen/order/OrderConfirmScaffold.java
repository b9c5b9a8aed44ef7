/*
 * Builds the order-confirmation screen's Material Scaffold each time Compose calls it with a
 * Composer and change flags. Captured screen state is split across three Scaffold slots: the top
 * bar gets only the back action; the bottom bar gets price, coupon id, pay type, goods id and
 * type, context and the result callback; the content body gets goods detail, sheet state, coupon
 * name, the pay flag and the view model. payType, orderPriceDelegate, viewModel and
 * selectOrderResult go to both bottom bar and body, so both work on the same objects.
 */
package com.qh.study.ui.screen.order;

import android.content.Context;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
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
 * State holders are handed on unread, so each child reads current values when it composes rather
 * than values fixed when this object was built.
 */
final class OrderConfirmScaffold extends Lambda<Unit>
        implements Function2<Composer, Integer, Unit> {
    private final Function0<Unit> pressOnBack;
    private final State<OrderPrice> orderPriceDelegate;
    private final OrderViewModel viewModel;
    private final String goodsId;
    private final int goodsType;
    private final State<String> couponIdDelegate;
    /**
     * One MutableState is shared by the bottom bar and the body, so a pay-type change written by
     * either is seen by the other.
     */
    private final MutableState<Integer> payType;
    private final Context context;
    private final Function1<? super String, Unit> selectOrderResult;
    private final State<Order> goodsDetailDelegate;
    private final CoroutineScope scope;
    private final ModalBottomSheetState state;
    private final State<String> couponNameDelegate;
    private final State<Boolean> isPayDelegate;

    OrderConfirmScaffold(
            Function0<Unit> pressOnBack,
            State<OrderPrice> orderPriceDelegate,
            OrderViewModel viewModel,
            String goodsId,
            int goodsType,
            State<String> couponIdDelegate,
            MutableState<Integer> payType,
            Context context,
            Function1<? super String, Unit> selectOrderResult,
            State<Order> goodsDetailDelegate,
            CoroutineScope scope,
            ModalBottomSheetState state,
            State<String> couponNameDelegate,
            State<Boolean> isPayDelegate) {
        // Arity two matches the Function2 shape of (composer, changed).
        super(2);
        this.pressOnBack = pressOnBack;
        this.orderPriceDelegate = orderPriceDelegate;
        this.viewModel = viewModel;
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.couponIdDelegate = couponIdDelegate;
        this.payType = payType;
        this.context = context;
        this.selectOrderResult = selectOrderResult;
        this.goodsDetailDelegate = goodsDetailDelegate;
        this.scope = scope;
        this.state = state;
        this.couponNameDelegate = couponNameDelegate;
        this.isPayDelegate = isPayDelegate;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // By the Compose changed-flag convention, a masked value of 2 means the caller reports
        // nothing changed; the body reruns unless that holds and the composer is also skipping.
        if ((changed & 0xb) != 2 || !composer.getSkipping()) {
            // Trace start and the end call below must stay paired inside the same branch, or trace
            // events become unbalanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2047715751, changed, -1,
                        "com.qh.study.ui.screen.order.OrderConfirmScreen.<anonymous>.<anonymous> (Confirm.kt:307)");
            }
            // Each composableLambda key identifies its slot's group so that slot keeps its
            // remembered state across recompositions; the three trailing integers tell Scaffold
            // which arguments to treat as supplied.
            ScaffoldKt.Scaffold_27mzLpw(null, null,
                    (Function2) ComposableLambdaKt.composableLambda(composer, 446943340, true,
                            new OrderConfirmTopBar(
                                    pressOnBack)),
                    (Function2) ComposableLambdaKt.composableLambda(composer, -1900293523, true,
                            new OrderConfirmBottomBar(
                                    orderPriceDelegate,
                                    viewModel, goodsId, goodsType, couponIdDelegate, payType, context,
                                    selectOrderResult
                            )),
                    null, null, 0, false, null, false,
                    null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                    (Function3) ComposableLambdaKt.composableLambda(composer, -1553607067, true,
                            new OrderConfirmScaffoldBody(
                                    goodsDetailDelegate,
                                    payType,
                                    scope,
                                    state,
                                    couponNameDelegate,
                                    orderPriceDelegate,
                                    isPayDelegate,
                                    viewModel,
                                    selectOrderResult
                            )),
                    composer, 3456, 12582912, 131059);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reuses the previous output of this group without re-running the Scaffold call.
            composer.skipToGroupEnd();
        }
        // The result is discarded by Compose; only the emitted UI matters.
        return Unit.INSTANCE;
    }

}
