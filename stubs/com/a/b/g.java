package com.a.b;

import com.a.b.a.a_2;
import com.a.b.a.c;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the obfuscated name under which the code calls Gson's GsonBuilder: hands on to
 * com.google.gson.GsonBuilder. a() keeps only @a_2 fields, b() pretty-prints, c() leaves HTML
 * characters unescaped, d() builds the f.
 */
public class g {
    static final FieldNamingStrategy NAMES = field -> {
        c name = field.getAnnotation(c.class);
        return name != null ? name.a() : field.getName();
    };

    private final GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(NAMES);

    public g a() {
        builder.addSerializationExclusionStrategy(exposed(true))
                .addDeserializationExclusionStrategy(exposed(false));
        return this;
    }

    public g b() {
        builder.setPrettyPrinting();
        return this;
    }

    public g c() {
        builder.disableHtmlEscaping();
        return this;
    }

    public f d() {
        return new f(builder.create());
    }

    private static ExclusionStrategy exposed(boolean serialize) {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                a_2 expose = field.getAnnotation(a_2.class);
                return expose == null || !(serialize ? expose.a() : expose.b());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }
}
