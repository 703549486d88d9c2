/*
 * Defines the fixed set of loto bottom navigation tabs, each pairing a title string, an icon
 * drawable, a route under the loto/ prefix and an optional selected color. As a sealed class whose
 * subclasses are objects, these five tabs are its only instances, so a when over them can be
 * exhaustive.
 */
package com.talnetix.amparcat.ui.loto

import com.talnetix.amparcat.R

sealed class LotoBottomNavItem(
    var title: Int,
    var icon: Int,
    var screen_route: String,
    var selectedColorResId: Int? = R.color.green_text,
) {
    object GambleResponsibly : LotoBottomNavItem(
        R.string.responsibility,
        R.drawable.baseline_health_and_safety_24,
        "loto/gamble_responsibly"
    )

    /**
     * Home is the only tab that sets the selected color to null.
     */
    object Home : LotoBottomNavItem(R.string.tickets, R.drawable.loto_clover_green, "loto/loto",
        selectedColorResId = null)

    object Wallet : LotoBottomNavItem(
        R.string.wallet,
        R.drawable.ic_baseline_account_balance_wallet_24,
        "loto/wallet"
    )

    object Profile : LotoBottomNavItem(
        R.string.lottery_profile_short,
        R.drawable.ic_baseline_person_24,
        "loto/profile"
    )

    object TermsAndConditions : LotoBottomNavItem(
        R.string.lottery_terms_short,
        R.drawable.ic_terms_and_conditions,
        "loto/terms_conditions"
    )
}
