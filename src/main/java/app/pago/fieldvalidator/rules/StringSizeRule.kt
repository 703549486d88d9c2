package app.pago.fieldvalidator.rules

/**
 * A validation rule that checks if a string has a size within specified bounds
 * @param E The type of error to return when validation fails
 * @param error The error to return when validation fails
 * @param minSize The minimum acceptable size (inclusive), or null for no minimum
 * @param maxSize The maximum acceptable size (inclusive), or null for no maximum
 * @param exactSize The exact size required, or null for no exact size
 */
class StringSizeRule<E : Any>(
    private val error: E,
    private val minSize: Int? = null,
    private val maxSize: Int? = null,
    private val exactSize: Int? = null
) : FlowValidatorRule<String, E> {
    /**
     * Checks if the string size is within the specified bounds
     * @param value The string to validate
     * @return Error if validation fails, null if valid
     */
    override fun isValid(value: String?): E? {
        val v = value ?: return error

        // A length mismatch returns early. A match still goes through the min and max checks, so
        // exactSize 4 with maxSize 3 rejects every string.
        if (exactSize != null) {
            if (v.length != exactSize) {
                return error
            }
        }
        // Bounds are inclusive and count UTF-16 chars: minSize 2 and maxSize 5 accept "ab" and
        // "abcde".
        return if (minSize != null && v.length < minSize) {
            error
        } else if (maxSize != null && v.length > maxSize) {
            error
        } else {
            null
        }
    }
}
