package com.valvirex.sdk.module.rest.model;

/**
 * Server addresses handed out at sign-in, stored as JSON by PreferenceConfig.
 */
public class ServerConfig {
    private String matrixApplicationServer;

    public String getMatrixApplicationServer() {
        return matrixApplicationServer;
    }
}
