package app.pago.fieldvalidator.rules

/**
 * A validation rule that checks if a string is a valid number within an optional range
 * @param E The type of error to return when validation fails
 * @param minNumber The minimum acceptable value (inclusive), or null for no minimum
 * @param maxNumber The maximum acceptable value (inclusive), or null for no maximum
 * @param error The error to return when validation fails
 */
class AmountRule<E : Any>(
    private val minNumber: Double? = null,
    private val maxNumber: Double? = null,
    private val error: E
) : FlowValidatorRule<String, E> {
    /**
     * Checks if the string is a valid number within the specified range
     * @param value The string to validate
     * @return Error if validation fails, null if valid
     */
    override fun isValid(value: String?): E? {
        // Null, empty, blank or non-numeric input such as "1,5" parses to null and fails. Forms
        // like "1e3" parse as 1000.0.
        val number = value?.toDoubleOrNull()
        if (number == null || !number.isFinite()) return error

        // Both bounds are inclusive: with minNumber 10.0, "10" passes and "9.99" fails.
        return if (minNumber != null && number < minNumber) {
            error
        } else if (maxNumber != null && number > maxNumber) {
            error
        } else null
    }
}
