/*
 * Holds an image's resource id and its share and thumbnail links.
 */
package com.rest.response;

public class PicUploadResponse {
    public String resourceId;
    public String shareUrl;
    public String shareThumbnailUrl;
    public String ShareThumbnailUrl;

    public String getResourceId() {
        return resourceId;
    }
}
