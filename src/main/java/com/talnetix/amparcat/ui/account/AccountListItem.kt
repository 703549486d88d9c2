/*
 * Defines every possible row of the account screen in one fixed list, ITEMS, and turns it into the
 * rows shown for a given user. buildItems filters ITEMS by account state, feature flags and helper
 * checks, then adjusts the mail and Vodafone rows in place before returning them in ITEMS order.
 * Because those rows are mutated rather than copied, the shared objects in ITEMS keep the settings
 * from the latest call. The id constants in the companion object link each row to its filter rule,
 * and RightButton ids name the extra buttons on a row.
 */
package com.talnetix.amparcat.ui.account

import android.content.Context
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.ServerFile
import com.talnetix.amparcat.session.SessionCampaignsUtils
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.notification.NotificationSettingsFragment
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.utils.AppUpdateHelper
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import com.talnetix.amparcat.utils.unleash.UnleashHandler.Feature

/**
 * One row of the account list. Rows with no id, such as the TYPE_EMPTY_ITEM spacers, pass every
 * filter in buildItems and are never changed by it. titleResId, iconResId and iconTintColorRes are
 * var because buildItems rewrites them on the shared ITEMS entries.
 */
class AccountListItem(
    val id: String? = null,

    @StringRes
    var titleResId: Int? = null,

    @DrawableRes
    var iconResId: Int? = null,

    @ColorRes
    var iconTintColorRes: Int? = R.color.gray_text,

    var iconTopLeftOverlay: Int? = null,

    val type: Int = TYPE_NORMAL_ITEM,

    val clickable: Boolean = true,

    val name: String? = null,
    val position: Int = -2,
    val url: String? = null,
    val icon: ServerFile? = null,
    val showAdultsOnly: Boolean = false,
    val rightButtons: List<RightButton> = listOf()
) {
    /**
     * A small icon button at the end of a row; id tells which button was pressed, for example
     * RIGHT_BUTTON_ID_FEEDBACK_MAIL on the feedback row.
     */
    class RightButton(
        val id: String,
        val iconResId: Int,
        val tintColorRes: Int? = null,
    )

    val fullUrl: String?
        get() = url?.let {
            if (it.startsWith("http"))
                it
            else
                "https://$it"
        }

    companion object {
        /**
         * Row kinds stored in type, with TYPE_NORMAL_ITEM as the default. The logout and login
         * rows both use TYPE_LOGOUT_ITEM, the auto extend row uses TYPE_TOGGLE_ITEM, and the
         * spacers use TYPE_EMPTY_ITEM.
         */
        const val TYPE_NORMAL_ITEM = 0
        const val TYPE_LOGOUT_ITEM = 1
        const val TYPE_EMPTY_ITEM = 2
        const val TYPE_TOGGLE_ITEM = 3

        const val RIGHT_BUTTON_ID_FEEDBACK_MAIL = "feedback_mail"
        const val RIGHT_BUTTON_ID_FEEDBACK_WHATS_APP = "feedback_whatsApp"

        /**
         * Row ids that buildItems matches on to decide visibility and adjustments; a row whose id
         * has no rule there is always kept.
         */
        const val ID_LOTO_PROFILE = "loto_profile"
        const val ID_LOGIN = "login"
        const val ID_LOGOUT = "logout"
        const val ID_GDPR = "gdpr"
        const val ID_APP_UPDATE = "appUpdate"
        const val ID_FORCE_RENEW_SESSION = "forceRenewSession"
        const val ID_PRIVACY_POLICY = "privacyPolicy"
        const val ID_CAMPAIGN_VODAFONE = "campaign_vodafone"
        const val ID_MAIL = "mail"

        const val ID_DATA_RECOVERY = "dataRecovery"
        const val ID_DATA_RECOVERY_DIVIDER = "dataRecoveryDivider"
        const val ID_CARD = "card"
        const val ID_CAR_NUMBER = "carNumber"
        const val ID_PHONE_NUMBER = "phoneNumber"
        const val ID_PARKING_HISTORY = "parkingHistory"
        const val ID_PARKING_SUBSCRIPTIONS = "subscriptions"
        const val ID_TERMS = "terms"
        const val ID_CHANGE_PASSWORD = "changePassword"
        const val ID_NOTIFICATION_TIME = "notification"
        const val ID_BILLING_DATA = "billingData"
        const val ID_LANGUAGE = "language"
        const val ID_FAQ = "faq"
        const val ID_FEEDBACK = "feedback"
        const val ID_AUTO_PARKING = "autoParking"
        const val ID_USER_MANUAL = "userManual"
        const val ID_AUTO_EXTEND = "autoExtend"
        const val ID_ADMINISTRATIVE_MESSAGES = "administrativeMessages"
        const val ID_CREDITS = "credits"

        /**
         * All possible rows, listed in ascending position. buildItems keeps this list order and
         * does not sort by position. The notification and billing data rows share position -996.
         * Negative positions hold the mail row and the account section, and positions from 999
         * upward hold the other section followed by the logout and login rows.
         */
        val ITEMS = listOf(
            /* static items */
            AccountListItem(
                id = ID_MAIL,
                iconResId = R.drawable.mail_icon,
                clickable = false,
                position = -2000,
            ),
            // account section
            AccountListItem(
                type = TYPE_EMPTY_ITEM,
                position = -1999
            ),
            AccountListItem(
                id = ID_DATA_RECOVERY,
                titleResId = R.string.data_recovery,
                iconResId = R.drawable.about,
                type = TYPE_NORMAL_ITEM,
                position = -1900
            ),
            AccountListItem(
                id = ID_DATA_RECOVERY_DIVIDER,
                type = TYPE_EMPTY_ITEM,
                position = -1899
            ),
            AccountListItem(
                id = ID_CARD,
                titleResId = R.string.Cards,
                iconResId = R.drawable.cards,
                position = -998
            ),
            AccountListItem(
                id = ID_CHANGE_PASSWORD,
                titleResId = R.string.ChangePassoword,
                iconResId = R.drawable.password_icon,
                position = -997
            ),
            AccountListItem(
                id = ID_BILLING_DATA,
                titleResId = R.string.BillingData,
                iconResId = R.drawable.billing_data_icon,
                position = -996
            ),
            AccountListItem(
                id = ID_NOTIFICATION_TIME,
                titleResId = R.string.notification_permissions,
                iconResId = R.drawable.notifications,
                position = -996,
            ),
            AccountListItem(
                id = ID_LOTO_PROFILE,
                titleResId = R.string.lottery_profile,
                iconResId = R.drawable.loto_clover_green,
                iconTintColorRes = null,
                position = -995,
                showAdultsOnly = false
            ),
            AccountListItem(
                id = ID_CAMPAIGN_VODAFONE,
                titleResId = R.string.are_you_vodafone_client,
                iconResId = R.drawable.vodafone_icon_cutout,
                position = -994,
            ),
            AccountListItem(
                id = ID_CREDITS,
                titleResId = R.string.Credits,
                iconResId = R.drawable.ic_credits,
                position = -993,
            ),
            AccountListItem(
                id = ID_CAR_NUMBER,
                titleResId = R.string.Cars,
                iconResId = R.drawable.cars,
                position = -992,
            ),
            AccountListItem(
                id = ID_LANGUAGE,
                titleResId = R.string.Language,
                iconResId = R.drawable.ic_language_gray,
                position = -949,
            ),
            AccountListItem(
                id = ID_PHONE_NUMBER,
                titleResId = R.string.PhoneNumber,
                iconResId = R.drawable.ic_phone,
                position = -948,
            ),
            AccountListItem(
                id = ID_PARKING_HISTORY,
                titleResId = R.string.title_parking_history,
                iconResId = R.drawable.ic_agenda_unselected,
                position = -947,
            ),
            AccountListItem(
                id = ID_PARKING_SUBSCRIPTIONS,
                titleResId = R.string.ParkingSubscriptions,
                iconResId = R.drawable.subscription_icon,
                position = -946,
            ),
            AccountListItem(
                id = ID_AUTO_EXTEND,
                titleResId = R.string.auto_extend,
                iconResId = R.drawable.automatically_icon,
                type = TYPE_TOGGLE_ITEM,
                position = -930,
            ),
            AccountListItem(
                type = TYPE_EMPTY_ITEM,
                position = -929
            ),
            AccountListItem(
                id = ID_AUTO_PARKING,
                titleResId = R.string.auto_parking,
                iconResId = R.drawable.automatically_icon,
                position = -910,
            ),
            AccountListItem(
                type = TYPE_EMPTY_ITEM,
                position = -909
            ),

            // other section
            AccountListItem(
                id = ID_ADMINISTRATIVE_MESSAGES,
                titleResId = R.string.administrative_messages,
                iconResId = R.drawable.outline_mail_24,
                position = 999,
            ),
            AccountListItem(
                id = ID_FAQ,
                titleResId = R.string.Faq,
                iconResId = R.drawable.ic_faq,
                position = 1000,
            ),
            AccountListItem(
                id = ID_FEEDBACK,
                titleResId = R.string.Feedback,
                iconResId = R.drawable.ic_feedback_gray,
                position = 1001,
                clickable = false,
                rightButtons = listOf(
                    RightButton(RIGHT_BUTTON_ID_FEEDBACK_MAIL, R.drawable.outline_mail_24),
                    RightButton(RIGHT_BUTTON_ID_FEEDBACK_WHATS_APP, R.drawable.ic_whatsapp),
                )
            ),
            AccountListItem(
                id = ID_TERMS,
                titleResId = R.string.TermsAndConditions,
                iconResId = R.drawable.ic_terms_and_conditions,
                position = 1002,
            ),
            AccountListItem(
                id = ID_PRIVACY_POLICY,
                titleResId = R.string.PrivacyPolicy,
                iconResId = R.drawable.ic_privacy_policy,
                iconTintColorRes = null,
                type = TYPE_NORMAL_ITEM,
                position = 1003
            ),
            AccountListItem(
                id = ID_GDPR,
                titleResId = R.string.gdpr_information,
                position = 1004
            ),
            AccountListItem(
                id = ID_USER_MANUAL,
                titleResId = R.string.UserManual,
                iconResId = R.drawable.ic_user_manual,
                position = 1005
            ),
            AccountListItem(
                id = ID_APP_UPDATE,
                titleResId = R.string.Update,
                position = 1006
            ),
            AccountListItem(
                id = ID_FORCE_RENEW_SESSION,
                titleResId = R.string.debug_force_renew_session,
                position = 1500
            ),
            AccountListItem(
                id = ID_LOGOUT,
                titleResId = R.string.logout,
                type = TYPE_LOGOUT_ITEM,
                position = 2000,
            ),
            AccountListItem(
                id = ID_LOGIN,
                titleResId = R.string.login_btn,
                type = TYPE_LOGOUT_ITEM,
                position = 2001,
            )
        )

        /**
         * Builds the visible rows for user, which may be null. The filter keeps a row when its
         * rule is true and keeps every row that has no rule, then the map adjusts the mail and
         * Vodafone rows. The returned list is new, but it holds the same item objects as ITEMS.
         */
        fun buildItems(context: Context, user: AppUser?): List<AccountListItem> {
            // Debug logging of the inputs that drive the rules below; both feature flags are read
            // here and read again in the filter.
            Log.d("AccountListItem", "buildItems user?.accountType=" + user?.accountType)
            Log.d("AccountListItem", "buildItems userId=" + user?.id)
            Log.d(
                "AccountListItem",
                "buildItems Partner-Vodafone: " + UnleashHandler.getFeature(Feature.Vodafone)
            )
            Log.d(
                "AccountListItem",
                "buildItems \"App-ShowGDPR\": " + UnleashHandler.getFeature(Feature.ShowGDPR)
            )

            // A null user gives false here, so with no user the logout row is shown and the login
            // row is hidden.
            val isAnonymous = user?.isAnonymous == true

            return ITEMS.filter { item ->
                when (item.id) {
                    // Exactly one of logout and login survives: logout for users who are not
                    // anonymous, login for anonymous ones.
                    ID_LOGOUT -> !isAnonymous
                    ID_LOGIN -> isAnonymous
                    // These rows depend on checks from other screens and on remote feature flags,
                    // so they can appear or vanish between calls.
                    ID_NOTIFICATION_TIME -> NotificationSettingsFragment.canOpen()
                    ID_LOTO_PROFILE -> LotoTabsFragment.canShowLoto(context)
                    ID_CAMPAIGN_VODAFONE -> UnleashHandler.getFeature(Feature.Vodafone)
                    ID_GDPR -> UnleashHandler.getFeature(Feature.ShowGDPR)
                    ID_ADMINISTRATIVE_MESSAGES -> UnleashHandler.getFeature(Feature.AdministrativeMessages)
                    // Shows the update row only when the offered version code is above 715, the
                    // same value sent as build-number in BaseApiSettings. An offered code of 716
                    // shows it, and 715 or lower hides it.
                    ID_APP_UPDATE -> (AppUpdateHelper.getUpdateVersionCode() > 715)

                    // Only non-anonymous users whose accountType is email get the change password
                    // row; any other accountType, such as google, hides it.
                    ID_CHANGE_PASSWORD -> user?.accountType == "email" && !isAnonymous

                    // The data recovery row and its spacer are shown together, and only to
                    // anonymous users.
                    ID_DATA_RECOVERY -> isAnonymous
                    ID_DATA_RECOVERY_DIVIDER -> isAnonymous

                    // debug-only item, hidden in this build
                    ID_FORCE_RENEW_SESSION -> false

                    else -> true
                }
            }.map { item ->
                when (item.id) {
                    // The mail row shows the icon of the sign-in provider; an unknown or null
                    // accountType falls back to mail_icon.
                    ID_MAIL -> {
                        item.iconResId = when (user?.accountType) {
                            "facebook" -> R.drawable.facebook_icon
                            "google" -> R.drawable.google_icon
                            "apple" -> R.drawable.apple_icon
                            else -> R.drawable.mail_icon
                        }
                    }
                    // Registration in the Vodafone campaign switches this row between an untinted
                    // icon with the vodafone_client title and a gray icon with the
                    // are_you_vodafone_client title. Both fields are set on every call, so the
                    // shared ITEMS entry always matches the latest check.
                    ID_CAMPAIGN_VODAFONE -> {
                        val vodafoneCampaign = SessionCampaignsUtils.getVodafoneCampaign()
                        val isVodafoneClient = SessionUtils.campaigns.isRegistered(vodafoneCampaign.slug)
                        item.iconTintColorRes = if (isVodafoneClient) null else R.color.gray_text
                        item.titleResId = if (isVodafoneClient) R.string.vodafone_client else R.string.are_you_vodafone_client
                    }
                }
                // Every row, changed or not, is returned as the same object that ITEMS holds.
                return@map item
            }

        }
    }
}
