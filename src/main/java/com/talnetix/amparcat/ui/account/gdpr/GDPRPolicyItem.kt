/*
 * Renders one entry of a data-policy list as a row with a checkbox followed by text that can act
 * as a link. The checkbox shows the item's checked flag and forwards changes to onCheckedChange.
 * The text forwards the item's URL to onPressUrl when tapped. The row keeps no state of its own,
 * so what it shows follows whatever item the caller passes in.
 */
package com.talnetix.amparcat.ui.account.gdpr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CheckboxColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoItem
import com.talnetix.amparcat.ui.compose.AppCheckbox
import com.talnetix.amparcat.ui.compose.AppCheckboxColors
import com.talnetix.amparcat.ui.compose.LinkTextData
import com.talnetix.amparcat.ui.compose.LinkText

@Composable
fun GDPRPolicyItem(
    modifier: Modifier = Modifier,
    item: DataPolicyInfoItem,
    textColor: Color = colorResource(R.color.black),
    linkColor: Color = colorResource(R.color.blue_text),
    checkboxColors:  CheckboxColors = AppCheckboxColors.defaultColors(),
    onCheckedChange: ((isChecked: Boolean) -> Unit)?,
    onPressUrl: (url: String) -> Unit,
) {
    // Centering vertically keeps the checkbox level with the middle of the text block when the
    // text wraps onto several lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppCheckbox(
            checked = item.isChecked,
            onCheckedChange = onCheckedChange,
            colors = checkboxColors,
        )
        // A null text becomes an empty string, which is used for both the shown text and the tag.
        LinkText(
            listOf(
                LinkTextData(
                    text = item.info.text ?: "",
                    // The text is only marked as a link when the item has a URL
                    annotation = item.info.url?.let { item.info.text },
                    tag = item.info.text ?: "",
                ) { tag ->
                    item.info.url?.let {
                        // The tag passed to the handler is ignored and the URL is read again, so
                        // tapping an item with no URL does nothing.
                        onPressUrl(it)
                    }
                },
            ),
            modifier = Modifier.padding(vertical = 10.dp),
            style = MaterialTheme.typography.body1.copy(
                color = textColor,
                textAlign = TextAlign.Start
            ),
            linkColor = linkColor
        )
    }
}
