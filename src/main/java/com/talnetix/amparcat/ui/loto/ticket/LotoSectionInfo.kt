/*
 * Groups lottery options into sections that may have a title, for display. build wraps a given
 * list in one untitled section. buildFull derives the full option list from the variant data and
 * slices it by each variant section's index range.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import android.util.Log

import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LotoSectionInfo(
    val title: String?,
    val options: List<LotoOptionInfo?>
) {
    companion object {
        fun build(options: List<LotoOptionInfo?>): List<LotoSectionInfo> {
            return listOf(LotoSectionInfo(null, options))
        }

        // One section per variant section, or a single untitled section when the variant has none
        fun buildFull(context: Context, variantData: LotoVariantData): List<LotoSectionInfo> {
            val variant = variantData.variant
            val options = buildFullLotoOptions(variantData)
            if (variant.sections.isNullOrEmpty()) {
                return listOf(LotoSectionInfo(null, options))
            } else {
                return variant.sections.map {
                    val title = it.buildName(context)
                    Log.d("buildLotoOptionGridItems", "section $title options.size=${options.size}, start=${it.startIndex}, end=${it.endIndex}")
                    // subList takes startIndex inclusive and endIndex exclusive, so start 0 and
                    // end 10 give the first ten options. It throws if endIndex exceeds
                    // options.size or start is greater than end.
                    LotoSectionInfo(title, options.subList(it.startIndex, it.endIndex))
                }
            }
        }
    }
}
