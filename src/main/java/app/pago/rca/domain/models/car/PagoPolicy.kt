/*
 * Holds one car insurance policy's identifiers and start and end timestamps, and derives from
 * them, against the current clock, a status and a count of days left. getInsuranceStatus picks the
 * status; getDaysRemaining reuses that status and the adjusted end time to decide whether to show
 * a count.
 */
package app.pago.rca.domain.models.car

import android.os.Parcelable
import app.pago.rca.extensions.setTheEndOfTheDay
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.ui.utils.formatDateTimestamp
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.concurrent.TimeUnit

@Parcelize
data class PagoPolicy(
  override var uuid: String?,
  override var carId: String?,
  override var endDate: Long?,
  override var startDate: Long?,
  override var issuedPago: Boolean?,
  override var editable: Boolean?
) : BaseRcaPolicy, Parcelable {

  /**
   * Leaves startDate and editable null, so a policy built this way counts as editable and reads as
   * MANUALLY_ADDED until it expires.
   */
  constructor(carId: String?, endDate: Long?) : this(null, carId, endDate, null, null, null)

  fun getFormattedStartDate() = requireNotNull(startDate).formatDateTimestamp()
  fun getFormattedExpirationDate() = requireNotNull(endDate).formatDateTimestamp()

  fun getInsuranceStatus(): InsuranceState {

      val currentDate = Date()
      val policyStartDate = Date(startDate ?: 0L)
      val policyEndDate = Date(truePolicyEndDate)
      val sevenDaysLater = Date(policyEndDate.time + TimeUnit.DAYS.toMillis(7))
      val editable = editable ?: true


      return when {
          // Branch order matters: an end up to seven days past yields EXPIRED, older ones fall to
          // EXPIRED_PLUS_7, and an editable unexpired policy is MANUALLY_ADDED before start or end
          // dates are looked at.
          endDate != null && policyEndDate.before(currentDate) && sevenDaysLater.after(currentDate) -> {
              InsuranceState.EXPIRED
          }

          endDate != null && policyEndDate.before(currentDate) -> {
              InsuranceState.EXPIRED_PLUS_7
          }

          endDate != null && editable -> {
              InsuranceState.MANUALLY_ADDED
          }

          startDate != null && policyStartDate.after(currentDate) -> {
              InsuranceState.ACTIVE_FROM
          }

          endDate != null && policyEndDate.after(currentDate) -> {
              InsuranceState.ACTIVE_UNTIL
          }

          endDate == null && startDate == null -> {
              InsuranceState.MISSING
          }

          else -> {
              // Reached when only startDate is set and it is not in the future.
              throw Exception("Unknown insurance state")
          }
      }

  }

  fun getDaysRemaining(): Long? {

      val currentTime = Date().time
      // toDays truncates, so 36 hours left gives 1 + 1 = 2 days.
      val daysRemaining =
          TimeUnit.MILLISECONDS.toDays(truePolicyEndDate - currentTime) + 1



      return when (getInsuranceStatus()) {
          InsuranceState.ACTIVE_UNTIL,
          InsuranceState.MANUALLY_ADDED -> when {
          daysRemaining < 31L -> daysRemaining
          else -> null
      }
          else -> null
      }
  }


  // End of the policy's end day, moved back by two hours
  private val truePolicyEndDate: Long
    get() = Date(endDate ?: 0L).time.setTheEndOfTheDay() - TimeUnit.HOURS.toMillis(2)

  enum class InsuranceState {
    ACTIVE_FROM,
    ACTIVE_UNTIL,
    EXPIRED,
    EXPIRED_PLUS_7,
    MANUALLY_ADDED,
    MISSING
  }
}
