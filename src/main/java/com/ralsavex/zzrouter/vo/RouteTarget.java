package com.ralsavex.zzrouter.vo;

/**
 * Another view of a route under construction (see RouteBuilder); RouteMapEntry implements it.
 */
public interface RouteTarget {
    RouteTarget setTradeLine(String tradeLine);

    RouteTarget setPageType(String pageType);

    RouteTarget setAction(String action);
}
