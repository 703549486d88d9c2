/*
 * Describes a home button as an id plus a drawable and a string resource id.
 */
package com.talnetix.amparcat.ui.loto

data class LotoHomeButtonData(
    val id: String,
    val imageResId: Int,
    val titleResId: Int
)
