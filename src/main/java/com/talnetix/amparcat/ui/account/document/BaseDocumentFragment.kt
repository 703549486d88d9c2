/*
 * Shows and edits one document of a given type and leaves the storage call and the action button's
 * behaviour to subclasses. onViewCreated resolves the type from the "typeId" argument, then runs
 * unwrapDocument, unwrapExtra, setupUI, updateData and updateUI in that order, so the form views
 * exist before data is loaded into them. setupUI builds the info box, expiration date picker,
 * action button, file picker and one view per extra field of the type. Saving reads the non-null
 * values from those field views, disables the form and passes them with the picked file to
 * doSaveCall. Its callback re-enables the form and, on success, clears the picker and leaves the
 * screen.
 */
package com.talnetix.amparcat.ui.account.document

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentCarDocumentBinding
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.AbstractDocument.ExpiredInfo
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.model.DocumentFieldType
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.widgets.DocumentCheckbox
import com.talnetix.amparcat.ui.widgets.DocumentDatePicker
import com.talnetix.amparcat.ui.widgets.DocumentFieldView
import com.talnetix.amparcat.ui.widgets.DocumentRadioGroup
import com.talnetix.amparcat.ui.widgets.DocumentSpinner
import com.talnetix.amparcat.ui.widgets.DocumentStatus9695
import com.talnetix.amparcat.ui.widgets.DocumentTextInput
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UrlUtils
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Each extra field view gets this fragment as its listener; onFieldValueChange does nothing unless
 * a subclass overrides it.
 */
abstract class BaseDocumentFragment : BaseBindingFragment<FragmentCarDocumentBinding>(),
    DocumentFieldView.Listener {

    companion object {
        const val TAG = "BaseDocumentFragment"
    }

    /**
     * Set once in onViewCreated from unwrapDocument; when null, the fields start empty, no media
     * is loaded and the external link button stays hidden.
     */
    var document: AbstractDocument? = null
    var type: DocumentType? = null
    /**
     * Working value for the expiration field: updateData copies it from the document, the date
     * dialog overwrites it, and updateUI displays it; this class never writes it back to the
     * document.
     */
    var expirationDate: Date? = null
    var extraFields: MutableMap<String, String> = hashMapOf()

    /**
     * Views in the same order as the type's extraFields; save and enableUI read only from this
     * list, so a field whose view was not created is neither saved nor toggled.
     */
    private val extraFieldViews: MutableList<DocumentFieldView> = arrayListOf()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCarDocumentBinding {
        return FragmentCarDocumentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with menu.clear() in onCreateOptionsMenu, this removes any menu items while the
        // fragment is shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = DocumentType.getById(arguments?.getString("typeId"))
        document = unwrapDocument()
        unwrapExtra()
        Log.d(TAG, "onViewCreated document=$document")
        // setupUI must run before updateData, because updateData pushes media into the file picker
        // that setupUI configured.
        setupUI()
        updateData()
        updateUI()
    }

    protected open fun setupUI() {
        // The info box is shown only when the type has a message resource; a null type also hides
        // it.
        if (type?.infoMessageResId == null)
            binding?.infoBox?.visibility = View.GONE
        else {
            binding?.infoBox?.visibility = View.VISIBLE
            type?.infoMessageResId?.let { msgResId ->
                binding?.infoBox?.setMessage(msgResId)
            }
        }
        setupExpirationDate()
        setupActionButton()

        binding?.appFilePicker?.configWithFragment(this)
        binding?.externalUrlButton?.setOnClickListener {
            document?.externalUrl?.let {
                UrlUtils.openUrlIn(activity, it)
            }
        }
        Log.d(TAG, "updateUI type=$type")
        val extraDetails = document?.extraDetails
        Log.d(TAG, "extraDetails: $extraDetails")

        // Cleared first so the list only holds views created by this call.
        extraFieldViews.clear()
        type?.extraFields?.forEach { documentField: DocumentField ->
            Log.d(TAG, "adding field: ${documentField.id} with type ${documentField.type}")
            // A field type without a branch here yields null, so it gets no view, keeps no value
            // and is left out of save.
            val field: DocumentFieldView? = when (documentField.type) {
                is DocumentFieldType.TextInput -> {
                    val docTextInput = DocumentTextInput(requireContext(), documentField, this)
                    binding?.extraFieldsContainer?.addView(docTextInput)
                    docTextInput
                }
                is DocumentFieldType.DropDown -> {
                    val docSpinner = DocumentSpinner(
                            requireContext(),
                            documentField,
                            (documentField.type as DocumentFieldType.DropDown).options,
                            this
                    )
                    binding?.extraFieldsContainer?.addView(docSpinner)
                    docSpinner
                }
                is DocumentFieldType.Checkbox -> {
                    val docCheckbox = DocumentCheckbox(requireContext(), documentField, this)
                    binding?.extraFieldsContainer?.addView(docCheckbox)
                    docCheckbox
                }
                is DocumentFieldType.DatePicker -> {
                    val datePicker = DocumentDatePicker(
                            requireContext(),
                            activity as AppCompatActivity,
                            documentField,
                            (documentField.type as DocumentFieldType.DatePicker).range,
                            this
                    )
                    binding?.extraFieldsContainer?.addView(datePicker)
                    datePicker
                }
                is DocumentFieldType.RadioGroup -> {
                    val radioGroupField = DocumentRadioGroup(
                            requireContext(),
                            documentField,
                            (documentField.type as DocumentFieldType.RadioGroup).options,
                            this
                    )
                    binding?.extraFieldsContainer?.addView(radioGroupField)
                    radioGroupField
                }
                is DocumentFieldType.Status -> {
                    val docStatus = DocumentStatus9695(
                            requireContext(),
                            documentField,
                            this
                    )
                    binding?.extraFieldsContainer?.addView(docStatus)
                    docStatus
                }
                else -> {
                    null
                }
            }

            field?.let { f ->
                f.setValue(extraDetails?.get(f.field.id))
                extraFieldViews.add(f)
            }
        }

        binding?.saveButton?.setOnClickListener {
            save()
        }
    }

    override fun onFieldValueChange(field: DocumentField, value: String?) {}
    protected open fun unwrapExtra() {}
    protected open fun updateData() {
        expirationDate = document?.expireDate
        document?.media?.let {
            Log.d(TAG, "updateData media=$it")
            binding?.appFilePicker?.setMedia(it)
        }
    }

    private fun setupExpirationDate() {
        binding?.expirationDateTV?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The dialog always starts on the current day, not on the expirationDate already
                // shown.
                val date = Date()
                val cal = Calendar.getInstance()
                cal.time = date
                val dateListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    expirationDate = cal.time
                    updateUI()
                }
                DatePickerDialog(
                        requireContext(), R.style.DatePickerTheme2, dateListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                ).show()
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun setupActionButton() {
        Log.d(TAG, "setupActionButton type=$${type?.id}")
        // Hidden by default and shown only when the subclass provides a title resource; the click
        // listener is attached either way.
        binding?.actionButton?.visibility = View.GONE
        actionButtonTitle?.let { titleResId: Int ->
            binding?.actionButton?.visibility = View.VISIBLE
            binding?.actionButton?.setText(titleResId)
        }
        binding?.actionButton?.setOnClickListener { onActionButtonPressed() }
    }

    protected abstract fun onActionButtonPressed()
    protected abstract val actionButtonTitle: Int?
    protected fun updateUI() {
        // The colour comes from the document's stored expireInfo, not from expirationDate, so a
        // date just picked in the dialog does not change the colour by itself.
        val status = document?.expireInfo
        if (type?.hasNotExpireDate == true) {
            // Hiding here is never undone in updateUI, so once a type has no expiry date the field
            // stays hidden.
            binding?.expirationDateTV?.visibility = View.GONE
            binding?.expirationLabel?.visibility = View.GONE
        }
        binding?.expirationDateTV?.setText(expirationDate?.let { FormatUtils.formatDateToDay(it) } ?: "")
        context?.let { context ->
            binding?.expirationDateTV?.setTextColor(
                    ContextCompat.getColor(context,
                            when (status) {
                                // These states use their own text colour; a null status (no
                                // document or no info) or any other state falls back to the
                                // default form colour.
                                ExpiredInfo.Expired,
                                ExpiredInfo.ExpiresToday,
                                ExpiredInfo.ExpiresThisWeek,
                                ExpiredInfo.ExpiresSoon,
                                ExpiredInfo.Active -> {
                                    status.textColorRes
                                }
                                else -> R.color.login_forms_text_color
                            })
            )
        }
        // For such types the field appears only once a date exists, e.g. after updateData copied a
        // non-null expireDate.
        if (type?.expireDateVisibleOnlyIfExists == true && expirationDate == null) {
            binding?.expirationDateTV?.visibility = View.GONE
            binding?.expirationLabel?.visibility = View.GONE
        }
        // A null type counts as not editable.
        binding?.expirationDateTV?.isEnabled = type?.canEditExpireDate ?: false
        if (type?.canUploadPicture == true) {
            binding?.appFilePicker?.visibility = View.VISIBLE
        } else {
            binding?.appFilePicker?.visibility = View.GONE
        }
        binding?.externalUrlButton?.visibility = if (document?.externalUrl == null) View.GONE else View.VISIBLE

        // The action button's background follows the expiry status, with the green rounded
        // background when there is no status.
        binding?.actionButton?.setBackgroundResource(status?.backgroundResId ?: R.drawable.btn_green_rounded_corners_bg)
    }

    protected abstract fun unwrapDocument(): AbstractDocument?

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The file picker receives the permission result because it asks for permissions through
        // this fragment, configured in setupUI.
        binding?.appFilePicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding?.appFilePicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The expiration field is re-enabled only when the type allows editing, so enableUI(true)
     * cannot unlock a read-only date.
     */
    private fun enableUI(enable: Boolean) {
        binding?.expirationDateTV?.isEnabled = enable && (type?.canEditExpireDate ?: false)
        extraFieldViews.forEach { f: DocumentFieldView ->
            f.enableUI(enable)
        }
        binding?.saveButton?.isEnabled = enable
        binding?.appFilePicker?.enableUI(enable)
    }

    private fun save() {
        val extraDetails: HashMap<String, String> = hashMapOf()
        // Fields whose value is null are omitted from the map instead of being sent as empty
        // strings.
        extraFieldViews.forEach { f: DocumentFieldView ->
            val v = f.getValue()
            if (v != null) extraDetails[f.field.id] = v
        }
        Log.d(TAG, "save extraDetails=$extraDetails")

        // The form stays disabled until doSaveCall invokes its callback, so nothing can be edited
        // or submitted again meanwhile.
        enableUI(false)

        val fileType = binding?.appFilePicker?.getFileType()
        val file = binding?.appFilePicker?.getImageFile()
        doSaveCall(extraDetails, fileType, file) { success ->
            enableUI(true)
            if (success) {
                // The picked file is cleared only after a successful save; on failure it stays so
                // the user can retry.
                binding?.appFilePicker?.clear()
                val currentActivity = activity
                // The callback may arrive after the screen was left, so going back happens only
                // while the activity is still alive.
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) currentActivity.onBackPressed()
            }
        }
    }

    /**
     * Implementations must invoke callback exactly once, with true for success; otherwise the form
     * stays disabled.
     */
    protected abstract fun doSaveCall(
        extraDetails: HashMap<String, String>,
        fileType: DocumentFileType?,
        imageFile: File?,
        callback: (Boolean) -> Unit
    )

    override fun onDestroy() {
        // A configuration change keeps the picked file; any other destroy, including one with no
        // attached activity, clears it.
        if (activity == null || !requireActivity().isChangingConfigurations) {
            binding?.appFilePicker?.clear()
        }
        super.onDestroy()
    }
}
