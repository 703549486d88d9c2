/*
 * Prepares the RCA activity: it starts fetching the user profile and static data, turns an
 * incoming deeplink action into a navigation destination, and invalidates the offers cache when
 * the view model is cleared. Loading, error handling and navigation are passed to the shared
 * PagoActivityViewModel. Deeplink handling navigates only after a destination has been resolved,
 * and unmatched actions or missing data produce no navigation.
 */
package app.pago.rca.ui.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.NavGraphDirections
import app.pago.rca.RcaStartFlowAction
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class RcaActivityViewModel(
    private val rcaRepository: RcaRepository,
    private val rcaOffersRepository: RcaOffersRepository,
    internal val activityViewModel: PagoActivityViewModel,
    internal val carRepository: CarRepository,
    private val userProfileRepository: UserProfileRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    fun getStaticData() {
        // The profile fetch runs on the injected dispatcher, while the static data collection
        // below uses the scope's default dispatcher, so the two run independently.
        viewModelScope.launch(dispatcher) { userProfileRepository.fetchUserProfile() }
        viewModelScope.launch {
            // The static data results are collected but not acted upon
            rcaRepository.getStaticData().collect { }
        }

    }

    fun handleDeeplink(deeplinkAction: RcaStartFlowAction) {
        viewModelScope.launch {
            val navigationDirections: NavDirections? = when (deeplinkAction) {
                is RcaStartFlowAction.PagoPolicyDeeplinkAction -> {
                    // A null or blank carId gives no destination, and missing optional fields fall
                    // back to false, 0L and 0.
                    if (deeplinkAction.carId.isNullOrBlank().not()) {
                        NavGraphDirections.actionGlobalRcaSummaryFragment(
                            summaryCarModel = deeplinkAction.carId,
                            initialOwnerId = deeplinkAction.ownerId,
                            initialDriverList = deeplinkAction.driverList?.toTypedArray(),
                            directClaim = deeplinkAction.directClaim ?: false,
                            startDate = deeplinkAction.startDate ?: 0L,
                            timePeriod = deeplinkAction.timePeriod ?: 0,
                        )
                    } else {
                        null
                    }
                }
                is RcaStartFlowAction.CarReminderDeeplinkAction -> {
                    var carDirections: NavDirections? = null
                    // collect suspends until the car flow completes, so carDirections holds the
                    // destination from the last Success emission, and a later Error leaves it
                    // unchanged.
                    carRepository.getCarById(deeplinkAction.localCarId).collect {
                        when (it) {
                            is PagoResult.Error -> {
                                activityViewModel.handlePagoError(it.error)
                            }
                            is PagoResult.Success -> {
                                // A Success with null data sends the user to the car intro screen
                                // instead of the summary.
                                carDirections = it.data?.let { car ->
                                    NavGraphDirections.actionGlobalCarSummaryFragment(car)
                                } ?: NavGraphDirections.actionGlobalCarIntroFragment()
                            }
                            is PagoResult.Loading -> {
                                activityViewModel.displayLoading(it.isLoading)
                            }
                        }
                    }
                    carDirections
                }
                else -> null
            }

            // Runs only after the resolving branch finishes, so each deeplink triggers at most one
            // navigation.
            navigationDirections?.let {
                activityViewModel.navigateTo(it)
            }
        }
    }

    override fun onCleared() {
        rcaOffersRepository.invalidateCache()
        super.onCleared()
    }
}
