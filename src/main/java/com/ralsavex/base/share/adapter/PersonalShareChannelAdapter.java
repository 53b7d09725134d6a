package com.ralsavex.base.share.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ralsavex.base.page.base.BaseRecyclerViewAdapter;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.share.model.SharePlatform;

import app.core.base.R;
import app.share.api.data.ShareItem;

/**
 * Channel grid of the personal share dialog: WeChat, QZone, QQ and saving the poster, each an
 * icon over its name.
 */
public class PersonalShareChannelAdapter extends BaseRecyclerViewAdapter<ShareItem, BaseRecyclerViewHolder> {

    public PersonalShareChannelAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId, null);
        items.add(new ShareItem(SharePlatform.WEIXIN, context.getString(R.string.share_channel_weixin), R.drawable.share_channel_weixin));
        items.add(new ShareItem(SharePlatform.Q_ZONE, context.getString(R.string.share_channel_qzone), R.drawable.share_channel_qzone));
        items.add(new ShareItem(SharePlatform.QQ, context.getString(R.string.share_channel_qq), R.drawable.share_channel_qq));
        items.add(new ShareItem(SharePlatform.SAVE_POSTER, context.getString(R.string.share_channel_save_poster), R.drawable.share_channel_save_poster));
    }

    @Override
    public void bindData(@NonNull BaseRecyclerViewHolder holder, ShareItem data, int position) {
        ImageView icon = holder.findView(R.id.img_item_personal_share_icon);
        TextView name = holder.findView(R.id.tv_item_personal_share_name);
        icon.setImageResource(data.itemIcon);
        name.setText(data.itemName);
    }
}
