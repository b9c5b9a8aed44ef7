/*
 * Provides two shared composable lambdas for lazy-list items, each drawing one full-width spacer:
 * one is 50dp tall and the other is as tall as the bottom navigation-bar inset. Each lambda is
 * built once in a static field through composableLambdaInstance with a fixed key. The getters
 * return that same object, so callers reuse it across recompositions. Each generic invoke unboxes
 * the flags and calls the typed invoke, which skips when it can, wraps drawing in optional trace
 * events and emits the spacer.
 */
package com.qh.study.ui.screen.course.course;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$ContainerKt {
    public static final ComposableSingletons$ContainerKt INSTANCE = new ComposableSingletons$ContainerKt();

    // Full-width 50dp spacer item.
    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-528841845, false, new Function3<LazyItemScope, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
            // Unboxes the change flags and forwards them to the typed overload; the boxed overload
            // exists to satisfy Function3, and a null Integer would throw here.
            invoke(lazyItemScope, composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(LazyItemScope item, Composer composer, int i) {
            Intrinsics.checkNotNullParameter(item, "$this$item");
            // Skips only when the masked flags equal 16 and the composer allows skipping. For
            // example, i = 16 gives 16 & 0x51 = 16, so the previous spacer is kept; i = 17 gives
            // 17, so the body runs again.
            if ((i & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                // The trace key matches the registration key above, so trace events map to this
                // group; each start is paired with the end call below.
                ComposerKt.traceEventStart(-528841845, i, -1, "com.qh.study.ui.screen.course.course.ComposableSingletons$ContainerKt.lambda-1.<anonymous> (Container.kt:71)");
            }
            // In this default-argument call, mask 1 marks the fill fraction as omitted, so the
            // 0.0f is ignored and the spacer takes the full width.
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth$default((Modifier) Modifier.Companion_2, 0.0f, 1, null), Dp.constructor_impl(50)), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    // Full-width spacer as tall as the navigation bar inset.
    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(83641922, false, new Function3<LazyItemScope, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
            invoke(lazyItemScope, composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(LazyItemScope item, Composer composer, int i) {
            Intrinsics.checkNotNullParameter(item, "$this$item");
            if ((i & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(83641922, i, -1, "com.qh.study.ui.screen.course.course.ComposableSingletons$ContainerKt.lambda-2.<anonymous> (Container.kt:76)");
            }
            SpacerKt.Spacer(WindowInsetsSizeKt.windowInsetsBottomHeight(SizeKt.fillMaxWidth$default((Modifier) Modifier.Companion_2, 0.0f, 1, null), WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion_2, composer, 8)), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }
}
