/*
 * Wraps a list of time slots, each with id, time, price and a flag.
 */
package com.rest.response;

import java.util.List;

public class ScheduleListResponse {
    public List<Schedule> times;

    public static class Schedule {
        public String scheduleId;
        public String schTime;
        public String price;
        public int flag;//1 已约
    }
}
