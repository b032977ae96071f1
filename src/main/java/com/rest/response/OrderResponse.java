/*
 * Pairs an orderId with a diagnoseId, both kept as text.
 */
package com.rest.response;

public class OrderResponse {
    public String orderId;
    public String diagnoseId;
}
