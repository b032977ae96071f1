/*
 * Event that carries a meeting status code, set once in the constructor.
 */
package com.renvelio.user.eventbus;

public class Meeting {

    //0 无
    //1 会话模式
    //2 视频模式
    private int meetingStatue;

    public Meeting(int meetingStatue) {
        this.meetingStatue = meetingStatue;
    }
}
