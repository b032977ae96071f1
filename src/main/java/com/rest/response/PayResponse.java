package com.rest.response;

/** WeChat app-pay parameters of an order. */
public class PayResponse {
    public int getType;
    public String ownAmount;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
