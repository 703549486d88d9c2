/*
 * Bundles the optional configurations for each service into one Parcelable value so it can be
 * written to and rebuilt from a Parcel. Writing and reading follow one fixed field order, and each
 * nullable field is preceded by an int flag so the reader knows whether to call the matching
 * nested CREATOR. The nested config types handle their own fields; this class only sequences them.
 */
package com.talnetix.amparcat.utils.appConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable, so a service with no configuration is carried as null rather than as
 * an empty object.
 */
data class AppApiKeys(
    val googleMaps: GoogleMapsConfig?,
    val revolut: RevolutConfig?,
    val unleash: UnleashConfig?,
    val stripe: StripeConfig?,
    val loto: LotoConfig?,
    val vodafone: VodafoneConfig?,
    val euPlatesc: EuPlatescConfig?
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else GoogleMapsConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else RevolutConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UnleashConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else RevolutConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else LotoConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VodafoneConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else EuPlatescConfig.CREATOR.createFromParcel(parcel)
    )

    /**
     * The order here must match the Parcel constructor exactly, because inserting a field in only
     * one place shifts every later read. For example, a null googleMaps writes just 0, then a
     * present revolut writes 1 followed by its own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (googleMaps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            googleMaps.writeToParcel(parcel, flags)
        }
        if (revolut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            revolut.writeToParcel(parcel, flags)
        }
        if (unleash == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            unleash.writeToParcel(parcel, flags)
        }
        if (stripe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stripe.writeToParcel(parcel, flags)
        }
        if (loto == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loto.writeToParcel(parcel, flags)
        }
        if (vodafone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vodafone.writeToParcel(parcel, flags)
        }
        if (euPlatesc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            euPlatesc.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling. It only delegates to the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AppApiKeys> {
        override fun createFromParcel(parcel: Parcel): AppApiKeys {
            return AppApiKeys(parcel)
        }

        override fun newArray(size: Int): Array<AppApiKeys?> {
            return arrayOfNulls(size)
        }
    }
}
