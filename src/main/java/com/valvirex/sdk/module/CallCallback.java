package com.valvirex.sdk.module;

/**
 * Callback an app can hand to CallModule.setCallback.
 */
public interface CallCallback {
}
