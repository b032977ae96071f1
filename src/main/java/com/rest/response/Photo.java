/*
 * Describes one image by resource id, local uri and three remote urls.
 */
package com.rest.response;

public class Photo {
    public String resourceId;
    public String uri;//本地路径
    public String url;
    public String shareUrl;
    public String thumbnailUrl;
}
