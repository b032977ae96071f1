/*
 * Outgoing command frame; the service serializes it with fastjson, so the public field names
 * become the JSON keys.
 */
package com.renvelio.user.service;

public class WebSocketCmd {
    public WebSocketCmd(String cmd, int type, String userid, String msgId, String id) {
        this.cmd = cmd;
        this.type = type;
        this.userid = userid;
        this.msgId = msgId;
        this.id = id;
    }
    public String cmd;
    public int type;
    public String userid;
    public String msgId;
    public String id;
}
