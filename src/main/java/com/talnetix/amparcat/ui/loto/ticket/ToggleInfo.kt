/*
 * A checked state plus its Boolean callback; as a data class, equality also compares the callback.
 */
package com.talnetix.amparcat.ui.loto.ticket

data class ToggleInfo(
    val checked: Boolean,
    val onChange: (Boolean) -> Unit,
)
