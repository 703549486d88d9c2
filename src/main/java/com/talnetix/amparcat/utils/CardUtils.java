/*
 * Decides whether a saved card's payment token has expired by parsing its expiration timestamp and
 * comparing it with the current time.
 */
package com.talnetix.amparcat.utils;

import android.text.TextUtils;

import com.talnetix.amparcat.model.Card;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CardUtils {

    private static final String CARD_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A null card, a missing or empty date, or a date that will not parse all return false, so the
     * card is treated as still valid. A date such as "2020-01-31 23:59:59" is read in the device's
     * default time zone.
     */
    public static boolean isCardExpired(Card card) {
        if (card == null)
            return false;
        String cardExpirationDate = card.getTokenExpirationDate();
        if (cardExpirationDate == null || TextUtils.isEmpty(cardExpirationDate)) // assume it doesn't expire
            return false;
        try {
            Date expDate = new SimpleDateFormat(CARD_DATE_FORMAT, Locale.getDefault()).parse(cardExpirationDate);
            if (expDate == null)
                return false;
            // Expired only when the date is strictly earlier than now.
            return expDate.compareTo(new Date()) < 0;
        } catch (Exception e) {
        }
        return false;
    }

}
