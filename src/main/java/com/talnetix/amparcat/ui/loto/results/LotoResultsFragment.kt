/*
 * Opens a web view showing draw results for one lottery game type, taking the page address from
 * the shared loto configuration.
 */
package com.talnetix.amparcat.ui.loto.results

import android.content.Context
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.WebViewFragment
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoResultsFragment(url: String?) : 
    WebViewFragment(url = url) {

    private var gameType: LotoGameType = LotoGameType.Pick6of49
    
    companion object {
        /**
         * If the config or its result URLs are not loaded yet, the fragment is built with a null
         * url.
         */
        fun createWith(context: Context?, gameType: LotoGameType): LotoResultsFragment {
            val config = LotoConfigService.config
            val url = config?.resultUrls?.getFor(gameType)
            val fragment = LotoResultsFragment(url)
            // The game type is set after construction because the constructor only takes the url.
            fragment.gameType = gameType
            val title = context?.getString(R.string.draw_results) ?: ""
            fragment.title = "$title ${gameType.name}"
            return fragment
        }
    }
}
