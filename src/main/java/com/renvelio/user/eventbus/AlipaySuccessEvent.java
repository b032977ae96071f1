/*
 * Marker event for a finished Alipay payment; the type alone carries the meaning.
 */
package com.renvelio.user.eventbus;

public class AlipaySuccessEvent {
}
