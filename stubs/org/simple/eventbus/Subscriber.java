/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the subscriber
 * annotation, written from the app's callers.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个只有一个参数的方法为事件接收方法（可以是 private）；tag 与 post 的 tag 相同、
 * 参数类型接受事件对象时被调用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Only tag here; AndroidEventBus's annotation also declares mode.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
