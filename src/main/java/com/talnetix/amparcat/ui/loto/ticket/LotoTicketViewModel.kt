/*
 * Holds the editable state of one lottery ticket: a list of option-ID lists, where index i belongs
 * to gameType.variants[i], plus the index of the variant currently open for editing. saveVariant
 * and clearVariant never mutate the list in place; they copy it, change the copy and assign it
 * back, so the Compose state sees each change. validate reduces every non-empty slot to one
 * verdict, and buildTicket packages the slots into a LotoTicket. Overriding methods marked
 * @CallSuper must call the base version.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import android.util.Log
import androidx.annotation.CallSuper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeServerInfoViewModel
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule.Validation.Invalid
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule.Validation.Valid

/**
 * startingVariants may be shorter than gameType.variants; readers treat a missing slot as an empty
 * selection.
 */
open class LotoTicketViewModel(val gameType: LotoGameType, startingVariants: List<List<String>> = listOf()) : ViewModel() {

    var variants by mutableStateOf(startingVariants)

    /**
     * Null means no variant is open for editing.
     */
    var selectedVariantIndex by mutableStateOf<Int?>(null)

    private val infoViewModel = LotoGameTypeServerInfoViewModel()

    /**
     * Looked up again on every read rather than cached.
     */
    val gameInfo get() = infoViewModel.getInfoBySlug(gameType.slug)

    val selectedVariantType
        get() = selectedVariantIndex?.let { gameType.variants[it] }

    @CallSuper
    open fun clearVariant(index: Int) {
        Log.d(TAG, "clearVariant $index BEFORE variants=$variants")
        val newVariants = variants.toMutableList()
        // An index past the end is ignored, because a missing slot already reads as empty.
        if (index < newVariants.size) {
            newVariants[index] = listOf()
        }

        variants = newVariants
        Log.d(TAG, "clearVariant $index AFTER variants=$variants")
    }

    fun onQuickPick(index: Int) {
        // Goes through saveVariant, so a quick pick is sorted and padded exactly like a manual
        // pick.
        saveVariant(index, gameType.variants[index].rule.quickPick())
    }

    fun selectVariant(index: Int) {
        // An out-of-range index leaves the current selection unchanged.
        if (index < gameType.variants.size) {
            selectedVariantIndex = index
        }
    }

    @CallSuper
    open fun validate(context: Context): LotoGameVariantRule.Validation {
        // Read once so that every slot is checked against the same server info.
        val gameInfo = gameInfo
        var invalidCount = 0
        var validCount = 0
        var invalidErrorText: String? = null
        for ((index, optionIds) in variants.withIndex()) {
            // Empty slots count as neither valid nor invalid.
            if (optionIds.isNotEmpty()) {
                val variant = gameType.variants[index]
                val validation = variant.isValid(context, gameInfo, optionIds)
                if (validation is LotoGameVariantRule.Validation.Valid) {
                    if (!variant.isNoroc) {// norocul doesn't count as valid variant
                        validCount++
                    }
                } else if (validation is LotoGameVariantRule.Validation.Invalid) {
                    invalidCount++
                    invalidErrorText = validation.getError(context)?:invalidErrorText
                }
            }
        }
        // Results are ranked: first a specific error text, then the generic invalid error, then
        // the no-variants error. For example, one valid regular slot plus one invalid slot without
        // text gives error_invalid_variants. A ticket whose only valid slot is the noroc variant
        // gives error_no_variants.
        return if (invalidErrorText != null) {
            Invalid(error = invalidErrorText)
        } else if (invalidCount > 0) {
            Invalid(errorResId = R.string.error_invalid_variants)
        } else if (validCount == 0) {
            Invalid(errorResId = R.string.error_no_variants)
        } else {
            Valid
        }
    }

    fun closeVariant() {
        selectedVariantIndex = null
    }

    val selectedVariantOptionIds get() = selectedVariantIndex?.let { getSelectedVariantOptionIds(it) }
    /**
     * An index past the end of variants yields an empty list instead of throwing.
     */
    private fun getSelectedVariantOptionIds(index: Int) = if (index < variants.size) variants[index] else emptyList()

    fun saveVariant(index: Int, optionsIds: List<String>) {
        Log.d(TAG, "saveVariant $index numbers=${optionsIds.joinToString(separator = ", ")}")
        var normalizedSelection = optionsIds
        val newVariants = variants.toMutableList()

        // Sorting uses the variant type at the saved index. A
        // null from sortOptions keeps the input order.
        gameType.variants.getOrNull(index)?.let {
            it.sortOptions(optionsIds)?.let { sorted -> normalizedSelection = sorted }
        }

        Log.d(TAG, "saveVariant $index BEFORE variants=$variants")
        // Example: with one saved slot, saving at index 3 appends empty lists at indexes 1 and 2.
        // It then places the selection at index 3, giving [old0, [], [], selection].
        if (index < newVariants.size) {
            newVariants[index] = normalizedSelection
        } else {
            // pad with empty variants up to the requested index
            for (i in 0..index) {
                if (i >= newVariants.size) {
                    newVariants.add(listOf())
                }
                if (i == index) {
                    newVariants[index] = normalizedSelection
                }
            }
        }
        variants = newVariants

        Log.d(TAG, "saveVariant $index AFTER variants=$newVariants")
    }

    @CallSuper
    open fun buildTicket(): LotoTicket {
        // The id is left empty here.
        return LotoTicket(id = "", gameSlug = gameType.slug, variants = variants)
    }

    /**
     * Throws if index is outside gameType.variants, and gives an empty selection for a slot that
     * has not been saved.
     */
    fun getVariantData(index: Int) = LotoVariantData(gameType.variants[index], gameInfo, getSelectedVariantOptionIds(index))

    fun getSelectedVariantData() = selectedVariantIndex?.let { getVariantData(it) }

    @CallSuper
    open fun onBackPressed(): Boolean {
        // Back first closes an open variant and reports that it was handled; false lets the caller
        // handle it.
        return if (selectedVariantIndex != null) {
            selectedVariantIndex = null
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "LotoTicketViewModel"
        /**
         * toList copies each inner list, so the view model does not share the ticket's lists.
         */
        fun with(ticket: LotoTicket) = LotoTicketViewModel(ticket.gameType, ticket.variants.map { it.toList() })
    }
}
