/*
 * Holds ready-made composable lambdas as values of one object, so each is created once and the
 * same instance is reused wherever it is passed. The first three draw an AppListDivider as a lazy
 * list item, the fourth adds 20 dp of vertical space in a lazy list, and the fifth shows the info
 * icon inside a row.
 */
package com.talnetix.amparcat.ui.account.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppListDivider

internal object `ComposableSingletons$NotificationSettingsFragmentKt` {

    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        AppListDivider()
    }

    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        AppListDivider()
    }

    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        AppListDivider()
    }

    val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }

    /**
     * The "extra info" description is what accessibility services read out for the icon.
     */
    val `lambda-5`: @Composable RowScope.() -> Unit = {
        Image(painterResource(R.drawable.ic_info_msg), contentDescription = "extra info")
    }
}
