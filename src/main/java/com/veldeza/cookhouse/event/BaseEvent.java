/*
 * Empty base class for events sent through EventBus, with only a no-argument constructor.
 */
package com.veldeza.cookhouse.event;

/**
 * EventBus分发事件基类
 */

public class BaseEvent {

    public BaseEvent() {
    }
}
