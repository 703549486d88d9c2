/*
 * Brand is a spinner entry whose title is its name and which carries its car models, filled from
 * the car_models JSON key through Gson. It writes itself into a Parcel by hand. writeToParcel and
 * the nested Creator must agree field by field, because the reader depends on the exact order the
 * writer used.
 */
package com.talnetix.amparcat.ui.account.car

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.talnetix.amparcat.ui.widgets.AppSpinner

data class Brand(val id: String?    ,
                 val name: String,
                 @SerializedName("car_models")
                 val models: List<Model> = emptyList(),
                 private val empty: Boolean =false ): AppSpinner.SpinnerData, Parcelable {


    override fun getTitle(context: Context): String {
        return name
    }

    override val isEmptySelection: Boolean
        get() = empty


    override fun describeContents(): Int {
        return 0;
    }

    /**
     * The order is id, name, model count, each model, then the empty flag as 1 or 0. A brand with
     * two models writes the int 2, then both models, then the flag.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(models.size)
        models.forEach {
            it.writeToParcel(parcel, i)
        }
        parcel.writeInt(if (empty) 1 else 0)
    }

    class Creator : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            val id = parcel.readString()
            val name = parcel.readString()
            val size = parcel.readInt()
            val models = mutableListOf<Model>()
            for (i in 0 until size){
                // Each model is read with Model's own CREATOR, so it must match what
                // Model.writeToParcel wrote above.
                models.add(parcelableCreator<Model>().createFromParcel(parcel))
            }
            val empty = parcel.readInt() != 0

            // A null name read back throws here, because the constructor needs a non-null name.
            return Brand(id, name!!, models, empty)
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brand> = Creator()
    }
}
