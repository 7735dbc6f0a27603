package com.tools.map.eventbus;

/**
 * EventBus消息的第二种类型。与 EventMessage 是不同的类，订阅 EventMessage 的页面收不到它
 */
public class EventMessageTo {
}
