/*
 * Paged chat-history response: current and pages describe the page, and records holds Message
 * entries whose messageType and flag fields match the int constants declared below.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class ChatResponse
{
    public int current;
    public int pages;
    /**
     * Starts as an empty list, so it is non-null until something assigns null.
     */
    public List<Message> records = new ArrayList<>();

    /**
     * Non-static inner class, so creating a Message directly requires an enclosing ChatResponse
     * instance.
     */
    public class Message
    {
        public int messageType = 0;//消息类型 （默认）文本消息图片消息 语音消息
        public int time;
        public int fromType;
        public int flag = 0;//发送状态 0 发送成功 1 正在发送 2 发送失败
        public boolean isSpeaking;
        public String src;
        public String content;
        public String messageId;
        public String sendTime;


        public CheckListData checkList;
        public Prescription2Response prescription;

    }

    public static final int PATIENT = 0;//患者发送
    public static final int DOCTOR = 1;//医生发送

    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int AUDIO = 2;
    public static final int PRESCRIPTION = 6;
    public static final int CHECKOUT = 7;


    /**
     * Same codes as the values listed on Message.flag.
     */
    public static final int SENDSUCCESS = 0;//发送成功
    public static final int SENDING = 1;//正在发送
    public static final int SENDFAIL = 2;//发送失败
}
