/*
 * Login result with user, token and profile data plus video account credentials; both nested
 * classes are non-static and so need an enclosing LoginResponse instance.
 */
package com.rest.response;

public class LoginResponse
{
    public String userId;
    public int hosType;
    public String token;
    public String name;
    public String sex;
    public String avatar;
    public String mobile;

    public VideoAccountDTO videoAccountDTO;//视频账号密码

    public class VideoAccountDTO{
        public String account;
        public String password;
    }

    public class MobileToken{
        public String token;
    }
}
