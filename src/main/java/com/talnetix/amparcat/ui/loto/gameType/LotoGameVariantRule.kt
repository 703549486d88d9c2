/*
 * Models the per-game rules of lottery ticket variants: which options can be tapped, how a tap
 * changes the selection, validation, price, ticket count, labels, and summaries with matched
 * numbers highlighted. A selection is a flat list of strings that mixes plain numbers with tagged
 * entries ("reduced…", "joker N", or text containing "x"), and each rule splits it again with
 * substring filters on every call. PickMax and Joker build a fresh ReducedInfo from the selection
 * and game info whenever they need scheme data, then read its validation or ticket count.
 * BaseNoroc instead multiplies one chosen number by the digits of its "x" options. Shared
 * top-level instances configure PickMax and BaseNoroc for specific games.
 */
package com.talnetix.amparcat.ui.loto.gameType

import android.content.Context
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.ticket.LotoGameDraw
import com.talnetix.amparcat.ui.loto.ticket.LotoVariantData
import com.talnetix.amparcat.utils.combinations
import kotlin.math.max
import kotlin.random.Random

/**
 * Every method receives the current LotoVariantData or selection and reads it fresh, so
 * implementations keep no per-ticket state between calls.
 */
interface LotoGameVariantRule {
    fun isEnabled(variantData: LotoVariantData, option: String): Boolean
    /**
     * Returns the selection that should replace currentSelection; each implementation copies into
     * a new ArrayList first, so the caller's list is never mutated.
     */
    fun handleSelection(currentSelection: List<String>, newItem: String): List<String>
    fun isValid(context: Context, variantData: LotoVariantData): Validation
    fun getNumPreview(variantData: LotoVariantData): Int
    fun getPrice(variantData: LotoVariantData): Double
    fun getTypeName(context: Context, variantData: LotoVariantData, secure: Boolean): String
    fun getNumTickets(variantData: LotoVariantData): Long

    fun printSummary(context: Context, variantData: LotoVariantData): String
    /**
     * When results are given, each WinningVariant is rendered on its own line against that draw's
     * numbers.
     */
    fun printSummaryAnnotated(context: Context, variantData: LotoVariantData, results: List<LotoGameDraw.WinningVariant>? = null): AnnotatedString
    fun printWinningNumbersAnnotated(context: Context, winningNumbers: List<Int>): AnnotatedString

    fun quickPick(): List<String>
    fun isWinner(selection: List<String>, results: List<LotoGameDraw.WinningVariant>?): Boolean

    companion object {
        /**
         * Entries that do not parse as an Int, such as option tags, never match; "07" parses to 7
         * and so matches a drawn 7.
         */
        fun isWinningNumber(selection: String, winningNumbers: List<Int>?): Boolean {
            if (winningNumbers == null) {
                return false;
            }
            val intValue = selection.toIntOrNull()
            return if (intValue != null) {
                winningNumbers.contains(intValue)
            } else {
                false
            }
        }

        /**
         * Example: selection ["3", "12", "joker 4"] against [3, 4, 12] gives 2, because "joker 4"
         * fails to parse and is not counted even though 4 was drawn.
         */
        fun countWinningNumbers(selection: List<String>, winningNumbers: List<Int>?): Int {
            if (winningNumbers == null) {
                return 0;
            }
            return selection.count { sel -> isWinningNumber(sel, winningNumbers) }
        }

        /**
         * Appends the sorted picks to an existing builder, colouring drawn numbers. The ", "
         * separator is only written when the builder already holds text, and preventCommaAtStart
         * also suppresses it before the first item, so a line started after "\n" does not open
         * with a comma.
         */
        fun appendPickSelection(
            context: Context,
            builder: AnnotatedString.Builder,
            selection: List<String>,
            winningNumbers: List<Int>?,
            preventCommaAtStart: Boolean = false
        ) {
            // Sorting is by string, not by value: ["9", "10", "2"] is rendered as "10, 2, 9".
            selection.sortedBy { it }.forEachIndexed { idx, e ->
                if (!preventCommaAtStart || idx > 0) {
                    if (builder.length > 0) {
                        builder.append(", ")
                    }
                }
                if (isWinningNumber(e, winningNumbers)) {
                    builder.append(
                        AnnotatedString(
                            text = e,
                            spanStyle = SpanStyle(
                                color = Color(
                                    context.getColor(
                                        R.color.green_text
                                    )
                                )
                            )
                        )
                    )
                } else {
                    builder.append(e)
                }
            }
        }
    }

    /**
     * Result of isValid: either Valid, or Invalid carrying a ready message or a string resource
     * id.
     */
    sealed interface Validation {
        object Valid : Validation
        data class Invalid(private val error: String? = null, private val errorResId: Int? = null) :
            Validation {

            /**
             * Precedence: literal error text, then errorResId resolved through the context, then
             * the generic resource, and finally a hard-coded English fallback when no context is
             * available.
             */
            fun getError(context: Context? = null): String {
                if (error != null) {
                    return error;
                }
                if (errorResId != null && context != null) {
                    return context.getString(errorResId)
                }
                return context?.getString(R.string.unknown_validation_error)
                    ?: "Unknown validation error"
            }
        }
    }

    class Status(val title: String?, val error: Boolean = false)

    /**
     * Rule for games where plain numbers from 1 to maxValue are picked, at most maxSelection of
     * them, plus an optional pair of "reduced1 …"/"reduced2 …" tags that together name a reduced
     * scheme. A ticket is a winner when some draw matches at least minWinningNumbers picks.
     */
    data class PickMax(val minSelection: Int, val maxSelection:Int, val maxValue: Int, val minWinningNumbers: Int): LotoGameVariantRule {

        /**
         * Plain numbers are always enabled. A reduced1 option is enabled if any scheme code
         * contains its char; a reduced2 option needs a scheme containing both its char and the
         * currently chosen reduced1 char. Example: schemes "AB" and "CD" with "reduced1 A" chosen
         * enables "reduced2 B" but not "reduced2 D".
         */
        override fun isEnabled(variantData: LotoVariantData, option: String): Boolean {
            if (isReduced1(option)) {
                val optionCode = extractReducedChar(option) ?: return false
                // The return inside the inlined let exits isEnabled itself; when gameInfo or
                // reducedSchemes is null, control reaches the return false below instead.
                variantData.gameInfo?.reducedSchemes?.let { reducedSchemes ->
                    return reducedSchemes
                        .any { reducedScheme ->
                            reducedScheme.code?.contains(optionCode) ?: false
                        }
                }
                return false
            } else if (isReduced2(option)) {
                val optionCode = extractReducedChar(option) ?: return false
                variantData.gameInfo?.reducedSchemes?.let { reducedSchemes ->
                    val option1 = variantData.selection.firstOrNull { e -> isReduced1(e) }
                    val reduced1Char = option1?.let { extractReducedChar(it) }
                    return reducedSchemes
                        .any { reducedScheme ->
                            reducedScheme.code?.contains(optionCode) ?: false &&
                                    (reduced1Char == null || reducedScheme.code?.contains(reduced1Char) ?: false)
                        }
                }
                return false
            }
            return true
        }

        /**
         * Tapping an entry already present always removes it. A new reduced1 replaces any reduced1
         * and also clears reduced2, because which reduced2 values are allowed depends on reduced1.
         * A new reduced2 replaces the old one. A number is only added while fewer than
         * maxSelection numbers are chosen; at the limit the unchanged copy is returned.
         */
        override fun handleSelection(currentSelection: List<String>, newItem: String): List<String> {
            val list = ArrayList(currentSelection)
            // Counted before the list changes, so the limit reflects the numbers already chosen;
            // reduced tags are excluded from the count.
            val pickSelection = getPickSelection(list)
            if (list.contains(newItem)) {
                list.remove(newItem)
            } else {
                if (isReduced1(newItem)) {
                    list.removeAll { e -> isReduced1(e) }
                    list.removeAll { e -> isReduced2(e) }
                } else if (isReduced2(newItem)) {
                    list.removeAll { e -> isReduced2(e) }
                } else if (pickSelection.size >= maxSelection) {
                    return list
                }
                list.add(newItem)
            }

            return list
        }

        private fun isReduced1(item: String) = item.contains("reduced1", ignoreCase = true)

        private fun isReduced2(item: String) = item.contains("reduced2", ignoreCase = true)

        /**
         * Once any reduced tag is present, only ReducedInfo.validation decides and the
         * minSelection check is skipped; otherwise a 5-number rule with 4 entries yields
         * fill_out_at_least formatted with 5 and the variant name.
         */
        override fun isValid(context: Context, variantData: LotoVariantData): Validation {
            val reducedInfo = getReducedInfo(variantData)
            if (reducedInfo.isReduced) {
                return reducedInfo.validation
            }

            if (variantData.selection.size < minSelection) {
                return Validation.Invalid(
                    context.getString(
                        R.string.fill_out_at_least,
                        minSelection,
                        variantData.variant.buildName(context)
                    )
                )
            }
            return Validation.Valid
        }

        /**
         * Number of slots to show: minSelection until more entries are chosen, then the entry
         * count (6 for a 6-number rule with 3 picks, 8 with 8 picks).
         */
        override fun getNumPreview(variantData: LotoVariantData) = when {
            variantData.selection.size >= minSelection -> variantData.selection.size
            else -> minSelection
        }

        /**
         * Cost of one variant from game info, or 0.0 when game info is missing; the ticket count
         * is not applied here.
         */
        override fun getPrice(variantData: LotoVariantData) =
            variantData.gameInfo?.costPerVariant ?: 0.0

        /**
         * Reduced selections get a label with the scheme code, numbers played against numbers the
         * scheme requires, and its variant count, or the incorrect-code text when no scheme
         * matched. Otherwise exactly minSelection entries reads as a simple variant, fewer as
         * "n/min", and more as a composite with the getNumTickets count.
         */
        override fun getTypeName(context: Context, variantData: LotoVariantData, secure: Boolean): String {
            val reducedInfo = getReducedInfo(variantData)
            if (reducedInfo.isReduced) {
                val typeName = StringBuilder(context.getString(R.string.reduced_variant))
                typeName.append(", ")
                val reducedScheme = reducedInfo.reducedScheme

                if (reducedScheme == null) {
                    typeName.append(context.getString(R.string.scheme_code_incorrect, reducedInfo.code ?: ""))
                    typeName.append(" ")
                } else {
                    typeName.append(context.getString(R.string.scheme_code))
                    typeName.append(" ${reducedInfo.code ?: ""}")
                    typeName.append(", ")

                    typeName.append(context.getString(R.string.selected_numbers))
                    typeName.append(", ${reducedInfo.numbersPlayed}/${reducedScheme.numbersPlayed}")


                    typeName.append(", ${reducedScheme.variantsCount}")
                    typeName.append(context.getString(R.string.variants))
                }
                return typeName.toString()
            }

            if (variantData.selection.size == minSelection) {
                return context.getString(R.string.simple_variant_number, "${variantData.selection.size}")
            } else if (variantData.selection.size < minSelection) {
                return context.getString(
                    R.string.simple_variant_number,
                    "${variantData.selection.size}/${minSelection}"
                )
            }

            return context.getString(
                R.string.composite_variant_with_numbers_variants,
                variantData.selection.size,
                getNumTickets(variantData)
            )
        }

        /**
         * minSelection is passed as the size of a single ticket, so larger pick sets are expanded
         * through combinations.
         */
        override fun getNumTickets(variantData: LotoVariantData): Long {
            return getReducedInfo(variantData).getNumTickets(variantData, minSelection);
        }

        /**
         * Produces the plain-text form: lexicographically sorted picks, then the scheme code on a
         * new line only when the code was resolved from two reduced tags.
         */
        override fun printSummary(context: Context, variantData: LotoVariantData): String {
            val reducedInfo = getReducedInfo(variantData)
            val summary = StringBuilder(
                getPickSelection(variantData.selection)
                    .sortedBy { it }
                    .joinToString(", ")
            )

            if (reducedInfo.isReduced && reducedInfo.code != null) {
                summary.append(",\n")
                summary.append(context.getString(R.string.reduced_scheme_code))
                summary.append(" " + reducedInfo.code)
            }


            return summary.toString()
        }

        override fun printSummaryAnnotated(
            context: Context,
            variantData: LotoVariantData,
            results: List<LotoGameDraw.WinningVariant>?
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()

            // With no draws there is one line and nothing is highlighted, since the winning list
            // is empty.
            if (results.isNullOrEmpty()) {
                LotoGameVariantRule.Companion.appendPickSelection(
                    context, builder,
                    getPickSelection(variantData.selection),
                    emptyList()
                )
            } else {
                // One line per draw, each highlighted against that draw's numbers;
                // preventCommaAtStart keeps lines after the first from starting with a separator.
                results.forEachIndexed { winningIdx, winningVariant ->
                    LotoGameVariantRule.Companion.appendPickSelection(
                        context, builder,
                        getPickSelection(variantData.selection),
                        winningVariant.numbers,
                        true
                    )


                    if (winningIdx < results.size - 1) {
                        builder.append("\n")
                    }
                }
            }

            val reducedInfo = getReducedInfo(variantData)
            // The scheme code is appended once after all draw lines, not repeated on each line.
            if (reducedInfo.isReduced && reducedInfo.code != null) {
                builder.append(",\n")
                builder.append(context.getString(R.string.reduced_scheme_code))
                builder.append(" " + reducedInfo.code)
            }

            return builder.toAnnotatedString()
        }

        /**
         * Returns the draw joined by ", " with no styling and no padding.
         */
        override fun printWinningNumbersAnnotated(
            context: Context,
            winningNumbers: List<Int>
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()
            builder.append(winningNumbers.joinToString(", "))
            return builder.toAnnotatedString()
        }

        /**
         * Builds a new ReducedInfo on every call. Code, scheme and numbersPlayed are only filled
         * when exactly two reduced tags exist; with one or three tags isReduced is still true but
         * code stays null, and validation reports the invalid count. The scheme is matched by
         * exact string equality with the code.
         */
        fun getReducedInfo(variantData: LotoVariantData): ReducedInfo {
            val reducedInfo =
                ReducedInfo(reducedSelection = getReducedSelection(variantData.selection))
            Log.d("PickMax", "getReducedInfo reducedSelection=${reducedInfo.reducedSelection.joinToString(", ")}}")

            if (reducedInfo.isReduced && reducedInfo.reducedSelection.size == 2) {
                reducedInfo.code = getReducedCode(reducedInfo.reducedSelection)

                Log.d("PickMax", "getReducedInfo code=${reducedInfo.code}")
                reducedInfo.reducedScheme = variantData.gameInfo?.reducedSchemes?.firstOrNull { reducedScheme ->
                    reducedScheme.code == reducedInfo.code
                }

                Log.d("PickMax", "getReducedInfo schemes=${variantData.gameInfo?.reducedSchemes?.size} reducedScheme=${reducedInfo.reducedScheme}")
                // numbersPlayed counts every non-reduced entry and is compared with the scheme's
                // numbersPlayed in validation.
                reducedInfo.numbersPlayed = getPickSelection(variantData.selection).size
            }

            return reducedInfo
        }

        private fun getReducedSelection(selection: List<String>): List<String> {
            // Matching is case-sensitive on "reduced"; every other entry is treated as a pick.
            return selection.filter { e -> e.contains("reduced") }
        }

        fun getPickSelection(selection: List<String>): List<String> {
            return selection.filter { e -> !e.contains("reduced") }
        }

        /**
         * Returns the last space-separated token, so "reduced2 B" yields "B".
         */
        private fun extractReducedChar(option: String) = option.split(" ").lastOrNull()
        /**
         * Always puts the reduced1 char before the reduced2 char regardless of list order, so
         * ["reduced2 B", "reduced1 A"] gives "AB". A later tag of the same kind overwrites an
         * earlier one, and null is returned unless both kinds are present.
         */
        private fun getReducedCode(selection: List<String>): String? {
            var reduced1: String? = null
            var reduced2: String? = null
            selection.forEach { e ->
                if (isReduced1(e)) {
                    val ch = extractReducedChar(e)

                    if (ch != null) {
                        reduced1 = ch
                    }
                }
                if (isReduced2(e)) {
                    val ch = extractReducedChar(e)

                    if (ch != null) {
                        reduced2 = ch
                    }
                }
            }
            if (reduced1 != null && reduced2 != null) {
                return reduced1 + reduced2
            }
            return null
        }

        /**
         * Draws until minSelection distinct values exist; the set absorbs repeats, so the loop
         * needs maxValue >= minSelection to finish. The result is sorted numerically before being
         * turned into strings.
         */
        override fun quickPick(): List<String> {
            val set = mutableSetOf<Int>()
            while (set.size < minSelection) {
                set.add(Random.nextInt(maxValue) + 1) // random între 1 și maxValue
            }
            val list = mutableListOf<String>()
            list.addAll(set.sorted().map { e -> e.toString() })
            return list
        }

        /**
         * Replaces the data-class toString and leaves out maxValue and minWinningNumbers.
         */
        override fun toString(): String {
            return "PickMax(min=$minSelection, max=$maxSelection)"
        }

        /**
         * The whole selection is matched; reduced tags never parse as numbers, so only picks
         * count. For the 5/40 rule, 4 matches in any single draw is enough.
         */
        override fun isWinner(selection: List<String>, results: List<LotoGameDraw.WinningVariant>?): Boolean {
            if (results == null) {
                return false
            }

            for (result in results) {
                if (countWinningNumbers(selection, result.numbers) >= minWinningNumbers) {
                    return true
                }
            }

            return false
        }

    }

    /**
     * Mutable holder filled by PickMax.getReducedInfo or Joker.getReducedInfo and then read
     * through validation and getNumTickets. isReduced is true as soon as any reduced tag is
     * present, even when code and scheme could not be resolved.
     */
    class ReducedInfo(
        var reducedSelection: List<String> = emptyList(),
        var code: String? = null,
        var reducedScheme: LotoGameType.Server.ReducedScheme? = null,
        var numbersPlayed: Int? = null
    ) {
        val isReduced get() = reducedSelection.isNotEmpty()
        /**
         * A reduced selection whose scheme is resolved takes its ticket count from the scheme.
         * Otherwise, including a reduced selection with no matching scheme, picks up to
         * minSelection count as one ticket and larger sets go to combinations.
         */
        fun getNumTickets(variantData: LotoVariantData, minSelection: Int): Long {
            if (isReduced) {
                reducedScheme?.variantsCount?.let { return it.toLong() }
            }
            // This private filter treats every entry without a space as a pick, so tags like
            // "reduced1 A" or "joker 3" are excluded. Example: seven numbers plus an unmatched
            // "reduced1 A" gives combinations(minSelection, 7).
            val pickSelection = getPickSelection(variantData.selection)
            if (pickSelection.size <= minSelection) {
                return 1L
            } else {
                return combinations(minSelection, pickSelection.size)
            }
        }

        /**
         * Checks in order: exactly two reduced tags, a resolved code, a matching scheme, then
         * numbersPlayed equal to the scheme's count. A scheme needing 10 numbers with 9 picked
         * fails the last check. Non-reduced selections are always Valid.
         */
        val validation: Validation
            get() {
                if (isReduced) {
                    if (reducedSelection.size != 2) {
                        return Validation.Invalid(errorResId = R.string.invalid_numbers_for_reduced_scheme)
                    }
                    if (code == null) {
                        return Validation.Invalid(errorResId = R.string.invalid_code_for_reduced_scheme)
                    }
                    if (reducedScheme == null) {
                        return Validation.Invalid(errorResId = R.string.invalid_reduced_scheme_for_code)
                    }
                    // The !! is needed because reducedScheme is a mutable property that cannot be
                    // smart-cast; the null check just above already returned when it is null.
                    if (reducedScheme!!.numbersPlayed != numbersPlayed) {
                        return Validation.Invalid(errorResId = R.string.invalid_numbers_for_reduced_scheme)
                    }

                }

                return Validation.Valid
            }

        private fun getPickSelection(selection: List<String>): List<String> {
            return selection.filter { e -> !e.contains(" ") }
        }
    }

    /**
     * Rule in which the selection holds one number plus any number of multiplier options whose
     * text contains "x". Price and the label use that number times the digits of every option.
     * maxNumbers is the digit width used to zero-pad drawn numbers. isWinner always returns false
     * and quickPick returns an empty list.
     */
    data class BaseNoroc(val maxNumbers: Int): LotoGameVariantRule {
        override fun isEnabled(
            variantData: LotoVariantData,
            option: String
        ): Boolean {
            return true;
        }

        /**
         * Tapping an existing entry removes it. Adding a number first removes every other non-"x"
         * entry, so only one number is kept, while "x" options accumulate. Example: ["3", "x2"]
         * plus "5" gives ["x2", "5"].
         */
        override fun handleSelection(
            currentSelection: List<String>,
            newItem: String
        ): List<String> {
            val list = ArrayList(currentSelection)

            if (list.contains(newItem)) {
                list.remove(newItem)
            } else {
                if (!isNorocOption(newItem)) {
                    list.removeAll { e -> isNorocOption(e) == isNorocOption(newItem) }
                }
                list.add(newItem)
            }

            return list
        }

        override fun isValid(
            context: Context,
            variantData: LotoVariantData
        ): LotoGameVariantRule.Validation {
            // Valid only when at least one entry is a plain number rather than an "x" option.
            if (!variantData.selection.any { e ->
                    !isNorocOption(e)
                }) {
                return Validation.Invalid(errorResId = R.string.luck_must_select_a_number)
            }

            return Validation.Valid
        }

        /**
         * Shows at least two slots, more once the selection grows beyond that.
         */
        override fun getNumPreview(variantData: LotoVariantData): Int {
            return max(2, variantData.selection.size);
        }

        /**
         * Case-insensitive, so both "x" and "X" mark an option.
         */
        private fun isNorocOption(item: String) = item.contains("x", ignoreCase = true)

        override fun getPrice(variantData: LotoVariantData): Double {
            val costPerOption: Double = variantData.gameInfo?.norocCostPerOption ?: 0.0
            return getNorocPrice(variantData, costPerOption)
        }

        /**
         * Example: price 2.0 with ["3", "x2", "x5"] gives 2.0 × 30 = 60.0.
         */
        fun getNorocPrice(variantData: LotoVariantData, price: Double): Double {
            return price * getTotalNumbers(variantData.selection).toDouble()
        }

        override fun getTypeName(context: Context, variantData: LotoVariantData, secure: Boolean): String {
            return context.getString(R.string.num_selected_numbers, getTotalNumbers(variantData.selection))
        }

        override fun getNumTickets(variantData: LotoVariantData): Long {
            return 1L
        }

        /**
         * Example: ["3", "x2", "x5"] gives 3 × 2 × 5 = 30. If several plain numbers are present,
         * the last one wins. With no plain number the result is 0. A plain entry that is not
         * numeric, or an option with no digits, makes toInt throw NumberFormatException.
         */
        fun getTotalNumbers(selection: List<String>): Int {
            var multiplier = 1
            var number = 0
            // Scoatem numerele si multiplicam pe unde exista "x"
            for (e in selection) {
                if (isNorocOption(e)) {
                    multiplier *= e.filter { c -> c.isDigit() }.toInt()
                } else {
                    number = e.toInt()
                }
            }
            return number * multiplier;
        }

        /**
         * Lists only entries without a lowercase "x", sorted as strings.
         */
        override fun printSummary(context: Context, variantData: LotoVariantData): String {
            return getPickSelection(variantData.selection)
                .sortedBy { it }
                .joinToString(", ");
        }

        /**
         * Same line-per-draw layout as PickMax, without any reduced-scheme suffix.
         */
        override fun printSummaryAnnotated(
            context: Context,
            variantData: LotoVariantData,
            results: List<LotoGameDraw.WinningVariant>?
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()
            if (results.isNullOrEmpty()) {
                LotoGameVariantRule.Companion.appendPickSelection(
                    context, builder,
                    getPickSelection(variantData.selection),
                    emptyList()
                )
            } else {
                results.forEachIndexed { winningIdx, winningVariant ->
                    LotoGameVariantRule.Companion.appendPickSelection(
                        context, builder,
                        getPickSelection(variantData.selection),
                        winningVariant.numbers,
                        true
                    )

                    if (winningIdx < results.size - 1) {
                        builder.append("\n")
                    }
                }
            }

            return builder.toAnnotatedString()
        }

        /**
         * Example: with maxNumbers 7, 42 becomes "0000042"; numbers already that long or longer
         * are left unchanged.
         */
        override fun printWinningNumbersAnnotated(
            context: Context,
            winningNumbers: List<Int>
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()
            builder.append(winningNumbers.joinToString(", ") { nr ->
                val strNr = nr.toString()
                if (strNr.length < maxNumbers) {
                    strNr.padStart(maxNumbers, '0') // adaugă 0 la stânga până la maxNumbers cifre
                } else {
                    strNr
                }
            })
            return builder.toAnnotatedString()
        }

        /**
         * Case-sensitive, unlike isNorocOption, so only a lowercase "x" is filtered out here.
         */
        private fun getPickSelection(selection: List<String>): List<String> {
            return selection.filter { e -> !e.contains("x") }
        }

        override fun quickPick(): List<String> {
            return emptyList()
        }

        override fun toString(): String {
            return "Noroc"
        }

        override fun isWinner(selection: List<String>, results: List<LotoGameDraw.WinningVariant>?): Boolean {
            return false
        }
    }

    /**
     * Rule with MinPick to MaxPick numbers from 1 to MaxValue, one "joker N" entry from 1 to
     * MaxJokerValue, and optionally up to two reduced tags naming a scheme. In draw results the
     * first five numbers are the main draw and the sixth is the joker.
     */
    object Joker: LotoGameVariantRule {

        /**
         * Only reduced options can be disabled. When two tags already give a two-character code,
         * an option is enabled only if its char is part of that code, so the chosen ones stay
         * toggleable. Otherwise some scheme must contain both its char and the first chosen tag's
         * char. Missing schemes fall through to true.
         */
        override fun isEnabled(
            variantData: LotoVariantData,
            option: String
        ): Boolean {
            if (isReduced(option)) {
                val optionCode = extractReducedChar(option) ?: return true

                variantData.gameInfo?.reducedSchemes?.let { reducedSchemes ->
                    val reducedCode = getReducedCode(variantData.selection)
                    if (reducedCode != null && reducedCode.length == 2) {
                        return reducedCode.contains(optionCode)
                    } else {
                        val reducedFirstChar = variantData.selection.firstOrNull { e -> isReduced(e) }?.let { extractReducedChar(it) }
                        return reducedSchemes
                            .any { reducedScheme ->
                                reducedScheme.code?.contains(optionCode) ?: false &&
                                        (reducedFirstChar == null || reducedScheme.code?.contains(reducedFirstChar) ?: false)
                            }
                    }
                }
            }

            return true
        }

        /**
         * Tapping an existing entry removes it. A joker is added while fewer than
         * MaxJokerSelection exist, and otherwise replaces all jokers: ["joker 3"] plus "joker 7"
         * gives ["joker 7"]. A third reduced tag is ignored. Numbers stop being added at MaxPick,
         * and a refused tap returns the unchanged copy.
         */
        override fun handleSelection(
            currentSelection: List<String>,
            newItem: String
        ): List<String> {
            val list = ArrayList(currentSelection)

            if (list.contains(newItem)) {
                list.remove(newItem)
            } else if (isJoker(newItem)) {
                if (getJokerSelection(list).size < MaxJokerSelection) {
                    list.add(newItem)
                } else {
                    list.removeAll { e -> isJoker(e) }
                    list.add(newItem)
                }

            } else if (isReduced(newItem)) {
                if (getReducedSelection(list).size < 2) {
                    list.add(newItem)
                }
            } else {
                if (getPickSelection(currentSelection).size < MaxPick) {
                    list.add(newItem)
                }
            }

            return list
        }

        /**
         * A reduced selection is judged by ReducedInfo.validation and a plain one by the MinPick
         * count. Either way, a missing joker still makes the result Invalid.
         */
        override fun isValid(context: Context, variantData: LotoVariantData): Validation {
            val reducedInfo = getReducedInfo(variantData);
            if (reducedInfo.isReduced) {
                val validation = reducedInfo.validation
                if (validation is Validation.Invalid) {
                    return validation
                }

            } else {
                if (getPickSelection(variantData.selection).size < MinPick) {
                    return Validation.Invalid(
                        context.getString(
                            R.string.fill_out_at_least,
                            MinPick,
                            variantData.variant.buildName(context)
                        )
                    )
                }
            }

            if (getJokerSelection(variantData.selection).isEmpty()) {
                return Validation.Invalid(errorResId = R.string.fill_out_one_joker)
            }

            return Validation.Valid
        }

        /**
         * The threshold uses the pick count, but the returned size counts every entry, so five
         * numbers plus one joker previews 6.
         */
        override fun getNumPreview(variantData: LotoVariantData): Int {
            return when {
                getPickSelection(variantData.selection).size >= MinPick -> variantData.selection.size
                else -> MinPick
            }
        }

        /**
         * Example: costPerVariant 5.0 and norocCostPerOption 2.0 with one joker gives 5.0 + 1 ×
         * 2.0 = 7.0; missing game info makes both parts 0.0.
         */
        override fun getPrice(variantData: LotoVariantData): Double {
            val jokerSizePrice = getJokerSelection(variantData.selection).size
            val baseVariantPrice = variantData.gameInfo?.costPerVariant ?: 0.0
            val norocCostPerOption = ( variantData.gameInfo?.norocCostPerOption ?: 0.0 )
            return baseVariantPrice + jokerSizePrice * norocCostPerOption
        }

        /**
         * Case-sensitive match on lowercase "joker", the form quickPick produces.
         */
        private fun isJoker(item: String): Boolean {
            return item.contains("joker", ignoreCase = false)
        }

        private fun isReduced(item: String): Boolean {
            return item.contains("reduced")
        }

        /**
         * Plain-text form: sorted picks, then the scheme code when resolved, then "Joker: "
         * followed by the last token of each joker entry.
         */
        override fun printSummary(context: Context, variantData: LotoVariantData): String {
            val reducedInfo = getReducedInfo(variantData)
            val summary = StringBuilder(getPickSelection(variantData.selection).sortedBy { it }.joinToString(", "))

            if (reducedInfo.isReduced) {
                val reducedCode = reducedInfo.code
                if (reducedCode != null) {
                    summary.append(",\n")
                    summary.append(context.getString(R.string.reduced_scheme_code))
                    summary.append(" " + reducedCode)
                }
            }

            val jokerSelection = getJokerSelection(variantData.selection)
            if (jokerSelection.isNotEmpty()) {
                summary.append(",\n")
                summary.append("Joker: ")
                summary.append(jokerSelection
                    .joinToString(", ") { option ->
                        getJokerCode(option)
                    })
            }

            return summary.toString()
        }

        override fun printSummaryAnnotated(
            context: Context,
            variantData: LotoVariantData,
            results: List<LotoGameDraw.WinningVariant>?
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()

            if (results.isNullOrEmpty()) {
                appendJokerSummaryAnnotated(context, builder, variantData, emptyList())
            } else {
                // Each draw gets a full line from appendJokerSummaryAnnotated, so the scheme code
                // and the joker are repeated on every line.
                results.forEachIndexed { winningIdx, winningVariant ->
                    appendJokerSummaryAnnotated(context, builder, variantData, winningVariant.numbers, true)
                    if (winningIdx < results.size - 1) {
                        builder.append("\n")
                    }
                }
            }


            return builder.toAnnotatedString()
        }

        /**
         * Splits the draw into main numbers and joker. Picks are highlighted only against the
         * first five numbers, and a joker is highlighted when its last token equals the sixth
         * number as text.
         */
        private fun appendJokerSummaryAnnotated(
            context: Context,
            builder: AnnotatedString.Builder,
            variantData: LotoVariantData,
            numbers: List<Int>?,
            preventCommaAtStart: Boolean = true
        ) {
            // With an empty or null list, extract leaves both parts without values, so nothing is
            // highlighted.
            val data = JokerWinningNumbers.extract(numbers)
            Log.d("Joker", "appendJokerSummaryAnnotated data: $data")
            LotoGameVariantRule.Companion.appendPickSelection(
                context, builder,
                getPickSelection(variantData.selection),
                data.selection,
                preventCommaAtStart
            )

            val reducedInfo = getReducedInfo(variantData)
            if (reducedInfo.isReduced) {
                val reducedCode = reducedInfo.code
                if (reducedCode != null) {
                    builder.append(",\n")
                    builder.append(context.getString(R.string.reduced_scheme_code))
                    builder.append(" " + reducedCode)
                }
            }

            val jokerSelection = getJokerSelection(variantData.selection)
            if (jokerSelection.isNotEmpty()) {
                builder.append(",\n")
                builder.append("Joker: ")
                jokerSelection.forEachIndexed { idx, jokerOption ->
                    if (idx > 0) {
                        builder.append(", ")
                    }
                    val intOptionCode = getJokerCode(jokerOption)
                    if (intOptionCode == data.joker?.toString()) {
                        Log.d("Joker", "appendJokerSummaryAnnotated has won joker")
                        builder.append(
                            AnnotatedString(
                                text = intOptionCode,
                                spanStyle = SpanStyle(
                                    color = Color(
                                        context.getColor(
                                            R.color.green_text
                                        )
                                    )
                                )
                            )
                        )
                    } else {
                        builder.append(intOptionCode)
                    }
                }
            }
        }

        /**
         * Renders the first five numbers in semi-bold 14sp black, then " + joker" in heavier 16sp
         * darker green; draws with five or fewer numbers get no joker part.
         */
        override fun printWinningNumbersAnnotated(
            context: Context,
            winningNumbers: List<Int>
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()

            val data = JokerWinningNumbers.extract(winningNumbers)

            val winningNumbersStr = StringBuilder()
            data.selection?.forEachIndexed { idx, number ->
                if (winningNumbersStr.isNotEmpty()) {
                    winningNumbersStr.append(", ")
                }
                winningNumbersStr.append(number.toString())
            }
            builder.append(
                AnnotatedString(
                    text = winningNumbersStr.toString(),
                    spanStyle = SpanStyle(
                        color = Color(
                            context.getColor(
                                R.color.black
                            )
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                )
            )
            data.joker?.let { joker ->
                builder.append(
                    AnnotatedString(
                        text = " + $joker",
                        spanStyle = SpanStyle(
                            color = Color(
                                context.getColor(
                                    R.color.darker_green_text
                                )
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                        )
                    )
                )
            }


            return builder.toAnnotatedString()
        }

        /**
         * Splits a Joker draw: null gives both fields null; up to five numbers gives the whole
         * list and no joker; longer lists give the first five and the sixth as joker. Example: [1,
         * 2, 3, 4, 5, 6, 7] gives [1..5] with joker 6, and the 7 is dropped.
         */
        data class JokerWinningNumbers(val selection: List<Int>?, val joker: Int?) {
            companion object {
                fun extract(winningNumbers: List<Int>?): JokerWinningNumbers {
                    return JokerWinningNumbers(
                        if (winningNumbers == null) null else if (winningNumbers.size <= 5) winningNumbers else winningNumbers.slice(
                            0..4
                        ),
                        if (winningNumbers != null && winningNumbers.size > 5) winningNumbers[5] else null
                    );
                }
            }
        }

        fun getJokerSelection(selection: List<String>): List<String> {
            return selection.filter { e -> isJoker(e) }
        }

        /**
         * Picks are entries that are neither joker nor reduced tags.
         */
        fun getPickSelection(selection: List<String>): List<String> {
            return selection.filter { e -> !isJoker(e) && !isReduced(e)}
        }

        /**
         * Everything except reduced tags, meaning picks and jokers together.
         */
        fun getPickAndJokerSelection(selection: List<String>): List<String> {
            return selection.filter { e -> !isReduced(e) }
        }

        private fun getReducedSelection(selection: List<String>): List<String> {
            return selection.filter { e -> isReduced(e)}
        }

        /**
         * Same flow as PickMax.getReducedInfo, but the code is built from sorted tags, so the
         * order of taps does not matter.
         */
        fun getReducedInfo(variantData: LotoVariantData): ReducedInfo {
            val reducedInfo = ReducedInfo(reducedSelection = getReducedSelection(variantData.selection))

            if (reducedInfo.isReduced && reducedInfo.reducedSelection.size == 2) {
                reducedInfo.code = getReducedCode(reducedInfo.reducedSelection);
                Log.d("Joker", "getReducedInfo code=${reducedInfo.code}")
                reducedInfo.reducedScheme = variantData.gameInfo?.reducedSchemes?.firstOrNull { reducedScheme ->
                    reducedScheme.code == reducedInfo.code
                }

                Log.d("Joker", "getReducedInfo schemes=${variantData.gameInfo?.reducedSchemes?.size} reducedScheme=${reducedInfo.reducedScheme}")
                reducedInfo.numbersPlayed = getPickSelection(variantData.selection).size
            }

            return reducedInfo
        }

        private fun extractReducedChar(option: String): String? {
            return option.split(" ").lastOrNull()
        }

        /**
         * Sorts the full tag strings, then joins their last tokens: ["reduced B", "reduced A"]
         * gives "AB". Returns null only for an empty list.
         */
        private fun getReducedCode(selection: List<String>): String? {
            if (selection.isNotEmpty()) {
                return selection.sorted().joinToString(separator = "") { e ->
                    extractReducedChar(e) ?: ""
                }
            }
            return null
        }

        /**
         * Example: "joker 12" gives "12".
         */
        private fun getJokerCode(option: String): String {
            return option.split(" ").lastOrNull() ?: ""
        }

        /**
         * Secure mode only names the joker; otherwise the full joker entries are listed, e.g.
         * "joker 12" rather than "12".
         */
        override fun getTypeName(
            context: Context,
            variantData: LotoVariantData,
            secure: Boolean
        ): String {
            val typeName = StringBuilder(getSelectionTypeName(context, variantData))
            val jokerSelection = getJokerSelection(variantData.selection)
            if (jokerSelection.size > 0) {
                typeName.append(", ")
                if (secure) {
                    typeName.append("Joker")
                } else {
                    typeName.append("Joker: ")
                    typeName.append(jokerSelection.joinToString(", ") { it })
                }
            }

            return typeName.toString()
        }

        /**
         * Mirrors PickMax's labels with MinPick as the threshold; the composite label receives the
         * full selection size, jokers and all.
         */
        private fun getSelectionTypeName(context: Context, variantData: LotoVariantData): String {
            val reducedInfo = getReducedInfo(variantData)
            if (reducedInfo.isReduced) {
                val typeName = StringBuilder(context.getString(R.string.reduced_variant))
                typeName.append(", ")
                val reducedScheme = reducedInfo.reducedScheme

                if (reducedScheme == null) {
                    typeName.append(context.getString(R.string.scheme_code_incorrect, reducedInfo.code ?: ""))
                } else {
                    typeName.append(context.getString(R.string.scheme_code))
                    typeName.append(" ${reducedInfo.code ?: ""}")
                    typeName.append(", ")

                    typeName.append(context.getString(R.string.selected_numbers))
                    typeName.append(", ${reducedInfo.numbersPlayed}/${reducedScheme.numbersPlayed}")


                    typeName.append(", ${reducedScheme.variantsCount}")
                    typeName.append(context.getString(R.string.variants))
                }

                return typeName.toString()
            }

            val pickSelection = getPickSelection(variantData.selection)

            if (pickSelection.size == MinPick) {
                return context.getString(R.string.simple_variant_number, "${pickSelection.size}")
            } else if (pickSelection.size < MinPick) {
                return context.getString(
                    R.string.simple_variant_number,
                    "${pickSelection.size}/${MinPick}"
                )
            }

            return context.getString(
                R.string.composite_variant_with_numbers,
                variantData.selection.size
            )

        }

        /**
         * Example: one base ticket times one joker gives 1; with no joker the product is 0.
         */
        override fun getNumTickets(variantData: LotoVariantData): Long {
            val numTickets = getReducedInfo(variantData).getNumTickets(variantData, MinPick)
            val jokerSelection = getJokerSelection(variantData.selection).size
            return numTickets * jokerSelection
        }

        /**
         * Draws MinPick distinct numbers and MinJokerSelection distinct jokers; jokers are
         * appended after the numerically sorted picks.
         */
        override fun quickPick(): List<String> {
            val set = mutableSetOf<Int>()
            while (set.size < MinPick) {
                set.add(Random.nextInt(MaxValue) + 1) // random între 1 și MaxValue
            }

            val set2 = mutableSetOf<String>()
            while (set2.size < MinJokerSelection) {
                set2.add("joker ${Random.nextInt(MaxJokerValue) + 1}") // random între 1 și MaxJokerValue
            }

            val list = mutableListOf<String>()
            list.addAll(set.sorted().map {e -> e.toString()})
            list.addAll(set2)

            return list
        }

        override fun toString(): String {
            return "Joker"
        }

        /**
         * A draw wins with at least 3 main matches, or with the chosen joker equal to the drawn
         * joker plus at least one main match. Only the first joker entry is considered.
         */
        override fun isWinner(selection: List<String>, results: List<LotoGameDraw.WinningVariant>?): Boolean {
            if (results == null) {
                return false
            }

            for (result in results) {
                val winningNumbers = JokerWinningNumbers.extract(result.numbers)
                val pickSelection = getPickSelection(selection)

                val winningCount = countWinningNumbers(pickSelection, winningNumbers.selection)
                if (winningCount >= 3) {
                    return true
                }

                val jokerSelection = getJokerSelection(selection).firstOrNull()?.let { e -> getJokerCode(e).toIntOrNull()}
                if (jokerSelection != null && jokerSelection == winningNumbers.joker && winningCount >= 1) {
                    return true
                }
            }

            return false
        }

        /**
         * MinPick equal to MaxPick fixes the main selection at exactly five numbers.
         */
        private const val MinPick = 5
        private const val MaxPick = 5
        private const val MaxValue = 45

        /**
         * Equal min and max make handleSelection swap jokers instead of adding a second one.
         */
        private const val MinJokerSelection = 1
        private const val MaxJokerSelection = 1
        private const val MaxJokerValue = 20

    }
}

/**
 * Five numbers from 1 to 40; a draw with at least 4 matches wins. The getter returns this same
 * shared instance on every access.
 */
private val LotoRule5_40 = LotoGameVariantRule.PickMax(
        minSelection = 5,
        maxSelection = 5,
        maxValue = 40,
        minWinningNumbers = 4,
)

val lotoRule5_40: LotoGameVariantRule.PickMax
    get() =  LotoRule5_40

/**
 * Six numbers from 1 to 49; a draw with at least 3 matches wins.
 */
private val LotoRule6_49 = LotoGameVariantRule.PickMax(
        minSelection = 6,
        maxSelection = 6,
        maxValue = 49,
        minWinningNumbers = 3,
)

val lotoRule6_49: LotoGameVariantRule.PickMax
    get() = LotoRule6_49

/**
 * Drawn numbers are zero-padded to seven digits.
 */
private val LotoRuleNoroc = LotoGameVariantRule.BaseNoroc(maxNumbers = 7)

val lotoRuleNoroc: LotoGameVariantRule.BaseNoroc
    get() = LotoRuleNoroc

/**
 * Same rule with six-digit padding.
 */
private val LotoRuleSuperNoroc = LotoGameVariantRule.BaseNoroc(maxNumbers = 6)

val lotoRuleSuperNoroc: LotoGameVariantRule.BaseNoroc
    get() = LotoRuleSuperNoroc

/**
 * A separate instance with the same settings as LotoRuleSuperNoroc.
 */
private val LotoRuleNorocPlus = LotoGameVariantRule.BaseNoroc(maxNumbers = 6)

val lotoRuleNorocPlus: LotoGameVariantRule.BaseNoroc
    get() =  LotoRuleNorocPlus
