/*
 * Renders one row of an administrative message list. The row holds a tinted check icon when the
 * message is read, or a blank spacer of the same size when it is not. After that come the title
 * and, if one can be parsed, the read time. The read state controls both the icon and the title
 * weight, so unread rows show a bold title and an empty icon slot. Tapping the row calls onClick,
 * which does nothing by default.
 */
package com.talnetix.amparcat.ui.account.administrative

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.appClickable
import com.talnetix.amparcat.ui.compose.AppText

/**
 * Both the check image and its placeholder spacer use this size, so titles line up whether or not
 * a message is read.
 */
private val IconSize = 18.dp

@Composable
fun AdministrativeMessageListItem(
    message: AdministrativeMessage,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .appClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The read field is nullable, and null is handled here the same way as false (unread).
        if (message.read == true) {
            Image(
                painter = painterResource(id = R.drawable.ic_check_gray),
                contentDescription = null,
                modifier = Modifier.size(IconSize),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.green_text)),
            )
        } else {
            // This spacer has the icon's width, so unread titles start at the same x position as
            // read ones.
            Spacer(modifier = Modifier.size(IconSize))
        }
        Spacer(modifier = Modifier.size(16.dp))
        Column {
            // A null title is shown as empty text, and the title is bold unless read is exactly
            // true.
            AppText(
                text = message.title ?: "",
                fontSize = 16.sp,
                fontWeight = if (message.read == true) FontWeight.Normal else FontWeight.Bold,
            )
            // The smaller gray read-time line is left out entirely when parsedReadAt returns null.
            message.parsedReadAt()?.let {
                AppText(
                    text = it,
                    color = colorResource(id = R.color.gray_text),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
