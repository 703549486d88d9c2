/*
 * Side effect run after a bottom-nav click: Profile reloads the profile, TermsAndConditions
 * refreshes the terms view model, and any other item does nothing.
 */
package com.talnetix.amparcat.ui.loto

import com.talnetix.amparcat.ui.loto.profile.LotoProfileViewModel
import com.talnetix.amparcat.ui.loto.terms.LotoTermsViewModel

internal class LotoGamingNavItemHandler(
    private val profileViewModel: LotoProfileViewModel,
    private val termsViewModel: LotoTermsViewModel
) : (LotoBottomNavItem) -> Unit {
    override fun invoke(screen: LotoBottomNavItem) {
        if (screen == LotoBottomNavItem.Profile) {
            profileViewModel.loadProfile()
        } else if (screen == LotoBottomNavItem.TermsAndConditions) {
            termsViewModel.update()
        }
    }
}
