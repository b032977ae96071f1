package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class RegistrationDetailResponse
{
    public String diagnoseId;// varchar(32) NOT NULL COMMENT '诊断ID',,
    public String patientId;// varchar(32) NULL COMMENT '患者ID',
    public String patientName;// varchar(30) NULL,
    public String patientIdcard;// varchar(30) NULL COMMENT '患者身份证',
    public String patientAvatar;// varchar(300) NULL,
    public String patientAge;// varchar(10) NULL COMMENT '患者年龄',
    public String patientSex;// varchar(32) NULL COMMENT '患者性别',
    public String acceptTime;// datetime NULL ON UPDATE CURRENT_TIMESTAMP COMMENT '接受时间',,
    public String remainingTime;//: null,
    /**
     * A String here even though the column comment gives int codes, so compare as text.
     */
    public String cardType;// int(4) NULL COMMENT '证件类型:1 身份证，2.港澳通行证，3.社保卡，4.港澳台通行证，5.军官证，6.其他',
    public String createTime;// varchar(200) NULL COMMENT '创建时间',
    public int diagType;//diag_type
    /**
     * Initialised empty, so an instance built here starts with an empty list rather than null.
     */
    public List<Photo> resultList = new ArrayList<>();

    /**
     * 患者flag标识
     * 5、申请结束
     * 6、正常流程（预约/申请申请医疗、检查注册）中
     * 7、申请开药
     * 8、开药中
     * 9 to do 生成处方
     */
    public int flag;

    public String doctorName;// varchar(50) NULL COMMENT '医生名称',
    public String doctorPicture;// varchar(180) NULL COMMENT '医生头像',
    /**
     * The unread counts are ints and hold 0 until set.
     */
    public int doctorUnreadCount;// int(4) NULL COMMENT '医生未读数量',
    public int  patientUnreadCount;//int(4) NULL COMMENT '患者未读数量',

    /**
     * 是否开通过图文或者视频业务
     * 1:可以开通视频
     * 2:可以开通图文
     * 3:可以开通视频和图文
     * 4:空
     * 5:两个都不可以开通
     */

    public int businessType;//int(4) NULL COMMENT '是否开通过图文或者视频:1可以开图文,2视频,3可以开图文和视频 ,4为空没填,5都不可以',
    public int isPrescription;// int(4) NULL COMMENT '是否有处方:0无 1有',
    public String doctorId;//varchar(30) NULL COMMENT '医生ID',,
    public String doctorUserId;// varchar(100) NULL COMMENT '用户ID',
    public String jobTitle;//varchar(20) NULL COMMENT '职称'

    public String oneselfState;//varchar(255) NULL COMMENT '自主接诊状态',
    public String allergyHistory;//varchar(200) NULL COMMENT '过敏史'
    public String pastHistory;//varchar(255) NULL COMMENT '既往史'

}
