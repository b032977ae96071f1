/*
 * Holds one appointment row: doctor, department, patient, schedule date and time, plus a numeric
 * flag and the flag's name.
 */
package com.rest.response;

public class DailyRecordListResponse {
    public String outpId;
    public String docName;
    public String deptName;
    public String patientName;
    public String scheduleDate;
    public String scheduleTime;
    public int flag;//401 已预约 402 已取消 403 已完成
    public String flagName;
}
