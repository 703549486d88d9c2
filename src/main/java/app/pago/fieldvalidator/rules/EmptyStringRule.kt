package app.pago.fieldvalidator.rules

/**
 * A validation rule that checks if a string is empty
 * @param E The type of error to return when validation fails
 * @param error The error to return when the string is empty
 */
class EmptyStringRule<E:Any>(
    private val error: E
): FlowValidatorRule<String, E> {
    /**
     * Checks if the provided string is empty
     * @param value The string to validate
     * @return Error if empty, null if not empty
     */
    override fun isValid(value: String?): E? =
        if (value?.isEmpty() == true)
            /**
             * Only "" fails; null and whitespace such as " " pass this rule.
             */
            error
        else null
}
