/*
 * One online consultation order: ids, status and type codes, payment, queue and schedule data.
 * Time values such as remainPayTime arrive as strings and must be parsed before any countdown.
 * canSignIn is a boolean, while readyFlag and canRefund are int flags.
 */
package com.rest.response;

import java.io.Serializable;

public class CloudResponse implements Serializable {
    public String orderId;
    public String orderNumber;
    public String diagnoseId;
    public int orderStatus;//1待支付 2待接诊 ...
    public int businessType;//1 图文 2 视频
    public int readyFlag;
    public int canRefund;
    public boolean canSignIn;
    public String doctorName;
    public String deptName;
    public String patientName;
    public String orderAmount;
    public String remainPayTime;//秒
    public String queueNum;
    public String remainTime;
    public String scheduleDate;
    public String scheduleTime;
    public String url;
}
