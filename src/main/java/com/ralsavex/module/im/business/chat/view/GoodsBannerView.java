package com.ralsavex.module.im.business.chat.view;

import android.view.View;
import android.widget.TextView;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * The head of the chat page: back, the other user's name, the block switch, and the banner of
 * the goods the chat is about (title and price).
 */
public class GoodsBannerView {
    private BaseFragment fragment;
    private TextView titleView;
    private TextView blockView;
    private View bannerView;
    private TextView goodsTitleView;
    private TextView goodsPriceView;
    private boolean blockOpposite;
    private long targetUid;
    private UserSessionHolder chatInfo;
    private ResultCallback resultCallback;

    public GoodsBannerView(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_chat_title);
        blockView = rootView.findViewById(R.id.tv_chat_block);
        bannerView = rootView.findViewById(R.id.layout_goods_banner);
        goodsTitleView = rootView.findViewById(R.id.tv_goods_title);
        goodsPriceView = rootView.findViewById(R.id.tv_goods_price);
        rootView.findViewById(R.id.iv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
            }
        });
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlockOpposite(!blockOpposite);
                if (resultCallback != null) {
                    resultCallback.onResult(blockOpposite);
                }
            }
        });
        setBlockOpposite(blockOpposite);
    }

    public void setUserName(String userName) {
        if (titleView != null) {
            titleView.setText(userName == null || userName.isEmpty() ? String.valueOf(targetUid) : userName);
        }
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setChatInfo(UserSessionHolder chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setBlockOpposite(boolean blockOpposite) {
        this.blockOpposite = blockOpposite;
        if (blockView != null) {
            blockView.setText(blockOpposite ? R.string.chat_unblock_user : R.string.chat_block_user);
        }
    }

    public void bindGoods(ChatGoodsVo goods) {
        if (bannerView == null) {
            return;
        }
        boolean show = goods != null && goods.getGoodsId() != 0;
        if (show) {
            goodsTitleView.setText(goods.getGoodsTitle());
            goodsPriceView.setText(goods.getGoodsPrice_f());
        }
        bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A media preview opened over the page: the head stays as it is under it.
     */
    public void onPreviewShown() {
        if (titleView != null) {
            titleView.clearFocus();
        }
    }

    public void release() {
        resultCallback = null;
        chatInfo = null;
        fragment = null;
    }
}
