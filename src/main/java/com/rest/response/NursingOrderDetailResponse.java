/*
 * Holds the full detail of one nursing appointment: status, charge item and title, patient and
 * address, time, five int care flags, the comment, amounts, the nurse, and the consumables orders.
 * Every field is private with a getter and no setter, so values arrive only through reflective
 * deserialization and otherwise stay null or 0.
 */
package com.rest.response;

import java.util.List;

public class NursingOrderDetailResponse {
    private String orderId;
    /**
     * Uses the same status numbers as NursingOrderResponse.NursingOrder.appointmentStatus, so a
     * change to one list must be made in both.
     */
    private int appointmentStatus;//0待支付 1待护士接单 2待上门 3护理中 4订单取消 5待评价
    private String chargeItemCode;
    private String projectTitle;
    private String patientName;
    private String sex;
    private String age;
    private String patientPhone;
    private String adress;
    private String appointmentTime;
    /**
     * These five flags are plain ints that default to 0 when absent, so an absent flag reads the
     * same as a sent 0.
     */
    private int isEyeRed;
    private int isSecretion;
    private int isTrichiasis;
    private int isUnobstructed;
    private int isSuture;
    private String commentContent;
    private String commentScore;
    private String orderAmount;
    private String fare;
    private String nurseName;
    private String nursePhone;
    /**
     * Reuses NursingOrderResponse.ConsumeMaterialsBean, so a field change there changes this
     * payload too.
     */
    private List<NursingOrderResponse.ConsumeMaterialsBean> consumeMaterials;

    public String getOrderId() {
        return orderId;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public String getChargeItemCode() {
        return chargeItemCode;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getAdress() {
        return adress;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public int getIsEyeRed() {
        return isEyeRed;
    }

    public int getIsSecretion() {
        return isSecretion;
    }

    public int getIsTrichiasis() {
        return isTrichiasis;
    }

    public int getIsUnobstructed() {
        return isUnobstructed;
    }

    public int getIsSuture() {
        return isSuture;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getFare() {
        return fare;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNursePhone() {
        return nursePhone;
    }

    /**
     * Returns the list itself, not a copy, so caller edits change this object.
     */
    public List<NursingOrderResponse.ConsumeMaterialsBean> getConsumeMaterials() {
        return consumeMaterials;
    }
}
