/*
 * Wraps a list of medicine orders; each carries both a numeric orderStatus and a string status
 * with its name, and remainPayTime as text in seconds, so it must be parsed before counting down.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class MedicineListResponse {
    public List<MedicineOrder> records;

    public static class MedicineOrder implements Serializable {
        public String orderId;
        public String prescriptionId;
        public int orderStatus;
        public String status;
        public String statusName;
        public String receiveType;
        public String remainPayTime;//秒
        public String doctorName;
        public String deptName;
        public String url;
        public String prescriptionList;
        public String prescriptionAmount;
        public String express;
        public String expressNum;
    }
}
