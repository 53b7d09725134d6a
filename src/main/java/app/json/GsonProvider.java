/*
 * Service-locator interface that exposes one shared GsonHolder as an interface constant.
 */
package app.json;

import app.info.locator.ServiceLocator;

/**
 * 获取json方式
 */
public interface GsonProvider extends ServiceLocator {
    public static GsonHolder instance = new GsonHolder();
}
