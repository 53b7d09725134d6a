package com.ralsavex.huntersopentandard.common.dnka;

import com.google.gson.ExclusionStrategy;

/**
 * A page whose {@link Inject} fields BundleStateHelper keeps across recreation.
 */
public interface CancelablePage {

    /**
     * Fields or classes the page leaves out of its saved state, on top of the {@link ViewInject}
     * ones; null for none.
     */
    ExclusionStrategy getExclusionStrategy();
}
