/*
 * Models a parking subscription that is read from JSON through Gson names and passed between
 * Android components as a Parcelable. Times arrive as epoch seconds and are multiplied by 1000
 * wherever they meet millisecond clocks or Date. Display strings built from the areas and dates
 * are cached in private fields on first request. The Parcel writer and reader must keep the same
 * field order, including 0/1 presence flags for nullable values and a size prefix for the area
 * list.
 */
package com.talnetix.amparcat.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionsAdapter
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.isSameDay
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

class ParkingSubscription(@SerializedName("id") val id: String,
                          @SerializedName("name") val name: String?,
                          @SerializedName("car_number") val carNumber: String,
                          @SerializedName("duration") val duration: Long = 0,
                          @SerializedName("start_date") val startDate: Long? = 0,
                          @SerializedName("end_date") val endDate: Long = 0,
                          @SerializedName("price") val price: Double? = 0.0,
                          @SerializedName("payment_type") @ParkingPaymentMode val paymentMode: String? = ParkingPaymentMode.CARD,
                          @SerializedName("area") val area: ParkingSubscriptionArea? = null,
                          @SerializedName("areas") val areas: List<ParkingSubscriptionArea> = ArrayList(),
                          @SerializedName("status") val status: String? = "",
                          @SerializedName("payment_status") val paymentStatus: String? = ""
) : Parcelable {

    val areaNames: String
        get() {
            return areas.joinToString(transform = { it.name })
        }

    /**
     * Backing cache for areaDetails; it is filled on the first read and never cleared, so later
     * reads return the same text.
     */
    private var _areaDetails: String? = null
    val areaDetails: String
        get() {
            if (_areaDetails != null) {
                return _areaDetails!!
            }
            Log.d("ParkingSubscription", "getAreaDetails")
            // Builds, for example, "North, South, " followed by the formatted duration; with no
            // areas the comma is skipped and only the duration remains.
            val stringBuilder = StringBuilder(areaNames)
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(", ")
            }
            stringBuilder.append(FormatUtils.formatDurationInDays(duration))
            _areaDetails = stringBuilder.toString()
            return _areaDetails!!
        }

    // startDate and endDate are in seconds
    val isExpired: Boolean
        get() {
            // The subscription counts as expired only once now is strictly past the end; at the
            // exact end millisecond it is neither expired nor running.
            return endDate * 1000 < Calendar.getInstance().timeInMillis
        }
    val isRunning: Boolean
        get() {
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            // A null start is read as 0, the epoch, so then only the end bound decides; both
            // bounds are exclusive.
            return (startDate?:0) * 1000 < currentTimeMillis && currentTimeMillis < endDate * 1000
        }

    /**
     * Rounds partial days up: 90000 seconds gives 90000 / 86400 ≈ 1.04, reported as 2.
     */
    val durationDays: Int
        get() = ceil(duration / (24.0 * 60 * 60)).toInt()

    private var _availableDetails: SpannableString? = null
    /**
     * Returns the localized "valid from ... to ..." text with both dates tinted blue. The first
     * result is cached, so later calls reuse it whatever context they pass.
     */
    fun getAvailableDetails(context: Context): SpannableString {
        if (_availableDetails != null) {
            return _availableDetails!!
        }
        Log.d("ParkingSubscription", "getAvailableDetails")

        val firstValue = ParkingSubscriptionsAdapter.dateFormat.format(Date((startDate?:0) * 1000))
        val secondValue = ParkingSubscriptionsAdapter.dateFormat.format(Date(endDate * 1000))
        val text = context.getString(R.string.valid_from_to, firstValue, secondValue)
        val firstValueStart = text.indexOf(firstValue)
        // The search starts past the end of the first date, so when both dates format to the same
        // text the second occurrence is found rather than the first one again.
        val secondValueStart = text.indexOf(secondValue, startIndex = firstValueStart + firstValue.length)

        // Built from the same string resource and arguments as text, so the offsets found above
        // line up with this copy.
        val spannable = SpannableString(context.getString(R.string.valid_from_to, firstValue, secondValue))
        spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.blue_text)), firstValueStart, firstValueStart + firstValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.blue_text)), secondValueStart, secondValueStart + secondValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        _availableDetails = spannable
        return _availableDetails!!
    }

    fun isForArea(id: String): Boolean {
        return areas.any { it.id == id }
    }

    /**
     * When both instants fall on the same day, the end is shortened to its time alone: a start day
     * and time, then just the end time.
     */
    fun printPrettyInterval(): String {
        val start = Date((startDate?:0) * 1000)
        val end = Date(endDate * 1000)
        return if (isSameDay(start, end)) {
            "${FormatUtils.formatDateToDayTime(start)} - ${FormatUtils.formatDateToTime(end)}"
        } else {
            "${FormatUtils.formatDateToDayTime(start)} - ${FormatUtils.formatDateToDayTime(end)}"
        }
    }

    /**
     * Includes derived values, so isExpired in the output depends on the clock at the moment of
     * the call.
     */
    override fun toString(): String {
        return "ParkingSubscription(id='$id', name='$name', carNumber='$carNumber', duration=$duration, startDate=$startDate, endDate=$endDate, price=$price, paymentMode='$paymentMode', status='$status', paymentStatus=$paymentStatus, isExpired=$isExpired, durationDays=$durationDays, areaNames='$areaNames')"
    }


    companion object CREATOR : Parcelable.Creator<ParkingSubscription> {
        override fun createFromParcel(parcel: Parcel): ParkingSubscription {
            val id = parcel.readString()
            val name = parcel.readString()
            val carNumber = parcel.readString()
            val duration = parcel.readLong()
            // Reads the presence flag written by writeToParcel: 0 means null, and any other value
            // means the value follows.
            val startDate = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val endDate = parcel.readLong()
            val price = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }
            val paymentMode = parcel.readString()
            val area = if (parcel.readInt() == 0) {
                null
            } else {
                ParkingSubscriptionArea.createFromParcel(parcel)
            }
            val listSize = parcel.readInt()
            // Reads exactly listSize areas, relying on the count written ahead of them.
            val areas = List(listSize) {
                ParkingSubscriptionArea.createFromParcel(parcel)
            }
            val status = parcel.readString()
            val paymentStatus = parcel.readString()
            // id and carNumber are written from non-null values, so the !! holds for parcels
            // produced by writeToParcel.
            return ParkingSubscription(id!!, name, carNumber!!, duration, startDate, endDate, price, paymentMode, area, areas, status, paymentStatus)
        }

        override fun newArray(size: Int): Array<ParkingSubscription?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly; adding or moving a field on only
     * one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(carNumber)
        parcel.writeLong(duration)
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        parcel.writeLong(endDate)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeString(paymentMode)
        if (area == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            area.writeToParcel(parcel, flags)
        }
        parcel.writeInt(areas.size)
        areas.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(paymentStatus)
    }
}
