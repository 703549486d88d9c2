/*
 * Draws a dropdown picker: a full-width button shows an optional label and the current selection,
 * or the hint while the selection is empty, next to an arrow icon. Tapping the button toggles a
 * menu listing every item. Picking an item stores it as the shown text, reports it through
 * onItemSelected and closes the menu. The menu's open state and the shown text are both held
 * locally. A preview renders the picker with a hundred items in light and dark modes.
 */
package com.talnetix.amparcat.ui.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R

@Composable
fun AppDropdownMenu(
    items: List<String>,
    selectedItem: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    hintText: String? = null,
    tintColor: Color = colorResource(id = R.color.blue_text),
    shape: Shape = MaterialTheme.shapes.small
        .copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize),
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.list_header_background)
    ),
    onItemSelected: (String) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // remember has no key, so selectedItem only seeds this once; a later selectedItem argument
    // does not replace it, and only a pick from the menu does.
    var selectedText by remember { mutableStateOf(selectedItem) }
    // For example, an empty selection with hintText "Pick one" gives "Pick one", and an empty
    // selection with no hint gives "", which hides the text row below.
    val text = selectedText.ifEmpty { hintText ?: "" }
    // The caller's modifier is applied after the fill and the top-start wrap, so it acts on the
    // already positioned content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
            .then(modifier)
    ) {
        TextButton(
            onClick = { expanded = !expanded },
            modifier = Modifier
                .fillMaxWidth(),
            shape = shape,
            colors = buttonColors,
        ) {
            // weight(1f) gives the text column the rest of the button row, which keeps the arrow
            // icon at the end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 5.dp)
                    .padding(start = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                label?.let {
                    AppText(it, fontWeight = FontWeight.Normal)
                }
                if (text.isNotEmpty()) {
                    // Hint text is shown greyed out while nothing is selected
                    AppText(
                        text,
                        color = if (selectedText.isEmpty()) Color.LightGray else tintColor
                    )
                }
            }
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "Dropdown arrow",
                tint = tintColor
            )
        }
        // Tapping outside the menu calls onDismissRequest, which closes it without changing the
        // selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            // On an empty list the menu opens with no entries; equal strings appear as separate
            // rows but select the same text.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    selectedText = item
                    onItemSelected(item)
                    expanded = false
                }) {
                    Text(item)
                }
            }
        }
    }
}

@PreviewTheme
@Preview(
    name = "light", showBackground = true,
)
@Preview(
    name = "dark", showBackground = true,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
fun DropdownPickerPreview() {
    // Builds "Item 0" through "Item 99", and the first one starts as the selection.
    val list = buildList {
        for (i in 0 until 100) add("Item $i")
    }
    AppDropdownMenu(items = list,
        selectedItem = list[0],
        label = "Label text",
        onItemSelected = { selectedItem -> println("Selected item: $selectedItem") })
}
