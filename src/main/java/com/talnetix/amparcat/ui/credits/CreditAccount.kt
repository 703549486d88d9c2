/*
 * Models a credit account as a parcelable record and maps its raw type string to a fixed set of
 * kinds. Each kind may carry an icon, a tint and an info message resource. accountType converts on
 * every read through Type.fromValue, so a null or unknown string gives null rather than an error.
 */
package com.talnetix.amparcat.ui.credits

import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.talnetix.amparcat.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditAccount constructor(
    val id: String,
    val name: String?,
    val type: String?,
    val min_credits: Double?,
    val credit: Double?,
) : Parcelable {
    /**
     * Resource ids default to null: BUSINESS sets none and no entry sets iconTintResId, so users
     * of these fields handle null.
     */
    enum class Type(
        val value: String,
        @DrawableRes
        val iconResId: Int? = null,
        @ColorRes
        val iconTintResId: Int? = null,
        @StringRes
        val infoMessageResId: Int? = null,
    ) {
        PERSONAL(
            TypePersonal,
            iconResId = R.drawable.ic_parcare_selected,
            infoMessageResId = R.string.payment_walkthrough_info_message
        ),
        BUSINESS(TypeBusiness),
        LOTO(
            TypeLoto,
            iconResId = R.drawable.clover,
            infoMessageResId = R.string.pick_credit_account_info
        ),
        ;

        companion object {
            /**
             * Matches exactly and is case-sensitive; "Personal" or null yields null.
             */
            fun fromValue(type: String?): Type? {
                return when (type) {
                    TypePersonal -> PERSONAL
                    TypeBusiness -> BUSINESS
                    TypeLoto -> LOTO
                    else -> null
                }
            }
        }
    }

    /**
     * Not a constructor property, so Parcelize does not write it; it is recomputed from type after
     * unparcelling.
     */
    val accountType
        get() = Type.fromValue(type)

    companion object {
        // Private to the companion yet visible to the nested enum, so the entries and fromValue
        // share the same strings.
        private const val TypePersonal = "personal"
        private const val TypeBusiness = "business"
        private const val TypeLoto = "loto"
    }
}
