/*
 * Holds a reward as received from the backend, with its dates kept as raw strings. Lazy properties
 * turn those strings into Date values the first time they are read. The class extends BaseListItem
 * so rewards can be shown in list screens.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.base.list.BaseListItem
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

class Reward(val id: String = "",
             val name: String? = null,
             val description: String? = null,
             val activated: Boolean = false,

             val created_at: String? = null,
             val expiration_date: String? = null,
             val valid_until: String? = null,

             val list_image: ServerFile? = null,
             val details_image: ServerFile? = null,

             val link_u_r_l: String? = null,
             val distance_km: Float? = null,
             val usage_type: String? = null,
             val status: String? = null) : BaseListItem() {

    /**
     * Parsed once, on first access, with FormatUtils.backendFormat; a null string or any parse
     * exception gives null instead of throwing.
     */
    val createdAtDate: Date? by lazy {
        created_at?.let {
            try {
                FormatUtils.backendFormat.parse(created_at)
            } catch (ex: Exception) {
                null
            }
        }
    }
    /**
     * Follows the same parse-once, null-on-failure rule as createdAtDate.
     */
    val expirationDate: Date? by lazy {
        expiration_date?.let {
            try {
                FormatUtils.backendFormat.parse(expiration_date)
            } catch (ex: Exception) {
                null
            }
        }
    }
    val validUntil: Date? by lazy {
        valid_until?.let {
            try {
                FormatUtils.backendFormat.parse(valid_until)
            } catch (ex: Exception) {
                null
            }
        }
    }


    /**
     * String values meant to be compared with status and usage_type; nothing in this class
     * compares them itself.
     */
    companion object {
        const val Claimed = "claimed"
        const val Pending = "pending"

        const val UsageTypeClaimable = "claimable"
    }
}
