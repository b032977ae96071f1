/*
 * Detail of a check order: patient, department and doctor data, the order's status, amount and
 * times, and jyList/jcList of the same CheckItem type that CheckListData uses.
 */
package com.rest.response;

import java.util.ArrayList;

public class CheckOrderDetailResponse
{
    public String orderId;
    public String patientId;
    public String patientName;
    public String sex;
    public String age;
    public String idNumber;
    public String medicalId;
    public String deptId;
    public String deptName;
    public String doctorId;
    public String doctorName;
    public String doctorImg;
    public String diagnoseResult;
    public String diagnoseName;
    /** 1:待缴费，2:已取消，3:待到院检查，4:检查结束 */
    public int status;
    public float totalExpense;
    public String createTime;
    public String payEndTime;
    public String payFinishTime;
    public String orderNumber;

    public ArrayList<CheckListData.CheckItem> jyList;
    public ArrayList<CheckListData.CheckItem> jcList;
    public String  orderStatusName;
    public boolean canCancel;
    public boolean canRefund;
    public String id;
    /**
     * A second string next to payEndTime; nothing in this class keeps the two in sync.
     */
    public String payEndTimeStr;
    public String payTime;
}
