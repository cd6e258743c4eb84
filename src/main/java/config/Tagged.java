/*
 * Runtime-retained annotation carrying a short tag, default 0, and a mandatory flag, default
 * false.
 */
package config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tagged {
    short tag() default 0;

    boolean mandatory() default false;
}
