package com.valvirex.sdk.otf;

/**
 * A custom screen layout asked of the engine.
 */
public class CustomLayout {
}
