package com.mg.aigwxz.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson buildGson() {
        return gson;
    }

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns a mutable list; an empty one when the text is not a JSON array of that type.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            // falls through to the empty list
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static String beanToJson(Object object) {
        return gson.toJson(object);
    }
}
