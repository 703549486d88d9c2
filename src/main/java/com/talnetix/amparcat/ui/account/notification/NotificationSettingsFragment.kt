/*
 * Hosts the notification settings screen: a fragment that reads display options from its
 * arguments, and a Compose tree that renders a shared NotificationSettingsViewModel. open packs
 * Options into the launch extras, onCreate unpacks them into viewModel.uiOptions, and onResume and
 * each content build ask the view model to update with the current context. The view reads
 * activation state, server options, checkbox values and loading flags from the view model, and
 * sends checkbox changes and save, activate and info presses back to it. Sections filter the
 * server options by a section string, and a dialog opens whenever the view model holds a non-null
 * extraInfo.
 */
package com.talnetix.amparcat.ui.account.notification

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.Composable
import com.onesignal.OneSignal
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import kotlinx.parcelize.Parcelize
import org.parceler.Parcels
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.AppCheckboxWithText
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle

class NotificationSettingsFragment(): BaseComposeFragment(R.string.notification_permissions) {
    /**
     * With all defaults, the intro text and all four sections are shown, and the activate section
     * stays visible even after notifications are active. A null infoResId drops the intro text.
     */
    @Parcelize
    data class Options(
        val infoResId: Int? = R.string.notification_permission_message,
        val alwaysShowActivateSection: Boolean = true,
        val showCarSection: Boolean = true,
        val showLotoSection: Boolean = true,
        val showAnnouncementSection: Boolean = true
    ) : Parcelable

    companion object {
        private const val TAG = "NotificationSettingsFragment"

        /**
         * A null context returns without starting anything. The options go in under the key
         * "options", which must match the key onCreate reads back with Parcels.unwrap.
         */
        fun open(context: Context?, options: Options = Options()) {
            if(context == null) { return }
            UserListActivity.start(context, "notificationTimes", mapOf("options" to Parcels.wrap(options)))
        }

        /**
         * The bundle should carry the wrapped Options under "options" so that onCreate can apply
         * them.
         */
        fun createWith(bundle: Bundle) = NotificationSettingsFragment().apply {
            arguments = bundle
        }

        fun canOpen(): Boolean {
            return true
        }
    }

    /**
     * Created with each fragment instance, so uiOptions holds the view model's default until
     * onCreate copies in the options from the arguments.
     */
    private val viewModel = NotificationSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate oneSignal permission: ${OneSignal.Notifications.permission}")
        Log.d(TAG, "onCreate oneSignal subscriptionId: ${OneSignal.User.pushSubscription.id}")
        Log.d(TAG, "onCreate user.id: ${SessionUtils.getAppUser()?.id}")

        (Parcels.unwrap<Options>(arguments?.getParcelable("options")))?.let {
            viewModel.uiOptions = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns without updating when the fragment has no context.
        viewModel.update(context ?: return)
    }

    @Composable
    override fun buildComposeContent() {
        // The view model is also asked to update each time this content is composed, in addition
        // to the refresh in onResume.
        context?.let { viewModel.update(it) }
        NotificationSettingsView(viewModel)

    }
}

@Composable
fun NotificationSettingsView(
    viewModel: NotificationSettingsViewModel
) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(Modifier.background(Color.White))
        {
            viewModel.uiOptions.infoResId?.let { infoResId ->
                item {
                    AppText(
                        text = stringResource(id = infoResId),
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }

            // Because alwaysShowActivateSection defaults to true, the activate section is listed
            // by default; setting it to false shows the section only while notifications are not
            // activated.
            if (!viewModel.notificationsActivated() || viewModel.uiOptions.alwaysShowActivateSection) {
                item {
                    ActivateSection(viewModel)
                }
            }

            // Each enabled section is preceded by a 10dp spacer, and one more spacer closes the
            // list, so three enabled sections give four 10dp gaps.
            if(viewModel.uiOptions.showCarSection)
            {
                item {
                    Spacer(Modifier.height(10.dp))
                }
                item{
                    CarAlertSection(viewModel)
                }
            }

           if(viewModel.uiOptions.showLotoSection)
            {
                item {
                    Spacer(Modifier.height(10.dp))
                }
                item{
                    LottoSection(viewModel)
                }
            }

            if(viewModel.uiOptions.showAnnouncementSection)
            {
                item {
                    Spacer(Modifier.height(10.dp))
                }
                item{
                    AnnouncementSection(viewModel)
                }
            }

            item {
                Spacer(Modifier.height(10.dp))
            }
        }

        // Placed in the same Box after the list; it renders nothing while extraInfo is null.
        ExtraInfo(viewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExtraInfo(model: NotificationSettingsViewModel) {
    // extraInfo is a mutable property of another class, so Kotlin cannot smart-cast it after this
    // check, and the text read below needs its own fallback. Dismissing the dialog sets extraInfo
    // to null, which hides the dialog on the next composition.
    if (model.extraInfo != null) {
        AlertDialog(
            onDismissRequest = {
                model.extraInfo = null
            }
        ) {
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                shape = MaterialTheme.shapes.large,
            ) {
                Column(Modifier.padding(10.dp)) {
                    AppText(text = model.extraInfo ?: "")
                }
            }
        }
    }
}

@Composable
private fun ActivateSection(model: NotificationSettingsViewModel) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {

        AppTitle(stringResource(R.string.activate_push_notifications))
        AppText(
            stringResource(R.string.activate_push_notifications_message),
            modifier = Modifier.padding(bottom = 10.dp),
            color = colorResource(id = R.color.gray_text)
        )

        // There are three states. When notifications are activated, a check mark and confirmation
        // text appear. Otherwise the button label depends on permissionGranted, and both buttons
        // call onActivatePushNotifications with the composition's context.
        if (model.notificationsActivated()) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.checked),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp)
                )
                AppText(
                    text = stringResource(R.string.parking_payment_notifications_active),
                )
            }
        } else if (!model.permissionGranted) {
            AppCtaButton(stringResource(R.string.activate_push_notifications)) {
                model.onActivatePushNotifications(context)
            }
        }else {
            AppCtaButton(stringResource(R.string.enable_notifications)) {
                model.onActivatePushNotifications(context)
            }
        }
    }
}

@Composable
private fun OneSignalDebugView() {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    // OneSignal subscription id
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            AppText(
                text = "OneSignal Subscription Id:",
                color = colorResource(R.color.gray_text),
                fontWeight = FontWeight.SemiBold
            )
            AppText(
                text = " ${OneSignal.User.pushSubscription.id}",
                color = colorResource(R.color.gray_text),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        Image( painterResource(id = R.drawable.ic_copy_clipboard),
            contentDescription = "copy",
            colorFilter = ColorFilter.tint(colorResource(id = R.color.blue_text)),
            modifier = Modifier.size(24.dp).clickable {
                // The id is read inside the click handler, so the clipboard receives the id
                // current at tap time; a long toast follows.
                clipboardManager.setText(
                    AnnotatedString(
                        OneSignal.User.pushSubscription.id
                    )
                )
                Toast.makeText(
                    context,
                    "Copied to clipboard",
                   Toast.LENGTH_LONG
                ).show()
            }
        )
    }
}


/**
 * The section ids in these three wrappers are literals that must equal SectionUtility, SectionLoto
 * and SectionGeneral, or the filter in OptionCheckboxSection finds no settings for that section.
 */
@Composable
private fun CarAlertSection(model: NotificationSettingsViewModel){
    NotificationsSection(
        sectionId = "utility",
        model = model,
        title = stringResource(id = R.string.notifications_tools_section),
        subtitle = stringResource(id = R.string.car_alerts_info_message)
    )
}
@Composable
private fun LottoSection(model: NotificationSettingsViewModel){
    NotificationsSection(
        sectionId = "loto",
        model = model,
        title = stringResource(id = R.string.notifications_lotto_section),
        subtitle = stringResource(id = R.string.notifications_lotto_section_message),
    )
}
@Composable
private fun AnnouncementSection(model: NotificationSettingsViewModel) {
    NotificationsSection(
        sectionId = "general",
        model = model,
        title = stringResource(id = R.string.notifications_announcement_section),
    )
}

/**
 * The layout runs title, subtitle, the section's checkboxes, a 10dp gap, then the save button; a
 * null title or subtitle is left out, as in the announcement section.
 */
@Composable
private fun NotificationsSection(
    sectionId: String,
    model: NotificationSettingsViewModel,
    title: String? = null,
    subtitle: String? = null
) {
    Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            title?.let {
                AppTitle(it)
            }
            subtitle?.let {
                AppText(it, color = colorResource(id = R.color.gray_text))
            }

            OptionCheckboxSection(model, sectionId)
            Spacer(modifier = Modifier.height(10.dp))
            SaveButton(model, sectionId)
        }
}


@Composable
private fun OptionCheckbox(
    model: NotificationSettingsViewModel,
    setting: NotificationSetting
) {
    // A setting with no name is keyed by the empty string. A name with no entry in TextMapping
    // gets an empty checkbox label.
    val name = setting.name ?: ""
    val title = NotificationSetting.TextMapping[name]?.let {
        stringResource(id = it)
    } ?: ""

    // A server-provided extraInfo takes precedence. Otherwise only the lotto-ticket email setting
    // gets a local info string, and every other setting without extraInfo shows no Info button.
    val extraInfo = setting.extraInfo ?: when (setting.name) {
        "email_message_purchased_lotto_ticket_attached" -> stringResource(
            id = R.string.notification_purchase_lotto_ticket
        )
        else -> null
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The checked state is read by name from the view model's options map and defaults to
            // false when there is no entry; toggles are written back under the same name.
            AppCheckboxWithText(
                text = title,
                checked = model.options.value[name] ?: false,
                onCheckedChange = { value -> model.changeOptionValue(name, value) },
            )
        }

        // Extra info
        extraInfo?.let {
            // Tapping Info passes the name and text to onPressExtraInfo. ExtraInfo then shows
            // whatever extraInfo the view model holds.
            Button(
                onClick = {
                    model.onPressExtraInfo(name, it)
                },
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            ) {
                AppText(
                    text = "Info",
                    color = colorResource(id = R.color.blue_text)
                )
            }
        }
    }
}


@Composable
private fun OptionCheckboxStack(
    model: NotificationSettingsViewModel,
    settings: List<NotificationSetting>
) {
    // Logs the list size on every composition.
    Log.d("OptionCheckboxStack", "settings ${settings.size}")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // map is used only to emit one OptionCheckbox per setting, in list order.
        settings.map { setting ->
            OptionCheckbox(model, setting)
        }
    }
}

@Composable
private fun OptionCheckboxSection(model: NotificationSettingsViewModel, section: String){
    // Filtering keeps server order. For example, with sections loto, general, loto, the Lotto
    // section shows the first and third settings. A setting whose section is null matches no
    // section.
    val options = model.serverOptions.filter { it.section == section }
    OptionCheckboxStack(model, options)
}

@Composable
private fun SaveButton(model: NotificationSettingsViewModel, section: String? = null) {
    // Only the button whose section equals savingSectionId shows the spinner, but every save
    // button is disabled while any save is loading.
    val isSaving = model.loading && section == model.savingSectionId
    Box(contentAlignment = Alignment.TopStart) {
        // While saving, the button keeps its full width and fixed height but is drawn fully
        // transparent. The spinner therefore sits over it without shifting the layout.
        AppCtaButton(
            stringResource(id = R.string.save_changes),
            enabled = !model.loading,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.full_width_action_button_background_height))
                .align(Alignment.Center)
                .alpha(if (isSaving) 0f else 1f),
        ) {
            model.save(section)
        }
        if (isSaving) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.blue_text)
            )
        }
    }
}

@Composable
fun NotificationSettingsPreview() {
    NotificationSettingsView(
        NotificationSettingsViewModel(

        )
    )
}
