/*
 * Caches loto game types from the API as a list and as a map keyed by slug. loadInfos enqueues the
 * request and fills both from the response, so the lookups return null until a load has succeeded.
 * The callback gets the current infos, which keeps the earlier list when a response has no types.
 */
package com.talnetix.amparcat.ui.loto.gameType

import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper

object LotoGameTypeSession {

    var infos: List<LotoGameType.Server>? = null
        private set
    private var infoMap = HashMap<String, LotoGameType.Server>()

    fun loadInfos(callback: (List<LotoGameType.Server>?) -> Unit) {
        LotoApiHelper.getInstance().api
            .getLotoGameTypes()
            .enqueue(
                LotoApiCallback<LotoGameTypeServerInfoData>(callback = { success, response, message, errorResponse ->
                    val data = response?.data
                    val types = data?.toGameTypes()
                    if (types != null) {
                        infos = types
                        for (gameType in types) {
                            val slug = gameType.slug
                            if (slug != null) {
                                // Entries are only added, never cleared, so slugs from an earlier
                                // load stay in the map.
                                infoMap[slug] = gameType
                            }
                        }
                    }

                    callback(infos)
                }))
    }

    fun getInfoBySlug(slug: String): LotoGameType.Server? = infoMap[slug]

    fun getDrawingDays(slug: String): List<Int>? {
        return getInfoBySlug(slug)?.drawingDays?.let {
            // An empty day list becomes null, so callers only need to check for null.
            if (it.isEmpty()) null else it
        }
    }
}
