/*
 * Registers the data layer's Koin singletons: shared preferences, database DAOs, the network APIs,
 * a config provider and the internal car, person, address and OCR providers. Each internal
 * provider is built from the API singletons and DAOs, then bound a second time under its public
 * SDK interface, so both keys return one object. Koin resolves every get() when a definition is
 * first requested, not in the order the definitions appear.
 */
package app.pago.rca.data

import android.content.Context
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.data.api.CameraApi
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoCarDao
import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.PagoPersonDao
import app.pago.rca.data.db.UserExtraInfoDao
import app.pago.rca.data.db.UserProfileDao
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.data.repository.providers.PagoInternalAddressProvider
import app.pago.rca.data.repository.providers.PagoInternalCarProvider
import app.pago.rca.data.repository.providers.PagoInternalOcrCarProvider
import app.pago.rca.data.repository.providers.PagoInternalOcrPersonProvider
import app.pago.rca.data.repository.providers.PagoInternalPersonProvider
import app.pago.rca.domain.RcaSharedPreferences
import app.pago.rca.sdkApi.dataProviders.AddressDataProvider
import app.pago.rca.sdkApi.dataProviders.CarDataProvider
import app.pago.rca.sdkApi.dataProviders.PersonDataProvider
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

val dataModule: Module = module {
    // These local functions only build or cast values; nothing is registered until a single block
    // calls one of them.
    fun provideUserExtraInfoDao(db: PagoDb): UserExtraInfoDao = db.userExtraInfoDao()

    fun provideUserProfileDao(db: PagoDb): UserProfileDao = db.userProfileDao()

    // Wrapping create() in a single means it runs at most once, on first request.
    fun provideRcaApi(): RcaApi = RcaApi.create()

    fun provideCameraApi(): CameraApi = CameraApi.create()

    // The internal providers are exposed to the SDK through its public interfaces
    fun provideCarDataSource(provider: PagoInternalCarProvider): CarDataProvider = provider

    fun providePersonDataSource(provider: PagoInternalPersonProvider): PersonDataProvider = provider

    fun provideAddressDataSource(provider: PagoInternalAddressProvider): AddressDataProvider = provider

    fun providerPersonOcrDataSource(provider: PagoInternalOcrPersonProvider): PagoOcrListener<BasePagoPerson> = provider

    fun providerCarOcrDataSource(provider: PagoInternalOcrCarProvider): PagoOcrListener<BasePagoCar> = provider

    // Both preference holders need a Context from the graph; if none is defined, Koin fails when
    // this single is first resolved.
    single<PagoSharedPreferenceManager> { PagoSharedPreferenceManager(get<Context>()) }
    single<RcaSharedPreferences> { RcaSharedPreferences(get<Context>()) }

    // Each DAO is read once from the PagoDb in the graph and then reused.
    single<UserExtraInfoDao> { provideUserExtraInfoDao(get<PagoDb>()) }
    single<UserProfileDao> { provideUserProfileDao(get<PagoDb>()) }

    single<RcaApi> { provideRcaApi() }
    single<CameraApi> { provideCameraApi() }
    single<ConfigProvider> { ConfigProvider() }
    // The call to get<PagoInternalCarProvider>() works even though that type is defined below,
    // because lookup happens at request time. Asking for CarDataProvider or
    // PagoInternalCarProvider yields the same instance.
    single<CarDataProvider> { provideCarDataSource(get<PagoInternalCarProvider>()) }
    single<PersonDataProvider> { providePersonDataSource(get<PagoInternalPersonProvider>()) }
    single<AddressDataProvider> { provideAddressDataSource(get<PagoInternalAddressProvider>()) }
    single<PagoOcrListener<BasePagoPerson>> { providerPersonOcrDataSource(get<PagoInternalOcrPersonProvider>()) }
    single<PagoOcrListener<BasePagoCar>> { providerCarOcrDataSource(get<PagoInternalOcrCarProvider>()) }

    // All three API-backed providers receive the one RcaApi single, plus Dispatchers.IO as a
    // constructor argument.
    single<PagoInternalCarProvider> { PagoInternalCarProvider(get<PagoCarDao>(), get<RcaApi>(), Dispatchers.IO) }
    single<PagoInternalPersonProvider> { PagoInternalPersonProvider(get<PagoPersonDao>(), get<RcaApi>(), Dispatchers.IO) }
    // Both OCR providers share the single CameraApi.
    single<PagoInternalOcrPersonProvider> { PagoInternalOcrPersonProvider(get<CameraApi>(), Dispatchers.IO) }
    single<PagoInternalOcrCarProvider> { PagoInternalOcrCarProvider(get<CameraApi>(), Dispatchers.IO) }
    single<PagoInternalAddressProvider> { PagoInternalAddressProvider(get<RcaApi>(), Dispatchers.IO) }
}
