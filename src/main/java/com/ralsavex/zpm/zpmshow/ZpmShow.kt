package com.ralsavex.zpm.zpmshow

/**
 * The ZPM "show" (page display) module, created lazily by ZPMManager.
 */
class ZpmShow
