/*
 * Counts orders of one order type per status, as status and number pairs.
 */
package com.rest.response;

import java.util.List;

public class OrderNumbersResponse {
    public int orderType;
    public List<OrderNumber> orderNumbsers;

    public static class OrderNumber {
        public int orderStatus;
        public int number;
    }
}
