/*
 * Holds an operation type and two phone numbers as text.
 */
package com.rest.response;

public class YSGCardInfoResponse {
    public int operationType;
    public String phone;
    public String hosPhoneNo;
}
