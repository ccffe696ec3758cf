package com.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the obfuscated name under which the code uses Gson's Expose annotation.
 * a: the field is serialized; b: the field is deserialized. Honoured by builders after g.a().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a_2 {
    boolean a() default true;

    boolean b() default true;
}
