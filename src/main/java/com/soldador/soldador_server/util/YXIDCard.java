/*
 * Runs the checks in a fixed order (length, digits, birth date, province code, then the check
 * digit for 18 characters) and returns the first failing message, or "1". A 15-digit number is
 * judged with "19" put in front of its two-digit year.
 */
package com.soldador.soldador_server.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Checks a mainland resident ID number: 18 characters (17 digits and a check digit or X), or the
 * old 15-digit form (birth year written with two digits, no check digit).
 */
public class YXIDCard {

    /** Province codes the first two digits may hold. */
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65", "71", "81", "82");

    /** Weights of the first 17 digits for the check digit. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check digit for each weighted sum mod 11. */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "1" when the number is valid, otherwise the reason to show.
     */
    public static String IDCardValidate(String idCard) {
        // Null and surrounding spaces are tolerated; null fails as length 0.
        String id = idCard == null ? "" : idCard.trim();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // For 18 characters the last one is left out here, since it may be X; it is checked at the
        // end.
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("[0-9]+")) {
            return "身份证号码15位号码都应为数字，18位号码除最后一位外都应为数字";
        }
        // The birth date sits at characters 6 to 13 of an 18-character number, or 6 to 11 of a
        // 15-digit one. E.g. "880101" becomes "19880101".
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isBirthday(birthday)) {
            return "身份证出生日期无效";
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // E.g. a sum of 145 gives 145 % 11 = 2, so the last character must be X; a
                // lower-case x also passes through toUpperCase.
                sum += (digits.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "1";
    }

    /**
     * Whether yyyyMMdd is a real day between 1900-01-01 and today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects days like 20160230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Both ends count as valid; a date after the current moment fails.
            return !date.before(format.parse("19000101")) && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
