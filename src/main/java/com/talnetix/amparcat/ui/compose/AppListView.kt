/*
 * Renders a list screen from a view model's loading flag and item list, choosing one of three
 * layouts on each recomposition. While the first load runs with no items, a centered spinner fills
 * the space. When loading has ended with no items, an optional tinted icon and a message are shown
 * instead. Otherwise a lazy column shows the optional header, then the items with dividers between
 * them, then a loading row, then a spinner while more items load, then the optional footer.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

@Composable
fun <T, VM : AppListViewModel<T>> AppListView(
    viewModel: VM,
    key: ((T) -> Any)? = null,
    loadingColor: Color = colorResource(id = R.color.accentColor),
    dividerContent: (@Composable LazyItemScope.(T) -> Unit)? = { AppDivider() },
    emptyText: String? = null,
    emptyIcon: Painter? = null,
    headerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    footerContent: (@Composable LazyItemScope.() -> Unit)? = null,
    itemContent: @Composable LazyItemScope.(T) -> Unit
) {
    // Loading more while items are already shown: indicator goes below the list
    val showMoreLoading = viewModel.loading && viewModel.items.isNotEmpty()
    // Both conditions must hold, so the empty-state message never appears during the first load.
    if (viewModel.loading && viewModel.items.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = loadingColor
            )
        }
    } else if (viewModel.items.isEmpty()) {
        // Reached only when not loading and the list is empty.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no icon, only the message is shown, centered on its own.
                emptyIcon?.let { icon ->
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(100.dp)
                            .padding(bottom = 16.dp),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_text))
                    )
                }
                // A null emptyText becomes an empty string, so the text element is still laid out,
                // with its padding, even when there is nothing to say.
                AppText(
                    text = emptyText ?: "",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.gray_text),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    } else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1f gives the lazy column the height left in the Column.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                headerContent?.let { header ->
                    item {
                        header()
                    }
                }
                // Item i is read as viewModel.items[i]. With a key function, each row's key comes
                // from its item, and Compose needs these keys to be unique. With no key function,
                // rows are identified by their position.
                items(
                    count = viewModel.items.size,
                    key = if (key != null) {
                        { index -> key(viewModel.items[index]) }
                    } else {
                        null
                    },
                    contentType = { null }) { index ->
                    val item = viewModel.items[index]
                    itemContent(item)
                    // Dividers go only between items. With 3 items, a divider follows index 0 and
                    // index 1 but not index 2.
                    if (dividerContent != null && index < viewModel.items.size - 1) {
                        dividerContent(item)
                    }
                }
                item {
                    // This row is added whenever the list is shown, whatever the loading state,
                    // and it gets the whole view model.
                    AppListLoadingItem(viewModel)
                }
                // Appended after the items, so the spinner sits below the last item and before the
                // footer.
                if (showMoreLoading) {
                    item {
                        AppListMoreLoadingItem(loadingColor)
                    }
                }
                footerContent?.let { footer ->
                    item {
                        footer()
                    }
                }
            }
        }
    }
}
