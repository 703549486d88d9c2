/*
 * Turns durations, prices, credit amounts, clock times and dates into display strings, some as
 * SpannableString with size or colour spans, and formats and parses dates in fixed backend
 * patterns. Every member is static and the formatter fields are shared class-level instances: one
 * Calendar, two DecimalFormat objects and several SimpleDateFormat patterns, so all calls read or
 * mutate the same objects. The duration helpers split a second count into hours and minutes before
 * handing off to an hours-and-minutes formatter. The credit and RON helpers pass the number
 * through cleanNumber, then append a label chosen by an @IntDef constant. Labels come from string
 * resources, read through UIUtils or a passed Context.
 */
package com.talnetix.amparcat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.annotation.IntDef;

import com.talnetix.amparcat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly.
 */
public abstract class FormatUtils {
    /**
     * Relative size used by formatParkingDuration for its unit-label spans: 0.5 draws them at half
     * the size of the surrounding digits.
     */
    public static final float ACTIVE_PARKING_TIME_SPAN_PROPORTION = .5f;
    public static final int TIME_FORMAT_SIZE = 2;
    public static final int TIME_FORMAT_WITH_SPACE = 3;
    /**
     * Size used by the formatTime overloads to enlarge only the digits, and not the unit labels,
     * by a quarter.
     */
    private static final float SPAN_SIZE_TIME_HISTORY = 1.25f;

    /**
     * Shared by getTimeFromNowWithDiff and formatParkEndTimeFromMillis, which both reset its time
     * before reading it, so each call overwrites the time set by the previous call.
     */
    private static Calendar sCalendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Always prints two decimals: 5 becomes "5.00" and 3.456 becomes "3.46".
     */
    private static DecimalFormat mPriceFormat = new DecimalFormat("0.00");

    /**
     * The decimal separator follows the default locale at class load; the static block below sets
     * the fraction limit, so 5.0 prints as "5", 2.5 as "2.5" and 1.239 as "1.24".
     */
    private static DecimalFormat mCleanNumberFormat = new DecimalFormat("0");
    /**
     * Display patterns for day, day-time and time. Locale.US keeps the digits in ASCII whatever
     * the device locale is, while the time zone stays the default one.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    public static SimpleDateFormat dayFormatAlternative = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    public static SimpleDateFormat dayTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    public static SimpleDateFormat dayTimeFormatAlternative = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);

    /**
     * XXX writes the zone offset in ISO 8601 form, such as "+02:00", or "Z" at UTC offset zero.
     */
    public static SimpleDateFormat backendFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    public static SimpleDateFormat backendFormatSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat backendDateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Same shape as backendFormat, with three-digit milliseconds added before the offset.
     */
    public static SimpleDateFormat backendQueryFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    static {
        // The pattern "0" alone allows no fraction digits; raising the maximum to 2 keeps up to
        // two decimals while trailing zeros still drop.
        mCleanNumberFormat.setMaximumFractionDigits(2);
    }

    /**
     * Returns the formatted duration, given a number of seconds
     *
     * @param durationSeconds - duration in seconds
     * @return - formatted duration
     */
    public static String formatDurationSeconds(long durationSeconds) {
        // Integer division drops leftover seconds: 3725 s gives 62 minutes, then 1 hour and 2
        // minutes, and the 5 seconds are lost, so the result is "01h 02m".
        long totalMinutes = durationSeconds / 60;
        long totalHours = totalMinutes / 60;
        long remainingMinutes = totalMinutes - (totalHours * 60);

        return FormatUtils.formatDuration(totalHours, remainingMinutes, 0);
    }

    /**
     * Returns the duration as a number of days (rounded up), given a number of seconds
     *
     * @param seconds - duration in seconds
     * @return - formatted duration in days
     */
    public static String formatDurationInDays(long seconds) {
        // Dividing as double makes any partial day count as a whole one: 90000 s gives 1.04 and
        // rounds up to 2 days. 0 s gives 0, which is not 1 and so takes the plural label.
        int totalDays = (int) Math.ceil((double)seconds / 86400.0d);

        String dayLabel = UIUtils.getString(totalDays == 1 ? R.string.day : R.string.days);

        return String.format("%d " + dayLabel, totalDays);
    }

    /**
     * Passes zero seconds, so the result is "HHh MMm", "MMm", or "00s" when both values are zero.
     */
    public static String formatDuration(long hours, long minutes) {
        return formatDuration(hours, minutes, 0);
    }

    /**
     * Carries overflowing seconds into minutes and minutes into hours, then picks one of four
     * shapes. Each number is zero-padded to at least two digits. For example, (0, 75, 0) becomes 1
     * h 15 min, printed as "01h 15m". Seconds appear only when hours are zero, so (1, 0, 30)
     * prints "01h 00m".
     */
    private static String formatDuration(long hours, long minutes, long seconds) {
        // normalize the input
        while (seconds >= 60) {
            long minutesFactor = seconds / 60;
            minutes = minutes + minutesFactor;
            seconds = seconds - (minutesFactor * 60);
        }

        while (minutes >= 60) {
            long hoursFactor = minutes / 60;
            hours = hours + hoursFactor;
            minutes = minutes - (hoursFactor * 60);
        }

        if (hours == 0) {
            if (minutes == 0) {
                return String.format(Locale.getDefault(), "%02ds", seconds);
            } else {
                if (seconds != 0) {
                    return String.format(Locale.getDefault(), "%02dm %02ds", minutes, seconds);
                } else {
                    return String.format(Locale.getDefault(), "%02dm", minutes);
                }
            }
        } else {
            return String.format(Locale.getDefault(), "%02dh %02dm", hours, minutes);
        }
    }

    /**
     * Splits the second count as formatDuration does, but writes the unit strings from resources
     * straight after each zero-padded number. It then shrinks the unit labels with
     * RelativeSizeSpan by computing their offsets from the label lengths.
     */
    public static SpannableString formatParkingDuration(int seconds) {
        long    _hours = 0;
        long    _minutes = 0;

        int     hours = 0;
        int     minutes = 0;

        // A single if is enough here because the quotient moves all whole minutes in one step, for
        // example 3700 s gives 61 minutes and 40 s.
        if (seconds >= 60) {
            _minutes = seconds / 60;
            minutes += _minutes;
            seconds = (int)(seconds - (_minutes * 60));
        }

        if (minutes >= 60) {
            _hours = minutes / 60;
            hours += _hours;
            minutes = (int)(minutes - (_hours * 60));
        }

        // These labels are concatenated into the format strings, so each one sits directly after
        // its two digits with no space between them.
        String secondsString = UIUtils.getString(R.string.active_parking_seconds);
        String minutesString = UIUtils.getString(R.string.active_parking_minutes);
        String hoursString = UIUtils.getString(R.string.active_parking_hours);
        StringBuilder builder = new StringBuilder();
        final boolean hasHours = hours > 0;
        final boolean hasMinutes = minutes > 0;

        if (!hasHours && !hasMinutes) {
            builder.append(String.format(Locale.getDefault(), "%02d" + secondsString, seconds));
        } else { if (!hasHours) {
                builder.append(String.format(Locale.getDefault(), "%02d" + minutesString + " %02d" + secondsString, minutes, seconds));
            } else { if (!hasMinutes) {
                    builder.append(String.format(Locale.getDefault(), "%02d" + hoursString, hours));
                } else {
                    // When both hours and minutes are present, the leftover seconds are not shown.
                    builder.append(String.format(Locale.getDefault(), "%02d" + hoursString + " %02d" + minutesString, hours, minutes));
                }
            }
        }

        SpannableString spannableString = new SpannableString(builder);

        // startIndex is reused as the length of the second unit label, not as an offset. endIndex
        // first marks the end of the first label, which always starts at index 2 after two digits.
        // These offsets assume each number prints as two characters.
        int startIndex = 0;
        int endIndex = 2 + secondsString.length();
        if (hasMinutes && !hasHours) {
            startIndex = secondsString.length();
            endIndex = 2 + minutesString.length();
        } else { if (hasHours) {
                startIndex = minutesString.length();
                endIndex = 2 + hoursString.length();
            }
        }
        // For example, with one-character labels "m" and "s", the text "05m 30s" gets a span from
        // 2 to 3 on "m". endIndex then moves to 6 and the second span runs from 6 to 7 on "s".
        spannableString.setSpan(new RelativeSizeSpan(ACTIVE_PARKING_TIME_SPAN_PROPORTION),2, endIndex,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the minutes+seconds and hours+minutes shapes have a second unit. Hours alone has
        // one label, which is already shrunk.
        if (hasMinutes) {
            // the second unit label starts after its two digits and the separating space
            endIndex +=
                    3;
            spannableString.setSpan(new RelativeSizeSpan(ACTIVE_PARKING_TIME_SPAN_PROPORTION),endIndex, startIndex + endIndex,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static String formatPrice(float price) {
        // Uses "RON" as the currency, so 12.5 becomes "12.50 RON".
        return formatPrice(price, "RON");
    }

    public static String formatPrice(float price, String currency) {
        return String.format(Locale.getDefault(), "%s %s", mPriceFormat.format(price), currency);
    }

    /**
     * Uses cleanNumber formatting rather than two fixed decimals, so 12.50 becomes "12.5". The
     * currency label is added only when a Context is given and displayCurrency is true.
     */
    public static String formatAmount(float amount, Context context, boolean displayCurrency) {
        String amountValue = mCleanNumberFormat.format(amount);

        String format = "%s";
        if (context != null && displayCurrency) {
            format += " " + context.getString(R.string.history_currency);
        }

        return String.format(Locale.getDefault(), format, amountValue);

    }

    /**
     * With source retention this exists only for lint checks on the ints passed to formatCredits;
     * at run time the values are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CreditLabel.None, CreditLabel.Credits, CreditLabel.CreditsUppercase,
            CreditLabel.AvailableCredits, CreditLabel.AvailableCreditsParentheses,
            CreditLabel.Crd, CreditLabel.CrdUppercase })
    public @interface CreditLabel {
        int None = 0;
        int Credits = 1;
        int CreditsUppercase = 2;
        int AvailableCredits = 3;
        int AvailableCreditsParentheses = 4;
        int Crd = 5;
        int CrdUppercase = 6;
    }

    public static String cleanNumber(float number) {
        return mCleanNumberFormat.format(number);
    }

    /**
     * The double overload formats the value without narrowing it to float first.
     */
    public static String cleanNumber(double number) {
        return mCleanNumberFormat.format(number);
    }

    /**
     * No Context is passed, so no label is ever added and only the bare number is returned.
     */
    public static String formatCredits(float credits) {
        return formatCredits(credits, null, CreditLabel.None);
    }

    public static String formatCredits(double credits, Context context, @CreditLabel int creditLabel) {
        // Narrows to float before formatting, so values with more than about seven significant
        // digits can print rounded.
        return formatCredits((float) credits, context, creditLabel);
    }

    /**
     * A label is appended only when a Context is given. An int that matches no case leaves the
     * bare number, just as None does.
     */
    public static String formatCredits(float credits, Context context, @CreditLabel int creditLabel) {
        String creditsValue = cleanNumber(credits);

        String creditLabelFormat = "%s";

        if (context != null) {
            switch (creditLabel) {
                case CreditLabel.Credits:
                    creditLabelFormat += " " + context.getString(R.string.credits);
                    break;
                case CreditLabel.CreditsUppercase:
                    // toUpperCase() without a locale argument uses the default locale's casing
                    // rules.
                    creditLabelFormat += " " + context.getString(R.string.credits).toUpperCase();
                    break;
                case CreditLabel.AvailableCredits:
                    creditLabelFormat += " " + context.getString(R.string.available_credits);
                    break;
                case CreditLabel.AvailableCreditsParentheses:
                    // Wraps the whole template, so 10 becomes "(10 " followed by the
                    // available_credits text and ")".
                    creditLabelFormat = "(" + creditLabelFormat + " " + context.getString(R.string.available_credits) + ")";
                    break;
                case CreditLabel.Crd:
                    creditLabelFormat += " " + context.getString(R.string.crd);
                    break;
                case CreditLabel.CrdUppercase:
                    creditLabelFormat += " " + context.getString(R.string.crd).toUpperCase();
                    break;
                case CreditLabel.None:
                    // do nothing
                    break;
            }
        }

        return String.format(Locale.getDefault(), creditLabelFormat, creditsValue);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RonLabel.None,
            RonLabel.Ron,
            RonLabel.RonPerHour,
            RonLabel.RonPerH })
    public @interface RonLabel {
        int None = 0;
        int Ron = 1;
        int RonPerHour = 2;
        int RonPerH = 3;
    }

    /**
     * "RON" and "RON / H" are fixed literals, and only RonPerHour reads a resource. Still, a null
     * Context suppresses every label, so 2.5 with Ron gives "2.5 RON" only when a Context is
     * present. Unknown values fall to the default branch and give the bare number.
     */
    public static String formatRon(float ron, Context context, @RonLabel int ronLabel) {
        final String ronValue = cleanNumber(ron);
        String ronLabelFormat = "%s";

        if (context != null) {
            switch (ronLabel) {
                case RonLabel.Ron:
                    ronLabelFormat += " RON";
                    break;
                case RonLabel.RonPerHour:
                    ronLabelFormat += " RON / " + context.getString(R.string.hour).toUpperCase();
                    break;
                case RonLabel.RonPerH:
                    ronLabelFormat += " RON / H";
                    break;
                case RonLabel.None: default:
                    // do nothing
                    break;
            }
        }

        return String.format(Locale.getDefault(), ronLabelFormat, ronValue);
    }

    /**
     * diff is in milliseconds and is added to the current time. The result is a 24-hour "HH:mm" in
     * the default time zone of the shared calendar.
     */
    public static String getTimeFromNowWithDiff(long diff) {
        sCalendar.setTimeInMillis(System.currentTimeMillis() + diff);
        return DateFormat.format("HH:mm", sCalendar).toString();
    }

    /**
     * Tints index 2 to 3, the colon of "HH:mm", with the light_blue_transparent colour unless
     * forceFullyVisibleText is true; the digits keep their default colour.
     */
    public static SpannableString formatParkEndTimeFromMillis(long endUntilMillis, boolean forceFullyVisibleText) {
        sCalendar.setTimeInMillis(endUntilMillis);
        final SpannableString sTime = new SpannableString(DateFormat.format("HH:mm", sCalendar).toString());

        if (!forceFullyVisibleText) {
            final int alpha = UIUtils.getColor(R.color.light_blue_transparent);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(alpha);
            sTime.setSpan(foregroundColorSpan, 2, 3,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sTime;
    }

    public static String formatPrice(float minPrice, float maxPrice, boolean displayCurrency) {
        return formatPrice(minPrice, maxPrice, displayCurrency, "H");
    }
    
    /**
     * Floats are compared exactly. With equal prices (2, 2, true) gives "2 RON/CRD / H" and
     * different prices (2, 3, true) give "2 RON/3 CRD / H". Without a currency the slot stays
     * empty, which leaves "2 /CRD / H".
     */
    public static String formatPrice(float minPrice, float maxPrice, boolean displayCurrency, String separator) {
        final String currency = displayCurrency ?  "RON" : "";

        if (minPrice == maxPrice) {
            return cleanNumber(minPrice) + " " + currency + "/CRD / " + separator;
        } else {
            return cleanNumber(minPrice) + " " + currency + "/" + cleanNumber(maxPrice) + " CRD / " + separator;
        }
    }

    /**
     * Whole values are passed as ints, so 5.0 gives "5", while 5.25 gives "5.25". With
     * displayCurrency the number is handed to the zone_price_integer or zone_price resource
     * template instead.
     */
    public static String formatPrice(float price, boolean displayCurrency) {
        if(price == Math.floor(price)) {
            return displayCurrency ? UIUtils.getString(R.string.zone_price_integer, (int) price) : String.format(Locale.getDefault(), "%d", (int) price);
        }
        return displayCurrency ? UIUtils.getString(R.string.zone_price, price) : String.format(Locale.getDefault(), "%.2f", price);
    }

    public static Spannable formatTotal(String total, String value) {
        final SpannableString sText = new SpannableString(total + value);
        // Shrinks only the value part to 80%. EXCLUSIVE_INCLUSIVE means text later inserted at the
        // end of the span takes the same size. An empty value gives a zero-length span.
        sText.setSpan(new RelativeSizeSpan(0.8f), total.length(), sText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return sText;
    }

    public static Spannable formatTime(long remainingSeconds) {
        // Leftover seconds are dropped: 5400 s gives 1 hour and 30 minutes.
        long totalMinutes = remainingSeconds / 60;
        long remainingHours = totalMinutes / 60;
        long remainingMinutes = totalMinutes - (remainingHours * 60);

        return formatTime(remainingHours, remainingMinutes);
    }

    public static String formatTimeString(long totalSeconds) {
        long totalMinutes = totalSeconds / 60;
        long remainingHours = totalMinutes / 60;
        long remainingMinutes = totalMinutes - (remainingHours * 60);
        Log.d("FormatUtils", "formatTimeString seconds=" + totalSeconds + " => hours=" + remainingHours + "minutes=" + remainingMinutes);
        return formatTimeString(remainingHours, remainingMinutes);
    }

    /**
     * Hours are shown only when non-zero and minutes only when hours are zero or minutes are
     * non-zero. Both zero gives "0" plus the minutes label. Each span covers only the digits, so
     * the labels keep their normal size.
     */
    public static Spannable formatTime(long remainingHours, long remainingMinutes) {
        String hours = String.valueOf(remainingHours);
        String minutes = String.valueOf(remainingMinutes);
        String hoursLabel = UIUtils.getString(R.string.h);
        String minutesLabel = UIUtils.getString(R.string.m);
        String hoursText = hours + hoursLabel;
        String minutesText = minutes + minutesLabel;

        Spannable spannable;
        if (remainingHours != 0) {
            if (remainingMinutes != 0) {
                String text = hoursText + " " + minutesText;
                spannable = new SpannableString(text);
                // indexOf finds the first match. The hours text always starts at 0, and the
                // minutes text is located after it, for example at offset 4 in "15h 5m" with
                // one-letter labels.
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(hoursText), text.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(minutesText), text.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable = new SpannableString(hoursText);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), hoursText.indexOf(hoursText), hoursText.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannable = new SpannableString(minutesText);
            spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), minutesText.indexOf(minutesText), minutesText.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Picks the same shapes as formatTime(long, long) but returns plain text without spans.
     */
    public static String formatTimeString(long remainingHours, long remainingMinutes) {
        String hours = String.valueOf(remainingHours);
        String minutes = String.valueOf(remainingMinutes);
        String hoursLabel = UIUtils.getString(R.string.h);
        String minutesLabel = UIUtils.getString(R.string.m);
        String hoursText = hours + hoursLabel;
        String minutesText = minutes + minutesLabel;

        String value;
        if (remainingHours != 0) {
            if (remainingMinutes != 0) {
                value = hoursText + " " + minutesText;
            } else {
                value = hoursText;
            }
        } else {
            value = minutesText;
        }
        return value;
    }


    public static Spannable formatTime(long remainingHours, long remainingMinutes,
                                       double amount, String totalString) {
        // Uses the history_currency resource as the currency.
        return formatTime(remainingHours, remainingMinutes, amount, UIUtils.getString(R.string.history_currency), totalString);
    }

    /**
     * Uses full-word labels separated from the numbers by a space. totalString, the amount and the
     * currency are joined with no separators, so any spacing has to come from totalString or the
     * currency.
     */
    public static Spannable formatTime(long remainingHours, long remainingMinutes,
                                       double amount, String currency, String totalString) {
        String hours = String.valueOf(remainingHours);
        String minutes = String.valueOf(remainingMinutes);
        String strAmount = cleanNumber(amount);
        String hoursLabel = UIUtils.getString(R.string.hours);
        String minutesLabel = UIUtils.getString(R.string.minutes);
        String hoursText = hours + " " + hoursLabel;
        String minutesText = minutes + " " + minutesLabel;

        Spannable spannable;
        String text;
        if (remainingHours != 0) {
            if (remainingMinutes != 0) {
                text = hoursText + " " + minutesText + totalString + strAmount + currency;
                spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(hoursText), text.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(minutesText), text.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text = hoursText + totalString + strAmount + currency;
                spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(hoursText), text.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            text = minutesText + totalString + strAmount + currency;
            spannable = new SpannableString(text);
            spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(minutesText), text.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Enlarges only the amount digits. It is located by searching for amount+currency, which
        // keeps the search from stopping on matching digits in the time part.
        spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(strAmount + currency), text.indexOf(strAmount + currency) + strAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * amount1 is shown unless only amount2 is positive, and amount2 is shown only when it is
     * positive. So (3, 0) shows amount1, (0, 4) shows amount2, (3, 4) shows both, and (0, 0) shows
     * "0" with currency1.
     */
    public static Spannable formatTime(long remainingHours, long remainingMinutes,
                                       double amount1, String currency1, double amount2, String currency2, String totalString) {
        String hours = String.valueOf(remainingHours);
        String minutes = String.valueOf(remainingMinutes);
        String strAmount1 = ((amount1 > 0) || (amount2 <= 0)) ? cleanNumber(amount1) : "";
        String strAmount2 = (amount2 > 0) ? cleanNumber(amount2) : "";
        currency1 = ((amount1 > 0) || (amount2 <= 0)) ? currency1 : "";
        currency2 = (amount2 > 0) ? currency2 : "";
        String hoursLabel = UIUtils.getString(R.string.h);
        String minutesLabel = UIUtils.getString(R.string.m);
        String hoursText = hours + hoursLabel;
        String minutesText = minutes + minutesLabel;

        Spannable spannable;
        String text;
        if (remainingHours != 0) {
            if (remainingMinutes != 0) {
                text = hoursText + " " + minutesText + totalString + strAmount1 + currency1 + strAmount2 + currency2;
                spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(hoursText), text.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(minutesText), text.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text = hoursText + totalString + strAmount1 + currency1 + strAmount2 + currency2;
                spannable = new SpannableString(text);
                spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(hoursText), text.indexOf(hoursText) + hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            text = minutesText + totalString + strAmount1 + currency1 + strAmount2 + currency2;
            spannable = new SpannableString(text);
            spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(minutesText), text.indexOf(minutesText) + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // An emptied amount and currency make indexOf("") return 0, so the span becomes
        // zero-length at the start and changes nothing.
        spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(strAmount1 + currency1), text.indexOf(strAmount1 + currency1) + strAmount1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(SPAN_SIZE_TIME_HISTORY), text.indexOf(strAmount2 + currency2), text.indexOf(strAmount2 + currency2) + strAmount2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Shrinks each label to 60%, but only its first occurrence. Since the test is index > 0, a
     * label at position 0 is never shrunk.
     */
    public static Spannable formatPresetTimeText(String text) {
        String currencyLabel = UIUtils.getString(R.string.history_currency);
        String hourLabel = UIUtils.getString(R.string.hour);
        String hoursLabel = UIUtils.getString(R.string.hours);
        String minutesLabel = UIUtils.getString(R.string.minutes);

        Spannable spannable = new SpannableString(text);
        if (text.indexOf(currencyLabel) > 0)
            spannable.setSpan(new RelativeSizeSpan(0.6f), text.indexOf(currencyLabel), text.indexOf(currencyLabel) + currencyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hoursLabel is tested first and hourLabel only when hoursLabel is absent, so at most one
        // of them gets a span.
        if (text.indexOf(hoursLabel) > 0) {
            spannable.setSpan(new RelativeSizeSpan(0.6f), text.indexOf(hoursLabel), text.indexOf(hoursLabel) + hoursLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text.indexOf(hourLabel) > 0) {
            spannable.setSpan(new RelativeSizeSpan(0.6f), text.indexOf(hourLabel), text.indexOf(hourLabel) + hourLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (text.indexOf(minutesLabel) > 0)
            spannable.setSpan(new RelativeSizeSpan(0.6f), text.indexOf(minutesLabel), text.indexOf(minutesLabel) + minutesLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public static String formatTimeWithText(int remainingMinutes, String text) {
        // text must contain a specifier that accepts an int, such as %d; formatting uses the
        // default locale.
        return String.format(text, remainingMinutes);
    }

    public static String capitalizeFirstLetter(String input) {
        // Null or empty input is returned unchanged. Otherwise only the first character is
        // upper-cased, using the default locale.
        if (TextUtils.isEmpty(input))
            return input;
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }


    public static String formatDateToDay(Date date) {
        // The display formatters return "" for null, while the backend formatters below return
        // null.
        if (date == null)
            return "";
        return dayFormat.format(date);
    }

    public static String formatDateToDayTime(Date date) {
        if (date == null)
            return "";
        return dayTimeFormat.format(date);
    }

    public static String formatDateToTime(Date date) {
        if (date == null)
            return "";
        return timeFormat.format(date);
    }


    public static String formatBackendDate(Date date) {
        if (date == null) {
            return null;
        }
        return backendFormat.format(date);
    }

    public static String formatBackendDateSimple(Date date) {
        if (date == null) {
            return null;
        }
        return backendFormatSimple.format(date);
    }

    public static Date parseBackendDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        // Any exception, including ParseException, gives null. SimpleDateFormat.parse(String)
        // reads from the start and may ignore trailing text.
        try {
            return backendFormat.parse(dateStr);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Date parseBackendDateSimple(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            return backendFormatSimple.parse(dateStr);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Tries date-time first, because the date-only pattern would also accept a full date-time
     * string and drop its time. A date-only string fails the first parse because the time part is
     * missing.
     */
    public static Date parseLotoDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }

        Date date = parseBackendDateSimple(dateStr);
        if (date != null) {
            return date;
        }
        return parseBackendDateOnly(dateStr);
    }

    public static Date parseBackendDateOnly(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            return backendDateOnlyFormat.parse(dateStr);
        } catch (Exception ex) {
            return null;
        }
    }

    public static String formatBackendQueryDate(Date date) {
        if (date == null) {
            return null;
        }
        return backendQueryFormat.format(date);
    }

    public static String localizedDayOfWeek(Date date, Context context) {
        // Uses the default locale and time zone, so a date near midnight can fall on a different
        // weekday than it does in another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);

        int localizationId;
        switch (dayOfTheWeek) {
            case Calendar.MONDAY:
                localizationId = R.string.day_monday;
                break;
            case Calendar.TUESDAY:
                localizationId = R.string.day_tuesday;
                break;
            case Calendar.WEDNESDAY:
                localizationId = R.string.day_wednesday;
                break;
            case Calendar.THURSDAY:
                localizationId = R.string.day_thursday;
                break;
            case Calendar.FRIDAY:
                localizationId = R.string.day_friday;
                break;
            case Calendar.SATURDAY:
                localizationId = R.string.day_saturday;
                break;
            case Calendar.SUNDAY:
                localizationId = R.string.day_sunday;
                break;
            default:
                throw new IllegalArgumentException("Invalid day of the week");
        }

        // context must not be null.
        return context.getString(localizationId);
    }
}
