/*
 * Keeps the current user's profile and session values in static fields, so the whole process
 * shares one copy, read and written through the static getters and setters. Only the user id and
 * token are persisted: saveLoginInfo writes them to the private "config" SharedPreferences file
 * and loadLoginInfo reads them back into the statics. After a process restart, loadLoginInfo must
 * run before getUserid or getToken return a stored login. Every other field lives only in memory
 * and starts over with the process.
 */
package com.daldadex.idiscount.entity;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {
    /**
     * Starts as "0", the same value loadLoginInfo uses when no id is stored, so callers see "0"
     * both before loading and when nothing was saved.
     */
    private static String userid = "0";
    private static String token;
    private static String username="用户名";
    private static String imgurl;
    private static String race;
    private static String nichen;
    private static String phone;
    private static String openId;
    private static String thirdType;
    private static String extendid="0";
    private static String integral; //积分
    private static String  todayIntergral; //今日积分

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserData.token = token;
    }

    public static String getThirdType() {
        return thirdType;
    }

    public static void setThirdType(String thirdType) {
        UserData.thirdType = thirdType;
    }

    public static String getOpenId() {
        return openId;
    }

    public static void setOpenId(String openId) {
        UserData.openId = openId;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        UserData.phone = phone;
    }

    public static String getNichen() {
        return nichen;
    }

    public static void setNichen(String nichen) {
        UserData.nichen = nichen;
    }

    public static String getRace() {
        return race;
    }

    public static void setRace(String race) {
        UserData.race = race;
    }

    public static String getImgurl() {
        return imgurl;
    }

    public static void setImgurl(String imgurl) {
        UserData.imgurl = imgurl;
    }

    public static String getExtendid() { return extendid; }

    public static void setExtendid(String extendid) {
        UserData.extendid = extendid;
    }

    /**
     * Writes both values to the private "config" preferences, and apply() updates the in-memory
     * preferences at once while the disk write happens in the background. Only the static userid
     * is updated here; the static token changes only through setToken or loadLoginInfo.
     */
    public static void saveLoginInfo(Context context,String id,String token){
        SharedPreferences sharedPre=context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPre.edit();
        editor.putString("userid",id);
        editor.putString("token",token);
        UserData.setUserid(id);
        editor.apply();
    }

    public static void loadLoginInfo(Context context){
        SharedPreferences sharedPref=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        // Falls back to "0" for the id and to an empty string for the token when nothing has been
        // saved.
        UserData.setUserid(sharedPref.getString("userid","0"));
        UserData.setToken(sharedPref.getString("token",""));
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        UserData.username = username;
    }
    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String userid) {
        UserData.userid = userid;
    }
    public static void setIntegral(String str) {
        integral =str;
    }
    public static String getIntegral() {
        // Returns "0" while no integral has been set, unlike getTodayIntergral, which returns null
        // in that case.
        return integral==null?"0":integral;
    }
    public static void setTodayIntergral(String str) {
        todayIntergral =str;
    }
    public static String getTodayIntergral() {
        return todayIntergral;
    }

}
