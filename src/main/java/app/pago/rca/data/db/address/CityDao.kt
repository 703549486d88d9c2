/*
 * Room access to cities, each linked to a county through countyId; reading a county's cities gives
 * a name-sorted Flow that re-emits on table changes.
 */
package app.pago.rca.data.db.address

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.address.CityEntity
import app.pago.rca.data.db.entity.address.CountyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CityDao {

    @Query("SELECT * FROM CityEntity where countyId = :countyId ORDER BY name ASC")
    fun getAllForCounty(countyId: Int): Flow<List<CityEntity>>

    /**
     * Matches both ids, so a city id filed under a different county yields null.
     */
    @Query("SELECT * FROM CityEntity where countyId = :countyId and id =:cityId")

    fun getByIdSimple(countyId: Int, cityId: Int): CityEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(counties: List<CityEntity>)

    @Query("DELETE FROM CityEntity")
    fun deleteAll()

}
