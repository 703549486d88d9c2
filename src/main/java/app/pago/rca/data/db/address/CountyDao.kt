/*
 * Room access to counties: a name-sorted Flow of all rows, a one-shot lookup by id, bulk upsert
 * and a full wipe.
 */
package app.pago.rca.data.db.address

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.address.CountyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CountyDao {

    @Query("SELECT * FROM CountyEntity ORDER BY name ASC")
    fun getAll(): Flow<List<CountyEntity>>

    /**
     * Runs once and returns null if the id is absent.
     */
    @Query("SELECT * FROM CountyEntity where id = :id")
    fun getByIdSimple(id: Int): CountyEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(counties: List<CountyEntity>)

    @Query("DELETE FROM CountyEntity")
    fun deleteAll()

}
