/*
 * Holds a parcelable icon and converts it into a selectable list row.
 */
package app.pago.buffer.models

import android.os.Parcelable
import app.pago.buffer.models.address.ListItemLocationAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class IconModel(val id: Int,
                     val name: String,
                     val iconUrl: String) : Parcelable {

    fun toListItem(checkedIconId: Int?): ListItemLocationAlias {
        // The Int id becomes the row's String id, for example 5 gives "5"; a null checkedIconId
        // never equals id, so the row is left unchecked.
        return ListItemLocationAlias(name, iconUrl, "${id}", id == checkedIconId)
    }
}
