package com.valvirex.sdk.otf;

/**
 * The signed-in video account, as handed to ConnectNemoCallback.
 */
public class LoginResponseData {
}
