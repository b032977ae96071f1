// Stand-in for the native media engine's data sources (its JNI library is not served here, and
// nothing is loaded with System.loadLibrary): captured audio handed to it is dropped, and the
// virtual-background settings have no effect, as no video is rendered.
package vulture.module.call.nativemedia;

public final class NativeDataSourceManager {

    private NativeDataSourceManager() {
    }

    public static void putAudioData(String sourceId, byte[] data, int size, int sampleRate,
                                    long timestamp, int extra) {
    }

    public static void setVirtualBgMode(int mode, String source, int x, int y) {
    }

    public static void setVirtualBgCallback(Object callback, boolean enabled) {
    }
}
