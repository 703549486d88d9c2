/*
 * Bottom-nav click callback: navigates to the item's route using LotoBottomNavOptions, and only
 * after that hands the item to onPress.
 */
package com.talnetix.amparcat.ui.loto

import androidx.navigation.NavController

internal class LotoBottomNavClick(
    private val navController: NavController,
    private val item: LotoBottomNavItem,
    private val onPress: (LotoBottomNavItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            item.screen_route,
            LotoBottomNavOptions(navController)
        )

        onPress(item)
    }
}
