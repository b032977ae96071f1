// Stand-in for Sketch (not served by the registries here): where a shown image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    LOCAL
}
