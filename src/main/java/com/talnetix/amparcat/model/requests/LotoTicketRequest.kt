/*
 * Builds a ticket request from a LotoTicketRequest game type and lists of chosen values, pairing
 * each list with the game variant at the same index.
 */
package com.talnetix.amparcat.model.requests

import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoTicketRequest (val game_type_slug: String, val variants: List<Variant>) {

    class Variant(val name: String, val options: List<Option>)
    /**
     * Options created by with() leave id null and set only value.
     */
    class Option(val id: String? = null, val value: String)

    companion object {
        fun with(gameType: LotoGameType, variants: List<List<String>>): LotoTicketRequest {
            // Empty lists and lists beyond the variant count are dropped. For example, with two
            // variants, the input [["1","2"], [], ["3"]] yields only one Variant, for the first
            // slug.
            return LotoTicketRequest(gameType.slug, variants.withIndex().mapNotNull { entry ->
                if (entry.index < gameType.variants.size) {
                    val variant = gameType.variants[entry.index]
                    if (entry.value.isNotEmpty()) {
                        Variant(variant.slug, entry.value.map { Option(value = it) })
                    } else null
                } else null
            })
        }
    }
}
