/*
 * Base class for bottom sheet dialogs that show a list through a RavaraRecyclerViewAdapter.
 * Android calls onCreate, then onCreateView, then onViewCreated. onCreate sets the rounded style.
 * onCreateView inflates the binding. onViewCreated runs coreSetUp and then the subclass's setUp.
 * Subclasses can therefore rely on the adapter's controller, the layout manager and the title
 * visibility being ready in setUp. The binding is lateinit, so setTitle works only once the view
 * exists.
 */
package app.pago.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ui.R
import app.pago.ui.adapter.controllers.getGeneralController
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.DialogCoreBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Passing false for isTitleVisible hides the title view during coreSetUp.
 */
abstract class CoreBottomSheetDialogFragment(private val isTitleVisible: Boolean = true) : BottomSheetDialogFragment(), UIBehaviour by UIBehaviourDelegation() {

    /**
     * The adapter is created along with the fragment. Its controller is only assigned in
     * coreSetUp, so it cannot be used before onViewCreated.
     */
    val adapter = RavaraRecyclerViewAdapter()

    lateinit var binding: DialogCoreBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCoreBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the rounded theme to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.pago_ui_rounded_bottom_sheet_dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // coreSetUp must run first so that setUp finds a configured adapter.
        coreSetUp()
        setUp()
    }

    private fun coreSetUp() {
        with(binding) {
            val layoutManager = LinearLayoutManager(requireActivity())
            setSecondaryTintBackground(parentView)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter.also { adapter -> adapter.controller = getGeneralController(adapter) }

            if (isTitleVisible.not()) titleBottom.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        binding.titleBottom.text = title
    }
    fun show(supportFragmentManager: FragmentManager?) {
        // If the manager is null, nothing is shown. The sheet is added with an empty tag.
        supportFragmentManager?.let { show(it, "") }
    }
    fun setExpanded() {
        // This cast throws if the dialog does not exist yet, so call it only while the dialog is
        // showing.
        val dialog = dialog as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    abstract fun setUp()
}
