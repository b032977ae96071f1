/*
 * A consignee address entry with its id; unlike AddressDetailResponse, it is Serializable and has
 * no area parts.
 */
package com.rest.response;

import java.io.Serializable;

public class AddressResponse implements Serializable {
    public String id;
    public String consigneeName;
    public String consigneePhone;
    public String addr;
    public String isDefault;//0 否 1 默认
}
