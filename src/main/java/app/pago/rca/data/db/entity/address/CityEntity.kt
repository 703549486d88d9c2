/*
 * Stores a city in Room, linked to its county only by countyId.
 */
package app.pago.rca.data.db.entity.address

import android.annotation.SuppressLint
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem

@SuppressLint("UnsafeOptInUsageError")
@Entity
data class CityEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val name: String,
    val countyId: Int,
) {

    /**
     * The caller must pass the county name for region, since only the county's id is stored here.
     */
    fun toModel(countyName: String)
        = AddressCountyOrCityListItem(
        name = this.name,
        region = countyName,
        id =  this.id.toString()
    )
}
