/*
 * One class covers all three reply shapes, so most fields of any one reply stay null. A list page
 * fills pages and records, and a detail fills the patient, check and eye fields. Every value,
 * pages included, is a string, so callers parse any numbers themselves.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

/** Eye-check forms: a list page (pages, records), a created form, or one check's detail. */
public class BaseJsonResponse implements Serializable {
    public String pages;
    public List<Records> records;

    public String patientId;
    public String patientName;
    public String hosName;
    public String checkList;
    public String checkDate;

    public String checkItem;
    public String checkItemCode;
    public String checkSeries;
    public String checkTime;
    public String checkFlag;
    public String url;
    public String resourceId;
    public String oS;//左眼
    public String oD;//右眼
    public List<Impression> impression;

    /**
     * Records and Impression are Serializable because the Serializable outer class holds them in
     * lists; otherwise serializing a filled instance would fail.
     */
    public static class Records implements Serializable {
        public String applyFormId;
        public String checkFormDetailId;
        public String checkItem;
        public String checkItemCode;
        public String checkSeries;
        public String checkTime;
        public String hosName;
        public String patientName;
        public String cancelFlag;
    }

    public static class Impression implements Serializable {
        public String title;
        public String eyeVision;//视力
        public String ballDegree;//球镜
        public String columnDegree;//柱镜
        public String axis;//轴位
        public String osEyePressure;//左眼眼压
        public String odEyePressure;//右眼眼压
    }
}
