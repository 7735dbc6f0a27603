/*
 * EventBus payload pairing an int code with optional data of type T; both are set only in the
 * constructors.
 */
package com.tools.map.eventbus;

/**
 * EventBus地图消息：事件码(见 EventCode)与可选的数据
 */
public class EventMessage<T> {

    private int code;

    private T data;

    /**
     * The data field stays null here.
     */
    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
