/*
 * Models a vehicle with Gson-mapped fields and helpers that turn the stored plate colour string
 * into a ColorStateList. A resource colour is used when no plate colour can be parsed. The class
 * is open and parcels itself by hand. writeToParcel and createFromParcel must walk the same fields
 * in the same order. Nullable nested objects written through their own writeToParcel are preceded
 * by an int presence marker, 1 for present and 0 for absent. Fleet and notification settings go
 * through writeParcelable and readParcelable instead. A mismatch in order or markers shifts every
 * later read and corrupts the rebuilt Car.
 */
package com.talnetix.amparcat.model

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.car.Brand
import com.talnetix.amparcat.ui.account.car.EngineType
import com.talnetix.amparcat.ui.account.car.Model
import com.talnetix.amparcat.ui.account.car.VehicleType
import com.talnetix.amparcat.utils.FormatUtilsKt
import com.talnetix.amparcat.utils.pago.PagoCar

import java.util.Date

open class Car(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("car_number")
    var carNumber: String = "",
    @SerializedName("date")
    var date: Date? = null,
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    @SerializedName("car_type")
    var vehicleType: VehicleType? = null,
    @SerializedName("engine_type")
    var engineType: EngineType? = null,
    @SerializedName("car_brand")
    var brand: Brand? = null,
    @SerializedName("car_model")
    var model: Model? = null,
    @SerializedName("rca_file_id")
    var rcaFileId: String? = null,
    @SerializedName("vehicle_identification_number")
    var vehicleIdentificationNumber: String? = null,
    val fleet: Fleet? = null,

    @SerializedName("notification_settings")
    var notificationsSettings: CarNotificationsSettings? = null,

    val plate_number_color: String? = null,

    @SerializedName("pago_u_u_i_d")
    var pagoUuid: String? = null,
    val pago_object: PagoCar? = null
) : Parcelable {

    /**
     * plate_number_color, pagoUuid and pago_object are left out of this text.
     */
    override fun toString(): String {
        return "Car(id='$id', carNumber='$carNumber', date=$date, isDefault=$isDefault, " +
                "vehicleType=$vehicleType, engineType=$engineType, brand=$brand, model=$model, " +
                "rcaFileId=$rcaFileId, vehicleIdentificationNumber=$vehicleIdentificationNumber, fleet=$fleet, " +
                "notificationsSettings=$notificationsSettings)"
    }

    /**
     * Returns whatever FormatUtilsKt.parseColor yields for the raw plate colour string, including
     * null.
     */
    fun getPlateColor(): Int? {
        return FormatUtilsKt.parseColor(plate_number_color)
    }

    fun getPlateColorStateList(): ColorStateList? {
        // Returns null whenever parsing gives no colour, so callers can tell "no plate colour"
        // apart from a real one.
        val color = getPlateColor() ?: return null
        return ColorStateList.valueOf(color)
    }

    /**
     * Never returns null. If the plate colour parses, it wins; otherwise the colour state list of
     * defaultColorRes is loaded from the given Context.
     */
    fun resolvePlateColorStateList(
        context: Context,
        defaultColorRes: Int = R.color.parking_date_color
    ): ColorStateList {
        return getPlateColorStateList()
            ?: context.getColorStateList(defaultColorRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(carNumber)
        // Date is not Parcelable, so it is stored as a Serializable and cast back to Date? when
        // read.
        dest.writeSerializable(date)
        dest.writeInt(if(isDefault) 1 else 0)
        // The 1/0 marker tells the reader whether a VehicleType payload follows. The same scheme
        // is repeated for engineType, brand, model and pago_object.
        vehicleType?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
        engineType?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
        brand?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
        model?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }

        dest.writeString(rcaFileId)
        dest.writeString(vehicleIdentificationNumber)
        // writeParcelable records a null value itself, so these two fields need no separate
        // presence marker.
        dest.writeParcelable(fleet, flags)
        dest.writeParcelable(notificationsSettings, flags)
        dest.writeString(plate_number_color)
        dest.writeString(pagoUuid)
        pago_object?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Car> {
        /**
         * The arguments are positional and are evaluated in order, so each read consumes exactly
         * what the matching write produced. Each marker read decides whether a nested read
         * happens. id and carNumber use !!, so a null there throws.
         */
        override fun createFromParcel(parcel: Parcel): Car {
            return Car(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcelableCreator<VehicleType>().createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcelableCreator<EngineType>().createFromParcel(parcel),
                if(parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcelableCreator<Model>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<Fleet>(Car::class.java.classLoader),
                parcel.readParcelable<CarNotificationsSettings>(Car::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() != 0) PagoCar.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an array of nulls that the Parcel machinery fills when it unparcels an array of
         * cars.
         */
        override fun newArray(size: Int): Array<Car?> {
            return arrayOfNulls(size)
        }
    }
}
