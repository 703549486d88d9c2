/*
 * Room DAO for the stored user profile: one REPLACE insert and two ways to read it.
 */
package app.pago.rca.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.pago.rca.data.db.entity.UserProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserProfileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userProfileEntity: UserProfileEntity)

    /**
     * The result is a single nullable row. Room returns the first row, or null when the table is
     * empty, and emits again on change.
     */
    @Query("SELECT * FROM UserProfileEntity")
    fun getUserProfileFlow(): Flow<UserProfileEntity?>

    @Query("SELECT * FROM UserProfileEntity")
    suspend fun getUserProfileSingle(): UserProfileEntity?

}
