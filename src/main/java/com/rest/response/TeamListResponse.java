/*
 * Doctor team list entry: a Long id, which can be null unlike an int, plus leader, hospital, score
 * and description fields.
 */
package com.rest.response;

public class TeamListResponse
{
    public Long id;

    public String leaderDoctorName;
    public String name;
    public String hospitalName;
    public String score;
    public int num;
    public String description;
    public String thumbnailUrl;
    public String goodAt;
    public String goodAtNames;
    public String leaderDoctorTitle;
    public String url;
}
