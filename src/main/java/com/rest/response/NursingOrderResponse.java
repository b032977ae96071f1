/*
 * Wraps a list of nursing appointments; each carries its own list of consumables orders, whose
 * bean type NursingOrderDetailResponse reuses.
 */
package com.rest.response;

import java.util.List;

public class NursingOrderResponse {
    public List<NursingOrder> records;

    public static class NursingOrder {
        public String appointmentId;
        /**
         * A primitive long, so a missing orderId reads 0, while ConsumeMaterialsBean.orderId is a
         * Long and reads null.
         */
        public long orderId;
        public String patientName;
        public String adress;
        public String appointmentTime;
        public int appointmentStatus;//0待支付 1待护士接单 2待上门 3护理中 4订单取消 5待评价
        public int orderStatus;
        public String orderAmount;//分
        public int leftMin;
        public String nurseName;
        public int isSetOut;
        public String cancelReason;
        public List<ConsumeMaterialsBean> consumeMaterials;
    }

    public static class ConsumeMaterialsBean {
        public Long orderId;
        public String orderNumber;
        public int orderStatus;//10 待支付 20 已取消 35 已支付
        public String orderAmount;//分
        public String consumables;
        public String number;
    }
}
