/*
 * Shows the rewards terms page in a web view; it is the pager's third tab.
 */
package com.talnetix.amparcat.ui.rewards

import com.talnetix.amparcat.ui.base.WebViewFragment

class RewardsTermsInfoFragment (): WebViewFragment(
    url = "https://api.v2.rewards-app.example/pages/rewards/terms"
)
