/*
 * Turns a Gson parse failure into a null result instead of an exception. Pass a Type, such as a
 * TypeToken's getType(), to get generic lists.
 */
package com.daldadex.idiscount.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Parses json into the given type; null where the text does not parse.
     */
    public static <T> T parseJSONArray(String json, Type type) {
        try {
            // JsonSyntaxException, which Gson throws for malformed text, extends
            // JsonParseException and is therefore caught below.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
