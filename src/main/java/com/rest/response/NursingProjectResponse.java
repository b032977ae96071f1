/*
 * Wraps a list of chargeable nursing items, each with code, name, price, unit and extra info;
 * fields are private with getters only, and items are Serializable.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class NursingProjectResponse {
    private List<ChargeItemsBean> chargeItems;

    public List<ChargeItemsBean> getChargeItems() {
        return chargeItems;
    }

    public static class ChargeItemsBean implements Serializable {
        private String chargeItemCode;
        private String chargeItemName;
        /**
         * Price is text in 元, unlike the 分 amounts of NursingOrderResponse, so 12.5 here matches
         * 1250 there.
         */
        private String price;//元
        private String unit;
        private String additionalInfo;//交通费：里程上限(公里)

        public String getChargeItemCode() {
            return chargeItemCode;
        }

        public String getChargeItemName() {
            return chargeItemName;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getAdditionalInfo() {
            return additionalInfo;
        }
    }
}
