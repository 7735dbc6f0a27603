/*
 * Static helpers around the default greenrobot EventBus instance. Register and unregister first
 * check isRegistered, so repeated or unmatched calls do nothing. The post methods pass
 * EventMessage or EventMessageTo objects on to subscribers.
 */
package com.tools.map.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * 未注册时注册EventBus
     */
    public static void register(Object object) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber registers twice, so this check turns a repeated
        // register call into a no-op.
        if (!eventBus.isRegistered(object)) {
            eventBus.register(object);
        }
    }

    /**
     * 已注册时取消注册EventBus
     */
    public static void unregister(Object object) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(object)) {
            eventBus.unregister(object);
        }
    }

    /**
     * 发送EventBus消息
     */
    public static void post(EventMessage message) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(message);
    }

    /**
     * 发送EventBus消息
     */
    public static void post(EventMessageTo message) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(message);
    }

    /**
     * 发送EventBus粘性消息
     */
    public static void postSticky(EventMessage message) {
        EventBus eventBus = EventBus.getDefault();
        // A sticky post keeps the last message of its class, so subscribers that register later
        // still receive it.
        eventBus.postSticky(message);
    }
}
