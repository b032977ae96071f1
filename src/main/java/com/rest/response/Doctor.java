/*
 * Serializable doctor profile that accepts alternate field names for the same data and resolves
 * them in its getters: id falls back to doctorId, thumbnailUrl to doctorPicture, score to
 * evaluate, and an empty evaluate reads as "0.00". It also carries schedule lists and the doctor's
 * teams.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

import utils.StringUtil;

public class Doctor implements Serializable
{
    public String hospitalName;
    public String name;
    public String docName;
    public String deptName;
    public String deptId;
    public String score;
    public String evaluate;
    public String introduction;
    public String id;
    public String doctorId;
    public String thumbnailUrl;
    public String doctorPicture;
    public String docGoodAtNames;//擅长
    public String jobTitleName;
    public String isRecommend;
    public String num; //总接诊人次
    public String fee;//诊费
    public int bucket;//月接诊人次
    public int diagType;//1 文字图文 2视频
    public int consultCount;
    public List<Schedule> scheduleInfoDtoList;
    public List<GeneralSchedule> generalScheduleList;
    public int isSchedule;// 0不能 1能
    public int isPrescription;//0不能 1可以

    public List<TeamDetailResponse> doctorTeamListDto;


    /**
     * Formats the int consultCount as a decimal string, so 12 gives "12"; the num field is a
     * separate string total.
     */
    public String getNumWithconsult(){
        return String.format("%d",consultCount);
    };

    public String getThumbnailUrl(){
       return thumbnailUrl == null ? doctorPicture : thumbnailUrl;
    };

    /**
     * When StringUtil.isEmpty reports evaluate empty, the text "0.00" is returned instead.
     */
    public String getEvaluate() {
        return !StringUtil.isEmpty(evaluate)?evaluate : "0.00";
    }

    public String getId() {
        return id == null ? doctorId : id;
    }

    /**
     * Falls back to the raw evaluate field rather than getEvaluate(), so a null score with a null
     * evaluate returns null, not "0.00".
     */
    public String getScore() {
        return score ==null ? evaluate : score;
    }

    /**
     * Non-static inner class; GeneralSchedule below declares the same fields.
     */
    public class Schedule implements Serializable
    {
        public String scheduledata;
        public String scheduleTime;
        public String dateTime;
        public String regFee;
        public String deptName;
        public String deptId;
        public String timeInterval;
        public int isSchedule;//0不能 1能
    }
    
    public class GeneralSchedule implements Serializable
    {
        public String scheduledata;
        public String scheduleTime;
        public String dateTime;
        public String regFee;
        public String deptName;
        public String deptId;
        public String timeInterval;
        public int isSchedule;//0不能 1能
    }

}
