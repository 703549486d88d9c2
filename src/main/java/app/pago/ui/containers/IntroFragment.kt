/*
 * Shows one intro page described by a PagoIntroModel. newInstance stores the model in the
 * arguments, and onCreateView inflates the binding. onViewCreated then calls setUp, which reads
 * the model back and binds the title, body, background, picture, Lottie animation and body item
 * list through bindGeneralItems. Afterwards setUp rewrites the body text by introType: STYLED
 * keeps the message's spans and, if asked, makes links clickable. Other types turn literal
 * backslash-n pairs into line separators and pass the text through replaceTextWithImage. Every
 * helper reads binding with !!, so none of them may run before onCreateView.
 */
package app.pago.ui.containers

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ui.R
import app.pago.ui.adapter.controllers.getGeneralController
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.databinding.FragmentIntroBinding
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.loadImage
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.replaceTextWithImage
import com.airbnb.lottie.LottieDrawable

class IntroFragment : Fragment(), UIBehaviour by UIBehaviourDelegation() {

    private var binding: FragmentIntroBinding? = null
    private var listener: ((Boolean) -> Unit)? = null
    private val introAdapter = RavaraRecyclerViewAdapter()
    /**
     * Indicate the layout that is displayed
     */
    var introType: IntroType? = null

    companion object {
        private const val INTRO_MODEL = "INTRO_MODEL"

        /**
         * The model goes into the arguments Bundle, so it survives fragment recreation. The
         * listener is only a plain field and is not saved in the Bundle.
         */
        fun newInstance(introData: PagoIntroModel, listener: ((Boolean) -> Unit)? = null): IntroFragment {
            val fragment = IntroFragment()
            fragment.listener = listener
            val args = Bundle().apply {
                putSerializable(INTRO_MODEL, introData)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val introBinding = FragmentIntroBinding.inflate(inflater, container, false)

        binding = introBinding

        return introBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    private fun setUp() {

        // The !! and the cast assume the fragment was created through newInstance. Without those
        // arguments this line throws.
        val introModel = arguments!!.getSerializable(INTRO_MODEL) as PagoIntroModel

        bindGeneralItems(introModel)
        introType = introModel.introType

        // This replaces the body text that bindGeneralItems set just before.
        when (introModel.introType) {
            IntroType.STYLED -> {
                binding!!.bodyView.apply {
                    setText(introModel.message, TextView.BufferType.SPANNABLE)

                    if (introModel.messageHasLinks) {
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
            else -> {
                binding!!.bodyView.apply {

                    // The "\\n" pattern is the two characters backslash and n. For example, a\nb
                    // typed literally becomes a, a line break, then b. If the property is null,
                    // let is skipped and the text becomes null.
                    text = System.getProperty("line.separator")?.let {
                        introModel.message?.toString()?.replace("\\n", it)
                                ?.let { message -> message.replaceTextWithImage(requireActivity())}

                    }
                }
            }
        }

    }

    private fun bindGeneralItems(introModel: PagoIntroModel) {

        binding!!.apply {
            setSecondaryBackground(parentView)

            if (!introModel.title.isNullOrEmpty()) {
                titleView.text = introModel.title
            } else {
                titleView.visibility = View.GONE
            }

            // Example: message null and bodyItems empty leaves the body visible with no text.
            // Message null and bodyItems non-empty hides it.
            if (!introModel.message.isNullOrEmpty() || introModel.bodyItems.isEmpty()) {
                bodyView.text = introModel.message
            } else {
                bodyView.visibility = View.GONE
            }

            // Only "left" gives start alignment. "center" and any other value centre the text.
            bodyView.textAlignment =
                when (PagoUiConfigurator.configValue.theme.introScreen.bodyTextAlign) {
                    "left" -> View.TEXT_ALIGNMENT_TEXT_START
                    "center" -> View.TEXT_ALIGNMENT_CENTER
                    else -> View.TEXT_ALIGNMENT_CENTER
                }

            introModel.bgResId?.let {
                bgView.background = ContextCompat.getDrawable(bgView.context, it)
            }

            // The picture is hidden here unless it has a resource id. A non-null imageUrl below
            // makes it visible again and loads the URL into it.
            if (introModel.imgResId != null) {
                pictureView.setImageResource(introModel.imgResId!!)
            } else {
                pictureView.visibility = View.GONE
            }

            bindLottieAnimation(introModel)

            introModel.imageUrl?.let {
                binding!!.pictureView.apply {
                    visibility = View.VISIBLE
                    loadImage(it, R.drawable.pago_ic_placeholder_photo)
                }
            }

            // The list is set up only when there are items. Otherwise it keeps whatever visibility
            // the layout gives it.
            if (introModel.bodyItems.isNotEmpty()) {
                recyclerViewIntro.layoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                recyclerViewIntro.visibility = View.VISIBLE
                introAdapter.setController(getGeneralController(introAdapter, introModel.bodyItems))
                recyclerViewIntro.adapter = introAdapter
            }
        }

    }

    /**
     * The animation loops forever, and a raw resource wins over a URL. With neither, the method
     * returns early and leaves the visibility of both views unchanged. Otherwise bgView becomes
     * INVISIBLE, keeping its layout space while the animation shows.
     */
    private fun bindLottieAnimation(introModel: PagoIntroModel) {
        with(binding!!) {
            lottieView.repeatCount = LottieDrawable.INFINITE

            if (introModel.lottieRes != null) { //the model is initiated with raw resource
                lottieView.setAnimation(introModel.lottieRes!!)
            } else if (introModel.lottieResUrl != null) { //the model is initiated with lottie url animation
                lottieView.setAnimationFromUrl(introModel.lottieResUrl!!)
            } else {
                return
            }

            lottieView.visibility = View.VISIBLE
            bgView.visibility = View.INVISIBLE
            lottieView.playAnimation()
        }
    }


    /**
     * Chooses how setUp renders the body text.
     */
    enum class IntroType { DEFAULT, STYLED }

}
