/*
 * Extends the message model with conference, doctor, account and response fields, and holds a
 * nested message in data.
 */
package com.renvelio.user.eventbus;

import java.io.Serializable;

public class WebSocketWrapper extends WebSocket implements Serializable{
    /**
     * 消息类型
     */
    public int cmd;

    /**
     * scm主键Id
     */
    public String conferenceID;

    public String doctorUserId;

    public String doctorPicture;

    public String token;

    public String patientAccount;

    public String passwdParticipant;

    public String conferenceNum;

    public String jobTitleName;

    /**
     * Hides WebSocket.diagnoseId in the same way; the two fields hold separate values.
     */
    public String diagnoseId;

    public int command;

    public String msg;

    public int code;

    public int meetingType;



    public WebSocket data;

}
