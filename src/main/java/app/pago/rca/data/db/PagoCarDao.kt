/*
 * Room DAO over the car table and the policy table linked to it. Queries returning
 * CarWithPolicyEntity select car rows, and Room fills each car's policy list in a second query, so
 * @Transaction keeps the two reads consistent. Flow queries re-emit whenever the tables change.
 * Plain List or entity returns block and must run off the main thread. Inserts use REPLACE, so a
 * row whose primary key already exists overwrites the stored one.
 */
package app.pago.rca.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.pago.rca.data.db.entity.CarWithPolicyEntity
import app.pago.rca.data.db.entity.PagoCarEntity
import app.pago.rca.data.db.entity.RcaPolicyEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface PagoCarDao {

    @Transaction
    @Query("SELECT * FROM PagoCarEntity")
    fun getCarsAndPolicies(): List<CarWithPolicyEntity>

    @Transaction
    @Query("SELECT * FROM PagoCarEntity WHERE uuid = :uuid")
    fun getSingleById(uuid: String): CarWithPolicyEntity?

    @Transaction
    @Query("SELECT * FROM PagoCarEntity WHERE uuid = :uuid")
    fun getCarWithPolicyEntityById(uuid: String): CarWithPolicyEntity?

    @Transaction
    @Query("SELECT * FROM PagoCarEntity WHERE uuid = :uuid")
    fun getFlowCarWithPolicyEntityById(uuid: String): Flow<CarWithPolicyEntity?>

    /**
     * LIMIT 1 with no ORDER BY means that if two cars share a registration number, which one comes
     * back is not fixed. Returns null when none match.
     */
    @Query("SELECT * FROM PagoCarEntity WHERE registrationNumber = :regNumber LIMIT 1")
    fun getSingleByRegistrationNumber(regNumber: String):  PagoCarEntity?

    @Query("SELECT * FROM PagoCarEntity")
    fun getAllSimple(): List<PagoCarEntity>

    @Query("SELECT * FROM PagoCarEntity")
    fun getAll(): Flow<List<PagoCarEntity>>

    /**
     * Booleans are stored as 0 or 1, so isLocalData = 1 selects the cars whose flag is true,
     * together with their policies.
     */
    @Transaction
    @Query("SELECT  * FROM  PagoCarEntity WHERE isLocalData = 1")
    fun getLocalDataBasedCars(): List<CarWithPolicyEntity>

    @Query("SELECT * FROM PagoCarEntity WHERE uuid = :uuid")
    fun getById(uuid: String): Flow<PagoCarEntity?>

    @Query("DELETE FROM PagoCarEntity")
    fun deleteAll()

    @Query("DELETE FROM PagoCarEntity WHERE isLocalData = 1")
    fun deleteAllLocalCars()

    /**
     * Clears every policy for every car; the car rows stay.
     */
    @Query("DELETE FROM RcaPolicyEntity")
    fun deleteAllPolicies()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(carList: List<PagoCarEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(carList: PagoCarEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSinglePolicy(policy: RcaPolicyEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllPolicies(carList: List<RcaPolicyEntity>)

    @Delete
    fun delete(car: PagoCarEntity)

    /**
     * Deletes the car with this uuid. Returns the number of rows removed, which is 0 when nothing
     * matched.
     */
    @Query("DELETE FROM PagoCarEntity WHERE uuid = :uuid")
    fun deleteCar(uuid: String): Int

    // Generates a new random uuid, not read from the database
    fun getRandomUuid(): String {
        return UUID.randomUUID().toString()
    }

    @Query("SELECT * FROM PagoCarEntity WHERE registrationNumber = :licenseNumber LIMIT 1")
    fun getByLicenseNumber(licenseNumber: String): Flow<PagoCarEntity?>

    /**
     * Each car goes through insertSingle below, so a car and its policies are written together.
     * The outer transaction makes the whole list commit or roll back as one, and an empty list
     * writes nothing.
     */
    @Transaction
    suspend fun insertAllPoliciesAndCars(carPolicyList: List<CarWithPolicyEntity>) {
        for (entity in carPolicyList) {
            insertSingle(entity)
        }
    }

    /**
     * Writes the car row first, then all of its policies with REPLACE. Inside the transaction, a
     * failure in either step leaves neither stored.
     */
    @Transaction
    suspend fun insertSingle(carPolicyEntity: CarWithPolicyEntity) {
        insertSingle(carPolicyEntity.car)
        insertAllPolicies(carPolicyEntity.policyList)
    }
}
