/*
 * Wraps a list of consultation chat entries whose fields are private with getters and no setters,
 * so nothing here assigns them; they stay null or 0 unless filled reflectively, as a JSON library
 * does. Each entry has the same fields as IMListResponse.IMItem except businessType, and unlike
 * IMItem it is not Serializable.
 */
package com.rest.response;

import java.util.List;

public class NurseConsultListResponse {
    private List<RecordsBran> records;

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this response.
     */
    public List<RecordsBran> getRecords() {
        return records;
    }

    public static class RecordsBran {
        private String diagnoseId;
        private String doctorName;
        private String deptName;
        private String picture;
        private int doctorIsTop;
        private int messageType;
        private String content;
        private String sendTime;
        private int unreadCount;

        public String getDiagnoseId() {
            return diagnoseId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getPicture() {
            return picture;
        }

        public int getDoctorIsTop() {
            return doctorIsTop;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
