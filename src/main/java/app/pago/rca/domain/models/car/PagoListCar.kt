/*
 * Represents a car list entry with id, license number, logo URL, model, a completeness flag and an
 * optional PagoPolicy, usable as a RavaraBaseItem and passable through a Parcel.
 * policyDaysRemaining is computed once, at construction, and drives the expiring-today and
 * warning-label checks. writeToParcel and the Parcel constructor share one field order, with the
 * policy preceded by a presence flag.
 */
package app.pago.rca.domain.models.car

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app.pago.ravara.models.RavaraBaseItem

data class PagoListCar(
    override var id: String,
    val licenseNumber: String?,
    val logoUrl: String?,
    val model: String?,
    val isComplete: Boolean,
    val policy: PagoPolicy?
) : RavaraBaseItem(id), Parcelable {
    /**
     * Evaluated once, when the object is built; null when there is no policy.
     */
    val policyDaysRemaining = policy?.getDaysRemaining()

    /**
     * Only a remaining count of exactly 1 counts as expiring today; any other count, or a null
     * count, gives false.
     */
    fun isPolicyExpirationToday() = policyDaysRemaining?.let {
        it == 1L
    } ?: run {
        false
    }

    /**
     * Returns true when there is no remaining-day count, or when the count is 1 and the policy's
     * issuedPago is true; a count of 1 with issuedPago false, or a count of 10, returns false.
     */
    fun shouldHideWarningLabel(): Boolean {
        policyDaysRemaining?.let {
            if (isPolicyExpirationToday() && policy?.issuedPago == true) {
                return true
            } else {
                return false
            }
        } ?: run {
            return true
        }
    }

    /**
     * id is non-null, so a null string at that position makes the !! throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.run {
            // Flag 0 means no policy was written; any other value means the PagoPolicy's own
            // parcel layout follows.
            if (readInt() == 0) null else parcelableCreator<PagoPolicy>().createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(licenseNumber)
        parcel.writeString(logoUrl)
        parcel.writeString(model)
        parcel.writeInt(if (isComplete) 1 else 0)
        // A present policy is written as 1 followed by its own data; a null policy is written as a
        // single 0.
        policy?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PagoListCar> {
        override fun createFromParcel(parcel: Parcel): PagoListCar {
            return PagoListCar(parcel)
        }

        override fun newArray(size: Int): Array<PagoListCar?> {
            return arrayOfNulls(size)
        }
    }
}
