/*
 * Runs the car-related summary updates in order; the resend-email check runs only for a non-null
 * car, while the policy setup also accepts nulls.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.car.PagoCar

class CarDetailsLoader(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(car: PagoCar?) {
        viewModel.validateCarDetails()
        viewModel.checkDetailsValidity()
        car?.let { viewModel.shouldBlockResendEmailButtonOnInit() }
        viewModel.setUpRcaDetails(car?.rcaPolicy, car?.createdAt)
    }
}
