// Stand-in for AMap search (its served jar needs AMap's servers): a failed search, with AMap's
// error code (1000 is AMap's code for success).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** The user's privacy consent was not recorded in ServiceSettings. */
    public static final int CODE_AMAP_PRIVACY_ERROR = 555570;

    private final int errorCode;

    public AMapException(String errorMessage) {
        this(errorMessage, CODE_AMAP_CLIENT_UNKNOWN_ERROR);
    }

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
