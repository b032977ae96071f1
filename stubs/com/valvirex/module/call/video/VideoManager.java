// Stand-in for the call module's camera side, which feeds the native media engine (not served
// here): no camera is opened and no frame is captured or sent. It only keeps the camera index
// (0 once a camera is opened, the one switched to, -1 after release) so the module runs without it.
package com.valvirex.module.call.video;

import android.content.Context;

public final class VideoManager {
    private int cameraIndex = -1;

    public VideoManager(Context context) {
    }

    public void openCamera() {
        if (cameraIndex < 0) {
            cameraIndex = 0;
        }
    }

    public void closeCamera() {
    }

    public void release() {
        cameraIndex = -1;
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startCapture() {
    }

    public void stopCapture() {
    }

    public void setVideoMode(int videoMode) {
    }

    public void switchCamera(int cameraId) {
        cameraIndex = cameraId;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public void startVideoStream(String videoId, int width, int height, float frameRate) {
    }
}
