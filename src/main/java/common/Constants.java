package common;

public class Constants {

    /**
     * Must equal the android:authorities of the FileProvider declared in the manifest.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.renvelio.user.fileprovider";
}
