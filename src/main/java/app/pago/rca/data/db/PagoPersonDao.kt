/*
 * Room DAO for stored persons. Flow queries re-emit when the table changes; the other reads and
 * writes block and must run off the main thread.
 */
package app.pago.rca.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.PagoPersonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PagoPersonDao {

    @Query("SELECT * FROM PagoPersonEntity")
    fun getAll(): Flow<List<PagoPersonEntity>>

    @Query("SELECT * FROM PagoPersonEntity")
    fun getAllSimple(): List<PagoPersonEntity>


    /**
     * id is the primary key, so at most one row matches; returns null when the id is unknown.
     */
    @Query("SELECT * FROM PagoPersonEntity WHERE id = :personId LIMIT 1")
    fun getById(personId: String): PagoPersonEntity?

    @Query("SELECT * FROM PagoPersonEntity WHERE id = :personId LIMIT 1")
    fun getByIdAsFlowable(personId: String): Flow<PagoPersonEntity?>

    @Query("DELETE FROM PagoPersonEntity")
    fun deleteAll()

    /**
     * REPLACE overwrites any stored person that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(carList: List<PagoPersonEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(person: PagoPersonEntity)

    @Delete
    fun delete(car: PagoPersonEntity)

    /**
     * Deletes by id alone, whereas delete(car) matches the entity's primary key. An unknown id
     * removes nothing.
     */
    @Query("DELETE from PagoPersonEntity where id = :personId")
    fun delete(personId: String)
}
