package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.terms.LotoTermsConditionsScreen
import com.talnetix.amparcat.ui.loto.terms.LotoTermsViewModel

@Composable
internal fun TermsRoute(
    termsViewModel: LotoTermsViewModel,
    activity: UserListActivity?
) {
    // The activity goes in as a lambda, so the screen gets it on demand.
    LotoTermsConditionsScreen(termsViewModel) { activity }
}
