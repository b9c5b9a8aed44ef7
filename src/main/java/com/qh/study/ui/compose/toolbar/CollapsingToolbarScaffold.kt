/*
 * Couples a toolbar's height to nested scrolling. The toolbar's measure pass writes the collapse
 * range into CollapsingToolbarState, and the ScrollStrategy connection moves the height through
 * dispatchRawDelta. The next layout then sizes the toolbar and places its children from that
 * height and progress. ToolbarWithFabScaffold installs the connection on the outer layout, puts
 * the body under the toolbar and lays the fab over both.
 */
package com.qh.study.ui.compose.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * A toolbar that shrinks from its tallest child down to its shortest one as the body scrolls.
 * progress is 1 when fully expanded and 0 when collapsed.
 */
@Stable
class CollapsingToolbarState {
    /**
     * Starts at Float.MAX_VALUE so the first clamp lands on maxHeight and the toolbar opens
     * expanded. The code here clamps it on every read, since the range can change when children
     * are remeasured.
     */
    var height by mutableFloatStateOf(Float.MAX_VALUE)
        private set
    /**
     * Set during measure to the shortest and tallest child heights; both are 0 when there are no
     * children.
     */
    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(0)

    /**
     * Example: min 56, max 256 and height 156 give 100 / 200 = 0.5. Equal bounds give 1, so the
     * division never has a zero divisor.
     */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height.coerceIn(minHeight.toFloat(), maxHeight.toFloat()) - minHeight) / (maxHeight - minHeight))

    /** Moves the height by delta (negative collapses) and returns the part that was used. */
    internal fun dispatchRawDelta(delta: Float): Float {
        // Clamping old first turns the MAX_VALUE start into maxHeight, so the return value is the
        // real change. Example: with range 56..256, height 100 and delta -80, the height ends at
        // 56 and the call returns -44; the rest goes on to the body.
        val old = height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        height = (old + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        return height - old
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

enum class ScrollStrategy {
    /** The toolbar collapses before the body scrolls, and expands only once the body is back at its top. */
    ExitUntilCollapsed;

    /**
     * onPreScroll takes negative y before the body sees it. onPostScroll takes only the positive y
     * the body could not use. x is never consumed.
     */
    internal fun create(state: CollapsingToolbarState): NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
            Offset(0f, if (available.y < 0) state.dispatchRawDelta(available.y) else 0f)

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            Offset(0f, if (available.y > 0) state.dispatchRawDelta(available.y) else 0f)
    }
}

enum class FabPosition { Center }

interface CollapsingToolbarScope {
    /** The child stays in place while the toolbar collapses. */
    fun Modifier.pin(): Modifier = layoutId(Pin)

    /** The child moves from its whenExpanded alignment to its whenCollapsed one as the toolbar collapses. */
    fun Modifier.road(whenCollapsed: Alignment, whenExpanded: Alignment): Modifier =
        layoutId(Road(whenCollapsed, whenExpanded))
}

/**
 * These are tags read back through layoutId in CollapsingToolbar. A child with neither tag takes
 * the else branch.
 */
private object Pin
private class Road(val whenCollapsed: Alignment, val whenExpanded: Alignment)
private object ToolbarScopeInstance : CollapsingToolbarScope

@Composable
private fun CollapsingToolbar(state: CollapsingToolbarState, content: @Composable CollapsingToolbarScope.() -> Unit) {
    Layout(content = { ToolbarScopeInstance.content() }, modifier = Modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map {
            // Unbounded height lets each child report its natural height, and those heights fix
            // the collapse range.
            it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity))
        }
        state.minHeight = placeables.minOfOrNull { it.height } ?: 0
        state.maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        // The toolbar's own size is the clamped current height. clipToBounds cuts off whatever
        // part of a taller child falls outside it.
        val height = state.height.coerceIn(state.minHeight.toFloat(), state.maxHeight.toFloat()).roundToInt()
        layout(width, height) {
            placeables.forEachIndexed { i, placeable ->
                when (val data = measurables[i].layoutId) {
                    is Pin -> placeable.placeRelative(0, 0)
                    is Road -> {
                        val size = IntSize(placeable.width, placeable.height)
                        // The collapsed target is aligned in the current box and the expanded
                        // target in a maxHeight box; the child is placed between them by progress.
                        // Example: collapsed y 10, expanded y 100 and progress 0.5 place it at y
                        // 55.
                        val collapsed = data.whenCollapsed.align(size, IntSize(width, height), layoutDirection)
                        val expanded = data.whenExpanded.align(size, IntSize(width, state.maxHeight), layoutDirection)
                        val p = state.progress
                        placeable.place(
                            (collapsed.x + (expanded.x - collapsed.x) * p).roundToInt(),
                            (collapsed.y + (expanded.y - collapsed.y) * p).roundToInt()
                        )
                    }
                    // Other children scroll out with the collapse.
                    else -> placeable.placeRelative(0, height - state.maxHeight)
                }
            }
        }
    }
}

/**
 * The collapsing toolbar above the body, with fab laid over the bottom of the screen.
 */
@Composable
fun ToolbarWithFabScaffold(
    modifier: Modifier,
    scaffoldState: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    fab: @Composable () -> Unit,
    fabPosition: FabPosition,
    body: @Composable () -> Unit
) {
    val toolbarState = scaffoldState.toolbarState
    // Keyed so the connection is rebuilt only when the strategy or the state object changes.
    val connection = remember(scrollStrategy, toolbarState) { scrollStrategy.create(toolbarState) }
    Box(modifier = modifier) {
        Layout(
            content = {
                CollapsingToolbar(toolbarState, toolbar)
                body()
            },
            modifier = Modifier.fillMaxSize().nestedScroll(connection)
        ) { measurables, constraints ->
            val toolbarPlaceable = measurables[0].measure(constraints.copy(minWidth = 0, minHeight = 0))
            // The body's height is capped at the space left under the fully collapsed toolbar.
            // Because it is placed under the current toolbar height, its bottom runs past the
            // layout until the toolbar collapses.
            val bodyConstraints = constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxHeight = (constraints.maxHeight - toolbarState.minHeight).coerceAtLeast(0)
            )
            val bodyPlaceables = measurables.drop(1).map { it.measure(bodyConstraints) }
            // The toolbar is placed after the body, so it draws on top of it.
            layout(constraints.maxWidth, constraints.maxHeight) {
                bodyPlaceables.forEach { it.placeRelative(0, toolbarPlaceable.height) }
                toolbarPlaceable.placeRelative(0, 0)
            }
        }
        // Declared after the layout, so the fab draws over both the toolbar and the body.
        Box(modifier = Modifier.align(when (fabPosition) { FabPosition.Center -> Alignment.BottomCenter })) {
            fab()
        }
    }
}
