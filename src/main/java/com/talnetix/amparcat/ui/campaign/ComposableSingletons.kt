package com.talnetix.amparcat.ui.campaign

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppFormLabel

/**
 * Holds two fixed composable lambdas, each showing an AppFormLabel with a string resource. As vals
 * of an object, each lambda is the same instance every time it is used.
 */
internal object ComposableSingletons {
  val lambda1: @Composable () -> Unit = @Composable {
    AppFormLabel(text = stringResource(id = R.string.vodafone_client_registered_message))
  }

  val lambda2: @Composable () -> Unit = @Composable {
    AppFormLabel(text = stringResource(id = R.string.partner_enter_code))
  }
}
