/*
 * Wraps a composable row in Material swipe-to-dismiss and draws a colored background with an icon
 * for the side being swiped. The generic SwipeContainer owns its DismissState. When a swipe passes
 * 80 dp in an enabled direction, its confirm callback hands the latest item to the matching
 * handler and may fade the row out. A later effect then resets the state so the row snaps back,
 * and hiding the row also triggers a delayed toast. The overload that takes a DismissState leaves
 * the state and every reaction to the caller, and both overloads draw their revealed area through
 * DismissBackground and SwipeItemView.
 */
package com.talnetix.amparcat.ui.compose

import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FixedThreshold
import androidx.compose.material3.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SwipeContainer(
    item: T,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    leftIcon: SwipeItem? = null,
    leftAutoHide: Boolean = false,
    onLeftSwiped: ((T) -> Unit)? = null,
    rightIcon: SwipeItem? = SwipeItem.Delete,
    rightAutoHide: Boolean = false,
    onRightSwiped: ((T) -> Unit)? = null
) {
    val context = LocalContext.current
    val displayItem = remember { mutableStateOf(true) }

    // The confirm callback below is handed to rememberDismissState, so it reads the item through
    // this updated-state holder to get the latest value after recomposition.
    val currentItem by rememberUpdatedState(newValue = item)

    // The callback accepts a dismissed value only for a side whose icon is set; returning false
    // leaves the state unchanged. For example, with rightIcon Delete and rightAutoHide true, an
    // end-to-start swipe sets displayItem to false, calls onRightSwiped with the item and returns
    // true.
    val dismissState = rememberDismissState(confirmStateChange = {
        Log.d("SwipeContainer", "confirmValueChange $it")
        when {
            (it == DismissValue.DismissedToEnd && leftIcon != null) -> {
                // When leftAutoHide is false the row stays visible, and only the handler reacts.
                displayItem.value = !leftAutoHide
                onLeftSwiped?.invoke(currentItem)
                true
            }

            (it == DismissValue.DismissedToStart && rightIcon != null) -> {
                displayItem.value = !rightAutoHide
                onRightSwiped?.invoke(currentItem)
                true
            }

            else -> false
        }
    })
    AnimatedVisibility(
        visible = displayItem.value,
        modifier = modifier,
        exit = fadeOut(spring())
    ) {
        // Only sides with an icon are enabled, so passing null for both icons gives an empty set
        // and the row cannot be swiped.
        SwipeToDismiss(
            state = dismissState,
            directions = setOfNotNull(
                if (leftIcon != null) DismissDirection.StartToEnd else null,
                if (rightIcon != null) DismissDirection.EndToStart else null
            ),
            dismissThresholds = { FixedThreshold(80.dp) },
            background = { DismissBackground(dismissState, leftIcon, rightIcon) },
            dismissContent = { content() }
        )
    }

    // The effect is keyed on visibility, so it restarts whenever displayItem flips, but only the
    // change to hidden waits 800 ms and then shows the toast.
    LaunchedEffect(key1 = displayItem.value) {
        if (!displayItem.value) {
            delay(800)
            Toast.makeText(context, "Item removed", Toast.LENGTH_SHORT).show()
        }
    }
    // Snap the row back once a swipe has been handled
    if (dismissState.currentValue!=DismissValue.Default) {
        // The effect enters composition only while the state is away from Default, so it runs
        // reset once. Once reset returns the state to Default, the effect leaves composition and
        // can run again on the next swipe.
        LaunchedEffect(key1 = Unit) {
            dismissState.reset()
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun DismissBackground(
    dismissState: DismissState,
    leftIcon: SwipeItem? = null,
    rightIcon: SwipeItem? = SwipeItem.Delete
) {
    // The direction is non-null only while the row is dragged or dismissed, so an idle row shows a
    // transparent background.
    val direction = dismissState.dismissDirection

    val color = when (direction) {
        DismissDirection.StartToEnd -> {
            leftIcon?.color ?: Color.Transparent
        }

        DismissDirection.EndToStart -> {
            rightIcon?.color ?: Color.Transparent
        }

        null -> Color.Transparent
    }
    val dir = dismissState.dismissDirection

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (dir == DismissDirection.StartToEnd && leftIcon != null) {
            SwipeItemView(leftIcon)
        }
        // With SpaceBetween, this spacer keeps a left icon at the start edge and a right icon at
        // the end edge even when only one of them is drawn.
        Spacer(modifier = Modifier)
        if (dir == DismissDirection.EndToStart && rightIcon != null) {
            SwipeItemView(rightIcon)
        }
    }
}

/**
 * This overload only renders. Any callbacks, hiding or reset must be driven by the caller through
 * the state it passes in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeContainer(
    dismissState: DismissState,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    leftIcon: SwipeItem? = null,
    rightIcon: SwipeItem? = SwipeItem.Delete,
) {
    SwipeToDismiss(
        state = dismissState,
        directions = setOfNotNull(
            if (leftIcon != null) DismissDirection.StartToEnd else null,
            if (rightIcon != null) DismissDirection.EndToStart else null
        ),
        dismissThresholds = { FixedThreshold(80.dp) },
        background = { DismissBackground(dismissState, leftIcon, rightIcon) },
        dismissContent = { content() },
    )
}

@Composable
private fun SwipeItemView(item: SwipeItem) {
    // Delete uses the built-in vector tinted white, while Archive loads a drawable resource and
    // keeps the default Icon tint.
    when (item) {
        SwipeItem.Delete -> {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "delete",
                tint = Color.White
            )
        }

        SwipeItem.Archive -> {
            Icon(
                painter = painterResource(id = R.drawable.baseline_archive_24),
                contentDescription = "Archive"
            )
        }
    }
}
