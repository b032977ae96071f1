/*
 * Whole-item touch-effect kinds, including NONE, that implement TouchEffectsType, so callers can
 * take these or the single-effect kinds through one type.
 */
package com.taldevo.toucheffectsmodule.types;

import touch.TouchEffectsType;

public enum TouchEffectsWholeType implements TouchEffectsType {
    /**
     * 无
     */
    NONE,
    /**
     * 缩放
     */
    SCALE,
    /**
     * 水波纹
     */
    RIPPLE,
    /**
     * 点击效果
     */
    STATE,

    /**
     * item同时包含ripple和水波纹
     */
    RIPPLE_1
}
