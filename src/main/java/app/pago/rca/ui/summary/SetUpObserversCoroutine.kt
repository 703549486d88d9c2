/*
 * Wires the summary view model's flows to their matching collectors, each of which updates the
 * fragment. It starts one child coroutine per flow in the supplied scope. Each child uses
 * collectLatest, so a new emission cancels any unfinished handling of the previous value for that
 * flow only. Because every flow runs in its own launch, a slow or long-running collection does not
 * hold back the others. All of them stop when the scope is cancelled.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SetUpObserversCoroutine(
    private val fragment: RcaSummaryFragment,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Read once, so every collector wired below observes the same view model instance.
        val viewModel = fragment.viewModel
        // Each collection gets its own launch because collectLatest suspends. Calling them one
        // after another in this body would make each wait for the previous flow to complete before
        // starting.
        scope.launch {
            viewModel.selectedInsurance
                .collectLatest(SelectedInsuranceCollector(fragment))
        }
        scope.launch {
            viewModel.selectedPolicyHolder
                .collectLatest(SelectedPolicyHolderCollector(fragment))
        }
        scope.launch {
            viewModel.selectedInsured
                .collectLatest(SelectedInsuredCollector(fragment))
        }
        scope.launch {
            viewModel.selectedVehicle
                .collectLatest(SelectedVehicleCollector(fragment))
        }
        scope.launch {
            viewModel.originalDataChangedExtra
                .collectLatest(OriginalDataChangedExtraCollector(fragment))
        }
        scope.launch {
            viewModel.rca
                .collectLatest(RcaCollector(fragment))
        }
        scope.launch {
            viewModel.insuranceInfoResolved
                .collectLatest(InsuranceInfoResolvedCollector(fragment))
        }
        // The driver and direct-claim flows are wired through ready-made coroutine bodies instead
        // of inline lambdas, but they are collected the same way.
        scope.launch(block = DriverCheckboxObserver(viewModel, fragment))
        scope.launch(block = DirectClaimCheckboxObserver(viewModel, fragment))
        scope.launch {
            viewModel.policyHolderInfoResolved
                .collectLatest(PolicyHolderInfoResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.insuredInfoResolved
                .collectLatest(InsuredInfoResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.vehicleInfoResolved
                .collectLatest(VehicleInfoResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.paymentWayResolved
                .collectLatest(PaymentWayResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.paymentEstimationResolved
                .collectLatest(PaymentEstimationResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.expirationEstimationResolved
                .collectLatest(ExpirationEstimationResolvedCollector(fragment))
        }
        scope.launch {
            viewModel.paymentWayEditState
                .collectLatest(PaymentWayEditStateCollector(fragment))
        }
        scope.launch {
            viewModel.paymentEstimationEditState
                .collectLatest(PaymentEstimationEditStateCollector(fragment))
        }
        scope.launch {
            viewModel.isEntirePolicyCheckboxEnabled()
                .collectLatest(EntirePolicyCheckboxCollector(fragment))
        }
        scope.launch {
            viewModel.insuranceBillCanBeDownloaded
                .collectLatest(InsuranceBillCanBeDownloadedCollector(fragment))
        }
        scope.launch {
            viewModel.rcaSummaryCanBeDownloaded
                .collectLatest(RcaSummaryCanBeDownloadedCollector(fragment))
        }
        scope.launch {
            viewModel.originalDataCanBeEdited
                .collectLatest(OriginalDataCanBeEditedCollector(fragment))
        }
    }
}
