/*
 * Implements the price module, inheriting its shared formatter; declares only a Robust patch hook.
 */
package app.format;

import com.meituan.robust.ChangeQuickRedirect;

import app.format.price.PriceModule;

/**
 *价格格式化管理类
 */
public class PriceFormatHost implements PriceModule {
    public static ChangeQuickRedirect changeQuickRedirect;
}
