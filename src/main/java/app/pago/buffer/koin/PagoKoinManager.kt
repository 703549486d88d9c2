/*
 * Holds one Koin application, created when the object is first used and kept apart from the global
 * Koin context. startKoin takes its Android context from PagoSDKManager's configurator. Modules
 * loaded there serve every lookup until unloadModules removes them.
 */
package app.pago.buffer.koin

import app.pago.core.config.PagoSDKManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module

object PagoKoinManager {
    val koinApplication: KoinApplication = KoinApplication.init()

    fun startKoin(koinModules: List<Module>) {
        koinApplication.androidContext(PagoSDKManager.pagoConfigurator.context)
        koinApplication.modules(koinModules)
    }

    fun getKoin(): Koin {
        return koinApplication.koin
    }

    fun unloadModules(koinModules: List<Module>) {
        koinApplication.koin.unloadModules(koinModules)
    }
}
