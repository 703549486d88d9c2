/*
 * Sets up the Koin module that builds the data layer: preferences, an encrypted Room database with
 * its DAOs, Retrofit-style API services, data providers, repositories and a few use cases and
 * wrappers. Each entry is a `single`, so Koin builds it lazily on first request and then reuses
 * that one instance. Dependencies are resolved through `get()`, so each DAO is read from the
 * shared `PagoDb`, and each provider receives the DAOs and APIs it needs. For each data source the
 * host app's configurator is checked once, and the internal implementation is used when the host
 * supplies none.
 */
package app.pago.rca.data

import android.app.Application
import android.content.Context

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

import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val dataModule = module {

    // Both preference holders need a `Context` registered in Koin before first use; otherwise
    // `get<Context>()` fails when this single is created.
    single<PagoSharedPreferenceManager> { PagoSharedPreferenceManager(get<Context>()) }
    single<RcaSharedPreferences> { RcaSharedPreferences(get<Context>()) }

    // Every DAO below is taken from this one database instance, so the encrypted database is
    // opened only once per Koin container.
    single<PagoDb>(definition = PagoDbDefinition)
    single<PagoCarDao>(definition = provideCarDaoProvider)
    single<PagoPersonDao>(definition = providePersonDaoProvider)
    single<StaticDao>(definition = provideStaticDaoProvider)
    single<CityDao>(definition = provideCityDaoProvider)
    single<CountyDao>(definition = provideCountyDaoProvider)
    single<AddressDao>(definition = provideAddressDaoProvider)
    // These two use lambdas calling the private helpers at the end of the file, where the entries
    // above pass definition values of the `Definition` shape; `get()` resolves the `PagoDb` single
    // here.
    single<UserExtraInfoDao> { provideUserExtraInfoDao(get()) }
    single<UserProfileDao> { provideUserProfileDao(get()) }
    single<RcaApi> { provideRcaApi() }
    single<CameraApi> { provideCameraApi() }
    single<ConfigProvider> { ConfigProvider() }

    // The choice between the host's provider and the internal one is made when this single is
    // first created and then cached. Configurator changes made after that point are not seen.
    single<CarDataProvider> { provideCarDataSource(get()) }
    single<PersonDataProvider> { providePersonDataSource(get()) }
    single<AddressDataProvider> { provideAddressDataSource(get()) }
    // The qualifiers separate the two `PagoOcrListener` bindings, which differ only by type
    // argument; consumers must ask with the same name.
    single<PagoOcrListener<BasePagoPerson>>(named("personOcr")) { providerPersonOcrDataSource(get()) }
    single<PagoOcrListener<BasePagoCar>>(named("carOcr")) { providerCarOcrDataSource(get()) }

    // Internal providers run their database and network work on `Dispatchers.IO`. Because
    // `provideCarDataSource(get())` resolves this argument before the elvis, this provider is
    // built even when the host supplies its own.
    single<PagoInternalCarProvider> { PagoInternalCarProvider(get<PagoCarDao>(), get<RcaApi>(), Dispatchers.IO) }
    single<PagoInternalPersonProvider> { PagoInternalPersonProvider(get<PagoPersonDao>(), get<RcaApi>(), Dispatchers.IO) }
    single<PagoInternalOcrPersonProvider> { PagoInternalOcrPersonProvider(get<CameraApi>(), Dispatchers.IO) }
    single<PagoInternalOcrCarProvider> { PagoInternalOcrCarProvider(get<CameraApi>(), Dispatchers.IO) }
    single<PagoInternalAddressProvider> { PagoInternalAddressProvider(get<RcaApi>(), Dispatchers.IO) }

    single<RcaRepository>(definition = RcaRepositoryDefinition)
    single<CarRepository>(definition = CarRepositoryDefinition)
    single<PersonRepository>(definition = PersonRepositoryDefinition)
    single<CameraRepository>(definition = CameraRepositoryDefinition)
    single<AddressRepository>(definition = AddressRepositoryDefinition)
    single<RcaOffersRepository>(definition = RcaOffersRepositoryDefinition)
    single<ExtraInfoRepository>(definition = ExtraInfoRepositoryDefinition)
    single<EmailValidationRepository>(definition = EmailValidationRepositoryDefinition)
    single<UserProfileRepository>(definition = UserProfileRepositoryDefinition)

    single<AnalyticsUseCase>(definition = AnalyticsUseCaseDefinition)
    single<CarHookUseCase>(definition = CarHookUseCaseDefinition)
    single<InMemoryPhotoBuffer>(definition = InMemoryPhotoBufferDefinition)
    single<CarHooksManager>(definition = CarHooksManagerDefinition)

    single<ColorWrapper>(definition = colorWrapperProvider)
    single<ExtraInfoWrapper>(definition = extraInfoWrapperProvider)
    single<ActionTimerUseCase>(definition = actionTimerUseCaseProvider)
    single<UiConfiguratorWrapper>(definition = uIConfiguratorWrapperProvider)
}

/** What the data-layer definition objects implement, the form Koin's definitions take. */
internal typealias Definition<T> = (Scope, ParametersHolder) -> T

// The Room database is encrypted with SQLCipher using the key kept in the shared preferences.
internal fun provideDataBase(application: Application, pagoSharedPreferenceManager: PagoSharedPreferenceManager): PagoDb {
    // The passphrase is rebuilt from the stored key each time the database is built. It must equal
    // the key the file was first encrypted with, or SQLCipher cannot open it.
    val passphrase: ByteArray = SQLiteDatabase.getBytes(pagoSharedPreferenceManager.pagoRcaKey.toCharArray())
    val factory = SupportFactory(passphrase)

    // No destructive fallback is configured. If the stored schema version has no path through
    // `RoomMigrations.getMigrations()`, Room throws when the database is opened.
    return Room.databaseBuilder(
        application,
        PagoDb::class.java,
        "pago-rca-db"
    ).openHelperFactory(factory)
        .addMigrations(*RoomMigrations.getMigrations()
        )
        .build()
}

/**
 * Each DAO helper just returns the accessor Room generates on `PagoDb`, so all DAOs share the
 * database's connection and encryption.
 */
internal fun provideCarDao(db: PagoDb): PagoCarDao {
    return db.carDao()
}


internal fun providePersonDao(db: PagoDb): PagoPersonDao {
    return db.personDao()
}

internal fun provideStaticDao(db: PagoDb): StaticDao {
    return db.rcaStaticDao()
}

internal fun provideCityDao(db: PagoDb): CityDao {
    return db.cityDao()
}

internal fun provideCountyDao(db: PagoDb): CountyDao {
    return db.countyDao()
}

internal fun provideAddressDao(db: PagoDb): AddressDao {
    return db.addressDao()
}

/**
 * Private, so only the `UserExtraInfoDao` and `UserProfileDao` lambdas in the module above call
 * these two.
 */
private fun provideUserExtraInfoDao(db: PagoDb): UserExtraInfoDao {
    return db.userExtraInfoDao()
}

private fun provideUserProfileDao(db: PagoDb): UserProfileDao {
    return db.userProfileDao()
}

// Providers set by the host app through the configurator take precedence over the internal ones.
private fun provideCarDataSource(pagoInternalCarProvider: PagoInternalCarProvider) =
    PagoRcaManager.pagoRcaConfigurator.carProvider ?: pagoInternalCarProvider

/**
 * The address, person and OCR helpers below follow the same rule: a non-null configurator value
 * wins, and otherwise the internal provider is returned.
 */
private fun provideAddressDataSource(pagoInternalAddressProvider: PagoInternalAddressProvider) =
    PagoRcaManager.pagoRcaConfigurator.addressProvider ?: pagoInternalAddressProvider

private fun providePersonDataSource(pagoInternalPersonProvider: PagoInternalPersonProvider) =
    PagoRcaManager.pagoRcaConfigurator.personProvider ?: pagoInternalPersonProvider

/**
 * The elvis result is typed to the common supertype, which the qualified
 * `PagoOcrListener<BasePagoPerson>` binding above expects.
 */
private fun providerPersonOcrDataSource(pagoInternalPersonOcrProvider: PagoInternalOcrPersonProvider) =
    PagoRcaManager.pagoRcaConfigurator.pagoOcrPersonListener ?: pagoInternalPersonOcrProvider

private fun providerCarOcrDataSource(pagoInternalPersonOcrProvider: PagoInternalOcrCarProvider) =
    PagoRcaManager.pagoRcaConfigurator.pagoOcrCarListener ?: pagoInternalPersonOcrProvider

/**
 * Both services come from `ServiceGenerator.createService`. The camera API passes `"ocr/"` where
 * this one passes an empty string.
 */
private fun provideRcaApi() =
    ServiceGenerator.createService(RcaApi::class.java, "")

private fun provideCameraApi() = ServiceGenerator.createService(CameraApi::class.java, "ocr/")
