/*
 * Validates digit strings, 11-digit numbers starting with 1 followed by 3 to 9, and e-mail
 * addresses with precompiled patterns. Empty or null input always returns false.
 */
package utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 数字、手机号、邮箱校验
 */
public class NumberUtils {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    /**
     * 是否全部由数字组成
     */
    public static boolean isNumeric(String str) {
        // matches() requires the whole string to fit the pattern, so "12a" fails even though it
        // starts with digits.
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    /**
     * 是否 11 位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 是否合法邮箱
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
