/*
 * Checks user-typed text against a fixed rule for each kind of field: regular expressions for most
 * kinds, a weighted checksum for the national ID number, a length test for passwords and plain
 * equality for confirmation. validateField reads the TextView, rejects empty text and dispatches
 * on FieldType to the matching check.
 */
package com.talnetix.amparcat.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ValidationUtils {

    private static final String EMPTY_STRING = "";
    /**
     * Matched against the whole text; the domain must end in a dot and a suffix of 2 to 4 letters.
     */
    private static final String EMAIL_VALIDATION_REGEX = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    private static final String PHONE_VALIDATION_REGEX = "^[0-9]{10}$";
    private static final String NUMBER_VALIDATION_REGEX = "^[0-9.,]{1,25}$";
    private static final String CHARACTERS_AND_NUMBERS_VALIDATION_REGEX = "[^A-Za-z0-9]";
    /**
     * A letter first, then 2 to 150 letters, separators or punctuation marks, so the shortest
     * accepted name has three characters.
     */
    private static final String NAME_VALIDATION_REGEX = "^\\p{L}+[\\p{L}\\p{Z}\\p{P}]{2,150}";
    /**
     * Letter and digit runs joined by single underscores: "a_b" passes, while "_a", "a_" and
     * "a__b" fail.
     */
    private static final String USERNAME_VALIDATION_REGEX = "^[A-Za-z0-9]+(?:[_][A-Za-z0-9]+)*$"; // no spaces
    private static final String STANDARD_CAR_PLATES_VALIDATION_REGEX = "^[A-Za-z0-9]+(?:[A-Za-z0-9]+)*$";// no spaces
    private static final String ROMANIAN_CAR_PLATES_VALIDATION_REGEX = "^[a-zA-Z]{2}\\d{2}[a-zA-Z]{3}$";
    /**
     * One letter, two or three digits, then three letters; the first pattern covers two leading
     * letters with exactly two digits.
     */
    private static final String ROMANIAN_CAR_PLATES_VALIDATION_REGEX2 = "^[a-zA-Z](\\d{2}|\\d{3})[a-zA-Z]{3}$";

    public enum FieldType {
        EMAIL,
        PHONE,
        CNP,
        NUMBER,
        NAME,
        PASSWORD,
        USERNAME,
        CAR_NUMBER
    }

    public static boolean validateField(TextView field, FieldType fieldType) {
        String text = field.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        switch (fieldType) {
            case EMAIL:
                return validateEmail(text);
            case PHONE:
                return validatePhone(text);
            case CNP:
                return validateCnp(text);
            case NUMBER:
                return validateNumber(text);
            case NAME:
                return validateName(text);
            case PASSWORD:
                return validatePassword(text);
            case USERNAME:
                return validateUsername(text);
            case CAR_NUMBER:
                return validateCarNumber(text);
            default:
                return false;
        }
    }

    public static boolean validateEmail(String text) {
        return Pattern.compile(EMAIL_VALIDATION_REGEX).matcher(text).matches();
    }

    public static boolean validatePhone(String text) {
        return Pattern.compile(PHONE_VALIDATION_REGEX).matcher(text).matches();
    }

    public static boolean validateRomanianPlates(String text) {
        Pattern plates1 = Pattern.compile(ROMANIAN_CAR_PLATES_VALIDATION_REGEX);
        Pattern plates2 = Pattern.compile(ROMANIAN_CAR_PLATES_VALIDATION_REGEX2);
        return plates1.matcher(text).matches() || plates2.matcher(text).matches();
    }

    /**
     * Thirteen decimal digits, where the first twelve are weighted 2,7,9,1,4,6,3,5,8,2,7,9 and
     * summed, and the sum mod 11 must equal the last digit; a remainder of 10 requires a last
     * digit of 1. A weighted sum of 123 gives 2, so the last digit must be 2.
     */
    public static boolean validateCnp(String text) {
        if (text.length() != 13) {
            return false;
        }
        int[] chars = new int[13];
        for (int i = 0; i < text.length(); i++) {
            // Character.digit also accepts non-ASCII Unicode digits, while any non-digit returns
            // -1 and fails the check.
            int digit = Character.digit(text.charAt(i), 10);
            if (digit < 0) {
                return false;
            }
            chars[i] = digit;
        }

        long control = (2 * chars[0] + 7 * chars[1] + 9 * chars[2] + chars[3] + 4 * chars[4] +
                6 * chars[5] + 3 * chars[6] + 5 * chars[7] + 8 * chars[8] + 2 * chars[9] +
                7 * chars[10] + 9 * chars[11]) % 11;
        return control < 10 && control == chars[12] || control == 10 && chars[12] == 1;
    }

    public static boolean validateNumber(String text) {
        return Pattern.compile(NUMBER_VALIDATION_REGEX).matcher(text).matches();
    }

    public static boolean validateName(String text) {
        return Pattern.compile(NAME_VALIDATION_REGEX).matcher(text).matches();
    }

    /**
     * More than five means six characters or more: "12345" fails and "123456" passes.
     */
    public static boolean validatePassword(String text) {
        // only the length is checked
        return text.length() > 5;
    }

    public static boolean validateUsername(String text) {
        return Pattern.compile(USERNAME_VALIDATION_REGEX).matcher(text).matches();
    }

    /**
     * The pattern allows only ASCII letters and digits, and there must be at least four such
     * characters: "B123" passes, while "AB1" and "AB 12" fail.
     */
    public static boolean validateCarNumber(String text) {
        Pattern pattern = Pattern.compile(STANDARD_CAR_PLATES_VALIDATION_REGEX);
        Matcher matcher = pattern.matcher(text);
        boolean found = false;
        if (text.replaceAll(CHARACTERS_AND_NUMBERS_VALIDATION_REGEX, EMPTY_STRING).length() >= 4) {
            found = true;
        }

        return matcher.matches() && found;
    }

    public static boolean confirmPassword(TextView field1, TextView field2) {
        String field1text = field1.getText().toString();
        String field2text = field2.getText().toString();

        return confirmPassword(field1text, field2text);
    }

    /**
     * Case-sensitive exact match.
     */
    public static boolean confirmPassword(String field1text, String field2text) {
        return field1text.equals(field2text);
    }
}
