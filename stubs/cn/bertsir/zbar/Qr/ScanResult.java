// Stand-in for ZBar (not served by the registries here): one scan result, the code's content and
// whether it was a QR code or a bar code.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public static final int CODE_QR = 1;
    public static final int CODE_BARCODE = 2;

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
