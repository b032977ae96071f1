/*
 * Holds a version number, a forced-update flag and a url.
 */
package com.rest.response;

public class VersionResponse {
    public int vision;//版本号
    public int isUpdate;//1 强制更新
    public String url;
}
