/*
 * Passes the possibly null activity straight through to LotoHomeScreen.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.base.UserListActivity

/**
 * Home tab content.
 */
@Composable
internal fun HomeRoute(activity: UserListActivity?) {
    LotoHomeScreen(activity)
}
