/*
 * Example: 13800138000 passes; 12800138000 fails on its second digit; null gives false.
 */
package com.daldadex.idiscount.utils;

public class CommonTools {

    /**
     * 手机号格式：11位，1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
