/*
 * Binds the person detail screen's view model flows to the fragment and its view binding, starting
 * one child coroutine per flow in the receiving scope. Each collector turns an emission into a UI
 * change through the fragment's helpers: a title, adapter rows, empty state, message views, button
 * state, error dialogs or a navigation call. Because every collector is a separate launch, a
 * suspended one does not hold up the others, and all of them stop when the scope is cancelled. The
 * function returns right after launching, so calling it twice on one scope would attach duplicate
 * collectors.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.R
import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchPersonDetailObservers(
    fragment: PersonDetailFragment,
    binding: FragmentPersonDetailBinding,
) {
    launch {
        // Uses collect rather than collectLatest, so each value's handler runs to completion; the
        // title resource depends on whether the screen is in driver mode.
        fragment.viewModel.isDriver.collect { isDriver ->
            fragment.title =
                fragment.getString(
                    if (isDriver) {
                        R.string.person_details_driver_title_desc
                    } else {
                        R.string.person_details_title_desc
                    },
                )
        }
    }

    launch {
        fragment.viewModel.personDetailsFields.collectLatest {
            fragment.setAdapterData(it)
        }
    }

    launch {
        fragment.viewModel.empty.collectLatest {
            fragment.emptyStateView.setEmpty(it)
        }
    }

    launch {
        fragment.viewModel.personHasChanged.collectLatest {
            fragment.setPersonHasChangedButton()
        }
    }

    launch {
        // Visibility and text for the owner message arrive on separate flows but both target the
        // same view, so whichever emits last shapes it; the vin and driver messages below follow
        // the same pairing.
        fragment.viewModel.ownerConfirmationMessageVisibility.collectLatest {
            fragment.setTextAndVisibility(binding.ownerConfirmationMessage, it)
        }
    }

    launch {
        fragment.viewModel.ownerConfirmationMessageText.collectLatest {
            fragment.setTextAndVisibility(binding.ownerConfirmationMessage, it)
        }
    }

    launch {
        fragment.viewModel.vinConfirmationMessageVisibility.collectLatest {
            fragment.setTextAndVisibility(binding.vinVerificationMessage, it)
        }
    }

    launch {
        fragment.viewModel.vinConfirmationMessageText.collectLatest {
            fragment.setTextAndVisibility(binding.vinVerificationMessage, it)
        }
    }

    launch {
        fragment.viewModel.driverConfirmationMessageVisibility.collectLatest {
            fragment.setTextAndVisibility(binding.driverConfirmationMessage, it)
        }
    }

    launch {
        fragment.viewModel.driverConfirmationMessage.collectLatest {
            fragment.setTextAndVisibility(binding.driverConfirmationMessage, it)
        }
    }

    launch {
        // collectLatest cancels an unfinished handler when a newer value arrives; here every
        // emission opens the dialog, whatever its value.
        fragment.viewModel.updatePersonDetailsError.collectLatest {
            fragment.showUpdatePersonDetailsErrorDialog()
        }
    }

    launch {
        fragment.viewModel.isContinueButtonEnabled.collectLatest {
            binding.buttonContinue.isEnabled = it
        }
    }

    launch {
        // The company removal step runs before the error dialog is shown.
        fragment.viewModel.onMockError.collectLatest {
            fragment.removeCompanyOnterror()
            fragment.showUpdatePersonDetailsErrorDialog()
        }
    }

    launch {
        // Owner and driver events lead to the same navigation call.
        fragment.viewModel.ownerDataAlse.collectLatest {
            fragment.navigateToCompanyDataPlural()
        }
    }

    launch {
        fragment.viewModel.driverDataAlse.collectLatest {
            fragment.navigateToCompanyDataPlural()
        }
    }

    launch {
        fragment.viewModel.vehicleDataEdited.collectLatest {
            fragment.navigateToSummary()
        }
    }

    launch {
        fragment.viewModel.onOwnerSelected.collectLatest {
            fragment.onOwnerChanged(ownerId = it)
        }
    }

    launch {
        fragment.viewModel.onAddressSelected.collectLatest {
            fragment.onAddressSelected(
                address = it,
            )
        }
    }

    launch {
        fragment.viewModel.isCivilIdEditable.collectLatest {
            // Each editable value is passed into the matching action builder, and the resulting
            // directions go to the fragment's navigation helper.
            fragment.navigateToEditCivilIdFragment(actionNavigateToEditCivilIdFragment(it))
        }
    }

    launch {
        fragment.viewModel.isPermitNumberEditable.collectLatest {
            fragment.navigateToEditPermitNumber(actionNavigateToEditPermitNumber(it))
        }
    }

    launch {
        fragment.viewModel.isPermitDateEditable.collectLatest {
            fragment.navigateToEditPermitDateNumber(actionNavigateToEditPermitDateFragment(it))
        }
    }

    launch {
        fragment.viewModel.isAddressEditable.collectLatest {
            fragment.navigateToEditAddressFragment(actionNavigateToEditAddressPlural(it))
        }
    }

    launch {
        fragment.viewModel.missingRequiredFieldsError.collectLatest {
            fragment.showMissingRequiredFieldsError()
        }
    }

    launch {
        fragment.viewModel.missingRequiredFieldsErrorReset.collectLatest {
            fragment.resetMissingFieldsErrorEntries()
        }
    }

    launch {
        // selectedOwnerCompanies has two independent collectors, one filling the company data and
        // one passing the list to autoNavigateToSummary; this code does not fix which of them
        // handles an emission first.
        fragment.viewModel.selectedOwnerCompanies.collectLatest {
            fragment.setCompanyData(it)
        }
    }

    launch {
        fragment.viewModel.selectedOwnerCompanies.collectLatest {
            fragment.autoNavigateToSummary(it)
        }
    }

    launch {
        // Missing-field errors and company data are cleared before the civil id field's editable
        // state is updated.
        fragment.viewModel.isManuallyEnabled.collectLatest {
            fragment.resetMissingFieldsErrorEntries()
            fragment.setCompanyData(emptyList())
            fragment.updateCivilIdFieldEditable(editable = it)
        }
    }

    launch {
        // Unlike isPermitNumberEditable, this flow routes through navigateToPermitNumberInput,
        // while the date and address flows below reuse the same builders as their editable
        // counterparts.
        fragment.viewModel.showPermitNumberEditFragment.collectLatest {
            fragment.navigateToPermitNumberInput(actionNavigateToEditPermitNumber(it))
        }
    }

    launch {
        fragment.viewModel.showPermitDateEditFragment.collectLatest {
            fragment.navigateToEditPermitDateNumber(actionNavigateToEditPermitDateFragment(it))
        }
    }

    launch {
        fragment.viewModel.showAddressEditFragment.collectLatest {
            fragment.navigateToEditAddress(
                actionNavigateToEditAddressPlural(
                    address = it,
                ),
            )
        }
    }
}
