/*
 * Models one parking session that arrives through Gson and moves between Android components as a
 * Parcelable. Start and end dates are epoch seconds, so each time check multiplies them by 1000 or
 * divides the clock by 1000. Status and duration getters are recomputed from the current clock on
 * every access. writeToParcel and Creator must handle fields in the same order.
 */
package com.talnetix.amparcat.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Fields with SerializedName map snake_case JSON keys; shouldCenterOnPosition has no annotation
 * and is left out of toString, but it is still parceled.
 */
class Parking(
    var id: String = "",
    @SerializedName("car_number") val carNumber: String? = null,
    val place: Place? = null,
    val user: AppUser? = null,
    @SerializedName("start_date") val startDate: Long = 0,
    @SerializedName("end_date") val endDate: Long = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    var price: Double = 0.0,
    @SerializedName("credit_price") val priceCredit: Double = 0.0,
    val status: String? = null,
    @SerializedName("bundle") var isBundle: Boolean = false,
    @SerializedName("credit_bundle") var creditBundle: ParkingCreditBundle? = null,
    @SerializedName("is_active") var isActive: Boolean = false,
    @SerializedName("sec_left") var secondsLeft: Int = 0,
    @SerializedName("auto_extend") var isAutoExtend: Boolean = false,

    var shouldCenterOnPosition: Boolean = true
) : Parcelable {

    /**
     * Builds a new Location with provider "parking" on each access, so callers never share one
     * instance.
     */
    val location get() = Location("parking").apply {
        latitude = this@Parking.latitude
        longitude = this@Parking.longitude
    }

    // Counts as running from 10 seconds before the start date until the end date
    val isRunning get() = Calendar.getInstance().timeInMillis.let { time ->
        isActive &&
                startDate * 1000 - 10000 < time &&
                time < endDate * 1000
    }

    /**
     * True for any inactive session, even when its end date is still ahead.
     */
    val isFinished get() = Calendar.getInstance().timeInMillis.let { time ->
        !isActive || endDate * 1000 < time
    }

    /**
     * During the 10 seconds before the start, this and isRunning are both true.
     */
    val isScheduledForLater get() = Calendar.getInstance().timeInMillis.let { time ->
        isActive && time < startDate * 1000
    }

    /**
     * Booking places never block the map; other places block it only while isRunning.
     */
    val shouldBlockMapInteraction get() =
        if (place?.config?.type == "Booking") { false } else { isRunning }

    // Bookings can always be extended; otherwise there must be more than 10 minutes
    // between the parking end and the end of the first schedule of the day
    val canBeExtended get() = place?.config?.type?.let { type ->
        if (type == "Booking") { true } else { null }
    } ?: place?.schedules?.firstOrNull()?.let { schedule ->
        val now = Calendar.getInstance()
        // Non-Booking types yield null so the elvis falls through to here; endTime is read as
        // seconds, so 72900 gives hour 20 and minute 1215 % 60 = 15, i.e. today at 20:15:00.000.
        now.set(Calendar.HOUR_OF_DAY, TimeUnit.SECONDS.toHours(schedule.endTime.toLong()).toInt())
        now.set(Calendar.MINUTE, ((TimeUnit.SECONDS.toMinutes(schedule.endTime.toLong()) % 60)).toInt())
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)
        // A parking ending at 19:55 against 20:15 gives 1200 > 600 and can be extended; one ending
        // at 20:10 gives 300 and cannot. No schedules yields false.
        TimeUnit.MILLISECONDS.toSeconds(now.timeInMillis) - endDate > 600
    } ?: false

    val passedSeconds get() = ((System.currentTimeMillis() / 1000) - startDate).toInt()

    /**
     * Clamping now to startDate makes a future session report its full length: start 1000, end
     * 4600, now 500 gives 3600.
     */
    val remainingSeconds get() =
        (endDate - max(System.currentTimeMillis() / 1000, startDate)).toInt()

    val totalSeconds get() = (endDate - startDate).toInt()

    override fun toString(): String {
        return "Parking{" +
                "id='" + id + '\''.toString() +
                ", carNumber='" + carNumber + '\''.toString() +
                ", place=" + place +
                ", user=" + user +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", price=" + price +
                ", priceCredit=" + priceCredit +
                ", status='" + status + '\''.toString() +
                ", bundle=" + isBundle +
                ", creditBundle=" + creditBundle +
                ", isActive=" + isActive +
                ", secondsLeft=" + secondsLeft +
                ", autoExtend=" + isAutoExtend +
                '}'.toString()
    }

    override fun describeContents() = 0

    /**
     * Each write has a matching read at the same position in Creator; changing one side alone
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.carNumber)
        // Presence flag: 0 means absent, 1 means Place's own writeToParcel output follows.
        if (this.place == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.place.writeToParcel(dest, flags)
        }
        if (this.user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.user.writeToParcel(dest, flags)
        }
        dest.writeLong(this.startDate)
        dest.writeLong(this.endDate)
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeDouble(this.price)
        dest.writeDouble(this.priceCredit)
        dest.writeString(this.status)
        dest.writeInt(if (this.isBundle) 1 else 0)
        if (this.creditBundle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // creditBundle is a var, so Kotlin cannot smart-cast it after the null check.
            this.creditBundle!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.isActive) 1 else 0)
        dest.writeInt(this.secondsLeft)
        dest.writeInt(if (this.isAutoExtend) 1 else 0)
        dest.writeInt(if (shouldCenterOnPosition) 1 else 0)
    }

    /**
     * Arguments are positional in write order; id is read with !! because writeToParcel writes the
     * non-null id.
     */
    class Creator : Parcelable.Creator<Parking> {
        override fun createFromParcel(source: Parcel) =
            Parking(
                source.readString()!!, source.readString(),
                if (source.readInt() == 0) null else Place.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else AppUser.CREATOR.createFromParcel(source),
                source.readLong(), source.readLong(),
                source.readDouble(), source.readDouble(),
                source.readDouble(), source.readDouble(),
                source.readString(),
                source.readInt() != 0,
                if (source.readInt() != 0) ParkingCreditBundle.CREATOR.createFromParcel(source) else null,
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<Parking?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Parking> = Creator()
    }
}
