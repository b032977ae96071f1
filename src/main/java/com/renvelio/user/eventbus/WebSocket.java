/*
 * Message model for WebSocket traffic, with public fields for the command, routing ids, message
 * kind and body, and it supports Java serialization. A message is made either by filling fields on
 * a no-argument instance or through the fluent Builder, whose build() copies a subset of its
 * values into a new message. WebSocketWrapper extends it with meeting and account fields.
 */
package com.renvelio.user.eventbus;

import java.io.Serializable;

public class WebSocket implements Serializable {

    /**
     * 消息类型
     * 101–连接消息
     * 102-心跳消息包
     * 200-非实时消息(发送到消息服务器)
     * 201-实时消息(直接在线转发)
     */
    public int cmd;

    /**
     * 具体地址，相当于SessionId
     */
    public String clientId;

    /**
     * 病人主键ID
     */
    public String id;

    /**
     * 业务类型 （0 自身 ，1 家属）
     * roleType 0的时候一定要有docId和diagnoseId
     * roleType 1的时候一定要有diagnoseId
     */
    public int roleType;

    /**
     * 消息主键ID
     */
    public String msgId;

    public String docName;

    public String docAvatar;


    /**
     * 医生ID
     */
    public String docId;

    public String diagnoseId;

    /**
     * 0代表后台，大于0必须带上后台账户ID
     */
    public String from;

    /**
     * 接受方
     */
    public String to;

    /**
     * 发送时间
     */
    public int time;

    /**
     * 消息事件标识，
     * 0：查询患者缴费情况 ，
     * 1：医生关闭了患者的问诊 ，
     * 2：医生开启了患者的问诊 ，
     * 3：审核通过 ，
     * 4：审核被拒 ，
     * 5：患者咨询的消息
     */
    public int eventFlag=-1;

    /**
     * 消息类型
     * 0.普通文本utf8文本格式
     * 1.图片URL
     * 2.语音URL
     * 3.视频URL
     * 4.java.nio.net.ProtocolSupport
     * 透传消息
     * 5.已读状态
     * 6.查询
     */
    public int msgType;

    /**
     * 0-直接显示（针对图片）；1-加密位置显示（针对图片）；2-加密显示（针对图片）；
     * 3-不加密（针对语音） 4-加密（针对语音）；5-不加密（针对视频） 6-加密（针对视频）；
     */
    public String picType;


    /**
     * 聊天对象
     * 0：表示平台
     * 1：表示医生
     * 2：表示患者
     */
    public int chatType;

    /**
     * 消息体
     */
    public String content;


    /**
     * 时间 必填
     */
    public String createTime;
    /**
     * 地址 必填
     * 只有当msgType为1、2、3时，这一项才必填
     */
    public String src;

    /**
     * 处方ID（医生开处方的消息带上）
     */
    public String preId;



    /**
     * Makes an empty message whose public fields are filled directly.
     */
    public WebSocket(){

    }

    /**
     * Only these twelve fields are copied. cmd, id, docName, docAvatar, roleType, chatType and
     * createTime set on the Builder keep their defaults on the message.
     */
    private WebSocket(Builder builder){
        this.content = builder.content;
        this.docId = builder.docId;
        this.diagnoseId = builder.diagnoseId;
        this.from = builder.from;
        this.to = builder.to;
        this.picType = builder.picType;
        this.msgId = builder.msgId;
        this.src = builder.src;
        this.msgType = builder.msgType;
        this.eventFlag = builder.eventFlag;
        this.clientId = builder.clientId;
        this.time = builder.time;
    }


    /**
     * Each setter stores one value and returns the same Builder so calls chain. Example: new
     * Builder().content("hi").msgType(0).build() gives content "hi", msgType 0 and eventFlag -1.
     */
    public final static class Builder {
        public int cmd;
        public String clientId;
        public String content;
        /**
         * Without a public modifier, docId can be set from outside the package only through
         * docId(String).
         */
        String docId;
        public String id;
        public String msgId;
        public String docName;
        public String docAvatar;
        public int roleType;
        public String diagnoseId;
        public String from;
        public String to;
        public String picType;
        public String src;
        public int msgType;
        public int time;
        /**
         * Same -1 default as the message field, so a build without eventFlag(...) keeps -1 rather
         * than 0.
         */
        public int eventFlag = -1;
        public int chatType;
        public String createTime;

        public Builder content(String val) {
            content = val;
            return this;
        }
        public Builder docId(String val) {
            docId = val;
            return this;
        }
        public Builder diagnoseId(String val) {
            diagnoseId = val;
            return this;

        }
        public Builder from(String val) {
            from = val;
            return this;

        }
        public Builder to(String val) {
            to = val;
            return this;

        }
        public Builder picType(String val) {
            picType = val;
            return this;

        }
        public Builder msgId(String val) {
            msgId = val;
            return this;

        }

        public Builder src(String val) {
            src = val;
            return this;

        }
        public Builder msgType(int val) {
            msgType = val;
            return this;

        }
        public Builder eventFlag(int val) {
            eventFlag = val;
            return this;
        }
        public Builder time(int val) {
            time = val;
            return this;
        }
        public Builder clientId(String val) {
            clientId = val;
            return this;
        }

        /**
         * Each call makes a new message, and the Builder keeps its values for reuse.
         */
        public WebSocket build() {
            return new WebSocket(this);
        }
    }
}
