/*
 * Holds one consultation order's detail: doctor and hospital, consult type, patient and
 * description text, diagnosis and advice, end time, and the score and comment; canEvaluate and
 * canChat are plain ints.
 */
package com.rest.response;

public class DiagnoseOrderDetailResponse {
    public String orderId;
    public String avatar;
    public String docName;
    public String deptName;
    public String hosName;
    public int businessType;//1 图文 2 视频
    public int isPrescription;
    public String patientInfo;
    public String descriptionInfo;
    public String mainDiagnosis;
    public String docProposal;
    public String endTime;
    public int canEvaluate;
    public int canChat;
    public String score;
    public String comment;
}
