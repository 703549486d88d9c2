/*
 * Shows a list of PDF cells for the URL passed in the fragment's "pdf_url" argument. onCreateView
 * inflates the binding, which setUpUi then uses to give the RecyclerView a Ravara adapter that
 * knows a single PDFCell type, starting from an empty list. setUpObservers appends each item that
 * the view model's sendItem flow emits while the view is at least STARTED. setUpUi also calls
 * initFlow on the view model and sets the host activity's back button.
 */
package app.pago.rca.ui.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.ravara.models.RavaraBaseViewHolder
import app.pago.ravara.models.RavaraCell
import app.pago.rca.databinding.FragmentPdfListBinding
import app.pago.rca.ui.container.PagoRcaActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PDFFragment : BaseFragment() {

    companion object {
        const val PDF_URL = "pdf_url"
        fun newInstance(): PDFFragment = PDFFragment()
    }

    private lateinit var binding: FragmentPdfListBinding
    /**
     * The "pdf_url" string is given to Koin as the view model's constructor parameter, and it is
     * null when the argument is absent.
     */
    internal val viewModel: PDFViewModel by viewModel { parametersOf(arguments?.getString(PDF_URL)) }
    internal val listAdapter = RavaraRecyclerViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPdfListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        viewModel.initFlow()
        setPrimaryBackground(binding.parentView)
        setPrimaryBackground(binding.recyclerView)
        binding.recyclerView.run {
            this.layoutManager = LinearLayoutManager(this.context)

            val adapter: RecyclerView.Adapter<RavaraBaseViewHolder> = listAdapter

            val builder = RavaraControllerBuilder()
            builder
                .useCells(arrayOf<RavaraCell<*, *>>(PDFCell()))

            // The controller is built around this same adapter instance, so later clearList and
            // addItem calls change what the RecyclerView shows.
            listAdapter.setController(builder.build(adapter))

            this.adapter = adapter

            // Clearing here means the list holds only items added by the sendItem collector.
            listAdapter.controller.clearList()
        }
        (activity as PagoRcaActivity).setBackButton()
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, and the whole job ends with the view lifecycle.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.sendItem.collect {
                        // Each emitted item goes straight to addItem, with no duplicate check
                        // here.
                        listAdapter.controller.addItem(it)
                    }
                }
            }
        }
    }

}
