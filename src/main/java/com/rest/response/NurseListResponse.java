/*
 * Wraps a list of staff profiles, each with two ids, name, department, job title, introduction,
 * picture, score, consult count and a recommend field. Every field is private with a getter and no
 * setter, so values come only from reflective deserialization and otherwise stay null; the entries
 * are Serializable, the wrapper is not.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class NurseListResponse {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {
        private String doctorId;
        private String tbUserId;
        private String name;
        private String deptName;
        private String jobTitle;
        private String introduction;
        private String doctorPicture;
        /**
         * score and consultCount are text, so sorting or summing needs parsing first: as strings
         * "10" sorts before "9".
         */
        private String score;
        private String consultCount;
        private String isRecommend;

        public String getDoctorId() {
            return doctorId;
        }

        public String getTbUserId() {
            return tbUserId;
        }

        public String getName() {
            return name;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getDoctorPicture() {
            return doctorPicture;
        }

        public String getScore() {
            return score;
        }

        public String getConsultCount() {
            return consultCount;
        }

        public String isRecommend() {
            return isRecommend;
        }
    }
}
