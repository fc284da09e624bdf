package com.renvatia.enterprise.utils;

import java.util.regex.Pattern;

/**
 * Format checks of what the forms take: e-mail, mainland mobile number, resident ID card and
 * organisation code. Null is never valid.
 */
public class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");
    /** Organisation code "XXXXXXXX-X" (dash optional) or the 18-character unified credit code. */
    private static final Pattern ORGANIZATION = Pattern.compile("^[0-9A-Z]{8}-?[0-9X]$");
    private static final Pattern CREDIT_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    /**
     * 15 digits, or 17 digits and a check character that matches the GB 11643 checksum.
     */
    public static boolean isIdCard(String text) {
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        if (text.length() == 15) {
            return true;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(text.charAt(17));
    }

    /**
     * True when the text is neither an organisation code whose check character matches (GB 11714)
     * nor a unified social credit code.
     */
    public static boolean isInvalidOrganizationCode(String text) {
        if (text == null) {
            return true;
        }
        if (CREDIT_CODE.matcher(text).matches()) {
            return false;
        }
        if (!ORGANIZATION.matcher(text).matches()) {
            return true;
        }
        String code = text.replace("-", "");
        int[] weights = {3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            char c = code.charAt(i);
            sum += (Character.isDigit(c) ? c - '0' : c - 'A' + 10) * weights[i];
        }
        int check = 11 - sum % 11;
        char expected = check == 10 ? 'X' : check == 11 ? '0' : (char) ('0' + check);
        return code.charAt(8) != expected;
    }
}
