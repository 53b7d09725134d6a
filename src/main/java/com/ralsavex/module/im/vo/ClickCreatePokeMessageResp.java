/*
 * Response to creating a poke message: the poke id, its content and a toast text. All three are
 * read-only through getters.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * 点击小手创建小手信息
 */
@Keep
public class ClickCreatePokeMessageResp {
    /**小手内容*/
    private String pokeContent; //内容

    /**小手id*/
    private String pokeId;

    /**toast*/
    private String toast;

    public String getPokeContent() {
        return pokeContent;
    }

    public String getPokeId() {
        return pokeId;
    }

    public String getToast() {
        return toast;
    }
}
