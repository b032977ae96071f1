/*
 * Detail of one consignee address, holding area and its province, city and region parts as
 * separate strings.
 */
package com.rest.response;

public class AddressDetailResponse {
    public String consigneeName;
    public String consigneePhone;
    public String area;
    public String addr;
    public String province;
    public String city;
    public String region;
    public String isDefault;//0 否 1 默认
}
