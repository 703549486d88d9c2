/*
 * Binds one car row in a list. It casts the generic binding and item to the car row types and
 * fills in the model, plate and logo. It then picks the status label's text and style from the
 * car's completeness and its policy's insurance state, and shows a days-remaining label unless the
 * item asks to hide it. Taps on the row, the delete button and the editable status label are
 * passed to the constructor callbacks with the car id. The arrow or the delete button is shown
 * according to the owning CarListController's delete-mode flag, which the cell reads on every
 * bind.
 */
package app.pago.rca.ui.car

import android.view.View
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.R
import app.pago.rca.databinding.ListItemCarBinding
import app.pago.rca.domain.models.car.PagoListCar
import app.pago.rca.domain.models.car.PagoPolicy.InsuranceState
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.loadImage
import androidx.viewbinding.ViewBinding

/**
 * deleteListener is nullable; when it is null the delete button still appears in delete mode, but
 * tapping it does nothing.
 */
class CarCell(
    private val selectListener: (carId: String) -> Unit,
    private val editDateListener: (carId: String) -> Unit,
    private val deleteListener: ((carId: String, licenseNumber: String?) -> Unit)?
) :
    RavaraCell<ViewBinding, RavaraBaseItem>(ListItemCarBinding::inflate, PagoListCar::class.java),
    UIBehaviour by UIBehaviourDelegation() {


    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>
    ) {
        // These casts throw ClassCastException if this cell is handed any other binding or item
        // type.
        binding as ListItemCarBinding
        item as PagoListCar
        val context = binding.containerView.context

        with (binding) {
            setSecondaryBackground(containerView)
            setArrowColor(arrowView)

            // Each optional field sets visibility in both branches, so a reused row never keeps
            // the model or logo from an earlier bind.
            item.model?.let {
                binding.carModel.text = it
                binding.carModel.visibility = View.VISIBLE
            } ?: run {
                binding.carModel.visibility = View.GONE
            }
            binding.carLicenseNumber.text = item.licenseNumber

            item.logoUrl?.let {
                binding.imageCarLogo.loadImage(item.logoUrl)
                binding.imageCarLogo.visibility = View.VISIBLE
            } ?: run {
                binding.imageCarLogo.visibility = View.GONE
            }
            // A null controller counts as delete mode off, while a non-null controller of another
            // type would make this cast throw.
            val isDeleteModeEnabled = (controller as CarListController?)?.isDeleteModeEnabled ?: false
            if (isDeleteModeEnabled) {
                binding.arrowView.visibility = View.GONE
                binding.deleteBtn.visibility = View.VISIBLE
            } else {
                binding.arrowView.visibility = View.VISIBLE
                binding.deleteBtn.visibility = View.GONE
            }
            // The listeners are set again on every bind so that each one captures the item
            // currently shown.
            binding.deleteBtn.setOnClickListener {
                deleteListener?.invoke(item.id, item.licenseNumber)
            }
            binding.containerView.setOnClickListener {
                selectListener.invoke(item.id)
            }
            // reset any listener left from a previous bind
            binding.incompleteCarView.setOnClickListener(null)
            // This is null when the car has no policy, and that case falls into the last branch,
            // which offers to add a date.
            val insuranceStatus = item.policy?.getInsuranceStatus()
            binding.incompleteCarView.visibility = View.VISIBLE

            // where incomplete Car view state is set
            when {
                // Branches are checked in order, so an incomplete car shows the complete-data
                // prompt whatever its policy state. Only MANUALLY_ADDED and MISSING/null make the
                // label tappable for editing the date.
                !item.isComplete -> {
                    binding.incompleteCarView.setStatusStyle("incompleteState", false)
                    binding.incompleteCarView.text =
                        context.getString(R.string.pago_finalize_complete_data)
                }

                insuranceStatus == InsuranceState.ACTIVE_FROM -> {
                    binding.incompleteCarView.setStatusStyle("normalState", false)
                    binding.incompleteCarView.text =
                        context.getString(R.string.pago_insurance_starts_on)
                            .format(item.policy?.getFormattedStartDate())
                }

                insuranceStatus == InsuranceState.ACTIVE_UNTIL -> {
                    // A policy that ends today gets the warning style instead of the normal
                    // active-until text.
                    if (item.isPolicyExpirationToday()) {
                        binding.incompleteCarView.setStatusStyle("warningState", false)
                        binding.incompleteCarView.text =
                            context.resources.getText(R.string.pago_expires_today)
                    } else {
                        binding.incompleteCarView.setStatusStyle("normalState", false)
                        binding.incompleteCarView.text =
                            context.getString(R.string.pago_active_until)
                                .format(item.policy?.getFormattedExpirationDate())
                    }
                }
                insuranceStatus == InsuranceState.EXPIRED ||
                insuranceStatus == InsuranceState.EXPIRED_PLUS_7-> {
                    binding.incompleteCarView.setStatusStyle("warningState", false)
                    binding.incompleteCarView.text =
                        context.getString(R.string.pago_expired_on)
                            .format(item.policy?.getFormattedExpirationDate())
                }
                insuranceStatus == InsuranceState.MANUALLY_ADDED -> {
                    binding.incompleteCarView.setStatusStyle("editableState", false)
                    binding.incompleteCarView.text =
                        context.getString(R.string.pago_active_until)
                            .format(item.policy?.getFormattedExpirationDate())
                    binding.incompleteCarView.setOnClickListener {
                        editDateListener.invoke(item.id)
                    }
                }
                insuranceStatus == InsuranceState.MISSING ||
                        insuranceStatus == null -> {
                    binding.incompleteCarView.setStatusStyle("editableState", false)
                    binding.incompleteCarView.text = context.getString(R.string.pago_add_date)
                    binding.incompleteCarView.setOnClickListener {
                        editDateListener.invoke(item.id)
                    }
                }
            }


            // where expiration date view state is set
            if (item.shouldHideWarningLabel()) {
                binding.expirationDateView.visibility = View.GONE
            } else {
                // The count both selects the plural entry for the current locale and fills its
                // placeholder. For example, 3 calls getQuantityString with 3 and then format(3L).
                item.policyDaysRemaining?.let {
                    val days = it.toLong()
                    binding.expirationDateView.visibility = View.VISIBLE
                    binding.expirationDateView.setStatusStyle("warningState", false)
                    binding.expirationDateView.text =
                        context.resources.getQuantityString(
                            R.plurals.pago_policy_days_remaining,
                            days.toInt()
                        ).format(days)
                }
            }
        }
    }
}
