/*
 * Sends car saves and deletions to the car repository on a background scope and reacts to each
 * result. Successful saves and deletions set the RESET_CAR_LIST_CACHE preference flag, and saves
 * also drive a status flow. Migrating local cars reuses the save path.
 */
package app.pago.rca.domain.manager

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.sdkApi.models.BasePagoCar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class CarHooksManager(
  private val carRepository: CarRepository,
  private val sharedPreferenceManager: PagoSharedPreferenceManager,
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
  /**
   * Starts true, goes false while a save runs, and returns to true on both success and error.
   */
  private val _injectCarsStatus = MutableStateFlow(true)
  val injectCarsStatus: MutableStateFlow<Boolean>
    get() = _injectCarsStatus

  fun injectIntegratorCars(
    list: List<BasePagoCar>,
    success: (() -> Unit)? = null,
    partner: Boolean = true
  ) {
    scope.launch {
      // Status stays false until the repository reports success or an error
      _injectCarsStatus.emit(false)
      // collectLatest cancels handling of a result if a newer one arrives first; the success
      // callback runs only after a success, never after an error.
      carRepository.saveIncompleteCarsFromIntegrator(list, partner).collectLatest {
        when (it) {
          is PagoResult.Success -> {
            sharedPreferenceManager.preferences.putBoolean("RESET_CAR_LIST_CACHE", true)
            _injectCarsStatus.emit(true)
            success?.invoke()
          }
          is PagoResult.Error -> {
            Timber.e(it.error.message)
            _injectCarsStatus.emit(true)
          }
          is PagoResult.Loading -> {}
        }
      }
    }
  }

  fun migrateLocalCars() {
    scope.launch {
      // Each non-empty emission starts a separate save with partner set to false, and local cars
      // are deleted only if that save succeeds.
      carRepository.getUniqueLocalCars().collectLatest { carList ->
        if (carList.isNotEmpty()) {
          injectIntegratorCars(carList, { carRepository.deleteLocalCars() }, false)
        }
      }
    }
  }

  fun deleteCar(carUuid: String) {
    scope.launch {
      // Errors are only logged, so the cache flag stays unset on failure.
      carRepository.deleteCar(carUuid, true).collectLatest {
        when (it) {
          is PagoResult.Success -> {
            sharedPreferenceManager.preferences.putBoolean("RESET_CAR_LIST_CACHE", true)
          }
          is PagoResult.Error -> {
            Timber.e(it.error.message)
          }
          is PagoResult.Loading -> {}
        }
      }
    }
  }
}
