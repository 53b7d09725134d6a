package com.ralsavex.module.im.business.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * The hint over the chat list for goods without a price: its title, as the goods gives it.
 */
public class QuickHintView {
    private final View view;
    private final TextView hintView;
    private final Bundle extraInfo;

    public QuickHintView(View rootView, Bundle extraInfo) {
        this.view = rootView.findViewById(R.id.layout_quick_hint);
        this.hintView = rootView.findViewById(R.id.tv_quick_hint);
        this.extraInfo = extraInfo;
    }

    public View getView() {
        return view;
    }

    public void bindGoods(ChatGoodsVo goods) {
        boolean show = goods != null && goods.isNoPrice() && !TextUtils.isEmpty(goods.getNoPriceTitle());
        if (show) {
            hintView.setText(goods.getNoPriceTitle());
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
