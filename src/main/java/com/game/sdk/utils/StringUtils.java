/*
 * Null-safe emptiness checks on character sequences; for example, " " is not empty but is blank.
 */
package com.game.sdk.utils;

public class StringUtils {

    /** null 或长度为0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null 或只有空白字符 */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
