package app.pago.rca.data

import android.app.Application

import androidx.room.Room

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.networking.ServiceGenerator
import app.pago.rca.PagoRcaManager
import app.pago.rca.data.api.CameraApi
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoCarDao
import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.PagoPersonDao
import app.pago.rca.data.db.RoomMigrations
import app.pago.rca.data.db.StaticDao
import app.pago.rca.data.db.UserExtraInfoDao
import app.pago.rca.data.db.UserProfileDao
import app.pago.rca.data.db.address.AddressDao
import app.pago.rca.data.db.address.CityDao
import app.pago.rca.data.db.address.CountyDao
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.data.repository.CameraRepository
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.EmailValidationRepository
import app.pago.rca.data.repository.ExtraInfoRepository
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.data.repository.providers.PagoInternalAddressProvider
import app.pago.rca.data.repository.providers.PagoInternalCarProvider
import app.pago.rca.data.repository.providers.PagoInternalOcrCarProvider
import app.pago.rca.data.repository.providers.PagoInternalOcrPersonProvider
import app.pago.rca.data.repository.providers.PagoInternalPersonProvider
import app.pago.rca.domain.RcaSharedPreferences
import app.pago.rca.domain.manager.CarHooksManager
import app.pago.rca.domain.useCase.ActionTimerUseCase
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.domain.useCase.UiConfiguratorWrapper
import app.pago.rca.domain.useCase.analytics.AnalyticsUseCase
import app.pago.rca.domain.useCase.car.CarHookUseCase
import app.pago.rca.permissionHandlers.ContextPermissionWrapper
import app.pago.rca.sdkApi.dataProviders.AddressDataProvider
import app.pago.rca.sdkApi.dataProviders.CarDataProvider
import app.pago.rca.sdkApi.dataProviders.PersonDataProvider
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.rca.ui.camera.InMemoryPhotoBuffer

import unnamed.ColorWrapper

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {


    single<PagoSharedPreferenceManager> { get<Application>().pagoSharedPreferenceManager() }
    single<RcaSharedPreferences> { get<Application>().rcaSharedPreferences() }

    // Every DAO below comes from this one PagoDb instance, so they all share the same connection
    // and the same key.
    single<PagoDb> { provideDataBase(get(), get()) }
    single<PagoCarDao> { provideCarDao(get()) }
    single<PagoPersonDao> { providePersonDao(get()) }
    single<StaticDao> { provideStaticDao(get()) }
    single<CityDao> { provideCityDao(get())}
    single<CountyDao> { provideCountyDao(get()) }
    single<AddressDao> { provideAddressDao(get()) }
    single<UserExtraInfoDao> { provideUserExtraInfoDao(get()) }
    single<UserProfileDao> { provideUserProfileDao(get()) }
    single<RcaApi> { provideRcaApi() }
    single<CameraApi> { provideCameraApi() }
    single<ConfigProvider> { ConfigProvider() }

    // Koin builds each single once, on first lookup, so the configurator's carProvider,
    // personProvider and addressProvider are read only then. A host provider set after that point
    // is never picked up, and a null at that moment pins the internal fallback for the life of the
    // module.
    single<CarDataProvider> { provideCarDataSource(get()) }
    single<PersonDataProvider> { providePersonDataSource(get()) }
    single<AddressDataProvider> { provideAddressDataSource(get()) }
    // PagoOcrListener<BasePagoPerson> and PagoOcrListener<BasePagoCar> erase to the same class, so
    // Koin can only tell them apart by these qualifiers. Consumers must inject with the same
    // "personOcr" and "carOcr" names.
    single<PagoOcrListener<BasePagoPerson>>(named("personOcr")) { providerPersonOcrDataSource(get()) }
    single<PagoOcrListener<BasePagoCar>>(named("carOcr")) { providerCarOcrDataSource(get()) }

    single<PagoInternalCarProvider> { PagoInternalCarProvider() }

    single<PagoInternalPersonProvider> { PagoInternalPersonProvider() }
    single<PagoInternalOcrPersonProvider> { PagoInternalOcrPersonProvider() }
    single<PagoInternalOcrCarProvider> { PagoInternalOcrCarProvider() }

    single<PagoInternalAddressProvider> { PagoInternalAddressProvider() }
    single<RcaRepository> { RcaRepository(get()) }
    single<CarRepository> { CarRepository(get(), get()) }
    single<PersonRepository> { PersonRepository(get(), get()) }
    single<CameraRepository> { CameraRepository(get(), get()) }

    single<AddressRepository> { AddressRepository(get(), get(), get(), get()) }
    single<RcaOffersRepository> { RcaOffersRepository(get(), get()) }

    single<ExtraInfoRepository> { ExtraInfoRepository(get(), get()) }
    single<EmailValidationRepository> { EmailValidationRepository(get()) }
    single<UserProfileRepository> { UserProfileRepository(get(), get()) }

    single<AnalyticsUseCase> { AnalyticsUseCase() }

    single<CarHookUseCase> { CarHookUseCase(get(), get(), get(), get()) }
    // Declared as single, so every consumer that injects it gets the same buffer for the life of
    // the Koin module.
    single<InMemoryPhotoBuffer> { InMemoryPhotoBuffer() }
    single<CarHooksManager> { CarHooksManager(get()) }


    single<ColorWrapper> { ColorWrapper(get()) }
    single<ContextPermissionWrapper> { ContextPermissionWrapper() }
    single<ExtraInfoWrapper> { ExtraInfoWrapper() }
    single<ActionTimerUseCase> { ActionTimerUseCase() }
    single<UiConfiguratorWrapper> { UiConfiguratorWrapper(get()) }
}

// The Room database is encrypted with SQLCipher using the key kept in the shared preferences.
private fun provideDataBase(application: Application, pagoSharedPreferenceManager: PagoSharedPreferenceManager): PagoDb {
    // The key is read once, when the database is first built. Changing pagoRcaKey later leaves the
    // open instance untouched, and a different key on a later start cannot open the existing
    // encrypted file.
    val passphrase: ByteArray = SQLiteDatabase.getBytes(pagoSharedPreferenceManager.pagoRcaKey.toCharArray())
    val factory = SupportFactory(passphrase)

    // Renaming "pago-rca-db" makes Room open a new, empty file instead of the existing data.
    return Room.databaseBuilder(
        application,
        PagoDb::class.java,
        "pago-rca-db"
    ).openHelperFactory(factory)
        .addMigrations(*RoomMigrations.migrations
        )
        .build()
}

private fun provideCarDao(db: PagoDb): PagoCarDao {
    return db.carDao()
}


private fun providePersonDao(db: PagoDb): PagoPersonDao {
    return db.personDao()
}

private fun provideStaticDao(db: PagoDb): StaticDao {
    return db.rcaStaticDao()
}

private fun provideCityDao(db: PagoDb): CityDao {
    return db.cityDao()
}

private fun provideCountyDao(db: PagoDb): CountyDao {
    return db.countyDao()
}

private fun provideAddressDao(db: PagoDb): AddressDao {
    return db.addressDao()
}

private fun provideUserExtraInfoDao(db: PagoDb): UserExtraInfoDao {
    return db.userExtraInfoDao()
}

private fun provideUserProfileDao(db: PagoDb): UserProfileDao {
    return db.userProfileDao()
}

// Providers set by the host app through the configurator take precedence over the internal ones.
private fun provideCarDataSource(pagoInternalCarProvider: PagoInternalCarProvider) =
    PagoRcaManager.pagoRcaConfigurator.carProvider ?: pagoInternalCarProvider

private fun provideAddressDataSource(pagoInternalAddressProvider: PagoInternalAddressProvider) =
    PagoRcaManager.pagoRcaConfigurator.addressProvider ?: pagoInternalAddressProvider

private fun providePersonDataSource(pagoInternalPersonProvider: PagoInternalPersonProvider) =
    PagoRcaManager.pagoRcaConfigurator.personProvider ?: pagoInternalPersonProvider

private fun providerPersonOcrDataSource(pagoInternalPersonOcrProvider: PagoInternalOcrPersonProvider) =
    PagoRcaManager.pagoRcaConfigurator.pagoOcrPersonListener ?: pagoInternalPersonOcrProvider

private fun providerCarOcrDataSource(pagoInternalPersonOcrProvider: PagoInternalOcrCarProvider) =
    PagoRcaManager.pagoRcaConfigurator.pagoOcrCarListener ?: pagoInternalPersonOcrProvider

private fun provideRcaApi() =
    ServiceGenerator.createService(RcaApi::class.java, "")

/**
 * Unlike RcaApi, which passes an empty string, CameraApi is created with "ocr/" as the second
 * argument.
 */
private fun provideCameraApi() = ServiceGenerator.createService(CameraApi::class.java, "ocr/")
