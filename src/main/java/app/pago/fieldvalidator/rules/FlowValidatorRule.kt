package app.pago.fieldvalidator.rules

/**
 * Interface for all validation rules that can be used with the validators
 * @param T The type of value to validate
 * @param E The type of error to return
 */
fun interface FlowValidatorRule<T, E> {
    /**
     * Determines if the provided value is valid according to this rule
     * @param value The value to validate
     * @return Error if validation fails, null if valid
     */
    fun isValid(value: T?): E?
}
