package com.ralsavex.zzrouter.vo;

/**
 * What a route factory hands out before the caller casts it to RouteBus: the route's identity
 * setters. RouteMapEntry (and so RouteBus) implements it.
 */
public interface RouteBuilder {
    RouteBuilder setTradeLine(String tradeLine);

    RouteBuilder setGroup(String group);

    RouteBuilder setPageType(String pageType);

    RouteBuilder setAction(String action);
}
