/*
 * A home reply with two lists: carousel headers, each with an image, jump mode and target, and
 * titled help records.
 */
package com.rest.response;

import java.util.List;

public class BannerListResponse {
    public List<Header> header;//首页轮播图
    public List<Records> records;//帮助列表

    public static class Header {
        public String imgUrl;
        public String jumpMode;//web 网页 miniApp 小程序
        public String target;
    }

    public static class Records {
        public String title;
        public String content;
    }
}
