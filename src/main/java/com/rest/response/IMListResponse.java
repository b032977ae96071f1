/*
 * Wraps a list of chat entries, each holding a consultation's doctor, its last message and an
 * unread count; the entries are Serializable, the wrapper is not.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class IMListResponse {
    public List<IMItem> records;

    public static class IMItem implements Serializable {
        public String diagnoseId;
        public String doctorName;
        public String deptName;
        public String picture;
        public int businessType;//1 图文 2 视频
        public int doctorIsTop;
        public int messageType;//0 文字 1 图片 ...
        public String content;
        public String sendTime;
        public int unreadCount;
    }
}
