/*
 * Collects field validators, gives each a unique id, and merges their errors into one Boolean flow
 * that is true only while no error is recorded. After validateOnLifecycle receives an owner, every
 * validator's flow is collected while that owner is STARTED, and each value updates a shared list
 * of (id, error) pairs. Adding or clearing validators relaunches that collection on the same
 * owner.
 */
package app.pago.fieldvalidator

import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FlowValidatorController<E>(initialValidators: List<StateFlowValidator<*, E>> = emptyList()) {
    private val mutableValidators = initialValidators.toMutableList()
    val validators: List<StateFlowValidator<*, E>>
        get() = mutableValidators

    // Next free id: one past the highest id already set on the initial validators
    private var idCounter: Int = run {
        // With initial ids -1, 3 and 0 this yields 4: id 3 raises it to 4, and id 0 is below 4 so
        // it is skipped.
        var maxId = 0
        initialValidators.forEach {
            if(it.id != -1 && it.id >= maxId) {
                maxId = it.id + 1
            }
        }

        return@run maxId
    }

    /**
     * Initializers run in declaration order, so idCounter is already set here; in that example the
     * -1 validator gets 4.
     */
    init {
        mutableValidators.forEach {
            if(it.id == -1){
                it.id = idCounter++
            }
        }
    }

    /**
     * A non-null error is appended even if the same id already has one, while a null removes every
     * entry for that id.
     */
    private val errorList = mutableListOf<Pair<Int, E>>()
    private val isValid = MutableStateFlow<Boolean>(true)

    fun addValidator(validator: StateFlowValidator<*, E>) {
        if(validator.id == -1){
            validator.id = idCounter++
        }
        mutableValidators.add(validator)
        // Relaunches collection on the remembered owner so the new validator is observed.
        restartValidation()
    }

    fun clearValidators() {
        mutableValidators.clear()
        errorList.clear()
        isValid.value = true
        restartValidation()
    }

    internal fun updateValidState(fieldId: Int, fieldError: E?){
        if(fieldError != null){
            errorList.add(Pair(fieldId, fieldError))
        }else{
            errorList.removeAll {
                it.first == fieldId
            }
        }
        isValid.value = errorList.isEmpty()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    internal fun validate(lifecycleScope: CoroutineScope) {
        validators.forEach { validator ->
            //Starts every validator flow and listens for errors
            lifecycleScope.launch {
                validator.listenForValidation(lifecycleScope).collect {
                    updateValidState(validator.id, it)
                }
            }
        }
    }

    private var validationLifecycle: LifecycleOwner? = null

    private fun restartValidation(){
        validationLifecycle?.let { validateOnLifecycle(it) }
    }

    fun validateOnce(emitError: Boolean = false): List<E> {
        return mutableValidators.mapNotNull {
            it.isCurrentValueValid(emitError)
        }
    }

    private var validateOnLifecycleJob: Job? = null
    fun validateOnLifecycle(lifecycleOwner: LifecycleOwner): Flow<Boolean> {
        validationLifecycle = lifecycleOwner

        // Cancelling the previous job keeps each validator from being collected twice when this is
        // called again.
        validateOnLifecycleJob?.cancel()
        validateOnLifecycleJob = lifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the owner drops below STARTED and launched again when it
            // returns, which restarts the collectors.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                validate(this)
            }
        }
        return isValid
    }

    @MainThread
    fun disableValidator(validatorId: Int){
        updateValidState(validatorId, null)
        validators.find { it.id == validatorId }?.disableValidation()
    }

    @MainThread
    fun enableValidator(validatorId: Int, error: E?) {
        updateValidState(validatorId, error)
        validators.find { it.id == validatorId }?.enableValidation()
    }
}
