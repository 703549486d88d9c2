/*
 * Room DAO over static reference rows, each tagged with a type string that the lookups filter on.
 * Flow variants re-emit when the table changes; the rest block the calling thread.
 */
package app.pago.rca.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.RcaStaticEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StaticDao {

    @Query("SELECT * FROM RcaStaticEntity")
    fun getAll(): Flow<List<RcaStaticEntity>>

    @Query("SELECT * FROM RcaStaticEntity where type = :type")
    fun getAllByType(type: String): Flow<List<RcaStaticEntity>>

    /**
     * LIMIT 1 without ORDER BY returns an unspecified row of that type, or null when the type has
     * no rows.
     */
    @Query("SELECT * FROM RcaStaticEntity where type = :type LIMIT 1")
    fun getFirstByTypeSimple(type: String): RcaStaticEntity?

    @Query("SELECT * FROM RcaStaticEntity where id = :id AND type = :type")
    fun getByIdAndType(id: Int, type: String): RcaStaticEntity?

    @Query("SELECT * FROM RcaStaticEntity where name = :value AND type = :type")
    fun getByNameAndType(value: String, type: String): RcaStaticEntity?

    @Query("SELECT * FROM RcaStaticEntity where type = :type")
    fun getAllByTypeSimple(type: String): List<RcaStaticEntity>

    @Query("SELECT * FROM RcaStaticEntity where type = :type")
    fun getByType(type: String): List<RcaStaticEntity>

    /**
     * Emits one row of the given type, or null, and emits again whenever the table changes.
     */
    @Query("SELECT * FROM RcaStaticEntity WHERE type = :type LIMIT 1")
    fun getByLicenseNumber(type: String): Flow<RcaStaticEntity?>

    @Query("DELETE FROM RcaStaticEntity")
    fun deleteAll()

    /**
     * Returns 0 for an empty table.
     */
    @Query("SELECT COUNT(*) FROM RcaStaticEntity")
    fun countEntries(): Int

    /**
     * REPLACE overwrites rows whose primary key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<RcaStaticEntity>)

    @Delete
    fun delete(car: RcaStaticEntity)

}
