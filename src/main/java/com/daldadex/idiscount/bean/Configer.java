/*
 * App-wide compile-time constants: a server host name and a debug switch.
 */
package com.daldadex.idiscount.bean;

public class Configer {
    public static final String SERVER_HOST = "m.shop-host.example";

    public static final boolean DEBUG=true;
}
