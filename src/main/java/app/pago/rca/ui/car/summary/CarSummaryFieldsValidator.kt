/*
 * Checks the car summary form against its current state and reports errors through two outgoing
 * flows. validateFields reads the current values of the car, leasing and confirmation flows and
 * the autocomplete lists. It builds one FieldValidator per field and runs each with
 * shouldShowError as the force flag. areFieldsValid repeats that check without showing errors
 * whenever any input flow emits. Field errors reach showFieldError tagged with the fragment's
 * position constant, while an unchecked confirmation emits on showConfirmErrorAnimation. Both
 * emits run in coroutines launched on the given scope, so they can arrive after validateFields has
 * returned.
 */
package app.pago.rca.ui.car.summary

import app.pago.core.helpers.FieldValidator
import app.pago.rca.R
import app.pago.rca.domain.models.FormFieldError
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.utils.combineCarFlow
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_ADDRESS_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_BRAND_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CATEGORY_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CC_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_CIV_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_COLOR_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_DESTINATION_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_FUEL_TYPE_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_LEASING_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_MAX_WEIGHT_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_MODEL_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_POWER_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_REGISTRATION_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_SEATS_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_VIN_POSITION
import app.pago.rca.ui.car.summary.CarSummaryFragment.Companion.CAR_YEAR_POSITION

/**
 * Apart from the combine in areFieldsValid, every flow passed in is only read through its current
 * value when validation runs. The focus flows are handed to FieldValidator.validate next to the
 * matching field.
 */
class CarSummaryFieldsValidator(
    private val scope: CoroutineScope,
    private val inputDataList: StateFlow<List<CarInputDataModel>?>,
    private val car: StateFlow<PagoCar>,
    private val isInLeasing: StateFlow<Boolean>,
    private val isConfirmationChecked: StateFlow<Boolean>,
    private val listOfCarCategories: StateFlow<List<RcaStaticModel>?>,
    private val listOfCarBrands: StateFlow<List<RcaStaticModel>?>,
    private val listOfLeasingCompanies: StateFlow<List<RcaStaticModel>?>,
    private val registrationNumberFocusChange: StateFlow<Boolean>,
    private val categoryFocusChange: StateFlow<Boolean>,
    private val brandFocusChange: StateFlow<Boolean>,
    private val modelFocusChange: StateFlow<Boolean>,
    private val vinFocusChange: StateFlow<Boolean>,
    private val yearFocusChange: StateFlow<Boolean>,
    private val massFocusChange: StateFlow<Boolean>,
    private val capacityFocusChange: StateFlow<Boolean>,
    private val powerFocusChange: StateFlow<Boolean>,
    private val colorFocusChange: StateFlow<Boolean>,
    private val seatsFocusChange: StateFlow<Boolean>,
    private val civFocusChange: StateFlow<Boolean>,
    private val carIsAlreadyAdded: StateFlow<Boolean>,
) {
    /**
     * Holds the latest field error together with its form position. Each position-based
     * validateCallback run sets it back to null before checking, so it keeps only the error
     * emitted last.
     */
    private val _showFieldError = MutableStateFlow<FormFieldError?>(null)
    val showFieldError: StateFlow<FormFieldError?> = _showFieldError.asStateFlow()

    /**
     * A MutableSharedFlow with no replay or buffer, so an animation signal sent while nothing is
     * collecting is dropped.
     */
    private val _showConfirmErrorAnimation = MutableSharedFlow<Unit>()
    val showConfirmErrorAnimation: SharedFlow<Unit> = _showConfirmErrorAnimation.asSharedFlow()

    /**
     * This re-runs whenever one of these flows emits. The values are ignored: the outer lambda
     * reads current state through validateFields, without showing errors, so the inner one only
     * signals a change.
     */
    val areFieldsValid: Flow<Boolean> =
        combine<Any?, Boolean>(
        combineCarFlow(
            car,
            isInLeasing,
            isConfirmationChecked,
            registrationNumberFocusChange,
            categoryFocusChange,
            brandFocusChange,
            modelFocusChange,
            vinFocusChange,
            yearFocusChange,
            massFocusChange,
            capacityFocusChange,
            powerFocusChange,
            colorFocusChange,
            seatsFocusChange,
            civFocusChange,
        ) { _, _, _, _, _, _, _, _, _, _, _, _, _, _, _ -> },
            carIsAlreadyAdded,
            inputDataList,
            listOfCarCategories,
            listOfCarBrands,
            listOfLeasingCompanies,
        ) { _ -> validateFields(shouldShowError = false) }

    /**
     * Every validator below is built and run before the results are combined, rather than stopping
     * at the first failure. Forced validation can therefore emit an error for every failing field
     * in one pass. Field values come from car.value, read again at each step.
     */
    fun validateFields(shouldShowError: Boolean): Boolean {
        val isRegistrationNumberFieldValid = validateFieldWithPosition(
            position = CAR_REGISTRATION_POSITION,
            value = car.value.registrationNumber,
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = registrationNumberFocusChange)
        // The duplicate-car check runs only once the registration number itself is valid.
        // Otherwise the result is false and no second error is raised for the same position.
        val isCarAlreadyAddedValid =
            if (isRegistrationNumberFieldValid) isCarAlreadyAdded().validate(
                isForce = shouldShowError,
                focusFlow = registrationNumberFocusChange
            ) else false
        val isCarTypeFieldValid = validateFieldWithPosition(
            position = CAR_CATEGORY_POSITION,
            value = car.value.categoryText,
            autocompleteList = listOfCarCategories.value
        ).validate(isForce = shouldShowError, focusFlow = categoryFocusChange)
        val isBrandFieldValid = validateFieldWithPosition(
            position = CAR_BRAND_POSITION,
            value = car.value.brandText,
            autocompleteList = listOfCarBrands.value
        ).validate(isForce = shouldShowError, focusFlow = brandFocusChange)
        val isModelFieldValid = validateFieldWithPosition(
            position = CAR_MODEL_POSITION,
            value = car.value.model,
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = modelFocusChange)
        val isVINFieldValid = validateFieldWithPosition(
            position = CAR_VIN_POSITION,
            value = car.value.vin,
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = vinFocusChange)
        // The leasing company is required only while isInLeasing is true, and when it is, it must
        // match an entry of the leasing list if that list has entries. No focus flow is passed for
        // this field.
        val isLeasingFieldValid =
            if (isInLeasing.value) validateFieldWithPosition(
                position = CAR_LEASING_POSITION,
                value = car.value.leasingCompanyText,
                autocompleteList = listOfLeasingCompanies.value
            ).validate(isForce = shouldShowError) else true
        // Numeric fields are turned into strings for the shared validator, so a null year becomes
        // a null value and yields pago_empty_field.
        val isYearFieldValid = validateFieldWithPosition(
            position = CAR_YEAR_POSITION,
            value = car.value.year?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = yearFocusChange)
        val isMaxWeight = validateFieldWithPosition(
            position = CAR_MAX_WEIGHT_POSITION,
            value = car.value.maxWeight?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = massFocusChange)
        val isCC = validateFieldWithPosition(
            position = CAR_CC_POSITION,
            value = car.value.cc?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = capacityFocusChange)
        val isPower = validateFieldWithPosition(
            position = CAR_POWER_POSITION,
            value = car.value.power?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = powerFocusChange)
        val isColorFieldValid = validateFieldWithPosition(
            position = CAR_COLOR_POSITION,
            value = car.value.color,
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = colorFocusChange)
        val isSeatsFieldValid = validateFieldWithPosition(
            position = CAR_SEATS_POSITION,
            value = car.value.seats?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = seatsFocusChange)
        val isCIVFieldValid = validateFieldWithPosition(
            position = CAR_CIV_POSITION,
            value = car.value.identityCard,
            autocompleteList = null
        ).validate(isForce = shouldShowError, focusFlow = civFocusChange)
        // Purpose, fuel type and address are validated without a focus flow. They are only checked
        // as non-blank, or against regex rules that inputDataList may hold for their positions.
        val isVehiclePurposeValid = validateFieldWithPosition(
            position = CAR_DESTINATION_POSITION,
            value = car.value.vehiclePurposeId?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError)
        val isFuelTypeValid = validateFieldWithPosition(
            position = CAR_FUEL_TYPE_POSITION,
            value = car.value.fuelTypeId?.toString(),
            autocompleteList = null
        ).validate(isForce = shouldShowError)
        val isAddressValid = validateFieldWithPosition(
            position = CAR_ADDRESS_POSITION,
            value = car.value.addressUUID,
            autocompleteList = null
        ).validate(isForce = shouldShowError)
        // The confirmation is validated from a snapshot of isConfirmationChecked taken at this
        // point.
        val isConfirmationFieldValid =
            validateConfirmationChecked(isConfirmationChecked.value).validate(
                isForce = shouldShowError
            )
        // All flags are already computed, so the order of this conjunction has no effect on which
        // errors were emitted.
        return isRegistrationNumberFieldValid && isCarAlreadyAddedValid && isCarTypeFieldValid &&
            isCC && isMaxWeight && isPower
            && isBrandFieldValid && isModelFieldValid && isVINFieldValid && isLeasingFieldValid &&
            isYearFieldValid && isVehiclePurposeValid && isFuelTypeValid && isColorFieldValid &&
            isAddressValid && isSeatsFieldValid && isConfirmationFieldValid && isCIVFieldValid
    }

    /**
     * Fails with pago_car_registration_found while carIsAlreadyAdded is true. The error is
     * reported at CAR_REGISTRATION_POSITION, so it appears on the registration field rather than
     * on a field of its own.
     */
    private fun isCarAlreadyAdded(): FieldValidator {
        return FieldValidator(
            validateCallback = {
                if (carIsAlreadyAdded.value) R.string.pago_car_registration_found else null
            },
            showErrorCallback = { errorId ->
                if (errorId != null) scope.launch {
                    _showFieldError.emit(
                        FormFieldError(errorId, CAR_REGISTRATION_POSITION)
                    )
                }
            }
        )
    }

    /**
     * Unlike the field validators, a failure here emits an animation signal instead of a
     * FormFieldError. It also never clears _showFieldError.
     */
    private fun validateConfirmationChecked(isConfirmationChecked: Boolean): FieldValidator {
        return FieldValidator(
            validateCallback = {
                if (isConfirmationChecked) null else R.string.pago_rca_car_summary_confirm_car_details
            },
            showErrorCallback = { errorId ->
                if (errorId != null) scope.launch {
                    _showConfirmErrorAnimation.emit(Unit)
                }
            }
        )
    }

    /**
     * Builds the validator shared by the ordinary fields. A blank or null value always fails with
     * pago_empty_field. A non-empty autocomplete list is checked next, and only when there is none
     * do the regex rules configured for this position in inputDataList apply.
     */
    private fun validateFieldWithPosition(
        position: Int,
        value: String?,
        autocompleteList: List<RcaStaticModel>?
    ): FieldValidator {
        // The regex rules are looked up on each run from the first entry in inputDataList whose
        // position matches. A null list or no matching entry leaves regexList null.
        return FieldValidator(
            validateCallback = {
                _showFieldError.value = null
                val regexList = inputDataList.value?.firstOrNull { it.position == position }?.regexList
                if (value.isNullOrBlank()) R.string.pago_empty_field
                else {
                    // A non-empty autocomplete list takes the place of the regex rules entirely.
                    // For example, " Dacia " passes when the list holds "Dacia ", because both
                    // sides are trimmed. "Daci" fails with pago_autocomplete_error.
                    if (!autocompleteList.isNullOrEmpty()) {
                        // Only the autocomplete comparison trims. The regex path below matches the
                        // untrimmed value.
                        val trimmedValue = value.trim()
                        if (autocompleteList.none { it.name.trim() == trimmedValue }) R.string.pago_autocomplete_error
                        else null
                    } else {
                        // Every rule is checked; the last failing one decides the error
                        var error: Int? = null
                        // With a null regexList nothing is checked and the field is valid. If
                        // rules A and B both fail, error is set to A's error and then overwritten
                        // by B's, so B's error is returned.
                        regexList?.forEach { regexError ->
                            val pattern = Pattern.compile(regexError.regex)
                            // matches() needs the whole value to fit the pattern, not just a
                            // substring. A rule "[0-9]+" therefore rejects "12a".
                            val matcher = pattern.matcher(value)
                            // A failing rule whose error is null sets error back to null, which
                            // can clear an error set by an earlier rule.
                            if (!matcher.matches()) error = regexError.error
                        }
                        // A null result means the field passed. A non-null value is a string
                        // resource id that showErrorCallback emits with this field's position.
                        error
                    }
                }
            },
            showErrorCallback = { errorId ->
                if (errorId != null) scope.launch { _showFieldError.emit(FormFieldError(errorId, position)) }
            }
        )
    }
}
