/*
 * Models a windshield note template whose JSON field names are mapped with Gson's SerializedName,
 * with an optional nested Config holding prices and a description. Both the template and its
 * Config are Parcelable. The template writes its optional Config behind a one-int presence flag,
 * so the reader knows whether to decode it inline.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.ui.base.list.BaseListItem

class WindshieldNoteTemplate(val id: String? = null,
                             @SerializedName(value = "template_name") val name: String? = null,
                             @SerializedName(value = "windshield_note_config") val config: Config? = null,
                             @SerializedName(value = "preview_url") val imageUrl: String? = null) :
    BaseListItem(),
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WindshieldNoteTemplate> = object : Parcelable.Creator<WindshieldNoteTemplate> {
            override fun createFromParcel(source: Parcel): WindshieldNoteTemplate = WindshieldNoteTemplate(source)
            override fun newArray(size: Int): Array<out WindshieldNoteTemplate?> = arrayOfNulls<WindshieldNoteTemplate>(
                size)
        }

        fun buildPreviewUrl(phoneNumber: String, nrCredits: Double) {
        }
    }

    /**
     * Reads id and name, then a flag. A flag of 0 means no config; any other value decodes Config
     * from the same parcel. imageUrl is read last.
     */
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Config.CREATOR.createFromParcel(source),
        source.readString()
    )

    /**
     * Price fields default to 0.0 in the constructor and are written and read in the order id,
     * price, price_per_note, transport_price, description.
     */
    class Config(
        val id: String? = null,
        val price: Double = 0.0,
        val price_per_note: Double = 0.0,
        val transport_price: Double = 0.0,
        val description: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
                override fun createFromParcel(source: Parcel): Config = Config(source)
                override fun newArray(size: Int): Array<out Config?> = arrayOfNulls<Config?>(
                    size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeDouble(price)
            dest.writeDouble(price_per_note)
            dest.writeDouble(transport_price)
            dest.writeString(description)
        }

        private constructor(source: Parcel) : this(
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readString()
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The 0 or 1 flag tells the Parcel constructor whether Config data follows; leaving it out
        // would shift every later read, including imageUrl.
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
        dest.writeString(imageUrl)
    }
}
