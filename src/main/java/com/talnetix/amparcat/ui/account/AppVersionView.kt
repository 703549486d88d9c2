/*
 * Renders a vertically centred row with a small grey logo followed by the app's version string in
 * grey 13sp text.
 */
package com.talnetix.amparcat.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.SFCompactFontFamily

@Composable
fun AppVersionView() {

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is decorative, so it has no content description, and its 8dp end padding is the
        // only gap between the logo and the text.
        Image(
            painter = painterResource(id = R.drawable.logo_small_grey),
            contentDescription = null,
            modifier = Modifier
                .height(18.dp)
                .padding(end = 8.dp)
        )

        // The version text comes from AccountViewModel.buildVersion() and is rebuilt on each
        // recomposition.
        AppText(
            text = AccountViewModel.buildVersion(),
            color = colorResource(id = R.color.gray_text),
            fontSize = 13.sp,
            fontFamily = SFCompactFontFamily,
        )
    }
}
