/*
 * Maps consent states to string values, with DISABLED mapped to NON_BT; toString returns that
 * value, and safeValueOf matches it rather than the name, throwing otherwise.
 */
package app.pago.rca.domain.models.consent

enum class ConsentStatus(val status: String) {
  ACCEPTED("ACCEPTED"),
  REJECTED("REJECTED"),
  UNDECIDED_NEW("UNDECIDED_NEW"),
  UNDECIDED_OLD("UNDECIDED_OLD"),
  DISABLED("NON_BT");

  override fun toString(): String {
    return status
  }

  companion object {
    fun safeValueOf(rawValue: String) = values().find { it.status == rawValue }
      ?: throw RuntimeException("Unknown consent status")
  }
}
