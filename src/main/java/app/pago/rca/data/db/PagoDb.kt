/*
 * Room database definition joining the car, person, policy, address, county, city, static data,
 * extra info and profile tables. Room generates the implementation and each abstract DAO getter,
 * and every DAO returned works against this one database.
 */
package app.pago.rca.data.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.pago.rca.data.db.address.AddressDao
import app.pago.rca.data.db.entity.address.AddressEntity
import app.pago.rca.data.db.address.CityDao
import app.pago.rca.data.db.entity.address.CityEntity
import app.pago.rca.data.db.entity.address.CountyEntity
import app.pago.rca.data.db.address.CountyDao
import app.pago.rca.data.db.entity.PagoCarEntity
import app.pago.rca.data.db.entity.PagoPersonEntity
import app.pago.rca.data.db.entity.RcaPolicyEntity
import app.pago.rca.data.db.entity.RcaStaticEntity
import app.pago.rca.data.db.entity.UserExtraInfoEntity
import app.pago.rca.data.db.entity.UserProfileEntity

/**
 * The version comes from RoomDbVersion.currentVersion. Auto migrations build their SQL from the
 * schemas that exportSchema = true writes, and the 5 to 6 step uses AutoMigrationSpecV6 for
 * changes Room cannot infer. The steps from 9 onward are written by hand in RoomMigrations.
 */
@Database(
    entities = [PagoCarEntity::class,
        PagoPersonEntity::class,
        RcaPolicyEntity::class,
        UserExtraInfoEntity::class,
        UserProfileEntity::class,
        CountyEntity::class,
        CityEntity::class,
        AddressEntity::class,
        RcaStaticEntity::class

    ], version = RoomDbVersion.currentVersion, autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6, spec = AutoMigrationSpecV6::class),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9)],
    exportSchema = true
)
/**
 * Field types that SQLite cannot store directly are converted through RoomConverter for every
 * entity in this database.
 */
@TypeConverters(RoomConverter::class)
abstract class PagoDb : RoomDatabase() {
    abstract fun carDao(): PagoCarDao
    abstract fun personDao(): PagoPersonDao

    abstract fun addressDao(): AddressDao

    abstract fun cityDao(): CityDao
    abstract fun countyDao(): CountyDao
    abstract fun userExtraInfoDao(): UserExtraInfoDao
    abstract fun rcaStaticDao(): StaticDao

    abstract fun userProfileDao(): UserProfileDao
}
