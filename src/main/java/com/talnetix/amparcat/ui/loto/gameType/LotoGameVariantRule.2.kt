package com.talnetix.amparcat.ui.loto.gameType

/**
 * Min and max counts are equal, so a ticket holds exactly five numbers out of 40.
 */
private val LotoRule5_40 = LotoGameVariantRule.PickMax(
        minDigitCount = 5,
        maxDigitCount = 5,
        digitCount = 40,
        accessFactor = 4,
)

val lotoRule5_40: LotoGameVariantRule.PickMax
    get() =  LotoRule5_40

private val LotoRule6_49 = LotoGameVariantRule.PickMax(
        minDigitCount = 6,
        maxDigitCount = 6,
        digitCount = 49,
        accessFactor = 3,
)

val lotoRule6_49: LotoGameVariantRule.PickMax
    get() = LotoRule6_49

private val LotoRuleNoroc = LotoGameVariantRule.BaseNoroc(digitCount = 7)

val lotoRuleNoroc: LotoGameVariantRule.BaseNoroc
    get() = LotoRuleNoroc

private val LotoRuleSuperNoroc = LotoGameVariantRule.BaseNoroc(digitCount = 6)

val lotoRuleSuperNoroc: LotoGameVariantRule.BaseNoroc
    get() = LotoRuleSuperNoroc

/**
 * Same digit count as the super variant, but kept as its own instance.
 */
private val LotoRuleNorocPlus = LotoGameVariantRule.BaseNoroc(digitCount = 6)

val lotoRuleNorocPlus: LotoGameVariantRule.BaseNoroc
    get() =  LotoRuleNorocPlus
