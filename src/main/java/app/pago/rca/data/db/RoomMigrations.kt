/*
 * Hand-written Room migrations for schema versions 9 to 16, one step per object, which
 * getMigrations returns in ascending order. Room chains them, so a version 11 database runs 11→12,
 * then 12→13, and so on through 15→16. Each statement must produce exactly the table Room expects
 * for the entity. Otherwise Room rejects the database when it validates the schema after
 * migrating.
 */
package app.pago.rca.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomMigrations {

    private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE UserExtraInfoEntity (keyValue TEXT NOT NULL, valueString TEXT, valueBoolean INTEGER, valueDate TEXT, PRIMARY KEY(keyValue))"
            )
        }
    }

    /**
     * The column is added as nullable, so existing policies get NULL for editable.
     */
    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE RcaPolicyEntity ADD COLUMN editable INTEGER"
            )
        }
    }

    private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE UserProfileEntity (id INTEGER NOT NULL, email TEXT, PRIMARY KEY(id))"
            )
        }
    }
    /**
     * Rebuilds PagoPersonEntity through a copy. Any column not listed in the backup table is
     * dropped, and id becomes the NOT NULL primary key.
     */
    private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.apply {
                execSQL(
                    "CREATE TABLE PersonEntityBackup (uuid TEXT, id TEXT NOT NULL, createdAt INTEGER NOT NULL, firstName TEXT, lastName TEXT, cnp TEXT, ci TEXT, directInsurancePolicy TEXT, driverLicenseStartDate INTEGER, phoneNumber TEXT, isCompany INTEGER, hasDriverLicense INTEGER NOT NULL, PRIMARY KEY(id))"
                )
                // INSERT ... SELECT maps columns by position, so the twelve selected columns must
                // stay in the same order as the CREATE TABLE list.
                execSQL(
                    "INSERT INTO PersonEntityBackup SELECT uuid, id, createdAt, firstName, lastName, cnp, ci, directInsurancePolicy, driverLicenseStartDate, phoneNumber, isCompany, hasDriverLicense FROM PagoPersonEntity"
                )
                // The old table is dropped before the rename because its name is still taken until
                // then.
                execSQL("DROP TABLE PagoPersonEntity")
                execSQL("ALTER TABLE PersonEntityBackup RENAME to PagoPersonEntity")
            }
        }
    }

    private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE PagoCarEntity ADD COLUMN complete INTEGER"
            )
        }
    }

    /**
     * SQLite needs a default to add a NOT NULL column, so existing profiles get deletedData 0 and
     * consentStatus 'NON_BT'.
     */
    private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.apply {
                execSQL("ALTER TABLE UserProfileEntity ADD COLUMN deletedData INTEGER NOT NULL DEFAULT 0")
                execSQL("ALTER TABLE UserProfileEntity ADD COLUMN consentStatus TEXT NOT NULL DEFAULT 'NON_BT'")
            }
        }
    }
    private val MIGRATION_15_16: Migration = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE UserProfileEntity ADD COLUMN seePolicy INTEGER"
            )
        }
    }

    fun getMigrations(): Array<Migration> {
        return arrayOf(
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16
        )
    }
}
