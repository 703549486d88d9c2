package app.pago.rca.data

import android.app.Application
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.data.db.PagoDb
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide the Room database
//The database gives access to the daos for the stored data
internal object PagoDbDefinition : Definition<PagoDb> {
    /**
     * The explicit type arguments fix which bindings are looked up, and provideDataBase receives
     * both the Application and the preference manager.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PagoDb {
        return provideDataBase(
            application = scope.get<Application>(),
            pagoSharedPreferenceManager = scope.get<PagoSharedPreferenceManager>()

        )
    }
}
