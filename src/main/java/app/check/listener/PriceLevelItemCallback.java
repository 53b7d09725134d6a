/*
 * Supplies one shared instance of PriceLevelAdapter.PriceClickListener that declares no methods of
 * its own.
 */
package app.check.listener;

import com.ralsavex.huntersopentandard.business.check.adapter.PriceLevelAdapter;

/**
 * 价格等级回调
 */
public final class PriceLevelItemCallback implements PriceLevelAdapter.PriceClickListener {

    public static final PriceLevelItemCallback instance = new PriceLevelItemCallback();
}
