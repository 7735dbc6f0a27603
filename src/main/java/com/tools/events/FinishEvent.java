package com.tools.events;

/**
 * 关闭页面事件（EventBus 粘性事件）
 */
public class FinishEvent {
}
