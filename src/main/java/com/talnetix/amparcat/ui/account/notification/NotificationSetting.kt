/*
 * Describes one notification toggle from the server, plus list wrappers for sending and receiving
 * toggles and the keys the settings screen uses to group and label them. The screen compares a
 * setting's section with the section constants to place it in a screen section. It looks up the
 * setting's name in TextMapping to find its label string resource.
 */
package com.talnetix.amparcat.ui.account.notification

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.responses.BaseData

data class NotificationSetting(
    val name: String? = null,
    val value: Boolean?,
    val section: String? = null,
    val extraInfo: String? = null,
    val position: Int? = null
) {
    class ListRequest(val options: List<NotificationSetting>)

    class ListData(val options: List<NotificationSetting>) : BaseData()

    companion object {
        /**
         * These values must equal NotificationSetting.section exactly, because the screen filters
         * with plain string equality. A setting with any other section value appears in no
         * section.
         */
        const val SectionGeneral = "general"
        const val SectionUtility = "utility"
        const val SectionLoto = "loto"

        val TextMapping: HashMap<String, Int> = hashMapOf(
            "car_push" to R.string.push_notifications,
            "car_email" to R.string.email,
            "car_sms" to R.string.sms,
            "email_message_purchased_lotto_ticket_attached" to R.string.email_message_purchased_lotto_ticket_attached,
            "winner_push_message" to R.string.winner_push_message,
            "drawing_day_push_message" to R.string.drawing_day_push_message,
            "drawing_day_email_message" to R.string.drawing_day_email_message,
            "special_draw_push_message" to R.string.special_draw_push_message,
            "special_draw_email_message" to R.string.special_draw_email_message,
            "new_loto_services_push_message" to R.string.new_loto_services_push_message,
            "new_loto_services_email_message" to R.string.new_loto_services_email_message,
            "push_message_new_functionalities" to R.string.push_message_new_functionalities,
            "email_message_new_functionalities" to R.string.email_message_new_functionalities
        )
    }
}
