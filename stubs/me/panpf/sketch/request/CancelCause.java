// Stand-in for Sketch (not served by the registries here): why a display request was dropped.
package me.panpf.sketch.request;

public enum CancelCause {
    /** A newer displayImage() call on the same view replaced it. */
    BE_REPLACED
}
