/*
 * Exposes the inherited message field as the info price text.
 */
package com.talnetix.amparcat.model.responses

class InfoPriceData : BaseData() {
    fun getInfoPrice() : String? {
        return message
    }
}
