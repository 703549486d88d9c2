/*
 * Models one payment choice that the backend returns, and derives the text, colors, ids and dates
 * that screens show from its raw fields. Most derived values are getters that recompute on each
 * access rather than stored state, so changing a var such as end_date or schedulable_type is seen
 * at once. Instances travel between Android components as Parcelables; writeToParcel and the
 * private PaymentOption(source) factory must read and write the same fields in the same order,
 * with nested SMSConfig and ServerFile written inline behind a presence flag.
 */
package com.talnetix.amparcat.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.absoluteUrl
import com.talnetix.amparcat.utils.parseColor
import java.util.Date

data class PaymentOption(
        val id: String,
        val name: String?,
        val price: Float? = 0f,
        val display_price: String? = null,
        @SerializedName("payment_type")
        @ParkingPaymentMode
        val paymentType: String = "card",
        val duration: Long = 0,
        var message: String?,
        @SerializedName("action_type")
        val actionType: String? = "parking",
        val parking_hours_limit: Float = 0f,
        var end_date: String? = null,
        var info_price: Boolean? = null,
        var schedulable_type: String? = null,
        val sms_config: SMSConfig? = null,
        val background_hex_color: String? = null,
        val foreground_hex_color: String? = null,
        val photo: ServerFile? = null,
        val button_link: String? = null,
        val payment_processor: String? = null,
) : Parcelable {

    val absoluteButtonLink: String?
        get() = absoluteUrl(button_link)

    /**
     * Passes schedulable_type through only when it is one of the two known constants ("date" or
     * "date-and-time"); any other value, including null, yields null.
     */
    val appSchedulableType: String?
        get() = when (schedulable_type) {
            SchedulableTypeDate, SchedulableTypeDateTime -> schedulable_type
            else -> null
        }

    /**
     * Processor beats paymentType: "revolut" gives "revolut pay", "EuPlatescPayment" gives that
     * same constant, and anything else falls back to paymentType.
     */
    @ParkingPaymentMode
    val uiPaymentType: String?
        get() = if (payment_processor == ProcessorRevolut) "revolut pay" else if (payment_processor == ProcessorEuPlatesc) ProcessorEuPlatesc else paymentType

    /**
     * Prefixes the id by processor, so id "42" becomes "revolut_42" for Revolut or "eu_platesc_42"
     * for EuPlatesc, and stays "42" otherwise.
     */
    val uiId: String?
        get() = if (payment_processor == ProcessorRevolut) "${ProcessorRevolut}_$id" else if (payment_processor == ProcessorEuPlatesc) "eu_platesc_$id" else id

    val endDate: Date?
        get() = try {
            if (end_date != null) FormatUtils.backendFormat.parse(end_date!!) else null
        } catch (e: Exception) {
            null
        }

    /**
     * Builds the label from name, or from the formatted duration when name is null, then appends
     * the time limit in parentheses if one is set.
     */
    fun getNamePretty(context: Context): String {
        val result = StringBuilder()
        if (name == null) {
            result.append(FormatUtils.formatDurationSeconds(duration))
        } else {
            result.append(name)
        }

        if(parking_hours_limit > 0) {
            val label = context.getString(R.string.time_limit_colon)
            // Converts hours to seconds before formatting: a limit of 1.5 gives 5400, and toLong
            // drops any fractional second.
            val value = FormatUtils.formatTimeString((parking_hours_limit * 60 * 60).toLong())
            result.append(" ($label $value)")
        }

        return result.toString()
    }

    class SMSConfig(
            val info_text: String?,
            val message_format: String?,
            val provider_phone_number: String?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the three readString calls in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.info_text)
            dest.writeString(this.message_format)
            dest.writeString(this.provider_phone_number)
        }

        companion object CREATOR : Parcelable.Creator<SMSConfig> {
            override fun createFromParcel(parcel: Parcel): SMSConfig {
                return SMSConfig(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SMSConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    val isSubscription get() = actionType == "subscription"

    fun getBackgroundColor(): Int? = parseColor(background_hex_color)

    fun getForegroundColor(): Int? = parseColor(foreground_hex_color)

    /**
     * Currency depends only on paymentType: "credit" uses "CRD", "sms" uses "€", every other type
     * uses "RON"; a null price is shown as 0.
     */
    val pricePretty: String
        get() {
            val currency = when (paymentType) {
                "credit" -> "CRD"
                "sms" -> "€"
                else -> "RON"
            }
            return FormatUtils.formatPrice(price ?: 0f, currency)
        }

    /**
     * A server-supplied display_price, when present, replaces the locally formatted price.
     */
    val priceDetailed: String
        get() = display_price ?: pricePretty

    /**
     * Lists only the scalar fields; sms_config, colors, photo, button_link and payment_processor
     * are left out.
     */
    override fun toString(): String {
        return "PaymentOption(id='$id', name=$name, price=$price, display_price=$display_price, paymentType='$paymentType', duration=$duration, message=$message, actionType=$actionType, parking_hours_limit=$parking_hours_limit, end_date=$end_date, info_price=$info_price, schedulable_type=$schedulable_type)"
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every write here has a matching read at the same position in PaymentOption(source);
        // adding or reordering a field requires changing both.
        dest.writeString(this.id)
        dest.writeString(this.name)
        if (this.price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(this.price)
        }
        dest.writeString(this.display_price)
        dest.writeString(this.paymentType)
        dest.writeLong(this.duration)
        dest.writeString(this.message)
        dest.writeString(this.actionType)
        dest.writeFloat(this.parking_hours_limit)
        dest.writeString(this.end_date)
        if (this.info_price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as a second int after the presence flag: 1 for true, 0 for
            // false.
            dest.writeInt(if (this.info_price == true) 1 else 0)
        }
        dest.writeString(this.schedulable_type)
        if (this.sms_config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sms_config.writeToParcel(dest, flags)
        }
        dest.writeString(this.background_hex_color)
        dest.writeString(this.foreground_hex_color)
        if (this.photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo.writeToParcel(dest, flags)
        }
        dest.writeString(this.button_link)
        dest.writeString(this.payment_processor)
    }

    /**
     * Holds the processor and schedulable-type constants that the getters compare against, plus
     * the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<PaymentOption> {
        const val ProcessorEuPlatesc = "EuPlatescPayment"
        const val ProcessorRevolut = "revolut"

        const val SchedulableTypeDate = "date"
        const val SchedulableTypeDateTime = "date-and-time"

        override fun createFromParcel(parcel: Parcel): PaymentOption {
            return PaymentOption(parcel)
        }

        override fun newArray(size: Int): Array<PaymentOption?> {
            return arrayOfNulls(size)
        }

        /**
         * Private factory with the class's name that rebuilds an instance by reading the parcel in
         * write order. id and paymentType are asserted non-null, so a parcel holding null in
         * either slot throws here.
         */
        private fun PaymentOption(source: Parcel): PaymentOption {
            return PaymentOption(
                    id = source.readString()!!,
                    name = source.readString(),
                    price = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readFloat()
                    },
                    display_price = source.readString(),
                    paymentType = source.readString()!!,
                    duration = source.readLong(),
                    message = source.readString(),
                    actionType = source.readString(),
                    parking_hours_limit = source.readFloat(),
                    end_date = source.readString(),
                    info_price = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt() != 0
                    },
                    schedulable_type = source.readString(),
                    sms_config = if (source.readInt() == 0) {
                        null
                    } else {
                        SMSConfig.CREATOR.createFromParcel(source)
                    },
                    background_hex_color = source.readString(),
                    foreground_hex_color = source.readString(),
                    photo = if (source.readInt() != 0) {
                        ServerFile.CREATOR.createFromParcel(source)
                    } else {
                        null
                    },
                    button_link = source.readString(),
                    payment_processor = source.readString()
            )
        }
    }

}
