/*
 * Holds the prize-claim web address as a compile-time constant.
 */
package com.talnetix.amparcat.ui.loto

object LotoConstants {
    const val ClaimPrizeUrl = "https://prize-info.example/informatii-castiguri"
}
