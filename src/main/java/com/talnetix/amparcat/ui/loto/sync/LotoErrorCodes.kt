/*
 * Maps Loto server error codes to whether the app shows them in a popup.
 */
package com.talnetix.amparcat.ui.loto.sync

object LotoErrorCodes {


    const val InvalidCNP = 8000

    const val UnderageCNP = 8001

    const val NoActiveGamePeriod = 8010
    const val GamePeriodClosed = 8011
    const val MaxTransactionAmountExceeded = 8020

    /**
     * Only the five listed codes return true; null or any other code gives false.
     */
    fun displayErrorInPopup(errorCode: Int?): Boolean = when (errorCode) {
        InvalidCNP -> true
        UnderageCNP -> true

        NoActiveGamePeriod -> true
        GamePeriodClosed -> true
        MaxTransactionAmountExceeded -> true

        else -> false
    }
}
