/*
 * Describes a team: profile text, hospital, leader, score and its Doctor list; it is Serializable,
 * so serializing works only if Doctor is too.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class TeamDetailResponse implements Serializable {
    public String id;
    public String name;
    public String description;
    public String hospitalName;
    public String thumbnailUrl;
    public String leaderDoctorName;
    public String leaderDoctorTitle;
    public String score;
    public List<Doctor> detailDtoList;
}
