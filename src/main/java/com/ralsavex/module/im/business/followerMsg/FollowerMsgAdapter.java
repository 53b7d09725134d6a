/*
 * Feeds a RecyclerView with goods that followers have posted, and inserts divider rows where the
 * list crosses 3, 7 and 14 days before now. setGoods stores the goods list and works out divider
 * positions into timeBreakers. getItemCount, getItemViewType, getGoods and onBindViewHolder all
 * read that map to turn adapter positions into goods indexes. Item rows carry their adapter
 * position as a view tag, so onClick can find the tapped goods and pass it to the listener given
 * to setOnItemClickListener. A data-change notification must follow setGoods before the new rows
 * appear.
 */
package com.ralsavex.module.im.business.followerMsg;

import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.module.im.vo.GetFollowerAddInfosResp;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;

import lib.common.media.image.ImageLoader;
import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import app.abtest.debug.AbTestListener;
import lib.common.chat.module.business.util.TimeFormatter;
import lib.common.util.helper.AppHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FollowerMsgAdapter extends RecyclerView.Adapter<FollowerMsgAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Holds the caller's list itself, not a copy; it is read on every bind, so changes to that
     * list only reach the rows after setGoods runs again.
     */
    private List<GetFollowerAddInfosResp.Goods> goods;
    /**
     * Maps the adapter position of each divider row to its day count; keys already include earlier
     * dividers, so each key is a final list position, not a goods index.
     */
    private LongSparseArray<Integer> timeBreakers = new LongSparseArray<>();
    private AbTestListener onItemClickListener;

    /**
     * 根据列表位置 获取商品
     *
     * @param position 列表位置
     * @return 商品
     */
    @Nullable
    public GetFollowerAddInfosResp.Goods getGoods(int position) {
        // Divider rows have no goods.
        if (VIEW_TYPE_BREAKER == getItemViewType(position)) {
            return null;
        }
        // Turns an adapter position into a goods index by subtracting one for every divider at or
        // before it; e.g. with one divider keyed 1, position 2 maps to goods index 1.
        int actualPos = position;
        for (int i = 0; i < timeBreakers.size(); i++) {
            int key = (int) timeBreakers.keyAt(i);
            if (key <= position) {
                actualPos--;
            }
        }
        return AppHelper.list().getItem(goods, actualPos);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ZZTextView userName;
        SimpleDraweeView userIcon;
        ZZTextView messageContent;
        ZZTextView messageTime;
        SimpleDraweeView goodsImage;
        ZZView deliverLine;
        ZZTextView breakerText;
        View breakerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(IdRes.layout_root);
            userName = itemView.findViewById(IdRes.tv_user_name);
            userIcon = itemView.findViewById(IdRes.sdv_user_icon);
            messageContent = itemView.findViewById(IdRes.tv_message_content);
            messageTime = itemView.findViewById(IdRes.tv_message_time);
            goodsImage = itemView.findViewById(IdRes.sdv_goods_image);
            deliverLine = itemView.findViewById(IdRes.deliver_line);
            breakerText = itemView.findViewById(IdRes.ZZTextView);
            breakerLine = itemView.findViewById(IdRes.view_line);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (VIEW_TYPE_ITEM == viewType) {
            // The position is stored for onClick, which reads it back to find the tapped goods.
            holder.layoutRoot.setTag(position);
            GetFollowerAddInfosResp.Goods goods = getGoods(position);
            if (goods == null) {
                return;
            }
            if (goods.userInfo != null) {
                GetFollowerAddInfosResp.Goods.UserInfo userInfo = goods.userInfo;
                ImageLoader.display(holder.userIcon, userInfo.headImg);
                holder.userName.setText(userInfo.nickName);
            }
            if (goods.goodsInfo != null) {
                GetFollowerAddInfosResp.Goods.GoodsInfo goodsInfo = goods.goodsInfo;
                ImageLoader.display(holder.goodsImage,
                        AppHelper.list().getItem(ImageLoader.convertImageUrls(goodsInfo.pics, 500), 0));
                String text = String.format("发布了“%s”", goodsInfo.title);
                holder.messageContent.setText(text);
                holder.messageTime.setText(TimeFormatter.format(goodsInfo.addTime));
            }
            // The separator under a row is hidden when it is the last row or when a divider
            // follows, so no line runs into a divider.
            boolean isAtTail = (position + 1 >= getItemCount()) || (VIEW_TYPE_BREAKER == getItemViewType(position + 1));
            holder.deliverLine.setVisibility(isAtTail ? View.GONE : View.VISIBLE);
        } else {
            // Divider rows look up the day count stored by setGoods; counts other than 3, 7 and 14
            // get an empty label.
            int days = timeBreakers.get(position);
            String desc;
            switch (days) {
                case 3:
                    desc = "三天前上新";
                    break;
                case 7:
                    desc = "一周前上新";
                    break;
                case 14:
                    desc = "两周前上新";
                    break;
                default:
                    desc = "";
                    break;
            }
            holder.breakerText.setText(desc);
            // A divider at the very top gets no line above it.
            holder.breakerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_BREAKER = 1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Both row types share one holder class, but only item rows get the click listener, so
        // onClick only sees item roots.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ImLayoutRes.adapter_follower_msg_item, parent, false);
            holder = new ViewHolder(view);
            holder.layoutRoot.setOnClickListener(this);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ImLayoutRes.adapter_contacts_list_time_breaker_bravo, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    public void setGoods(@NonNull List<GetFollowerAddInfosResp.Goods> list) {
        this.goods = list;
        // Dividers are rebuilt from scratch on each call, since their positions depend on the
        // whole list.
        timeBreakers.clear();
        long lastAddTime;
        // Day thresholds in ascending order; each one is removed once crossed, so at most three
        // dividers are produced.
        List<Integer> breakerOptions = new LinkedList<>();
        breakerOptions.add(3);
        breakerOptions.add(7);
        breakerOptions.add(14);
        if (goods != null) {
            // The first goods is compared against now, so a divider can come before it if it is
            // more than 3 days old.
            lastAddTime = System.currentTimeMillis();
            for (int i = 0; i < goods.size(); i++) {
                GetFollowerAddInfosResp.Goods g = goods.get(i);
                // Goods without goodsInfo are skipped without moving lastAddTime, but they still
                // count toward the index i.
                if (g == null || g.goodsInfo == null) {
                    continue;
                }
                // Once every threshold is used up no more dividers can occur, so the scan stops.
                if (breakerOptions.isEmpty()) {
                    return;
                }
                long addTime = g.goodsInfo.addTime;
                // 取出落在上一条与当前商品发布时间之间的时间分隔点，保留最后一个
                Iterator<Integer> iter = breakerOptions.iterator();
                int hitOption = 0;
                while (iter.hasNext()) {
                    Integer option = iter.next();
                    long breakTime = System.currentTimeMillis() - option * 24L * 60 * 60 * 1000;
                    // A threshold is hit when it lies between the previous goods' time and this
                    // one's; thresholds are tested in order and the loop stops at the first miss,
                    // so several crossed at once collapse into the largest. E.g. a goods 1 day old
                    // followed by one 8 days old uses up 3 and 7 and records 7.
                    if (lastAddTime >= breakTime && breakTime > addTime) {
                        iter.remove();
                        hitOption = option;
                    } else {
                        break;
                    }
                }
                if (hitOption > 0) {
                    // Adding the count of earlier dividers turns goods index i into an adapter
                    // position just before that goods; in the example above, goods index 1 gets a
                    // divider at position 1 and moves to position 2.
                    timeBreakers.put(i + timeBreakers.size(), hitOption);
                }
                lastAddTime = addTime;
            }
        }
    }

    @Override
    public int getItemCount() {
        return AppHelper.list().getSize(goods) + timeBreakers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end are reported as dividers; the fragment relies on this when it
        // asks about position 0 of an empty list.
        if (position >= getItemCount()) {
            return VIEW_TYPE_BREAKER;
        }
        if (timeBreakers.indexOfKey(position) >= 0) {
            return VIEW_TYPE_BREAKER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setOnItemClickListener(AbTestListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) {
            return;
        }
        // Only item roots carry an Integer tag, set at bind time.
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            GetFollowerAddInfosResp.Goods goods = getGoods(position);
            if (goods != null) {
                // The type argument passed here is always 0.
                onItemClickListener.onItemClick(v, 0, position, goods);
            }
        }
    }
}
