package com.talnetix.amparcat.model.responses

/**
 * Holds a requiresPhoneNumber flag, false by default; toString shows the inherited message.
 */
class PromoResponseData(
        val requiresPhoneNumber: Boolean = false
) : BaseData() {


    override fun toString(): String {
        return "PromoResponseData(message=$message)"
    }
}
