/*
 * Event that carries version-update data: the download url, the current version and flags for
 * update and force.
 */
package com.renvelio.user.eventbus;

/**
 * 版本更新事件
 */
public class VersionUpdateEvent {

    public String currentVersion;
    public boolean isUpdate;
    public boolean isForce;
    public String url;

    /**
     * isForce stays false.
     */
    public VersionUpdateEvent(String url, String currentVersion, boolean isUpdate) {
        this.url = url;
        this.currentVersion = currentVersion;
        this.isUpdate = isUpdate;
    }
}
