package config;

public class AppConfig {

    /**
     * WeChat open-platform app id for launching the mini program. No real id exists for this
     * build: a fake placeholder.
     */
    public static final String appId = "wx0000000000000000";
}
