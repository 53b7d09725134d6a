package com.ralsavex.module.im.business.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.RespGetProductCard;

import app.lib.im.module.R;

/**
 * The product card over the chat list: shown while the goods carries one.
 */
public class GoodsCardView {
    private final View view;
    private final TextView titleView;

    public GoodsCardView(View rootView) {
        view = rootView.findViewById(R.id.layout_goods_card);
        titleView = rootView.findViewById(R.id.tv_goods_card_title);
    }

    public View getView() {
        return view;
    }

    public void bindGoods(ChatGoodsVo goods) {
        RespGetProductCard card = goods == null ? null : goods.getHunterInfo();
        if (card == null || TextUtils.isEmpty(goods.getGoodsTitle())) {
            view.setVisibility(View.GONE);
            return;
        }
        titleView.setText(goods.getGoodsTitle());
        view.setVisibility(View.VISIBLE);
    }
}
