package com.rest.response;

/** The signed-in user (ApiService.getCurrentDoctor). */
public class UserResponse {
    /** The name the user goes by, which login answers as name and 个人信息 edits. */
    public String nickName;
    public String sex;
    public String avatar;
}
