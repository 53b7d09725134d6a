/*
 * A data holder, annotated @Keep, exposing a version number and an untyped jump list through
 * getters.
 */
package com.ralsavex.huntersopentandard.common.router.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RouterConfig {
    private long version;
    private List<Object> jump;

    public List<Object> getJump() {
        return jump;
    }

    public long getVersion() {
        return version;
    }
}
