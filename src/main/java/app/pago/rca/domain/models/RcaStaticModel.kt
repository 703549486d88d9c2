/*
 * Immutable model built from a database entity or restored from a Parcel. writeToParcel and
 * createFromParcel must read and write the same fields in the same order.
 */
package app.pago.rca.domain.models

import android.os.Parcel
import android.os.Parcelable
import app.pago.rca.data.db.entity.RcaStaticEntity

data class RcaStaticModel(
    val id: Int,
    val name: String,
    val type: String,
    val logo: String? = null
) : Parcelable {

    /**
     * Copies each entity field one to one.
     */
    constructor(rcaStaticEntity: RcaStaticEntity) : this(
        id = rcaStaticEntity.id,
        type = rcaStaticEntity.type,
        name = rcaStaticEntity.name,
        logo = rcaStaticEntity.logo
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, name, type, logo in that order, and createFromParcel reads them back in that
     * order; logo may be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(type)
        out.writeString(logo)
    }

    companion object CREATOR : Parcelable.Creator<RcaStaticModel> {
        /**
         * Name and type are asserted non-null, so a parcel holding null for either throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RcaStaticModel {
            return RcaStaticModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RcaStaticModel?> {
            return arrayOfNulls(size)
        }
    }
}
