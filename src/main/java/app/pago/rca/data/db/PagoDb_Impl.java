/*
 * Implements the concrete Room database over nine tables: createOpenHelper builds an open callback
 * that creates, drops, validates and opens the schema at version 16, and eight accessor methods
 * each lazily build one DAO implementation per database instance. RoomOpenHelper decides which
 * callback runs: a new file goes through createAllTables then onCreate. A version change goes
 * through onPreMigrate, then the configured migrations (or dropAllTables and createAllTables on a
 * destructive fallback), then onValidateSchema and onPostMigrate. Each open ends in onOpen. The
 * same table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table change must be made in all five.
 */
package app.pago.rca.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.pago.rca.data.db.address.AddressDao;
import app.pago.rca.data.db.address.AddressDao_Impl;
import app.pago.rca.data.db.address.CityDao;
import app.pago.rca.data.db.address.CityDao_Impl;
import app.pago.rca.data.db.address.CountyDao;
import app.pago.rca.data.db.address.CountyDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database object itself is the lock shared by every DAO accessor below. The open helper,
 * transactions and the callback list mCallbacks come from the PagoDb superclass.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PagoDb_Impl extends PagoDb {
  // Each of the eight DAO fields starts null and is set at most once by its accessor. volatile
  // makes the fully built instance visible to threads that read it outside the lock on the fast
  // path.
  private volatile PagoCarDao _pagoCarDao;

  private volatile PagoPersonDao _pagoPersonDao;

  private volatile StaticDao _staticDao;

  private volatile CityDao _cityDao;

  private volatile CountyDao _countyDao;

  private volatile AddressDao _addressDao;

  private volatile UserExtraInfoDao _userExtraInfoDao;

  private volatile UserProfileDao _userProfileDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 16 is compared with the version stored in the database file. When they differ,
    // RoomOpenHelper looks for migrations in the configuration. Since getAutoMigrations returns
    // none, only migrations added through the builder or a destructive fallback can bring an older
    // file up to this version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run on a file where some tables already exist
        // without failing. In PagoCarEntity only uuid is NOT NULL, so every other column may hold
        // null, and onValidateSchema must mark each of them notNull false to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagoCarEntity` (`uuid` TEXT NOT NULL, `categoryId` INTEGER, `brandId` INTEGER, `model` TEXT, `vin` TEXT, `cc` INTEGER, `seats` INTEGER, `power` INTEGER, `maxWeight` INTEGER, `year` INTEGER, `color` TEXT, `fuelTypeId` INTEGER, `vehiclePurposeId` INTEGER, `inLeasing` INTEGER, `idOfLeasingCompany` INTEGER, `registrationNumber` TEXT, `identityCard` TEXT, `firstRegistration` INTEGER, `addressId` TEXT, `isLocalData` INTEGER, `createdAt` INTEGER, `complete` INTEGER, PRIMARY KEY(`uuid`))");
        // PagoPersonEntity is keyed by id, not uuid. uuid is an ordinary nullable column, so two
        // rows may share a uuid while each id stays unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagoPersonEntity` (`uuid` TEXT, `id` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `cnp` TEXT, `ci` TEXT, `directInsurancePolicy` TEXT, `driverLicenseStartDate` INTEGER, `phoneNumber` TEXT, `isCompany` INTEGER, `hasDriverLicense` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key lets one numeric id appear once per type value. For example, id 3 may
        // exist under two different type strings, but a second row with id 3 and the same type
        // conflicts with the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RcaStaticEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `logo` TEXT, PRIMARY KEY(`id`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CountyEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // countyId is a plain column with no FOREIGN KEY clause, so the database neither checks
        // that the county row exists nor cascades deletes to cities.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `countyId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RcaPolicyEntity` (`id` TEXT NOT NULL, `carId` TEXT NOT NULL, `endDate` INTEGER, `startDate` INTEGER, `issuedPago` INTEGER, `editable` INTEGER, PRIMARY KEY(`id`))");
        // countyId and cityId here are likewise unconstrained integers. Eight of the ten columns
        // are NOT NULL, so inserts must supply all of them; building and apartment are the only
        // optional ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AddressEntity` (`uuid` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `streetName` TEXT NOT NULL, `streetNumber` TEXT NOT NULL, `building` TEXT, `apartment` TEXT, `addressAliasIconId` INTEGER NOT NULL, `addressAliasName` TEXT NOT NULL, `countyId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserExtraInfoEntity` (`keyValue` TEXT NOT NULL, `valueString` TEXT, `valueBoolean` INTEGER, `valueDate` TEXT, PRIMARY KEY(`keyValue`))");
        // The DEFAULT clauses fill deletedData with 0 and consentStatus with the text NON_BT when
        // an INSERT omits them. The same default text is repeated in onValidateSchema and must
        // stay in step with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfileEntity` (`id` INTEGER NOT NULL, `email` TEXT, `deletedData` INTEGER NOT NULL DEFAULT 0, `consentStatus` TEXT NOT NULL DEFAULT 'NON_BT', `seePolicy` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with the schema identity. RoomOpenHelper reads it
        // on open to detect a file whose schema does not match this code at the same version.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, overwriting any earlier identity.
        // The string written here is the same one passed as the expected hash when the delegate is
        // constructed, and the two must stay equal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '551b72a337f39cb747e829bb776c4d98')");
      }

      // Runs only on a destructive fallback, and RoomOpenHelper follows it with createAllTables,
      // so every row in these tables is lost. room_master_table is not dropped; its row is
      // overwritten when the tables are recreated.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `PagoCarEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PagoPersonEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RcaStaticEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CountyEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RcaPolicyEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AddressEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserExtraInfoEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserProfileEntity`");
        // mCallbacks is null when the builder registered no callbacks, so each notification loop
        // is guarded before the list is read.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Listeners are told of the data loss after the tables are gone but before they are
            // recreated.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a brand-new file, after createAllTables, so callbacks can seed rows into
        // tables that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker is set up before any user
        // callback runs. A callback that queries or writes during onOpen therefore already has
        // both in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before migrations alter tables. This schema declares no
        // full-text tables, so the call has nothing of its own to rebuild afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because this schema has no full-text tables whose sync triggers would need
      // recreating after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations, and on open when the stored identity is missing, to prove that the
      // live tables match what the entities expect. Each block builds the expected TableInfo,
      // reads the actual one with TableInfo.read, and returns at the first mismatch, so later
      // tables go unchecked. RoomOpenHelper turns a false result into an exception whose message
      // shows the expected and found descriptions.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity argument is the column count, 22 here, and only sizes the map. The Column
        // arguments are name, SQL type, notNull, primary-key position (0 when not in the key) and
        // default text. uuid is the only required column and sits at key position 1.
        final HashMap<String, TableInfo.Column> _columnsPagoCarEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsPagoCarEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("brandId", new TableInfo.Column("brandId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("cc", new TableInfo.Column("cc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("seats", new TableInfo.Column("seats", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("power", new TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("maxWeight", new TableInfo.Column("maxWeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("fuelTypeId", new TableInfo.Column("fuelTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("vehiclePurposeId", new TableInfo.Column("vehiclePurposeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("inLeasing", new TableInfo.Column("inLeasing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("idOfLeasingCompany", new TableInfo.Column("idOfLeasingCompany", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("registrationNumber", new TableInfo.Column("registrationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("identityCard", new TableInfo.Column("identityCard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("firstRegistration", new TableInfo.Column("firstRegistration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("addressId", new TableInfo.Column("addressId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("isLocalData", new TableInfo.Column("isLocalData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoCarEntity.put("complete", new TableInfo.Column("complete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because PagoCarEntity declares no foreign keys or indices. Adding
        // either to the CREATE statement without adding it here makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagoCarEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPagoCarEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagoCarEntity = new TableInfo("PagoCarEntity", _columnsPagoCarEntity, _foreignKeysPagoCarEntity, _indicesPagoCarEntity);
        final TableInfo _existingPagoCarEntity = TableInfo.read(db, "PagoCarEntity");
        // TableInfo equality covers the table name, columns, foreign keys and indices. An extra,
        // missing or retyped column in the file is enough to return the failure result.
        if (!_infoPagoCarEntity.equals(_existingPagoCarEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PagoCarEntity(app.pago.rca.data.db.entity.PagoCarEntity).\n"
                  + " Expected:\n" + _infoPagoCarEntity + "\n"
                  + " Found:\n" + _existingPagoCarEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPagoPersonEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsPagoPersonEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id has key position 1 and uuid has 0, mirroring PRIMARY KEY(`id`) in the CREATE
        // statement.
        _columnsPagoPersonEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides id, only createdAt and hasDriverLicense are NOT NULL in the CREATE statement,
        // and these are the only other notNull true flags in this table.
        _columnsPagoPersonEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("cnp", new TableInfo.Column("cnp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("ci", new TableInfo.Column("ci", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("directInsurancePolicy", new TableInfo.Column("directInsurancePolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("driverLicenseStartDate", new TableInfo.Column("driverLicenseStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagoPersonEntity.put("hasDriverLicense", new TableInfo.Column("hasDriverLicense", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagoPersonEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPagoPersonEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPagoPersonEntity = new TableInfo("PagoPersonEntity", _columnsPagoPersonEntity, _foreignKeysPagoPersonEntity, _indicesPagoPersonEntity);
        final TableInfo _existingPagoPersonEntity = TableInfo.read(db, "PagoPersonEntity");
        if (!_infoPagoPersonEntity.equals(_existingPagoPersonEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PagoPersonEntity(app.pago.rca.data.db.entity.PagoPersonEntity).\n"
                  + " Expected:\n" + _infoPagoPersonEntity + "\n"
                  + " Found:\n" + _existingPagoPersonEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRcaStaticEntity = new HashMap<String, TableInfo.Column>(4);
        // Position 1 for id and position 2 for type encode the order of PRIMARY KEY(`id`, `type`).
        // Swapping them would describe a different key and fail validation.
        _columnsRcaStaticEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaStaticEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaStaticEntity.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaStaticEntity.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcaStaticEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRcaStaticEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcaStaticEntity = new TableInfo("RcaStaticEntity", _columnsRcaStaticEntity, _foreignKeysRcaStaticEntity, _indicesRcaStaticEntity);
        final TableInfo _existingRcaStaticEntity = TableInfo.read(db, "RcaStaticEntity");
        if (!_infoRcaStaticEntity.equals(_existingRcaStaticEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RcaStaticEntity(app.pago.rca.data.db.entity.RcaStaticEntity).\n"
                  + " Expected:\n" + _infoRcaStaticEntity + "\n"
                  + " Found:\n" + _existingRcaStaticEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCountyEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCountyEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountyEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountyEntity = new TableInfo("CountyEntity", _columnsCountyEntity, _foreignKeysCountyEntity, _indicesCountyEntity);
        final TableInfo _existingCountyEntity = TableInfo.read(db, "CountyEntity");
        if (!_infoCountyEntity.equals(_existingCountyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CountyEntity(app.pago.rca.data.db.entity.address.CountyEntity).\n"
                  + " Expected:\n" + _infoCountyEntity + "\n"
                  + " Found:\n" + _existingCountyEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCityEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsCityEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // countyId is required here but has no matching foreign-key entry, consistent with the
        // unconstrained column in createAllTables.
        _columnsCityEntity.put("countyId", new TableInfo.Column("countyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityEntity = new TableInfo("CityEntity", _columnsCityEntity, _foreignKeysCityEntity, _indicesCityEntity);
        final TableInfo _existingCityEntity = TableInfo.read(db, "CityEntity");
        if (!_infoCityEntity.equals(_existingCityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CityEntity(app.pago.rca.data.db.entity.address.CityEntity).\n"
                  + " Expected:\n" + _infoCityEntity + "\n"
                  + " Found:\n" + _existingCityEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRcaPolicyEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsRcaPolicyEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // carId is a required text column, and the empty foreign-key set below means no link to
        // PagoCarEntity is checked.
        _columnsRcaPolicyEntity.put("carId", new TableInfo.Column("carId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaPolicyEntity.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaPolicyEntity.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaPolicyEntity.put("issuedPago", new TableInfo.Column("issuedPago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcaPolicyEntity.put("editable", new TableInfo.Column("editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcaPolicyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRcaPolicyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcaPolicyEntity = new TableInfo("RcaPolicyEntity", _columnsRcaPolicyEntity, _foreignKeysRcaPolicyEntity, _indicesRcaPolicyEntity);
        final TableInfo _existingRcaPolicyEntity = TableInfo.read(db, "RcaPolicyEntity");
        if (!_infoRcaPolicyEntity.equals(_existingRcaPolicyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RcaPolicyEntity(app.pago.rca.data.db.entity.RcaPolicyEntity).\n"
                  + " Expected:\n" + _infoRcaPolicyEntity + "\n"
                  + " Found:\n" + _existingRcaPolicyEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAddressEntity = new HashMap<String, TableInfo.Column>(10);
        // The notNull flags must mirror the NOT NULL clauses exactly. Here only building and
        // apartment are false.
        _columnsAddressEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("streetName", new TableInfo.Column("streetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("streetNumber", new TableInfo.Column("streetNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("building", new TableInfo.Column("building", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("apartment", new TableInfo.Column("apartment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("addressAliasIconId", new TableInfo.Column("addressAliasIconId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("addressAliasName", new TableInfo.Column("addressAliasName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("countyId", new TableInfo.Column("countyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressEntity = new TableInfo("AddressEntity", _columnsAddressEntity, _foreignKeysAddressEntity, _indicesAddressEntity);
        final TableInfo _existingAddressEntity = TableInfo.read(db, "AddressEntity");
        if (!_infoAddressEntity.equals(_existingAddressEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AddressEntity(app.pago.rca.data.db.entity.address.AddressEntity).\n"
                  + " Expected:\n" + _infoAddressEntity + "\n"
                  + " Found:\n" + _existingAddressEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUserExtraInfoEntity = new HashMap<String, TableInfo.Column>(4);
        // keyValue is the sole primary key, so there is one row per key, with three nullable value
        // columns. valueDate is declared TEXT, not INTEGER, and must stay so to match.
        _columnsUserExtraInfoEntity.put("keyValue", new TableInfo.Column("keyValue", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExtraInfoEntity.put("valueString", new TableInfo.Column("valueString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExtraInfoEntity.put("valueBoolean", new TableInfo.Column("valueBoolean", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExtraInfoEntity.put("valueDate", new TableInfo.Column("valueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserExtraInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserExtraInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserExtraInfoEntity = new TableInfo("UserExtraInfoEntity", _columnsUserExtraInfoEntity, _foreignKeysUserExtraInfoEntity, _indicesUserExtraInfoEntity);
        final TableInfo _existingUserExtraInfoEntity = TableInfo.read(db, "UserExtraInfoEntity");
        if (!_infoUserExtraInfoEntity.equals(_existingUserExtraInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserExtraInfoEntity(app.pago.rca.data.db.entity.UserExtraInfoEntity).\n"
                  + " Expected:\n" + _infoUserExtraInfoEntity + "\n"
                  + " Found:\n" + _existingUserExtraInfoEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUserProfileEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsUserProfileEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is passed as literal SQL text: 0 here, and 'NON_BT' with its quotes on the
        // next line. Changing the DEFAULT clause in createAllTables without changing this text
        // makes validation fail.
        _columnsUserProfileEntity.put("deletedData", new TableInfo.Column("deletedData", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("consentStatus", new TableInfo.Column("consentStatus", "TEXT", true, 0, "'NON_BT'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("seePolicy", new TableInfo.Column("seePolicy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfileEntity = new TableInfo("UserProfileEntity", _columnsUserProfileEntity, _foreignKeysUserProfileEntity, _indicesUserProfileEntity);
        final TableInfo _existingUserProfileEntity = TableInfo.read(db, "UserProfileEntity");
        if (!_infoUserProfileEntity.equals(_existingUserProfileEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfileEntity(app.pago.rca.data.db.entity.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfileEntity + "\n"
                  + " Found:\n" + _existingUserProfileEntity);
        }
        // Reached only when all nine tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "551b72a337f39cb747e829bb776c4d98", "a18538376af692193c269e60addbe76a");
    // The open callback is attached to a configuration named from config.name. The factory
    // supplied through the builder then produces the actual helper. With a null name, the
    // framework helper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // No database file is opened yet. Opening happens on the first getWritableDatabase or
    // getReadableDatabase call, and that is when the callback above runs.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views. The nine
    // names that follow are the tables whose writes notify observers, so a table left out of the
    // list would change without telling them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PagoCarEntity","PagoPersonEntity","RcaStaticEntity","CountyEntity","CityEntity","RcaPolicyEntity","AddressEntity","UserExtraInfoEntity","UserProfileEntity");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread throws, because nine deletes followed by a vacuum may block
    // for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so if any statement throws, none of them is
      // committed. With no foreign keys declared, the delete order is free.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PagoCarEntity`");
      _db.execSQL("DELETE FROM `PagoPersonEntity`");
      _db.execSQL("DELETE FROM `RcaStaticEntity`");
      _db.execSQL("DELETE FROM `CountyEntity`");
      _db.execSQL("DELETE FROM `CityEntity`");
      _db.execSQL("DELETE FROM `RcaPolicyEntity`");
      _db.execSQL("DELETE FROM `AddressEntity`");
      _db.execSQL("DELETE FROM `UserExtraInfoEntity`");
      _db.execSQL("DELETE FROM `UserProfileEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies write-ahead-log pages into the main file before the vacuum.
      // Closing the returned cursor straight away releases it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables runs within an outer
      // transaction, endTransaction only closes the nested level, so the vacuum is skipped, and
      // the deletes take effect only when the outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports as required.
    // Room checks these lists against the converters given to the builder and fails if a listed
    // converter was not supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PagoCarDao.class, PagoCarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PagoPersonDao.class, PagoPersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StaticDao.class, StaticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountyDao.class, CountyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserExtraInfoDao.class, UserExtraInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration exists, so no spec instance is required from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The list is empty, so every version step must come from migrations added through the builder
    // or from a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public PagoCarDao carDao() {
    // Double-checked locking: once the field is set, the unsynchronised read returns it without
    // locking. The second check inside the lock stops two racing threads from each creating one,
    // so at most one PagoCarDao_Impl exists per database object.
    if (_pagoCarDao != null) {
      return _pagoCarDao;
    } else {
      synchronized(this) {
        if(_pagoCarDao == null) {
          _pagoCarDao = new PagoCarDao_Impl(this);
        }
        return _pagoCarDao;
      }
    }
  }

  @Override
  public PagoPersonDao personDao() {
    // This uses the same pattern as carDao. Because all eight accessors lock on this object, the
    // first-time creation of different DAOs is serialised, while later calls never block.
    if (_pagoPersonDao != null) {
      return _pagoPersonDao;
    } else {
      synchronized(this) {
        if(_pagoPersonDao == null) {
          _pagoPersonDao = new PagoPersonDao_Impl(this);
        }
        return _pagoPersonDao;
      }
    }
  }

  @Override
  public StaticDao rcaStaticDao() {
    if (_staticDao != null) {
      return _staticDao;
    } else {
      synchronized(this) {
        if(_staticDao == null) {
          // The DAO is built with this database instance, so a new PagoDb_Impl gets its own fresh
          // set of DAOs instead of sharing them.
          _staticDao = new StaticDao_Impl(this);
        }
        return _staticDao;
      }
    }
  }

  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CountyDao countyDao() {
    if (_countyDao != null) {
      return _countyDao;
    } else {
      synchronized(this) {
        if(_countyDao == null) {
          _countyDao = new CountyDao_Impl(this);
        }
        return _countyDao;
      }
    }
  }

  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          // The field is written inside the lock and read again before returning, so every caller
          // receives the same instance that was stored.
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public UserExtraInfoDao userExtraInfoDao() {
    if (_userExtraInfoDao != null) {
      return _userExtraInfoDao;
    } else {
      synchronized(this) {
        if(_userExtraInfoDao == null) {
          _userExtraInfoDao = new UserExtraInfoDao_Impl(this);
        }
        return _userExtraInfoDao;
      }
    }
  }

  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          // Construction happens only inside the lock, on the first call from any thread. Every
          // later call takes the fast path above.
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }
}
