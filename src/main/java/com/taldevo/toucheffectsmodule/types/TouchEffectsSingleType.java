/*
 * Single touch-effect kinds exposed through the TouchEffectsType interface; SHAKE is the only
 * constant.
 */
package com.taldevo.toucheffectsmodule.types;

import touch.TouchEffectsType;

public enum TouchEffectsSingleType implements TouchEffectsType {
    /**
     * 晃动
     */
    SHAKE,
}
