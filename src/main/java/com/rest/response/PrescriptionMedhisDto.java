/*
 * Holds one medical record for a prescription: hospital, department, visit date, patient identity,
 * and the history, examination, diagnosis and advice texts.
 */
package com.rest.response;

public class PrescriptionMedhisDto {
    public String hospitalName;
    public String dept;
    public String diagDate;
    public String card;
    public String name;
    public String sex;
    public String age;
    public String medhisZs;//主诉
    public String medhisXbs;//现病史
    public String medhisJws;//既往史
    public String eyeSpecial;//专科检查
    public String diagNames;//诊断
    public String diagnoseAdvice;//医嘱
}
