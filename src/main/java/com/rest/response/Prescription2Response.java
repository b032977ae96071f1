/*
 * Prescription review result: audit fields and review status, a westernList of Prescription drug
 * lines, the diagnosis, and order identifiers with an orderStatus code for the order buttons.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class Prescription2Response {


    public String reject;
    public String auditorId;
    public String auditor;
    public String passTime;
    public String remark;
    /** 处方审核: 1通过，2失败 */
    public int status;
    /**
     * Initialised to an empty list, so it is non-null unless null is assigned.
     */
    public List<Prescription> westernList=new ArrayList<>();
    public String diagnoseResult;
    public String diagnoseId;
    public String createTime;
    public String prescriptionId;
    public String pFlagStr;
    public String patientCondition;
    public String orderId;
    /**
     * An int separate from status and orderStatus; pFlagStr is a distinct string field.
     */
    public int flag;
    /** 处方订单按钮状态 1：待缴费，2：待取消，3：配药进行中，4：待物流配送，5配送中，6已完成 */
    public int orderStatus;

    /**
     * Static nested drug line; every field, including expense, is a String.
     */
    public static class Prescription {
        public String dosageUnit;//规格
        public String expense;//价格
        public String drugNumber;//每次剂量
        public String drugFrequency;//每日次数
        public String drugDose;//剂量单位
        public String drugSpecification;//规格
        public String drugChannel;//每日服用天数
        public String name;//药品名称
        public String westernId;//药品id
    }
}
