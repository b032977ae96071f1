/*
 * Holds one prescription order in full: status, timeline, hospital and doctors, patient, diagnosis
 * text, amounts, delivery choice and receiver, and the drug lines in westernNameDtoList. Every
 * time and amount is text, so arithmetic or comparison needs parsing first.
 */
package com.rest.response;

import java.util.List;

public class PrescriptionResponse {
    public String orderId;
    public int orderStatus;
    public String status;
    public String statusName;
    public String preId;
    public String preTime;
    public String createTime;
    public String payTime;
    public String passTime;
    /**
     * Seconds left to pay, as text: "90" parses to 90, that is 1 min 30 s.
     */
    public String remainPayTime;//秒
    public String hospitalName;
    public String hospitalPhone;
    public String doctorName;
    public String prescriptionDocName;
    public String openDoctorDept;
    public String openDoctorSignImg;
    public String compoundDoctorName;
    public String compoundTime;
    public String distributeDoctorName;
    public String distributeTime;
    public String medicalId;
    public String cardType;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String patientIdcard;
    public String preAppend;
    public String icd;
    public String tailAppend;
    public String diagnoseAdvice;
    public String remark;
    public String prescriptionAmount;
    public String totalAmount;
    public String recPayAmout;
    public String discountAmout;
    /**
     * receiveType is a String, so compare it with "2" or "3", not with the ints 2 or 3.
     */
    public String receiveType;//2 自提 3 快递
    public String receiverId;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;
    public List<Prescription> westernNameDtoList;

    /**
     * One drug line; expense and totalExpense are both text, and nothing here ties one to the
     * other.
     */
    public static class Prescription {
        public String name;
        public String drugDose;
        public String drugUsing;
        public String drugChannel;
        public String drugNumber;
        public String outPatientUnit;
        public String expense;
        public String totalExpense;
        public String instructionUrl;
    }
}
