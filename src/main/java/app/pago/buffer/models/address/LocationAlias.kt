/*
 * A parcelable location alias whose toListItem reverses ListItemLocationAlias.toAddressAlias.
 */
package app.pago.buffer.models.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationAlias(val name: String,
                         val iconUrl: String,
                         val iconId: Int) : Parcelable {

    fun toListItem(checkedIconId: Int?): ListItemLocationAlias {
        // For example, iconId 7 with checkedIconId 7 gives id "7" and checked true, while any
        // other value, or null, gives false.
        return ListItemLocationAlias(name, iconUrl, "$iconId", iconId == checkedIconId)
    }
}
