package com.talnetix.amparcat.ui.loto.gameType

import com.talnetix.amparcat.R

/**
 * Built with no reduced options, so ids run 1-45 for main numbers and 46-65 for joker numbers.
 */
private val PickJokerOptions = buildJokerOptions(0)
private val OptionsPerRow6 = LotoGameType.Variant.OptionsPerRow(6, 6)

/**
 * Section bounds follow list positions: the first 45 options are main numbers, the next 20 are
 * joker numbers.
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
 * Ids 1..max are plain numbers; reduced options continue at max+1. With max=49 and reduced=0 the
 * list has 49 entries.
 */
fun buildPickOptions(max: Int, reduced: Int): List<LotoGameType.Option> {
    val numbers = (1..max).map {
        LotoGameType.Option(
            it,
            "$it"
        )
    }

    val reducedNumbers = (1..reduced).map {
        // Only the last digit is shown. With reduced=20, item 13 gets id max+13, text "3" and desc
        // "reduced2 3", since 13 > 10.
        val n = it % 10
        LotoGameType.Option(

            it + max,
            "$n",
            desc = "reduced${if (it <= reduced / 2) 1 else 2} $n"
        )
    }

    return numbers + reducedNumbers
}

fun buildLotoOption(number: Int): LotoGameType.Option {
    return LotoGameType.Option(
        number,
        "$number"
    )
}


private fun buildJokerOptions(reduced: Int): List<LotoGameType.Option> {
    val numbers = (1..45).map { LotoGameType.Option(it, "$it") } +
            (1..20).map {
                // Joker ids continue after 45 so they never clash with main numbers, while the
                // shown text restarts at 1.
                LotoGameType.Option(
                    id = it + 45,
                    text = "$it",
                    desc = "joker $it"
                )
            }

    // Reduced ids start at 66, after the last joker id.
    val reducedNumbers = (1..reduced).map {
        LotoGameType.Option(
            it + 65,
            "$it",
            "reduced $it"
        )
    }
    return numbers + reducedNumbers
}

fun getPickJokerOptions(): List<LotoGameType.Option> {
    return PickJokerOptions
}


fun buildNorocOptions(): List<LotoGameType.Option> {
    val baseNumbers = (1..8).asSequence().map {
        LotoGameType.Option(it, "$it")
    }

    // Ids 10-13 stay clear of the base ids 1-8.
    val linesCount = sequenceOf(     // multiplicators
        LotoGameType.Option(10, "x 5"),
        LotoGameType.Option(11, "x 8"),
        LotoGameType.Option(12, "x 10"),
        LotoGameType.Option(13, "x 20"),
    )

    return (baseNumbers + linesCount).toList()
}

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
 * Section end 49 equals the option count because no reduced options are added.
 */
private val Pick6of49Options = buildPickOptions(49, 0)
private val Pick6of49Sections = listOf(LotoGameType.Variant.Section(
    0,
    49, R.string.section_6_out_of_49))

fun getPick6of49Options(): List<LotoGameType.Option> {
    return Pick6of49Options
}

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


private val Pick5of40Options = buildPickOptions(40, 0)
private val Pick5of40Sections = listOf(LotoGameType.Variant.Section(
    0,
    40,
    R.string.section_5_out_of_40
))

fun getPick5of40Options(): List<LotoGameType.Option> {
    return Pick5of40Options
}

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
