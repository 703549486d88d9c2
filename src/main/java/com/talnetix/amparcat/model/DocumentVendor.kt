/*
 * Models a document vendor and the subscriptions it offers, with every field nullable and
 * defaulting to null so partly filled data still builds. Parcelize generates the parcel code, so
 * these objects can be put into Android bundles and intents. A source-only string annotation lists
 * the accepted payment types.
 */
package com.talnetix.amparcat.model

import android.os.Parcelable
import androidx.annotation.StringDef
import kotlinx.parcelize.Parcelize

@Parcelize
class DocumentVendor(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null
) : Parcelable {

    /**
     * For discountedPrice, a price_per_year of 200 with discount_percentage 25 gives 200 * 75 /
     * 100 = 150, and a null price gives null.
     */
    @Parcelize
    class SubscriptionDefinition(
        val id: String? = null,
        val name: String? = null,
        val purchase_method: String? = null,
        val price_per_year: Float? = null,
        val discount_percentage: Float? = null,
        val phone_number: String? = null,
        val applicable_document_types: List<String>? = null,
        val availability_days: Int? = null,
        val perks: List<Perk>? = null,
        val image_id: String? = null,
        val hex_color: String? = null
    ) : Parcelable {

        // Yearly price with the discount applied; the full price when there is no discount
        val discountedPrice: Float?
            get() = price_per_year?.let { price ->
                discount_percentage?.let { discount -> price * (100 - discount) / 100 } ?: price
            }


        @Parcelize
        class Perk(
            val id: String? = null,
            val name: String? = null
        ) : Parcelable

        /**
         * Known purchase_method values, though the field itself accepts any string.
         */
        companion object {
            const val PurchaseMethodDirectPayment = "direct_payment"
            const val PurchaseMethodPhone = "phone"
        }
    }

    /**
     * Because of StringDef, lint flags annotated strings that are not one of these constants, and
     * SOURCE retention keeps the annotation out of the compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(PaymentType.Credit, PaymentType.Card)
    annotation class PaymentType {
        companion object {
            const val Credit = "credit"
            const val Card = "card"
        }
    }
}
