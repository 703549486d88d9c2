/*
 * Defines the lottery game catalogue: three singleton game types (6/49, 5/40, Joker), each with a
 * list of variants built by the top-level factory functions, plus one Noroc-style side variant.
 * Option lists and sections are built once in private top-level values, so all regular variants of
 * a game share the same list instances. Server holds a game's draw and cost data, and apply()
 * merges a PriceInfo into it. Variant.isValid bundles the variant, that server data and a
 * selection into a LotoVariantData and hands it to the variant's rule; callers find games and
 * variants by slug.
 */
package com.talnetix.amparcat.ui.loto.gameType

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.ticket.LotoVariantData

/**
 * Every game has a main and a secondary game code; in the three games here the secondary code
 * always matches that game's noroc variant.
 */
sealed class LotoGameType(val slug: String, val mainGameCode: Variant.GameCode, val secondaryGameCode: Variant.GameCode, val name: String? = null, @param:StringRes val nameResId: Int? = null, @param:DrawableRes val iconResId: Int? = null, val variants: List<Variant>) {
    /**
     * A null field means "no new value", so Server.apply keeps the current figure for it.
     */
    data class PriceInfo(
        val gameTypeId: String? = null,
        val costPerVariant: Double? = null,
        val norocCostPerOption: Double? = null,
        val processingCost: Double? = null
    )

    /**
     * The id defaults to the shown name, so plain number options have id "7" and text "7"; order
     * places the option within the full list.
     */
    class Option(val order: Int, val name: String, val id: String = name) {

        override fun toString(): String {
            return "Option(name='$name', id='$id')"
        }
    }

    /**
     * The cost fields are var so that apply() can replace them after construction.
     */
    class Server(
        val id: String? = null,
        val name: String? = null,
        val slug: String? = null,
        val drawingDays: List<Int>? = null,
        var costPerVariant: Double? = null,
        var norocCostPerOption: Double? = null,
        var processingCost: Double? = null,
        val reducedSchemes: List<ReducedScheme>? = null
    ) {
        /**
         * A null priceInfo changes nothing. Example: with costPerVariant 10.0 and a PriceInfo of
         * costPerVariant null and processingCost 2.0, costPerVariant stays 10.0 and processingCost
         * becomes 2.0.
         */
        fun apply(priceInfo: PriceInfo?) {
            priceInfo?.let {
                costPerVariant = it.costPerVariant ?: costPerVariant
                norocCostPerOption = it.norocCostPerOption ?: norocCostPerOption
                processingCost = it.processingCost ?: processingCost
            }
        }

        class ReducedScheme(
            val id: String? = null,
            val code: String? = null,
            val numbersPlayed: Int? = null,
            val variantsCount: Int? = null
        ) {
            override fun toString() = "ReducedScheme(code=$code, numbers_played=$numbersPlayed, variants_count=$variantsCount)"
        }
    }

    class Variant(val slug: String, val gameCode: GameCode, @param:StringRes val nameResId: Int? = null, val options: List<Option>, val rule: LotoGameVariantRule, val isNoroc: Boolean = false, val previewAll: Boolean = false, val optionsPerRow: OptionsPerRow = OptionsPerRow(), val sections: List<Section>? = null) {

        /**
         * Returns an empty string when there is no context or no nameResId.
         */
        fun buildName(context: Context? = null): String {
            return context?.let { nameResId?.let { context.getString(it) } } ?: ""
        }

        /**
         * The result follows the order of the options list, not of ids, and ids with no matching
         * option are dropped. For example, ids ["7", "3", "99"] on the 6/49 options give ["3",
         * "7"].
         */
        fun sortOptions(ids: List<String>): ArrayList<String> = ArrayList(options.filter { it.id in ids }.map { it.id })

        /**
         * Validation is left entirely to the rule.
         */
        fun isValid(context: Context, info: Server?, selection: List<String>) = rule.isValid(context, LotoVariantData(this, info, selection))

        override fun toString(): String {
            return "Variant(slug='$slug', rule=$rule)"
        }

        class OptionsPerRow(val edit: Int = 6, val preview: Int = 6)

        /**
         * The sections in this file adjoin (Joker uses 0–45 and then 45–65), so one section's
         * endIndex equals the next one's startIndex.
         */
        class Section(val startIndex: Int, val endIndex: Int, @param:StringRes val nameResId: Int? = null) {

            fun buildName(context: Context? = null): String {
                return context?.let { nameResId?.let { context.getString(it) } } ?: ""
            }
        }

        /**
         * value is the numeric game code; fromRawValue returns null when no entry has that value.
         */
        enum class GameCode(val value: Int, @param:StringRes val nameResId: Int) {
            Pick_6_49(49, R.string.game_6_49),
            Noroc(99, R.string.variant_noroc),
            Pick_5_40(40, R.string.game_5_40),
            SuperNoroc(90, R.string.variant_super_noroc),
            Joker(45, R.string.game_joker),
            NorocPlus(95, R.string.variant_noroc_plus);

            companion object {
                fun fromRawValue(value: Int) = values().firstOrNull { it.value == value }
            }
        }
    }

    /**
     * Prefers the localized resource, then the plain name, then an empty string, so a call without
     * a context still gives "6/49" for Pick6of49.
     */
    fun buildName(context: Context? = null) = context?.let { nameResId?.let { context.getString(nameResId) } } ?: name ?: ""

    /**
     * Both lookups return the first match, or null when none matches.
     */
    fun getVariant(slug: String) = variants.firstOrNull { it.slug == slug }

    fun getNorocVariant() = variants.firstOrNull { it.isNoroc }

    companion object {
        val Slug_6_49 = "loto-6-49"
        val Slug_5_40 = "loto-5-40"
        val Slug_Joker = "loto-joker"

        /**
         * lazy delays building the list until it is first read; getBySlug reads it.
         */
        val AllGames by lazy { listOf<LotoGameType>(Pick6of49, Pick5of40, Joker) }

        // Falls back to 6/49 when no game matches the slug
        fun getBySlug(slug: String) = AllGames.firstOrNull { it.slug == slug } ?: Pick6of49
    }

    /**
     * The three regular variants differ only in slug and name, because they share options, rule
     * and sections through buildPick6of49Variant.
     */
    object Pick6of49 : LotoGameType(
            slug = Slug_6_49,
            name = "6/49",
            mainGameCode = Variant.GameCode.Pick_6_49,
            secondaryGameCode = Variant.GameCode.Noroc,
            nameResId = R.string.game_6_49,
            iconResId = R.drawable.loto_logo_6_49_v2,
            variants = listOf(
                    buildPick6of49Variant("variant_a", R.string.variant_a),
                    buildPick6of49Variant("variant_b", R.string.variant_b),
                    buildPick6of49Variant("variant_c", R.string.variant_c),
                    Variant(
                            slug = "noroc",
                            nameResId = R.string.variant_noroc,
                            gameCode = Variant.GameCode.Noroc,
                            isNoroc = true,
                            options = buildNorocOptions(),
                            rule = lotoRuleNoroc
                    )
            )
    )

    object Pick5of40 : LotoGameType(
            slug = Slug_5_40,
            name = "5/40",
            mainGameCode = Variant.GameCode.Pick_5_40,
            secondaryGameCode = Variant.GameCode.SuperNoroc,
            nameResId = R.string.game_5_40,
            iconResId = R.drawable.loto_logo_5_40_v2,
            variants = listOf(
                    buildPick5of40Variant("variant_a", R.string.variant_a),
                    buildPick5of40Variant("variant_b", R.string.variant_b),
                    buildPick5of40Variant("variant_c", R.string.variant_c),
                    buildPick5of40Variant("variant_d", R.string.variant_d),
                    Variant(
                            slug = "noroc",
                            nameResId = R.string.variant_super_noroc,
                            gameCode = Variant.GameCode.SuperNoroc,
                            isNoroc = true,
                            options = buildNorocOptions(),
                            rule = lotoRuleSuperNoroc
                    )
            )
    )

    object Joker : LotoGameType(
            slug = Slug_Joker,
            name = "Joker",
            mainGameCode = Variant.GameCode.Joker,
            secondaryGameCode = Variant.GameCode.NorocPlus,
            nameResId = R.string.game_joker,
            iconResId = R.drawable.loto_logo_joker_v2,
            variants = listOf(
                    buildJokerVariant("variant_a", R.string.variant_a),
                    buildJokerVariant("variant_b", R.string.variant_b),
                    Variant(
                            slug = "noroc",
                            nameResId = R.string.variant_noroc_plus,
                            gameCode = Variant.GameCode.NorocPlus,
                            isNoroc = true,
                            options = buildNorocOptions(),
                            rule = lotoRuleNorocPlus
                    )
            )
    )
}

/**
 * With reduced = 0 this holds 65 options: 45 main numbers followed by 20 joker numbers.
 */
private val PickJokerOptions = buildJokerOptions(0)
private val OptionsPerRow6 = LotoGameType.Variant.OptionsPerRow(6, 6)

/**
 * The section bounds match the positions in PickJokerOptions: indexes 0–44 are the main numbers
 * and 45–64 the joker numbers.
 */
private val JokerSections = listOf(
    LotoGameType.Variant.Section(
        0,
        45,
        R.string.section_5_out_of_45
    ), LotoGameType.Variant.Section(45,
        65, R.string.section_1_out_of_20)
)

/**
 * With reduced = 0, as both callers here pass, the result is just the numbers 1..max with matching
 * text and ids.
 */
fun buildPickOptions(max: Int, reduced: Int): List<LotoGameType.Option> {
    val numbers = (1..max).map {
        LotoGameType.Option(
            it,
            "$it"
        )
    }

    // The first reduced / 2 items get the prefix "reduced1" and the rest "reduced2". With reduced
    // = 5, reduced / 2 is 2, so items 1–2 use "reduced1" and items 3–5 use "reduced2".
    val reducedNumbers = (1..reduced).map {
        // Only the last digit is shown. With reduced=20, item 13 gets order max+13, text "3" and id
        // "reduced2 3", since 13 > 10.
        val n = it % 10
        LotoGameType.Option(

            it + max,
            "$n",
            id = "reduced${if (it <= reduced / 2) 1 else 2} $n"
        )
    }

    // The list holds max + reduced options, with orders running 1..max+reduced.
    return numbers + reducedNumbers
}

/**
 * The text and id are both the number, matching the plain options from buildPickOptions.
 */
fun buildLotoOption(number: Int): LotoGameType.Option {
    return LotoGameType.Option(
        number,
        "$number"
    )
}


/**
 * Builds 65 + reduced options; only the main numbers use bare digit ids.
 */
private fun buildJokerOptions(reduced: Int): List<LotoGameType.Option> {
    val numbers = (1..45).map { LotoGameType.Option(it, "$it") } +
            (1..20).map {
                // Joker options are ordered after the 45 main numbers and their ids are "joker N", so they
                // never clash with main numbers, while the shown text restarts at 1.
                LotoGameType.Option(
                    order = it + 45,
                    name = "$it",
                    id = "joker $it"
                )
            }

    // Reduced options follow the joker numbers, so item N gets order 65 + N and id "reduced N".
    val reducedNumbers = (1..reduced).map {
        LotoGameType.Option(
            it + 65,
            "$it",
            "reduced $it"
        )
    }
    return numbers + reducedNumbers
}

/**
 * Returns the shared precomputed list rather than building a new one.
 */
fun getPickJokerOptions(): List<LotoGameType.Option> {
    return PickJokerOptions
}


/**
 * Builds 12 options: digits 1–8 with orders 1–8, then four multipliers with orders 10–13, so order
 * 9 is unused. The ids equal the text, for example "x 5". Each call creates a new list, so every
 * noroc variant gets its own copy.
 */
fun buildNorocOptions(): List<LotoGameType.Option> {
    val baseNumbers = (1..8).asSequence().map {
        LotoGameType.Option(it, "$it")
    }

    val linesCount = sequenceOf(     // multiplicators
        LotoGameType.Option(10, "x 5"),
        LotoGameType.Option(11, "x 8"),
        LotoGameType.Option(12, "x 10"),
        LotoGameType.Option(13, "x 20"),
    )

    return (baseNumbers + linesCount).toList()
}

/**
 * Every Joker variant shares the same options, sections and LotoGameVariantRule.Joker; only the
 * slug and name differ.
 */
fun buildJokerVariant(
    slug: String,
    nameResId: Int?
) =
    LotoGameType.Variant(
        slug,
        LotoGameType.Variant.GameCode.Joker,
        nameResId,
        PickJokerOptions,
        LotoGameVariantRule.Joker,
        optionsPerRow = OptionsPerRow6,
        sections = JokerSections
    )

/**
 * 49 options with no reduced numbers, shared by all regular 6/49 variants.
 */
private val Pick6of49Options = buildPickOptions(49, 0)
private val Pick6of49Sections = listOf(LotoGameType.Variant.Section(
    0,
    49, R.string.section_6_out_of_49))

fun getPick6of49Options(): List<LotoGameType.Option> {
    return Pick6of49Options
}

/**
 * optionsPerRow is not passed here, so the default OptionsPerRow() applies, which is also 6 for
 * editing and 6 for preview.
 */
fun buildPick6of49Variant(
    slug: String,
    nameResId: Int?
) =
    LotoGameType.Variant(
        slug,
        LotoGameType.Variant.GameCode.Pick_6_49,
        nameResId,
        Pick6of49Options,
        lotoRule6_49,
        sections = Pick6of49Sections
    )


/**
 * 40 options with no reduced numbers, shared by all regular 5/40 variants.
 */
private val Pick5of40Options = buildPickOptions(40, 0)
private val Pick5of40Sections = listOf(LotoGameType.Variant.Section(
    0,
    40,
    R.string.section_5_out_of_40
))

fun getPick5of40Options(): List<LotoGameType.Option> {
    return Pick5of40Options
}

/**
 * Like the 6/49 builder but with the 5/40 options, rule and section; the OptionsPerRow6 passed
 * here has the same values as the default.
 */
fun buildPick5of40Variant(
    slug: String,
    nameResId: Int?
) =
    LotoGameType.Variant(
        slug,
        LotoGameType.Variant.GameCode.Pick_5_40,
        nameResId,
        Pick5of40Options,
        lotoRule5_40,
        optionsPerRow = OptionsPerRow6,
        sections = Pick5of40Sections
    )
