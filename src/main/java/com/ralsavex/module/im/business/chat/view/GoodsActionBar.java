package com.ralsavex.module.im.business.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * The goods' action bar (its button title, e.g. buy) over the input; its close button hides it
 * for the rest of the visit.
 */
public class GoodsActionBar {
    private final View view;
    private final TextView titleView;
    private boolean closed;
    private boolean hasAction;

    public GoodsActionBar(View rootView) {
        view = rootView.findViewById(R.id.layout_goods_action);
        titleView = rootView.findViewById(R.id.tv_goods_action);
        rootView.findViewById(R.id.iv_goods_action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closed = true;
                view.setVisibility(View.GONE);
            }
        });
    }

    public void bindGoods(ChatGoodsVo goods) {
        hasAction = goods != null && !TextUtils.isEmpty(goods.getButtonTitle());
        if (hasAction) {
            titleView.setText(goods.getButtonTitle());
        }
        setShow(true);
    }

    public boolean isClosed() {
        return closed;
    }

    public void setShow(boolean show) {
        view.setVisibility(show && hasAction && !closed ? View.VISIBLE : View.GONE);
    }
}
