package com.ralsavex.storagelibrary.cache;

import java.util.List;

/**
 * The module's static configuration kept in the local cache: the chat's quick phrases for the
 * seller and the buyer, and the questions a buyer can ask.
 */
public class ModuleCacheStaticConfigVo {
    public List<String> sellerQuickHints;
    public List<String> buyerQuickHints;
    public List<String> questions;
}
