package com.rest.response;

import java.io.Serializable;

public class MyFamilyResponse implements Serializable {
    public int cardType;//卡类型：1 身份证，2.港澳通行证，3.社保卡，4.港澳台通行证，5.军官证，6.其他
    public String idcard;//身份证号
    public String patientId;//患者ID
    public String phone;//手机号
    public String name;//患者姓名
    /**
     * relation is a String even though its codes are numeric, so compare as text, for example "1".
     */
    public String relation;//关系（1本人，2子女，3丈夫，4妻子，5父亲，6母亲，7朋友，8其他）
    public String id;//家庭成员id

    public String addr;//详细地址
    public String province;//省
    public String city;//市
    public String area;//区县
    public String region;//乡镇
    public String relationName;
    public int isBindingCard;
    public int isDefault;
}
