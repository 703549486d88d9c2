/*
 * Builds the account screen as one scrolling Compose column of rows. Each row reads its values
 * from AccountViewModel on every composition and opens an activity, fragment, web page, dialog, or
 * store or mail app when tapped. Only the auto-extend switch writes back to the view model,
 * through onChangeAutoExtend. Actions that need an Activity or the owning fragment get it through
 * fragmentProvider and do nothing when the provider is null or the fragment has no activity; the
 * other actions use the composition's Context. The private AppListItem maps each row's subtitle,
 * color and trailing slot onto the shared AppListItem component, and AboutButton restyles a copy
 * of a button theme for the footer buttons.
 */
package com.talnetix.amparcat.ui.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.afollestad.materialdialogs.MaterialDialog
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionCampaignsUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity
import com.talnetix.amparcat.ui.account.card.CardsV2Fragment
import com.talnetix.amparcat.ui.account.gdpr.GDPRFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.campaign.PartnerCampaignFragment
import com.talnetix.amparcat.ui.compose.AppBadge
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListItem
import com.talnetix.amparcat.ui.compose.AppListSpacer
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.SFCompactFontFamily
import com.talnetix.amparcat.ui.start.StartScreenActivity
import com.talnetix.amparcat.utils.AppUpdateHelper
import com.talnetix.amparcat.utils.BuildUtils
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler

/**
 * fragmentProvider is optional and defaults to null. When it is null, every row that needs the
 * fragment or its activity does nothing on tap: language, custom menu items, web pages, rating,
 * update check, logout and delete. The other rows still work through the Context, because they
 * start activities or fragments on their own.
 */
@Composable
fun AccountScreenView(viewModel: AccountViewModel, fragmentProvider: (() -> AccountV2Fragment)? = null) {
    // This is read once per composition and captured by the click lambdas below. Starting
    // activities, reading strings, showing alerts and the mail fallback all go through it.
    val context = LocalContext.current
    // The whole list, footer included, scrolls as one column. rememberScrollState keeps the scroll
    // position when the view model's values change and the column recomposes.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.lighter_gray))
            .verticalScroll(rememberScrollState())
    ) {
        // The icon depends on accountType: "google", "apple" and "facebook" get their own
        // drawables. Any other value, including "email" and a null user, falls back to mail_icon.
        // The title is the email, which may be null.
        AppListItem(
            title = viewModel.user?.email,
            leadingIcon = painterResource(
                id = when (viewModel.user?.accountType) {
                    "google" -> R.drawable.google_icon
                    "apple" -> R.drawable.apple_icon
                    "facebook" -> R.drawable.facebook_icon
                    else -> R.drawable.mail_icon
                }
            )
        )
        AppListSpacer()
        // The comparison is with true because user may be null. A null user gets neither row,
        // anonymous users get data recovery, email accounts get change password, and other sign-in
        // types get nothing.
        if (viewModel.user?.isAnonymous == true) {
            AppListItem(
                title = stringResource(id = R.string.data_recovery),
                leadingIcon = painterResource(id = R.drawable.about),
                onClick = {
                    UserListActivity.start(
                        context,
                        "dataRecovery"
                    )
                }
            )
            AppListSpacer()
        } else if (viewModel.user?.accountType == "email") {
            AppListItem(
                title = stringResource(id = R.string.change_password),
                leadingIcon = painterResource(id = R.drawable.password_icon),
                onClick = {
                    UserListActivity.start(
                        context,
                        "changePassword"
                    )
                }
            )
            AppListSpacer()
        }
        // With no default card, the subtitle becomes an empty string, so the row shows no trailing
        // text. The card, possibly null, is still passed to CardUtils.isCardExpired to choose
        // between red and blue. The color only matters when panMasked is present.
        val card = viewModel.user?.defaultCard
        AppListItem(
            title = stringResource(id = R.string.Cards),
            subtitle = card?.panMasked ?: "",
            trailingColor = colorResource(id = if (CardUtils.isCardExpired(card)) R.color.tractor_red else R.color.blue_text),
            leadingIcon = painterResource(id = R.drawable.card),
            onClick = {
                CardsV2Fragment.open(
                    context
                )
            }
        )
        AppListItem(
            title = stringResource(id = R.string.BillingData),
            leadingIcon = painterResource(id = R.drawable.billing_data_icon),
            onClick = {
                UserListActivity.start(
                    context,
                    "billingData"
                )
            }
        )
        // The feature flag is read on every composition, so the Invoices row appears or disappears
        // with the flag's current value.
        if (UnleashHandler.getFeature(UnleashHandler.Feature.Invoices)) {
            AppListItem(
                title = stringResource(id = R.string.Invoices),
                leadingIcon = painterResource(id = R.drawable.icon_invoice),
                onClick = {
                    UserListActivity.start(
                        context,
                        "invoices"
                    )
                }
            )
        }
        // The warning text appears only when notificationsDanger is true. Otherwise the
        // subtitle is empty.
        AppListItem(
            title = stringResource(id = R.string.notification_permissions),
            subtitle = if (viewModel.notificationsDanger) stringResource(id = R.string.notifications_off).uppercase() else "",
            trailingColor = colorResource(id = R.color.red),
            leadingIcon = painterResource(id = R.drawable.notifications),
            onClick = {
                UserListActivity.start(
                    context,
                    "notificationTimes"
                )
            }
        )
        // trailingColor is null here and the row passes no subtitle, so nothing is drawn at the
        // row's end.
        if (viewModel.canShowLoto) {
            AppListItem(
                title = stringResource(id = R.string.lottery_profile),
                leadingIcon = painterResource(id = R.drawable.loto_clover_green),
                trailingColor = null,
                onClick = {
                    UserListActivity.start(
                        context,
                        "loto"
                    )
                }
            )
        }
        // The registered flag picks both the title and the tap action. The gray trailing color has
        // no visible effect, because this row passes no subtitle.
        if (viewModel.showVodafone) {
            AppListItem(
                title = stringResource(
                    id = if (viewModel.isRegisteredVodafone)
                        R.string.vodafone_client
                    else
                        R.string.are_you_vodafone_client
                ),
                leadingIcon = painterResource(id = R.drawable.vodafone_icon_cutout),
                trailingColor = if (viewModel.isRegisteredVodafone) null else
                    colorResource(R.color.gray_text),
                onClick = {
                    if (viewModel.isRegisteredVodafone) {
                        val messageTxt =
                            context.getString(R.string.vodafone_client_registered_message)
                        // Registered users only see an alert with the registered message. Nothing
                        // is opened and no state changes.
                        UIUtil.showSimpleAppAlert(
                            context,
                            messageTxt,
                            R.drawable.btn_red_rounded_corners_bg,
                            null
                        )
                    } else {
                        // Users who are not registered are sent to the partner campaign fragment,
                        // with the campaign taken from the session.
                        PartnerCampaignFragment.open(
                            context,
                            SessionCampaignsUtils.getVodafoneCampaign()
                        )
                    }
                }
            )
        }
        // A missing user or credit value counts as 0.0. The value is narrowed to Float for
        // FormatUtils, so Double precision beyond Float is dropped before formatting. The
        // formatted text is then uppercased.
        val credits = viewModel.user?.credit ?: 0.0;
        AppListItem(
            title = stringResource(id = R.string.title_credits),
            subtitle = FormatUtils.formatCredits(credits.toFloat()).uppercase(),
            leadingIcon = painterResource(id = R.drawable.ic_credits),
            onClick = {
                UserListActivity.start(
                    context,
                    "credits"
                )
            }
        )
        // With no default car, carNumber is "" and no plate number shows. The row's color is then
        // only a fallback.
        val car = viewModel.user?.defaultCar;
        val carNumber = car?.carNumber?.uppercase() ?: ""
        val plateColor = car?.getPlateColor()
        // A non-null plate color is passed straight to Color(). When there is no car, or
        // getPlateColor returns null, the row uses blue_text.
        val carColor = if (plateColor != null) Color(plateColor) else (colorResource(
            id = R.color.blue_text
        ))
        // The flow_type extra is set to SETTINGS_FLOW before the activity starts, so
        // CarNumbersActivity receives that flow value.
        AppListItem(
            title = stringResource(id = R.string.Cars),
            subtitle = carNumber,
            trailingColor = carColor,
            leadingIcon = painterResource(id = R.drawable.car),
            onClick = {
                val intent = Intent(context, CarNumbersActivity::class.java)
                intent.putExtra("flow_type", CarNumbersActivity.SETTINGS_FLOW)
                context.startActivity(intent)
            }
        )
        // The language screen is started for a result through the fragment with request code 101,
        // so the code that handles the result must match that number. If there is no fragment or
        // it has no activity, the tap returns early and nothing opens.
        AppListItem(
            title = stringResource(id = R.string.Language),
            subtitle = viewModel.buildLanguage(context),
            leadingIcon = painterResource(id = R.drawable.ic_language_gray),
            onClick = {
                val fragment = fragmentProvider?.invoke() ?: return@AppListItem
                val activity = fragment.activity ?: return@AppListItem
                UserListActivity.startForResult(
                    activity,
                    fragment,
                    "language",
                    101
                )
            }
        )
        // A null phone number becomes "", and the row then shows no trailing text.
        AppListItem(
            title = stringResource(id = R.string.PhoneNumber),
            subtitle = viewModel.user?.phoneNumber ?: "",
            leadingIcon = painterResource(id = R.drawable.ic_phone),
            onClick = {
                UserListActivity.start(
                    context,
                    "phoneNumber"
                )
            }
        )
        AppListItem(
            title = stringResource(id = R.string.title_parking_history),
            leadingIcon = painterResource(id = R.drawable.ic_agenda_unselected),
            onClick = {
                UserListActivity.start(
                    context,
                    "parkingHistory"
                )
            }
        )
        // size counts every entry in the subscriptions list and stays 0 when the user or list is
        // null. For example, three entries give the subtitle "3 " followed by the active string.
        var size = 0
        if (viewModel.user?.subscriptions != null) {
            size = viewModel.user?.subscriptions!!.size
        }
        AppListItem(
            title = stringResource(id = R.string.ParkingSubscriptions),
            subtitle = "$size ${stringResource(id = R.string.active)}",
            leadingIcon = painterResource(id = R.drawable.subscription_icon),
            onClick = {
                UserListActivity.start(
                    context,
                    "parkingSubscriptions"
                )
            }
        )
        // The switch is controlled. Its checked state always comes from viewModel.autoExtend, so a
        // toggle only shows up once onChangeAutoExtend has updated that value and the row
        // recomposes. The trailing slot replaces any subtitle.
        AppListItem(
            title = stringResource(id = R.string.auto_extend),
            leadingIcon = painterResource(id = R.drawable.automatically_icon),
            trailing = {
                Switch(checked = viewModel.autoExtend, onCheckedChange = {
                    viewModel.onChangeAutoExtend(it)
                })
            }
        )
        AppListSpacer()
        // The flag is true only when a user exists and autoParking is true. A null user shows
        // inactive in gray text.
        val autoParking = viewModel.user?.autoParking == true
        AppListItem(
            title = stringResource(id = R.string.auto_parking),
            subtitle = stringResource(id = if (autoParking) R.string.active else R.string.inactive),
            trailingColor = colorResource(id = if (autoParking) R.color.blue_text else R.color.gray_text),
            leadingIcon = painterResource(id = R.drawable.automatically_icon),
            onClick = {
                UserListActivity.start(
                    context,
                    "autoParking"
                )
            }
        )
        AppListSpacer()

        // Each userMenu entry gets one row, and a spacer follows only when the list has entries.
        // Icons load asynchronously through Coil when the icon has a URL; otherwise the row has no
        // icon.
        if (viewModel.userMenu.isNotEmpty()) {
            for (menuItem in viewModel.userMenu) {
                AppListItem(
                    title = menuItem.name,
                    leadingIcon = if (menuItem.icon?.url != null) {
                        rememberAsyncImagePainter(menuItem.icon.url)
                    } else null,
                    onClick = click@{
                        // A tap does nothing when the entry has no fullUrl or no activity is
                        // available. Otherwise the URL is handed to UrlUtils.openUrlIn with the
                        // activity.
                        val url = menuItem.fullUrl ?: return@click
                        val fragment = fragmentProvider?.invoke()?.activity ?: return@click
                        UrlUtils.openUrlIn(fragment, url)
                    }
                )
            }
            AppListSpacer()
        }
        // The trailing slot shows a badge only when the unread count is above zero. With zero
        // unread messages, the row's end stays empty.
        if (viewModel.showAdministrativeMessages) {
            AppListItem(
                title = stringResource(R.string.administrative_messages),
                leadingIcon = painterResource(id = R.drawable.outline_mail_24),
                trailing = {
                    if (viewModel.administrativeMessageUnreadCount > 0) {
                        AppBadge(viewModel.administrativeMessageUnreadCount)
                    }
                },
                onClick = {
                    UserListActivity.start(
                        context,
                        "AdministrativeMessages"
                    )
                }
            )
        }
        // The FAQ opens a fixed web address through UrlUtils.openUrlIn. The call needs the
        // fragment's activity, so without one the tap is ignored.
        AppListItem(
            title = stringResource(R.string.Faq),
            leadingIcon = painterResource(id = R.drawable.ic_faq),
            onClick = {
                val fragment = fragmentProvider?.invoke()?.activity
                if (fragment != null) {
                    UrlUtils.openUrlIn(
                        fragment,
                        "https://api.v2.parkingapp.example/intrebari-frecvente"
                    )
                }
            }
        )
        // The row itself has no onClick. Only its two trailing icon buttons react: the star opens
        // the store page for rating, and the envelope starts an email.
        AppListItem(
            title = stringResource(R.string.Feedback),
            leadingIcon = painterResource(id = R.drawable.ic_feedback_gray),
            trailing = {
                Row {
                    // The package name comes from the running context, so each build opens the
                    // store page for its own application id. Without an activity, the tap returns
                    // before any intent is built.
                    IconButton(onClick = {
                        val fragment = fragmentProvider?.invoke()?.activity ?: return@IconButton
                        // Opens the app's store page so the user can rate it
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                        // Without a store app the store's web page opens instead.
                        try {
                            fragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            UrlUtils.openUrlInBrowser(fragment, "https://play.google.com/store/apps/details?id=${context.packageName}")
                        }
                    }) {
                        Icon(Icons.Filled.Star, contentDescription = null)
                    }
                    // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. This button
                    // uses the Context rather than the fragment, so it works without
                    // fragmentProvider. When no mail app is installed, the exception is caught and
                    // a message naming the support address is shown instead.
                    IconButton(onClick = {
                        try {
                            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@support.example")))
                        } catch (e: ActivityNotFoundException) {
                            NotificationUtils.showMessage(context.getString(R.string.no_mail_client_found, "contact@support.example"))
                        }
                    }) {
                        Icon(Icons.Filled.Email, contentDescription = null)
                    }
                }
            }
        )
        // This row follows the FAQ pattern: it opens a fixed web page when an activity is
        // available and otherwise does nothing.
        AppListItem(
            title = stringResource(R.string.TermsAndConditions),
            leadingIcon = painterResource(id = R.drawable.ic_terms_and_conditions),
            onClick = {
                val fragment = fragmentProvider?.invoke()?.activity
                if (fragment != null) {
                    UrlUtils.openUrlIn(
                        fragment,
                        "https://api.v2.parkingapp.example/termeni-si-conditii"
                    )
                }
            }
        )
        // This row follows the same fixed-page pattern. trailingColor is null and there is no
        // subtitle, so nothing is drawn at the row's end.
        AppListItem(
            title = stringResource(R.string.PrivacyPolicy),
            leadingIcon = painterResource(id = R.drawable.ic_privacy_policy),
            trailingColor = null,
            onClick = {
                val fragment = fragmentProvider?.invoke()?.activity
                if (fragment != null) {
                    UrlUtils.openUrlIn(
                        fragment,
                        "https://api.v2.parkingapp.example/politica-de-confidentialitate"
                    )
                }
            }
        )
        // The GDPR row appears only when showGDPR is set. It has no leading icon and opens
        // GDPRFragment with the Context.
        if (viewModel.showGDPR) {
            AppListItem(
                title = stringResource(id = R.string.gdpr_information),
                onClick = {
                    GDPRFragment.open(
                        context
                    )
                }
            )
        }
        // This row follows the same fixed-page pattern: no activity means no action.
        AppListItem(
            title = stringResource(R.string.UserManual),
            leadingIcon = painterResource(id = R.drawable.ic_user_manual),
            onClick = {
                val fragment = fragmentProvider?.invoke()?.activity
                if (fragment != null) {
                    UrlUtils.openUrlIn(
                        fragment,
                        "https://api.v2.parkingapp.example/manual-de-utilizare"
                    )
                }
            }
        )
        // The update row is shown only when showAppUpdate is set. A tap runs
        // AppUpdateHelper.checkUpdate with the fragment's activity and the flags false and true,
        // and is ignored without an activity.
        if (viewModel.showAppUpdate) {
            AppListItem(
                title = stringResource(R.string.Update),
                onClick = {
                    val fragment = fragmentProvider?.invoke()?.activity
                    if (fragment != null) {
                        AppUpdateHelper.checkUpdate(
                            fragment,
                            false,
                            true
                        )
                    }
                }
            )
        }
        AppListSpacer()

        // The footer is centered in this order: version, masked session id, base URL on builds
        // other than production, login or logout button, delete button, then the credit line and
        // image.
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            AppVersionView()
            // SessionIdView is drawn only when the view model has a masked token. When it is null,
            // the footer skips that line.
            viewModel.maskedAccessToken?.let {
                SessionIdView(
                    modifier = Modifier.padding(top = 2.dp),
                    it
                )
            }
            if (!BuildUtils.isProduction) {
                AppText(
                    "BaseUrl: ${ApiHelper.getBaseUrl()}",
                    color = colorResource(R.color.gray_text),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = SFCompactFontFamily
                )
            }
            Column(modifier = Modifier.padding(horizontal = 30.dp).padding(top = 16.dp)) {
                // Only a user who is anonymous gets the login button, which opens
                // StartScreenActivity with show_back_button set to true. Every other case,
                // including a null user, gets the logout button.
                if (viewModel.user?.isAnonymous == true) {
                    AboutButton(stringResource(id = R.string.login_btn), AppCtaButtonTheme.whiteBlueTextAndBorder) {
                        val intent = Intent(context, StartScreenActivity::class.java)
                        intent.putExtra("show_back_button", true)
                        context.startActivity(intent)
                    }
                } else {
                    AboutButton(stringResource(id = R.string.logout), AppCtaButtonTheme.lightGray) {
                        val fragment = fragmentProvider?.invoke() ?: return@AboutButton
                        val activity = fragment.activity ?: return@AboutButton
                        // Logout asks for confirmation first. Only the positive button calls
                        // fragment.doLogout(), and cancel just closes the dialog. The dialog is
                        // built on the fragment's activity, so a detached fragment shows nothing.
                        val dialog = MaterialDialog.Builder(activity)
                            .content(R.string.are_you_sure_you_want_to_log_out)
                            .positiveText(R.string.logout)
                            .negativeText(R.string.cancel)
                            .onPositive { _, _ ->
                                fragment.doLogout()
                            }
                            .autoDismiss(true)
                        dialog.show()
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))

                // The delete button is shown for every user, anonymous ones included. Confirming
                // calls fragment.performDelete() on the same fragment that supplied the activity
                // for the dialog.
                AboutButton(stringResource(id = R.string.delete_account), AppCtaButtonTheme.danger) {
                    val fragment = fragmentProvider?.invoke() ?: return@AboutButton
                    val activity = fragment.activity ?: return@AboutButton
                    val dialog = MaterialDialog.Builder(activity)
                        .content(R.string.are_you_sure_you_want_to_delete_account)
                        .positiveText(R.string.delete)
                        .autoDismiss(true)
                        .negativeText(R.string.cancel)
                        .onPositive { _, _ ->
                            fragment.performDelete()
                        }
                        .autoDismiss(true)
                    dialog.show()
                }
            }
            // The credit text and the image below it close the footer, after the buttons.
            AppText(
                stringResource(id = R.string.creat_cu_pasiune_de),
                modifier = Modifier.padding(top = 20.dp, bottom = 2.dp),
                color = colorResource(id = R.color.gray_text),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            Image(
                painter = painterResource(id = R.drawable.developer),
                contentDescription = "developer",
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

/**
 * The text is uppercased before it reaches AppCtaButton. The bold weight, the five font sizes from
 * 18 down to 9 sp and the font family are set on the result of theme.copy(), not on the theme
 * passed in.
 */
@Composable
private fun AboutButton(text: String, theme: AppCtaButtonTheme, onClick: () -> Unit) {
    val theme = theme.copy()
    theme.fontWeight = FontWeight.Bold
    theme.fontSizes = listOf(18.sp, 15.sp, 14.sp, 12.sp, 9.sp)
    theme.fontFamily = SFCompactFontFamily
    AppCtaButton(text.uppercase(), theme = theme, onClick = onClick)
}

/**
 * Account rows name their parts leadingIcon and trailing: the subtitle stands at the row's end in
 * trailingColor, or the trailing content stands in its place.
 */
@Composable
private fun AppListItem(
    title: String?,
    subtitle: String? = null,
    trailingColor: Color? = null,
    leadingIcon: Painter? = null,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) = AppListItem(
    title = title,
    valueContent = trailing ?: {
        // When a trailing slot is passed, subtitle and trailingColor are ignored. Otherwise a null
        // or empty subtitle draws nothing, and a null trailingColor falls back to blue_text. For
        // example, the notifications row passes "" when there is no danger, so its end stays
        // blank.
        if (!subtitle.isNullOrEmpty()) {
            AppText(subtitle, color = trailingColor ?: colorResource(R.color.blue_text), fontWeight = FontWeight.Bold)
        }
    },
    icon = leadingIcon,
    onClick = onClick
)
