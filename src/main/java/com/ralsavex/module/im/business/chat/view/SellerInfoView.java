package com.ralsavex.module.im.business.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * The seller's name over the chat list, shown to the buyer only.
 */
public class SellerInfoView {
    private final View view;
    private final TextView nameView;
    private final BaseActivity activity;
    private final Bundle extraInfo;

    public SellerInfoView(View rootView, BaseActivity activity, Bundle extraInfo) {
        this.view = rootView.findViewById(R.id.layout_seller_info);
        this.nameView = rootView.findViewById(R.id.tv_seller_name);
        this.activity = activity;
        this.extraInfo = extraInfo;
    }

    public void bindGoods(ChatGoodsVo goods, boolean isSeller) {
        boolean show = goods != null && !isSeller && !TextUtils.isEmpty(goods.getNickName());
        if (show) {
            nameView.setText(goods.getNickName());
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
