/*
 * Stores a county in Room and turns it into a list item.
 */
package app.pago.rca.data.db.entity.address

import android.annotation.SuppressLint
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem

@SuppressLint("UnsafeOptInUsageError")
@Entity
data class CountyEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val name: String,
) {

    /**
     * No region is passed here, and the Int id is converted to a string.
     */
    fun toModel() = AddressCountyOrCityListItem(name = this.name, id =  this.id.toString())
}
