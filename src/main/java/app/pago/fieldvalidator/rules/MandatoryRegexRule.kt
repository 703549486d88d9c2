package app.pago.fieldvalidator.rules

/**
 * A validation rule that checks if a string matches a regular expression pattern,
 * with an option to make the field mandatory or optional
 * @param E The type of error to return when validation fails
 * @param regex The regular expression pattern to validate against
 * @param error The error to return when validation fails
 * @param isMandatory Whether the field is mandatory (if false, null or empty strings are valid)
 */
class MandatoryRegexRule<E : Any>(
    regex: Regex,
    error: E,
    private val isMandatory: Boolean
) : RegexRule<E>(regex, error) {
    /**
     * Checks if the string is valid based on regex pattern and mandatory flag
     * @param value The string to validate
     * @return Error if validation fails, null if valid
     */
    override fun isValid(value: String?): E? = if (
        isMandatory || !value.isNullOrEmpty()
    ) super.isValid(value)
    else null
}
