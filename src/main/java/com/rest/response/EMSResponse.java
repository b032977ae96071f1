/*
 * Waybill lookup response; logistics is kept as a raw String, while Logistics describes one
 * tracking step.
 */
package com.rest.response;

public class EMSResponse
{
    public String waybillNo;
    public String logistics;

    public static class Logistics{
        public String opTime;
        public String opDesc;
        public String opOrgCity;
    }
}
