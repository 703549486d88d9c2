/*
 * Room data-access interface for stored addresses: single and bulk upserts, a full read, a lookup
 * and delete by uuid, and a full wipe.
 */
package app.pago.rca.data.db.address

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.pago.rca.data.db.entity.address.AddressEntity

@Dao
interface AddressDao {
    /**
     * REPLACE makes an insert that conflicts with an existing row overwrite it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddress(address: AddressEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(addressList: List<AddressEntity>)

    @Query("SELECT * FROM AddressEntity")
    fun getAllSimple(): List<AddressEntity>

    @Query("DELETE FROM AddressEntity")
    fun deleteAll()

    /**
     * Returns null when no row has the given uuid.
     */
    @Transaction
    @Query("SELECT * from AddressEntity where uuid = :addressId")
    fun getSingleById(addressId: String): AddressEntity?

    @Query("DELETE FROM AddressEntity where uuid = :addressId")
    fun deleteAddress(addressId: String)

}
