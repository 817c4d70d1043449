/*
 * ip is a plain mutable field on the shared getIntence instance, so tests overwrite it with a
 * local server's URL. DO_REGISTER is the register action name.
 */
package com.daldadex.idiscount.utils;

import com.daldadex.idiscount.bean.Configer;

/**
 * Server address and action names. ip is the base that every request URL starts with.
 */
public class ApiConstants {
    public static ApiConstants getIntence = new ApiConstants();

    public static final String DO_REGISTER = "red_Register";

    public String ip = "http://" + Configer.SERVER_HOST + "/";
}
