/*
 * Carries a single price value as text, not as a number.
 */
package com.rest.response;

public class StringResponse {
    public String price;
}
