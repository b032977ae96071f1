package com.renvelio.user.eventbus;

/**
 * 推送刷新消息列表和首页事件
 */

public class RefreshEvent {
}
