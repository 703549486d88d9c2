/*
 * Holds two ready-made composable blocks, each drawing one 30 dp icon from a drawable resource
 * with a text description: one for mail and one for WhatsApp. Because they are object properties,
 * each block is created once and can be reused in any composable slot that takes no parameters.
 */
package com.talnetix.amparcat.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R

internal object ComposableSingletonsAccountV2FragmentKt {
  /**
   * The two blocks differ only in drawable and description; size and layout are identical.
   */
  val `lambda-1`: @Composable () -> Unit = {
    Image(painter =
      painterResource(
        id =
          R.drawable.outline_mail_24,
      ),
      contentDescription =
        "email",
      modifier =
        Modifier.size(30.dp),
    )
  }

  val `lambda-2`: @Composable () -> Unit = {
    Image(painter =
      painterResource(
        id =
          R.drawable.ic_whatsapp,
      ),
      contentDescription =
        "whatsapp",
      modifier =
        Modifier.size(30.dp),
    )
  }
}
