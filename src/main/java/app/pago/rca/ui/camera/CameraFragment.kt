/*
 * Lets the user take or pick a document photo, shows it for confirmation and hands it to the view
 * model for OCR. Camera shots and gallery picks both land in the shared imageBuffer, and
 * previewImage reads that buffer back. Confirm passes the buffer to runOcr. The view model's flows
 * then drive the hint, the title, gallery-button visibility and the success or error dialogs. The
 * Preview and ImageCapture use cases are bound to the view lifecycle only after the viewfinder has
 * been laid out. The black status bar set in onCreate is reset to white in onDestroy, and the
 * action bar is hidden in onResume and shown again in onStop.
 */
package app.pago.rca.ui.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.ui.components.PagoButton
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentCameraBinding
import app.pago.rca.demo.PagoRcaDemoActivity
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.permissionHandlers.PermissionStateHandler
import app.pago.rca.permissionHandlers.PermissionType
import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.clickListener
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.createImageUrl
import app.pago.ui.delayOnLifecycle
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.loadImage
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.show
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Implements PermissionStateHandler so that permissionUiHandler can report the gallery permission
 * outcome back through onPermissionGranted or onPermissionDeclined.
 */
class CameraFragment : BaseFragment(), PermissionStateHandler {

  companion object {
    /**
     * The car and person keys name the bundle entry inside the result posted under
     * KEY_CAMERA_RESPONSE.
     */
    const val KEY_PERSON_RESPONSE = "KEY_PERSON_RESPONSE"
    const val KEY_CAR_RESPONSE = "KEY_CAR_RESPONSE"
    const val KEY_CAMERA_RESPONSE = "KEY_CAMERA_RESPONSE"
    private const val SCAN_TYPE = "scanType"
    /**
     * The flash effect waits 200 ms after a tap, then holds the black foreground for 100 ms.
     */
    private const val ANIMATION_FAST_MILLIS = 100L
    private const val ANIMATION_SLOW_MILLIS = 200L
  }

  /**
   * The scan type uses a safe cast, so a missing or mistyped argument reaches the view model as
   * null.
   */
  private val cameraViewModel: CameraViewModel by viewModel {
    parametersOf(
      activityViewModel, arguments?.getSerializable(SCAN_TYPE) as? PermissionFor
    )
  }
  private val permissionUiHandler: PermissionUiHandlerImplementation by inject()
  private var camera: Camera? = null
  private var imageCapture: ImageCapture? = null
  private lateinit var binding: FragmentCameraBinding
  private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
  private lateinit var mainExecutor: Executor

  private var displayId: Int = -1
  private var preview: Preview? = null

  /**
   * Single buffer shared by every path: capture and gallery write through streamToWrite, while
   * preview, OCR and the size check read it back.
   */
  private val imageBuffer: InMemoryPhotoBuffer by inject { parametersOf() }

  override fun onAttach(context: Context) {
    super.onAttach(context)


    // The handler needs the fragment before any permission check runs, so it is assigned as soon
    // as the fragment attaches.
    permissionUiHandler.fragment = this
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = FragmentCameraBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mainExecutor = ContextCompat.getMainExecutor(requireContext())
    // Requested early so the provider may already be resolved when bindCameraUseCases adds its
    // listener.
    cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

    // Black status bar with light icons turned off; onDestroy applies the opposite white,
    // light-icon setup.
    activity?.window?.let {
      it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      it.statusBarColor = Color.BLACK
      val wic = WindowInsetsControllerCompat(it, it.decorView)
      wic.isAppearanceLightStatusBars = false
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    activity?.window?.let {
      it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      it.statusBarColor = Color.WHITE
      val wic = WindowInsetsControllerCompat(it, it.decorView)
      wic.isAppearanceLightStatusBars = true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The flash toggle needs the inflated binding, so it is set up once the view exists.
    setupFlash()
  }

  private fun setUiForPictureRetake() {
    binding.previewState.visibility = View.GONE
    binding.captureState.visibility = View.VISIBLE
    // Resets the hint and re-checks the gallery button, both of which may have changed while the
    // preview was shown.
    cameraViewModel.setHint()
    cameraViewModel.updateGalleryButtonVisibility()
  }

  override fun setUpUi() {

    cameraViewModel.setHint()
    cameraViewModel.setTitle()

    loadConfirmImage()
    loadCancelImage()

    binding.retakePicture.setOnClickListener {
      setUiForPictureRetake()
    }

    binding.confirmPicture.setOnClickListener {
      // The UI returns to capture state before OCR starts; results arrive later through
      // observedPerson, observedCar or errorScreen.
      setUiForPictureRetake()
      cameraViewModel.runOcr(imageBuffer)
    }

    binding.backBtn.setOnClickListener {
      activity?.onBackPressed()
    }

    binding.chooseFromGallery.clickListener {
      // API 33 (TIRAMISU) and later use GALLERY, while older releases fall back to the
      // external-storage permission.
      val permissionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionType.GALLERY
      } else {
        PermissionType.GALLERY_EXTERNAL_STORAGE
      }
      permissionUiHandler.checkPermission(
        permissionType, arguments?.getSerializable(SCAN_TYPE) as PermissionFor
      )
    }

    binding.capture.clickListener {

      // Nothing happens while imageCapture is null, which is the case until bindCameraUseCases has
      // succeeded; imageSavedListener runs on mainExecutor.
      imageCapture?.takePicture(
        ImageCapture.OutputFileOptions.Builder(imageBuffer.streamToWrite).build(),
        mainExecutor, imageSavedListener
      )

      // Display flash animation to indicate that photo was captured
      binding.cameraOverlay.delayOnLifecycle(ANIMATION_SLOW_MILLIS) {
        // With the 200 and 100 ms delays, the container turns black from 200 ms to 300 ms after
        // the tap.
        binding.container.foreground = ColorDrawable(Color.BLACK)
        binding.container.delayOnLifecycle(ANIMATION_FAST_MILLIS) {
          binding.container.foreground = null
        }
      }
    }

    // Wait for the views to be properly laid out
    binding.viewFinder.post {
      // Keep track of the display in which this view is attached
      displayId = binding.viewFinder.display.displayId
      // Binding reads viewFinder.display.rotation, so it must run after the view is attached to a
      // display.
      bindCameraUseCases()
    }
  }

  private fun loadCancelImage() {
    requireContext().getDrawableFromUrl("ic_cancel_btn".createImageUrl(), 10) {
      // The cancel icon is tinted with the warning small button text colour from the UI config.
      binding.retakePicture.setLeftDrawable(
        it, PagoUiConfigurator.configValue.buttons.warningSmallButton.textColor.color
      )
    }
  }

  private fun loadConfirmImage() {
    requireContext().getDrawableFromUrl("ic_confirm_btn".createImageUrl(), 12) {
      // The confirm icon is tinted with the primary button text colour.
      binding.confirmPicture.setLeftDrawable(
        it, PagoUiConfigurator.configValue.buttons.primaryButton.textColor.color
      )
    }

  }

  private fun setupFlash() {
    activity?.let {
      // The toggle only becomes visible on devices that report a flash; while camera is null,
      // toggling has no effect.
      if (it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
        binding.flashButton.let { flash ->
          flash.visibility = View.VISIBLE
          flash.setOnCheckedChangeListener { _, isChecked ->
            camera?.cameraControl?.enableTorch(isChecked)
          }
        }
      }
    }
  }

  /**
   * Registered in a property initializer because launchers must exist before the fragment is
   * created. The image is copied and previewed only for RESULT_OK with a non-null URI.
   */
  private val galleryResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
      if (activityResult.resultCode == Activity.RESULT_OK) {
        activityResult.data?.data?.let { imageUri ->
          writeByteArrayToImageBuffer(imageUri)
          previewImage()
        }
      }
    }

  private fun writeByteArrayToImageBuffer(imageUri: Uri) {
    // Reads the whole picked image into memory and writes it to the buffer stream; if the resolver
    // returns no stream, nothing is written.
    requireContext().contentResolver.openInputStream(imageUri)?.use { inputStream ->
      inputStream.buffered().readBytes().let {
        inputStream.close()
        imageBuffer.streamToWrite.write(it)
      }
    }
  }

  override fun setUpObservers() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Every collector is cancelled when the view drops below STARTED and relaunched when it
      // starts again, so updates only touch a visible view.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          cameraViewModel.errorScreen.collect {
            showError(it)
          }
        }

        launch {
          cameraViewModel.observedPerson.collect {
            gotPerson(it)
          }
        }

        launch {
          cameraViewModel.observedCar.collect {
            gotCar(it)
          }
        }

        launch {
          cameraViewModel.ocrHint.collect {
            binding.bottomSectionHint.text = it
          }
        }
        launch {
          cameraViewModel.ocrTitle.collect {
            binding.toolbar.title = it
          }
        }

        launch {
          cameraViewModel.shouldShowGalleryButton.collect {
            // The flow emits a View visibility constant, which is applied directly.
            binding.chooseFromGallery.visibility = it
          }
        }
      }
    }

  }

  private fun gotCar(car: BasePagoCar) {
    val model = PagoIntroModel(
      null, null, null, "img_registration_scan_success",
      null, null, getString(R.string.pago_scan_success_title),
      getString(R.string.pago_scan_success_body), false,
      getString(R.string.pago_continue), PagoButton.PagoUiBtnType.Primary, null, false, listOf()
    )
    // On continue, the car is posted under KEY_CAMERA_RESPONSE to the activity's fragment manager,
    // and then the screen navigates up.
    PagoIntroParentDialog.newInstance(arrayListOf(model), {
      activity?.supportFragmentManager?.setFragmentResult(
        KEY_CAMERA_RESPONSE, bundleOf(KEY_CAR_RESPONSE to car)
      )
      cameraViewModel.navigateUp()
    }).show(activity?.supportFragmentManager)
  }


  private fun gotPerson(person: BasePagoPerson) {
    val civ = PagoIntroModel(
      null, null, null, "img_id_scan_success",
      null, null, getString(R.string.pago_scan_success_title),
      getString(R.string.pago_scan_success_body), false,
      getString(R.string.pago_continue), PagoButton.PagoUiBtnType.Primary, null, false, listOf()
    )
    // Same flow as gotCar, but the person is posted under KEY_PERSON_RESPONSE.
    PagoIntroParentDialog.newInstance(arrayListOf(civ), {
      activity?.supportFragmentManager?.setFragmentResult(
        KEY_CAMERA_RESPONSE, bundleOf(KEY_PERSON_RESPONSE to person)
      )
      cameraViewModel.navigateUp()
    }).show(activity?.supportFragmentManager)
  }


  private fun showError(introModel: PagoIntroModel) {
    PagoIntroParentDialog.newInstance(
      arrayListOf(introModel), {}
    ).apply {
      // The primary action does nothing; only the other action navigates up and dismisses the
      // dialog.
      otherListener = {
        cameraViewModel.navigateUp()
        this.dismissWithDelay()
      }
      show(this@CameraFragment.activity?.supportFragmentManager)
    }

  }

  private fun previewImage() {
    cameraViewModel.setHintOnPictureCaptured()
    // Renders the buffer contents and switches to the preview state, where the retake and confirm
    // buttons are visible.
    binding.imagePreview.loadImage(imageBuffer.byteArray)
    binding.previewState.visibility = View.VISIBLE
    binding.captureState.visibility = View.GONE
  }

  override fun onResume() {
    super.onResume()
    (activity as? PagoRcaActivity)?.apply {
      supportActionBar?.hide()
    }
    (activity as? PagoRcaDemoActivity)?.apply {
      supportActionBar?.hide()
    }
  }

  override fun onStop() {
    super.onStop()
    (activity as? PagoRcaActivity)?.apply {
      supportActionBar?.show()
    }
    (activity as? PagoRcaDemoActivity)?.apply {
      supportActionBar?.show()
    }
  }

  /** Declare and bind preview and capture use cases */
  private fun bindCameraUseCases() {
    // Runs on the main thread once the provider future resolves, so view properties can be read
    // inside it.
    cameraProviderFuture.addListener({
      val cameraProvider = cameraProviderFuture.get()

      // Preview
      preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3)
        .setTargetRotation(binding.viewFinder.display.rotation).build()

      // Attach the viewfinder's surface provider to preview use case
      preview?.setSurfaceProvider(binding.viewFinder.surfaceProvider)

      // Preview and capture share the 4:3 ratio and the display rotation so the saved image
      // matches what the viewfinder showed.
      imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
        .setTargetRotation(binding.viewFinder.display.rotation).build()

      try {
        // Bound to viewLifecycleOwner so the camera stops when the view is destroyed; the returned
        // camera is what the flash toggle controls.
        camera = cameraProvider.bindToLifecycle(
          viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture
        )

      } catch (e: Exception) {
        Timber.e(e, "Use case binding failed")
        // The failure is logged, then reported through the activity view model in a coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
          cameraViewModel.activityViewModel.showError(e.localizedMessage.orEmpty())
        }
      }


    }, ContextCompat.getMainExecutor(requireContext()))
  }

  override fun onPermissionGranted(permissionType: PermissionType, permissionFor: PermissionFor) {
    // Both arguments are ignored; a granted permission always opens the image picker over external
    // media images.
    galleryResultLauncher.launch(
      Intent(
        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      )
    )
  }

  override fun onPermissionDeclined(errorMessage: String?) {
    viewLifecycleOwner.lifecycleScope.launch {
      // A null message is shown as an empty string.
      cameraViewModel.activityViewModel.showError(errorMessage.orEmpty())
    }
  }

  private val imageSavedListener = object : ImageCapture.OnImageSavedCallback {
    override fun onError(exc: ImageCaptureException) {
      Timber.e("Photo capture failed: ${exc.localizedMessage}")
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
      // An empty buffer is logged and the UI stays in capture state; capture errors in onError are
      // likewise only logged.
      if (imageBuffer.size > 0) {
        previewImage()
      } else {
        Timber.e("Photo capture returned image of size 0")
      }
    }
  }

}
