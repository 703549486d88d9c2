/*
 * Saves a car's policy expiration from a picked date, then routes each repository result to the
 * loading flag, the error handler or a list reload.
 */
package app.pago.rca.ui.car

import androidx.lifecycle.viewModelScope
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.car.PagoPolicy
import app.pago.rca.extensions.setTheEndOfTheDay
import kotlinx.coroutines.launch
import java.util.Calendar

/** Persist the policy expiration at the end of the chosen day and reload the car list on success. */
fun CarListViewModel.saveExpirationDate(
    carId: String,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
) {
    viewModelScope.launch {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so monthOfYear 0 means January; time-of-day fields still
        // hold the current time here.
        calendar.set(year, monthOfYear, dayOfMonth)
        val endOfDayDate = calendar.timeInMillis.setTheEndOfTheDay()
        val policyToSave = PagoPolicy(carId, endOfDayDate)
        // The flow may emit several results; Loading may come more than once.
        carRepository.updatePolicyExpiration(policyToSave).collect {
            when (it) {
                is PagoResult.Error -> activityViewModel.handlePagoError(it.error)
                is PagoResult.Success -> { getCarList(false) }
                is PagoResult.Loading -> { _isLoading.emit(it.isLoading) }
            }
        }
    }
}
