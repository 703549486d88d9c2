package app.pago.rca.ui.person.detail

import android.view.View
import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects [PersonDetailViewModel.ocrButtonState] and applies it to the scan group's visibility. */
internal suspend fun PersonDetailFragment.observeOcrButtonState(): Unit =
    personDetailViewModel.ocrButtonState.collect { visibility3State ->
        binding.scanGroup.visibility = visibility3State
    }

/** Binds [PersonDetailViewModel.licenseStartYearFlow] to the license-start-date field. */
internal fun PersonDetailFragment.bindLicenseStartYear(
    binding: FragmentPersonDetailBinding,
    scope: CoroutineScope,
) {
    // The binding parameter shadows the fragment's own binding property, so the field comes from
    // the instance the caller passes. The caller also supplies the scope handed to
    // twoWayBind, rather than it being taken from the fragment.
    binding.licenseStartDate.applyOnEditText {
        personDetailViewModel.licenseStartYearFlow
            .twoWayBind(this, scope)
    }
}

/** Collects [PersonDetailViewModel.disableDriverSwitch] and toggles the driver switch state. */
internal suspend fun PersonDetailFragment.observeDisableDriverSwitch(): Unit =
    personDetailViewModel.disableDriverSwitch.collectLatest { disable ->
        binding.licenseSwitch.isEnabled = !disable
    }

/** Collects [PersonDetailViewModel.hideDriverSwitch] and toggles the driver switch visibility. */
internal suspend fun PersonDetailFragment.observeHideDriverSwitch(): Unit =
    personDetailViewModel.hideDriverSwitch.collectLatest { hide ->
        binding.licenseSwitch.visibility = if (hide) View.GONE else View.VISIBLE
    }

/** Collects [PersonDetailViewModel.isEditMode] and shows/hides the delete-person button. */
internal suspend fun PersonDetailFragment.observeEditMode(): Unit =
    personDetailViewModel.isEditMode.collect { isEditMode ->
        binding.deletePersonBtn.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }
