package com.rest.response;

import java.util.List;

/** One consumables order of a nursing appointment, built from its ConsumeMaterialsBeans. */
public class MaterialBean {
    private Long orderId;
    public String orderNumber;
    public int orderStatus;//10 待支付 35 已支付
    private String orderAmount;//分
    public List<Item> items;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public static class Item {
        public String consumables;
        public String number;
    }
}
