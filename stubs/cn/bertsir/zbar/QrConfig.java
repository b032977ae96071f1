// Stand-in for ZBar (not served by the registries here): the scanner's settings.
// The stand-in's entry screen (QRActivity) uses the title, description, sound, vibration, scan type
// and looper-scan settings; the camera, crop, zoom, light and album settings have nothing to act
// on and are only kept.
package cn.bertsir.zbar;

public class QrConfig {
    /**
     * Only the bar-code scan type is declared here; the library also defines constants for its
     * other scan types, line speeds, scan-view types and screen orientations.
     */
    public static final int TYPE_BARCODE = 2;

    private String desText = "";
    private boolean showDes = true;
    private boolean showLight;
    private boolean showTitle = true;
    private boolean showAlbum;
    private boolean needCrop;
    private int cornerColor;
    private int lineColor;
    private int lineSpeed;
    private int scanType = 1;
    private int scanViewType;
    private int customBarcodeFormat;
    private boolean playSound;
    private int dingPath;
    private boolean onlyCenter;
    private String titleText = "扫描二维码";
    private int titleBackgroundColor = 0xFF000000;
    private int titleTextColor = 0xFFFFFFFF;
    private boolean showZoom;
    private boolean autoZoom;
    private boolean fingerZoom;
    private boolean doubleEngine;
    private int screenOrientation;
    private String openAlbumText = "";
    private boolean looperScan;
    private int looperWaitTime;
    private int scanLineStyle;
    private boolean autoLight;
    private boolean showVibrator;

    public String getDesText() {
        return desText;
    }

    public boolean isShowDes() {
        return showDes;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public int getScanType() {
        return scanType;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public int getDingPath() {
        return dingPath;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isLooperScan() {
        return looperScan;
    }

    public boolean isShowVibrator() {
        return showVibrator;
    }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String desText) {
            config.desText = desText;
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            config.showDes = showDes;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            config.showLight = showLight;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder setCornerColor(int cornerColor) {
            config.cornerColor = cornerColor;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            config.lineColor = lineColor;
            return this;
        }

        public Builder setLineSpeed(int lineSpeed) {
            config.lineSpeed = lineSpeed;
            return this;
        }

        public Builder setScanType(int scanType) {
            config.scanType = scanType;
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            config.scanViewType = scanViewType;
            return this;
        }

        /**
         * Stored only: typed content is accepted whatever format it claims, whereas the library
         * limits decoding to this format when the custom scan type is chosen.
         */
        public Builder setCustombarcodeformat(int customBarcodeFormat) {
            config.customBarcodeFormat = customBarcodeFormat;
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            config.playSound = playSound;
            return this;
        }

        public Builder setDingPath(int dingPath) {
            config.dingPath = dingPath;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String titleText) {
            config.titleText = titleText;
            return this;
        }

        public Builder setTitleBackgroudColor(int titleBackgroundColor) {
            config.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            config.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setShowZoom(boolean showZoom) {
            config.showZoom = showZoom;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            config.autoZoom = autoZoom;
            return this;
        }

        public Builder setFingerZoom(boolean fingerZoom) {
            config.fingerZoom = fingerZoom;
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            config.doubleEngine = doubleEngine;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setOpenAlbumText(String openAlbumText) {
            config.openAlbumText = openAlbumText;
            return this;
        }

        public Builder setLooperScan(boolean looperScan) {
            config.looperScan = looperScan;
            return this;
        }

        /**
         * Stored only: in looper-scan mode the entry field is cleared at once, whereas the library
         * pauses this long between scans.
         */
        public Builder setLooperWaitTime(int looperWaitTime) {
            config.looperWaitTime = looperWaitTime;
            return this;
        }

        public Builder setScanLineStyle(int scanLineStyle) {
            config.scanLineStyle = scanLineStyle;
            return this;
        }

        public Builder setAutoLight(boolean autoLight) {
            config.autoLight = autoLight;
            return this;
        }

        public Builder setShowVibrator(boolean showVibrator) {
            config.showVibrator = showVibrator;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
