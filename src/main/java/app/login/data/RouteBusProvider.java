/*
 * Single-method interface returning a RouteBus and declaring nothing else.
 */
package app.login.data;

import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * RouteBus提供者
 */
public interface RouteBusProvider {
    RouteBus getRouteBus();
}
