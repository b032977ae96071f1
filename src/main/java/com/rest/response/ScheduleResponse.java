/*
 * Response carrying only the id of a schedule.
 */
package com.rest.response;

public class ScheduleResponse
{
    public String scheduleId;
}
