/*
 * Holds the settings of one car input field (position, hint, warning and description ints, a
 * validation regex list, keyboard and caps options, accepted digits) plus the entered value, car
 * brand id and registration number, and moves them through an Android Parcel by hand.
 * writeToParcel and the Parcel constructor must handle all twelve fields in the same order and
 * encoding. The CREATOR companion passes each Parcel read to that constructor.
 */
package app.pago.rca.domain.models.car

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class CarInputDataModel(
    val position: Int,
    val inputHint: Int? = null,
    var inputValue: String? = null,
    val inputWarning: Int? = null,
    val inputDescription: Int? = null,
    val regexList: List<PagoRegexError> = emptyList(),
    val inputAutocompleteListType: String? = null,
    val shouldSetNumericKeyboard: Boolean = false,
    val shouldSetAllCaps: Boolean = false,
    val acceptedDigits: String? = null,
    var carBrandId: Int? = null,
    var carRegistrationNumber: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().run {
            // A nullable Int arrives as a presence flag: 0 means null and no value follows; any
            // other flag means the next int is the value, so flag 1 followed by 7 gives 7.
            if (this == 0) null
            else parcel.readInt()
        },
        parcel.readString(),
        parcel.readInt().run {
            if (this == 0) null
            else parcel.readInt()
        },
        parcel.readInt().run {
            if (this == 0) null
            else parcel.readInt()
        },
        mutableListOf<PagoRegexError>().run {
            // The list is read as a count followed by that many PagoRegexError entries; a count of
            // 0 gives an empty list, which matches the default.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcelableCreator<PagoRegexError>().createFromParcel(parcel))
            }
            this
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt().run {
            // Uses the same presence flag as the other nullable Ints, with the test inverted but
            // the same result.
            if (this != 0) parcel.readInt()
            else null
        },
        parcel.readString(),
    )

    /**
     * Fields are written in exactly the order the Parcel constructor reads them; adding, removing
     * or reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // Null becomes a single 0; a value becomes 1 followed by the value, so a hint of 5 is
        // written as 1, 5.
        inputHint?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(inputValue)
        inputWarning?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }
        inputDescription?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(regexList.size)
        // Items carry no null flag of their own, so reading relies on the PagoRegexError creator
        // consuming exactly what each writeToParcel call writes.
        regexList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(inputAutocompleteListType)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (shouldSetNumericKeyboard) 1 else 0)
        parcel.writeInt(if (shouldSetAllCaps) 1 else 0)
        parcel.writeString(acceptedDigits)
        carBrandId?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(carRegistrationNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInputDataModel> {
        override fun createFromParcel(parcel: Parcel): CarInputDataModel {
            return CarInputDataModel(parcel)
        }

        override fun newArray(size: Int): Array<CarInputDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
