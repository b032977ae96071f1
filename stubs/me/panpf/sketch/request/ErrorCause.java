// Stand-in for Sketch (not served by the registries here): why an image could not be shown.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID,
    DOWNLOAD_EXCEPTION,
    DECODE_UNKNOWN_EXCEPTION
}
