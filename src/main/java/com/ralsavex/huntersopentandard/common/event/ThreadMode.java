/*
 * Four named ways an event can be delivered with respect to threads.
 */
package com.ralsavex.huntersopentandard.common.event;

public enum ThreadMode {
    POSTING,
    MAIN,
    /** 调用此事件总线转发到后台 */
    BACKGROUND,
    /** 异步转发 */
    ASYNC
}
