package com.valvirex.sdk.otf;

/**
 * The engine's GPU report (message 3205), handed back to choose the GPUs to use.
 */
public class GpuInfoResult {
}
