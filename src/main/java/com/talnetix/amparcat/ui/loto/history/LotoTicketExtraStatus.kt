package com.talnetix.amparcat.ui.loto.history

import android.content.Context

import com.talnetix.amparcat.R

// Label of a winning category; game type "N" is shown as "NOROC"
internal fun extraStatusLabel(context: Context): (LotoTicketWithWinning.Winning.Category) -> CharSequence = {
    if (it.gameType == "N") {
        "NOROC"
    } else {
        // A null category is formatted as the text "null", because toString is called on the
        // nullable Int.
        context.getString(
            R.string.category_number,
            it.category.toString()
        )
    }
}
