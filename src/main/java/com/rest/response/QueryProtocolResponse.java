/*
 * Holds the text of a protocol as one string.
 */
package com.rest.response;

public class QueryProtocolResponse {
    public String text;
}
