package com.a.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the obfuscated name under which the code calls Gson: hands on to
 * com.google.gson.Gson. Fields are named in JSON by their @c annotation.
 */
public class f {
    private final Gson gson;

    public f() {
        this(new GsonBuilder().setFieldNamingStrategy(g.NAMES).create());
    }

    f(Gson gson) {
        this.gson = gson;
    }

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
