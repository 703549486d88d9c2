/*
 * Drives a dim layer and a sliding panel from one MutableTransitionState, so both animate from the
 * same target. visible is pushed into the state on every recomposition. A LaunchedEffect keyed on
 * the state's idle flag and current value reports when hiding has completed.
 */
package app.pago.ui_compose.container

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.pago.ui_compose.modifiers.noRippleClickable

/**
 * A dimmed overlay with content sliding up from the bottom while visible. A tap on the dim calls
 * onDismiss; onFinishDismiss runs once the exit animation has ended.
 */
@Composable
fun PagoDialogLayout(
    visible: Boolean,
    onDismiss: () -> Unit,
    onFinishDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Starts hidden, so the first composition with visible true animates in.
    val state = remember { MutableTransitionState(false) }
    state.targetState = visible
    LaunchedEffect(state.isIdle, state.currentState) {
        // All three conditions must hold, so this runs after the exit animation has settled, not
        // when visible first turns false.
        if (state.isIdle && !state.currentState && !visible) onFinishDismiss()
    }
    AnimatedVisibility(visibleState = state, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .noRippleClickable(onDismiss),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Shares the same state as the dim, so the slide runs in step with the fade. Each
            // offset lambda uses the full content height.
            AnimatedVisibility(
                visibleState = state,
                enter = slideInVertically { it },
                exit = slideOutVertically { it }
            ) {
                // The empty click handler takes taps on the content, so they never reach the dim's
                // onDismiss.
                Box(modifier = Modifier.noRippleClickable {}) { content() }
            }
        }
    }
}
