package com.taldevo.toucheffectsmodule.types;

import touch.ApiService;

/**
 * Effects for a single view, kept apart from the whole-layout effects in TouchEffectsWholeType.
 */
public enum TouchEffectsSingleType implements ApiService {
    /**
     * 晃动
     */
    SHAKE,
}
