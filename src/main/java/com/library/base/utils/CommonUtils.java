/*
 * Static helpers for string checks, lenient number parsing, phone and email format checks, badge
 * text and the app's version code; each returns a default value instead of throwing.
 */
package com.library.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class CommonUtils {

    /**
     * Eleven digits: a 1, a second digit from 3 to 9, then nine more; 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * null 或 "" 为空
     */
    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 比较两个字符串，null 安全
     */
    public static boolean isEqual(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 转换失败（null 或非数字）时返回 0
     */
    public static int convertInt(String str) {
        try {
            // Trimming allows spaces: " 42 " gives 42; null, "4.2" and out-of-range "3000000000"
            // all throw and end as 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float convertFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static long convertLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE_PATTERN.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL_PATTERN.matcher(str).matches();
    }

    /**
     * 角标数字，超过 99 显示 99+
     */
    public static String max99(int count) {
        // 100 gives "99+", 99 gives "99", and negative counts pass through unchanged.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 当前应用的版本号
     */
    public static int getApplicationVersionCode(Context context) {
        // Any failure, including a null context, is caught and reported as version 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
