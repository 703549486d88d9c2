/*
 * Groups per-variant random flags with an optional callback that takes an Int.
 */
package com.talnetix.amparcat.ui.loto.ticket

class RandomVariantsModel(
    val variants: List<RandomVariant>,
    val onRandom: ((Int) -> Unit)? = null,
)
