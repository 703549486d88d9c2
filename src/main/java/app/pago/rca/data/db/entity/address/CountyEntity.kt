package app.pago.rca.data.db.entity.address

import android.annotation.SuppressLint
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem

@SuppressLint("UnsafeOptInUsageError")
@Entity
data class CountyEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
) {

    /**
     * Counties have no parent, so descriptor keeps its default. The id becomes a string, as for
     * cities.
     */
    fun toModel() = AddressCountyOrCityListItem(name = this.name, id =  this.id.toString())
}
