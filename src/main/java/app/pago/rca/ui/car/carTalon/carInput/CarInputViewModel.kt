/*
 * Drives one car-details input field. The optional starting model becomes the input state, and its
 * autocomplete type decides where suggestions come from: remote car models for a brand, or static
 * repository data. The UI collects four flows: input state and suggestions, which are StateFlows
 * exposed read-only, plus one-shot events for moving to the next field and for error string
 * resources. validateField runs blank, regex, suggestion-list and duplicate-registration checks in
 * that order, emitting one error per failure and the go-next event only if none failed.
 */
package app.pago.rca.ui.car.carTalon.carInput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pago.rca.R
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.domain.models.car.CarInputDataModel

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarInputViewModel(
    private val carRepository: CarRepository,
    carData: CarInputDataModel?,
) : ViewModel() {

    private val _inputData = MutableStateFlow<CarInputDataModel?>(null)
    private val inputData: SharedFlow<CarInputDataModel?> = _inputData.asSharedFlow()

    private val _autocompleteData = MutableStateFlow<List<String>>(listOf())
    private val autocompleteData: SharedFlow<List<String>> = _autocompleteData.asSharedFlow()

    /**
     * Event flow with no replay: a value emitted while no collector is subscribed is dropped, so
     * the UI must be collecting before validateField runs.
     */
    private val _isFieldValidGoToNextPos = MutableSharedFlow<Boolean>()
    private val isFieldValidGoToNextPos: SharedFlow<Boolean> = _isFieldValidGoToNextPos.asSharedFlow()

    private val _showFieldError = MutableSharedFlow<Int>()
    private val showFieldError: SharedFlow<Int> = _showFieldError.asSharedFlow()

    init {
        carData?.let {
            viewModelScope.launch {
                _inputData.emit(it)

                // A null list type loads no suggestions and leaves the list empty, which also
                // turns off the membership check in validateField.
                val autocompleteListType = it.inputAutocompleteListType
                if (autocompleteListType != null) {
                    val carBrandId = it.carBrandId
                    // A MODEL type without a brand id falls through to the static lookup, using
                    // the literal type MODEL.
                    if (autocompleteListType == "MODEL" && carBrandId != null) {
                        getRemoteDataForModel(carBrandId)
                    } else {
                        getStaticDataAndPopulateAutocomplete(autocompleteListType)
                    }
                }
            }
        }
    }

    fun getInputData(): SharedFlow<CarInputDataModel?> = inputData

    fun getAutocompleteData(): SharedFlow<List<String>> = autocompleteData

    fun isFieldValidGoToNextPos(): SharedFlow<Boolean> = isFieldValidGoToNextPos

    fun getShowFieldError(): SharedFlow<Int> = showFieldError

    private fun getRemoteDataForModel(carBrandId: Int) {
        viewModelScope.launch {
            carRepository.getCarModels(carBrandId)
                .collectLatest {
                    _autocompleteData.emit(it)
                }
        }
    }

    /**
     * Suspends the init coroutine for as long as the repository flow stays active, and reduces
     * each emitted list of items to their names.
     */
    private suspend fun getStaticDataAndPopulateAutocomplete(autocompleteType: String) {
        carRepository.getStaticData(autocompleteType).collectLatest {
            _autocompleteData.emit(it.map { it.name })
        }
    }

    private suspend fun checkCarAlreadyAdded(registrationNumberText: String): Boolean {
        return withContext(Dispatchers.IO) {
            carRepository.isCarAlreadyAdded(registrationNumberText)
        }
    }

    private fun showError(error: Int) {
        viewModelScope.launch {
            _showFieldError.emit(error)
        }
    }

    fun validateField(text: String) {
        var isFieldValid = true

        if (text.isBlank()) {
            isFieldValid = false
            showError(R.string.pago_empty_field)
        } else {
            // Each failing pattern emits its own error, so one text can raise several; a null
            // regex list skips this step.
            _inputData.value?.regexList?.forEach {
                val isCorrect = Pattern.compile(it.regex).matcher(text).matches()
                if (!isCorrect) {
                    showError(it.error)
                    isFieldValid = false
                }
            }
        }

        // Check if text is correct (is in the list)
        val autocompleteData = _autocompleteData.value
        val inputData = _inputData.value

        if (inputData?.inputAutocompleteListType != "MODEL") { // Skip for car models
            // The comparison ignores surrounding spaces: with suggestions Audi and BMW, the text '
            // BMW ' passes while Opel fails. An empty list accepts anything.
            if (autocompleteData.isNotEmpty() && autocompleteData.none { it.trim() == text.trim() }) {
                showError(R.string.pago_autocomplete_error)
                isFieldValid = false
            }
        }

        viewModelScope.launch {
            // Position 0 is the registration field. Re-entering the car's current number skips the
            // duplicate lookup, which runs on the IO dispatcher.
            if (_inputData.value?.position == 0 && text != _inputData.value?.carRegistrationNumber) { // If is License Plate and is not the same with the current one
                if (viewModelScope.async { checkCarAlreadyAdded(text) }.await()) {
                    showError(R.string.pago_car_registration_found)
                    isFieldValid = false
                }
            }
            // Nothing is emitted on failure, so the UI learns of failure only through the error
            // flow.
            if (isFieldValid) {
                _isFieldValidGoToNextPos.emit(true)
            }
        }
    }
}
