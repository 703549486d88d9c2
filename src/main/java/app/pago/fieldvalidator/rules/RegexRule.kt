package app.pago.fieldvalidator.rules

import app.pago.fieldvalidator.validateRegex

/**
 * A validation rule that checks if a string matches a regular expression pattern
 * @param E The type of error to return when validation fails
 * @param regex The regular expression pattern to validate against
 * @param error The error to return when validation fails
 */
open class RegexRule<E:Any>(
    private val regex: Regex,
    private val error: E
): FlowValidatorRule<String, E> {
    /**
     * Checks if the provided string matches the regex pattern
     * @param value The string to validate
     * @return Error if validation fails or value is null, null if valid
     */
    override fun isValid(value: String?): E? {
        // Null always fails, even when the pattern would match an empty string.
        val v = value ?: return error
        // The Regex itself is used, so options set on it, such as IGNORE_CASE, are applied.
        return if (regex.matches(v)) null
        else error
    }
}
