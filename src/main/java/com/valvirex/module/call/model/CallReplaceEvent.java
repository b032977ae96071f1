package com.valvirex.module.call.model;

/**
 * The engine moved the call at oldCallIndex to callIndex (far end remoteUri).
 */
public class CallReplaceEvent {
    public int callIndex;
    public int oldCallIndex;
    public String remoteUri;
}
