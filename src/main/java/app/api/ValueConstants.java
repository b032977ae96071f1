/*
 * Annotation type whose implicit constant fields name the integers zero through five.
 */
package app.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept in class files but invisible to runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ValueConstants {
    int ZERO = 0;
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;
}
