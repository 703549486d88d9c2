/*
 * Runs a camera scan screen for either an identity document or a vehicle registration card, chosen
 * by permissionFor. Captured image bytes go to the repository's person or car OCR flow, whose
 * loading, error and success results are collected here. Loading toggles the shared activity
 * loader, while a recognised person or car, or an error screen model, is emitted on shared flows
 * for the UI. Hint and title text come from string resources and are held in state flows. Gallery
 * button visibility is read from config at construction and on request, and is replayed to late
 * collectors.
 */
package app.pago.rca.ui.camera

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.core.model.BasePagoEntity
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.data.repository.CameraRepository
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.ui.model.PagoIntroModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class CameraViewModel(
    val activityViewModel: PagoActivityViewModel,
    private val cameraRepository: CameraRepository,
    private val stringWrapper: StringWrapper,
    private val permissionFor: PermissionFor,
    private val configProvider: ConfigProvider,
) : ViewModel() {

    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it; the car and error flows below behave the
     * same way.
     */
    private val _observedPerson = MutableSharedFlow<BasePagoPerson>()
    val observedPerson = _observedPerson.asSharedFlow()

    private val _observedCar = MutableSharedFlow<BasePagoCar>()
    val observedCar = _observedCar.asSharedFlow()

    private val _errorScreen = MutableSharedFlow<PagoIntroModel>()
    val errorScreen = _errorScreen.asSharedFlow()

    /**
     * Starts empty and keeps only the latest text; an emit equal to the current value does not
     * notify collectors again.
     */
    private val _ocrHint = MutableStateFlow("")
    val ocrHint = _ocrHint.asStateFlow()

    private val _ocrTitle = MutableStateFlow("")
    val ocrTitle = _ocrTitle.asStateFlow()


    /**
     * replay = 1 lets a view that subscribes after init still receive the last visibility value.
     */
    private val _shouldShowGalleryButton = MutableSharedFlow<Int>(replay = 1)
    val shouldShowGalleryButton: SharedFlow<Int> = _shouldShowGalleryButton.asSharedFlow()

    /**
     * Runs on construction, so a visibility value is usually waiting before the view starts
     * collecting.
     */
    init {
        updateGalleryButtonVisibility()
    }

    /**
     * Maps the config flag to a View constant, so false yields View.GONE; each call adds one more
     * emission, and the replay cache keeps only the newest.
     */
    fun updateGalleryButtonVisibility() {
        viewModelScope.launch {
            val isVisible = configProvider.shouldEnableGalleryScan()
            _shouldShowGalleryButton.emit(if (isVisible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Any value other than PERSON falls through to the registration card hint.
     */
    fun setHint() {
        val hint = stringWrapper.getString(
            if (permissionFor == PermissionFor.PERSON) {
                R.string.pago_scan_id_hint
            } else {
                R.string.pago_scan_reg_card_hint
            }
        )
        viewModelScope.launch {
            _ocrHint.emit(hint)
        }
    }

    fun setTitle() {
        val title = stringWrapper.getString(
            if (permissionFor == PermissionFor.PERSON) {
                R.string.pago_camera_title_person
            } else {
                R.string.pago_camera_title_car
            }
        )
        viewModelScope.launch {
            _ocrTitle.emit(title)
        }
    }

    /**
     * Replaces the scan hint after a capture; setHint must run again to bring the scan hint back.
     */
    fun setHintOnPictureCaptured() {
        viewModelScope.launch {
            _ocrHint.emit(stringWrapper.getString(R.string.pago_scan_confirm_clear))
        }
    }

    fun runOcr(imageBuffer: InMemoryPhotoBuffer) {
        // The byte array is read before launching, so the coroutine holds the array rather than
        // the buffer.
        val image = imageBuffer.byteArray
        viewModelScope.launch {
            if (permissionFor == PermissionFor.PERSON) {
                cameraRepository.runPersonOcr(image).handleOcr {
                    val person = it as BasePagoPerson
                    // One non-null name is enough: firstName "Ana" with a null lastName is
                    // emitted, but both null opens the error screen.
                    if (person.firstName != null || person.lastName != null) {
                        _observedPerson.emit(person)
                    } else {
                        showError()
                    }
                }
            } else {
                cameraRepository.runCarOcr(image).handleOcr {
                    val car = it as BasePagoCar
                    // A car is rejected only when registration number and VIN are both null or
                    // empty, so either one alone passes.
                    if (car.registrationNumber.isNullOrEmpty() && car.vin.isNullOrEmpty()) {
                        showError()
                    } else {
                        _observedCar.emit(car)
                    }
                }
            }
        }
    }

    // Toggles the loading state, shows the error screen on failure and passes successful data on.
    private suspend fun Flow<PagoResult<BasePagoEntity>>.handleOcr(
        successCallback: suspend (BasePagoEntity) -> Unit,
    ) = collect { result ->
        when (result) {
            is PagoResult.Error -> showError()
            is PagoResult.Loading -> {
                // The one Loading variant both opens and closes the activity-wide loader,
                // depending on its flag.
                if (result.isLoading) {
                    activityViewModel.showLoading()
                } else {
                    activityViewModel.hideLoading()
                }
            }

            is PagoResult.Success -> successCallback(result.data)
        }
    }

    private fun showError() {
        // Only the body text and image name depend on scan type; title, button and cancel texts
        // are shared, and the image is passed as a name in imageUrl.
        val bodyRes = if (permissionFor == PermissionFor.PERSON) {
            R.string.pago_scan_fail_id_body
        } else {
            R.string.pago_scan_fail_reg_car_body
        }
        val img = if (permissionFor == PermissionFor.PERSON) {
            "img_id_scan_fail"
        } else {
            "img_registration_scan_fail"
        }
        val introModel = PagoIntroModel(
            imageUrl = img,
            title = stringWrapper.getString(R.string.pago_scan_fail_title),
            message = stringWrapper.getString(bodyRes),
            btnText = stringWrapper.getString(R.string.pago_scan_fail_ok),
            otherText = stringWrapper.getString(R.string.pago_scan_cancel),
        )
        viewModelScope.launch {
            _errorScreen.emit(introModel)
        }
    }

    /**
     * Runs inside viewModelScope, so the call is cancelled if this view model is cleared first.
     */
    fun navigateUp() {
        viewModelScope.launch {
            activityViewModel.navigateUp()
        }
    }
}
