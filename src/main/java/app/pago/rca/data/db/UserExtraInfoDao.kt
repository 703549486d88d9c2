/*
 * Room DAO for key-value extra info rows keyed by keyValue. getByKey and insertAll suspend; the
 * other non-Flow calls block the calling thread.
 */
package app.pago.rca.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.UserExtraInfoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserExtraInfoDao {

    @Query("SELECT * FROM UserExtraInfoEntity")
    fun getAll(): Flow<List<UserExtraInfoEntity>>


    /**
     * keyValue is the primary key, so this yields one row or null.
     */
    @Query("SELECT * FROM UserExtraInfoEntity WHERE keyValue = :key LIMIT 1")
    suspend fun getByKey(key: String): UserExtraInfoEntity?

    @Query("SELECT * FROM UserExtraInfoEntity WHERE keyValue = :key LIMIT 1")
    fun getByKeyAsFlowable(key: String): Flow<UserExtraInfoEntity?>

    @Query("DELETE FROM UserExtraInfoEntity")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<UserExtraInfoEntity>)

    /**
     * REPLACE means saving an existing key overwrites its earlier values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userExtraInfo: UserExtraInfoEntity)

    @Delete
    fun delete(userExtraInfo: UserExtraInfoEntity)

    @Query("DELETE from UserExtraInfoEntity where keyValue = :key")
    fun delete(key: String)
}
