/*
 * Serializable patient consultation record of case-history, eye-exam and request fields held as
 * strings, with two derived values: getAge computes an age in whole years from patientBirth, and
 * getHint maps the int flag to a status label.
 */
package com.rest.response;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Patient implements Serializable
{
    public String medhisJws;//    既往史
    public String medhisXbs;//    现病史
    public String medhisZs;//    主诉
    public String patientId;//    患者id
    public String medhisGms;//    过敏史
    public String diagnoseId;//    诊断id
    public String periodid;//    疾病分期id
    public String patientName;//    患者姓名
    public String diagnoseAdvice;//    诊断建议
    public String createDate;//    创建日期
    public String receiveHosAndDocNames;//    接诊医院及医生
    public String patientAddr;//    患者地址
    public String curedEyesightRight;//    矫正视力右眼
    public String initiatorDocId;//    发起申请医生id
    public String medhisId;//    病历id
    public String initialHosAndDocNames;//    初诊医院及医生
    public String preDiagnose;//    初步诊断
    public String patientIdcard;//    患者身份证
    public String patientSex;//    患者性别
    public String eyePressureRight;//    眼压右眼
    public String bookDate;//    预约日期
    public String eyePressureLeft;//    眼压左眼
    public String patientPhone;//患者电话
    public String patientBirth;//患者生日
    public String nakedEyesightLeft;//    裸眼视力左眼
    public String nakedEyesightRight;//    裸眼视力右眼
    public String initiatorHosName;//    发起申请医院名称
    public String reason;//拒绝原因
    public String hint;//按钮提示
    public String initiatorDocName;//    发起申请医生名称
    public String initiatorHosId;//    发起申请医院id
    public String curedEyesightLeft;//    矫正视力左眼
    public int flag;//    申请状态为1是未反馈2是申请成功3是已反馈


    public String getAge()
    {

        // A missing birth date yields "0" rather than an error.
        if(patientBirth == null){
            return "0";
        }

        // If parsing fails, the stack trace is printed and result stays 0, so "0" is returned.
        int result = 0;
        try
        {
            // Reads the current year before setTime reuses the same Calendar for the birth date.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);

            // Parses yyyy-MM-dd and subtracts only the years, ignoring month and day: a birth year
            // two before the current one gives "2" even if the birthday has not come yet.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(patientBirth));
            int year2 = cal.get(Calendar.YEAR);
            result = year - year2;
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        return result + "";
    }

    /**
     * Ignores the stored hint field and always derives the text from flag.
     */
    public String getHint()
    {
        // Covers codes 0 to 5, wider than the 1 to 3 in the field comment; any other value gives
        // an empty string.
        switch (flag){
            case 1:
                return "未反馈";
            case 2:
                return "申请成功";
            case 3:
                return "已反馈";
            case 4:
                return "待确认时间";
            case 5:
                return "未发起";
            case 0:
                return  "申请失败";
            default:
                return "";
        }
    }
}
