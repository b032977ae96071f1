/*
 * Wraps a list of orders, each naming a nurse and a patient with order and finish times; status is
 * an Integer, so an absent value is null, not 0.
 */
package com.rest.response;

import java.util.List;

public class FindPatientOrdersResponse {
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String diagnoseId;
        public String nurseAvatar;
        public String nurseName;
        public String patientName;
        public String orderTime;
        public String finishTime;
        public Integer status;//1待接单 2进行中 3已结束
    }
}
