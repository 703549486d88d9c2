/*
 * Shows one of three panels (an about-us list, a broker description or a contact section) chosen
 * by the BottomSheetAction passed under the "fragmentType" argument, and sets the action bar title
 * to match. onCreateView inflates the binding, then onViewCreated calls loadUi, which reads the
 * argument and switches visibility of the three views. onStart and onStop swap the host's close
 * and back buttons, so the fragment must be hosted in PagoRcaActivity. The contact phone rows open
 * the dialer with a prefilled number.
 */
package app.pago.rca.ui.misc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentRenomiaAboutBinding
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.createImageUrl
import app.pago.ui.setDrawableLeftFromUrl
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation

class RenomiaAboutFragment : Fragment(), UIBehaviour by UIBehaviourDelegation() {
    /**
     * Set in onCreateView, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRenomiaAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRenomiaAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUi()
    }

    private fun loadUi() {
        // The cast is to a non-null type, so missing arguments or a missing "fragmentType" key
        // make this line throw.
        val action = arguments?.get("fragmentType") as BottomSheetAction
        setSecondaryBackground(binding.parentView)
        when {
            // Only the pago group is shown here; children that are not TextViews are skipped by
            // the safe cast and get no icon.
            action == BottomSheetAction.AboutAction -> {
                binding.contact.visibility = View.GONE
                binding.description.visibility = View.GONE
                binding.pago.visibility = View.VISIBLE
                setTitle(R.string.pago_rca_about_us)
                binding.pago.children.forEach {
                    (it as? TextView)?.setDrawableLeftFromUrl("ic_step_completed".createImageUrl(), 34)
                }
            }

            action == BottomSheetAction.BrokerAction -> {
                binding.description.visibility = View.VISIBLE
                binding.contact.visibility = View.GONE
                binding.pago.visibility = View.GONE
                setTitle(R.string.pago_rca_about_broker)
            }

            (
                action == BottomSheetAction.ContactAction || action == BottomSheetAction.TcAction ||
                    action == BottomSheetAction.ComplaintAction ||
                    action == BottomSheetAction.PrivacyAction
                ) -> {
                // Contact, terms, complaint and privacy actions all land on the same contact panel
                // with the same title.
                binding.contact.visibility = View.VISIBLE
                binding.description.visibility = View.GONE
                binding.pago.visibility = View.GONE
                setTitle(R.string.pago_rca_contact)
                // The number is read from resources at click time, not when the listener is set.
                binding.phoneOne.setOnClickListener {
                    val phone = getString(R.string.pago_renomia_contact_phone_1)
                    callPhone(phone)
                }
                binding.phoneTwo.setOnClickListener {
                    val phone = getString(R.string.pago_renomia_contact_phone_2)
                    callPhone(phone)
                }
            }

            else -> throw Exception("unknown BottomSheetAction")
        }
    }

    /**
     * Paired with onStop: the close button is shown while this fragment is started and the back
     * button is restored when it stops.
     */
    override fun onStart() {
        super.onStart()
        (activity as PagoRcaActivity).setXButton()
    }

    override fun onStop() {
        super.onStop()
        (activity as PagoRcaActivity).setBackButton()
    }

    /**
     * A null activity or a missing support action bar leaves the title unchanged instead of
     * throwing.
     */
    private fun setTitle(titleRes: Int) {
        val activity = activity as AppCompatActivity?
        activity?.supportActionBar?.title = this.getString(titleRes)
    }

    private fun callPhone(phoneNr: String) {
        // Spaces are removed so the URI has only digits, e.g. "021 123 4567" becomes
        // "tel:0211234567".
        val uri = "tel:${phoneNr.replace(" ", "")}"
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
        // no call permission.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        this.activity?.startActivity(intent)
    }

}
