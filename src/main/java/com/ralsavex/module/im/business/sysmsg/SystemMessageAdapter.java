/*
 * Feeds system messages into RecyclerView rows and picks a layout per message subtype: 3 inflates
 * the small-image layout, 2 the large-image layout, and anything else the text layout, including
 * null or unsupported items mapped to -1. setData swaps the list and works out, by message ID,
 * which rows show a timestamp. onBindViewHolder reads that map together with the list, so both
 * must come from the same setData call. Each ViewHolder forwards clicks to the listener set
 * through setOnItemClickListener, which is copied into the holder at bind time.
 */
package com.ralsavex.module.im.business.sysmsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import lib.common.im.module.StringRes;
import app.abtest.debug.AbTestListener;
import lib.common.chat.module.business.util.TimeFormatter;
import lib.common.chat.module.business.util.check.SystemMsgChecker;
import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息对应的Adapter
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    /**
     * Never null once constructed, because the constructor runs setData(null), which substitutes
     * an empty list.
     */
    private List<SystemMsgListVo> messages;
    /**
     * Message IDs whose rows show a timestamp, always mapped to true; an absent ID means the time
     * is hidden. Rebuilt on every setData.
     */
    private LongSparseArray<Boolean> timeMarkerIds;
    private AbTestListener itemClickListener;

    public SystemMessageAdapter() {
        setData(null);
    }

    /**
     * Returns -1 for messages SystemMsgChecker rejects, so the view type and the bind path both
     * fall back to the text layout.
     */
    private int getSubType(SystemMsgListVo vo) {
        if (SystemMsgChecker.isSupported(vo)) {
            return vo.getSubType();
        }
        return -1;
    }

    /**
     * True when the message exists and carries a non-empty jump key or router URL; binding uses it
     * to show or hide the 'more' area.
     */
    public static boolean hasAction(SystemMsgListVo vo) {
        return !SystemMsgListVo.isNull(vo)
                && (!AppHelper.strings().isEmpty(vo.getJumpKey(), false)
                || !AppHelper.strings().isEmpty(vo.getRouterUrl(), false));
    }

    private boolean shouldShowTime(int position) {
        SystemMsgListVo vo = getItem(position);
        if (SystemMsgListVo.isNull(vo)) {
            return false;
        }
        // A missing entry gives null, which counts as false.
        Boolean result = timeMarkerIds.get(vo.getMsgId());
        return result != null && result;
    }

    public SystemMsgListVo getItem(int position) {
        return AppHelper.lists().getItem(messages, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SystemMsgListVo vo = getItem(position);
        if (SystemMsgListVo.isNull(vo)) {
            holder.clear();
            return;
        }

        holder.clickListener = itemClickListener;
        // A read status of 0 hides the unread marker; INVISIBLE keeps its space so the row layout
        // does not shift.
        holder.unreadIcon.setVisibility(0L == vo.getReadStatus() ? View.INVISIBLE : View.VISIBLE);

        final int type = getSubType(vo);
        // Unsupported messages still follow the timestamp rule but show fixed resource strings
        // instead of their own title and content, and never show the 'more' area.
        if (-1 == type) {// 不支持的类型
            if (shouldShowTime(position)) {
                holder.timeText.setText(TimeFormatter.format(vo.getTime()));
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.INVISIBLE);
            }
            holder.titleText.setText(AppHelper.resources().getString(StringRes.unsupported_system_msg_title));
            holder.contentText.setText(AppHelper.resources().getString(StringRes.unsupported_system_msg_content));
            holder.moreLayout.setVisibility(View.GONE);
            return;
        }

        if (shouldShowTime(position)) {
            holder.timeText.setText(TimeFormatter.format(vo.getTime()));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        holder.titleText.setText(vo.getSubTitle());
        holder.contentText.setText(vo.getSubContent());
        if (hasAction(vo)) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        switch (type) {
            case 3: // 小图
                // image is only looked up for the image layouts in onCreateViewHolder, so it stays
                // null for a text-layout holder.
                if (null != holder.image) {
                    ImageLoader.display(holder.image, vo.getSubImage());
                }
                break;
            case 2: // 大图
                if (null != holder.image) {
                    ImageLoader.display(holder.image, vo.getSubImage());
                    final float ratio;
                    // Ratio is width over height, e.g. an 800x200 image gives 4.0; if either size
                    // is zero or negative it falls back to 4, which also avoids dividing by zero.
                    if (vo.getSubImageWidth() > 0 && vo.getSubImageHeight() > 0) {
                        ratio = vo.getSubImageWidth() * 1.0f / vo.getSubImageHeight();
                    } else {
                        ratio = 4f;
                    }
                    holder.image.setAspectRatio(ratio);
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        SystemMsgListVo vo = getItem(position);
        // A null item maps to -1, the same as an unsupported subtype, so both inflate the text
        // layout.
        if (null == vo) {
            return -1;
        }
        return getSubType(vo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 3: // 小图
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ImLayoutRes.adapter_system_message_image_small, parent, false);
                break;
            case 2: // 大图
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ImLayoutRes.adapter_system_message_image_large, parent, false);
                break;
            default: // 纯文字
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ImLayoutRes.adapter_system_message_text, parent, false);
                break;
        }
        ViewHolder holder = new ViewHolder(view);
        switch (viewType) {
            case 3: // 小图
            case 2: // 大图
                holder.image = view.findViewById(IdRes.sdv_image);
                break;
            default:
                // do nothing
                break;
        }
        return holder;
    }

    public void setData(List<SystemMsgListVo> list) {
        // A null list becomes an empty list so getItemCount never sees null.
        messages = list != null ? list : new ArrayList<SystemMsgListVo>();
        if (null == timeMarkerIds) {
            timeMarkerIds = new LongSparseArray<>();
        } else {
            timeMarkerIds.clear();
        }

        // 每隔10分钟显示一次时间
        long lastTime = 0;
        // Marks a message when its time differs by more than 10 minutes (600000 ms) from the last
        // marked one. Math.abs makes this work whether the list is in ascending or descending
        // order, and null entries are skipped without moving lastTime. Example in minutes with
        // times 100, 105, 112, 113: 100 is marked, 105 is only 5 away and skipped, 112 is 12 from
        // 100 and marked, and 113 is marked as the last item.
        for (int i = 0, size = messages.size(); i < size; ++i) {
            if (i == size - 1) {// 最后一定显示一条
                SystemMsgListVo vo = messages.get(i);
                if (!SystemMsgListVo.isNull(vo)) {
                    timeMarkerIds.put(vo.getMsgId(), true);
                }
            } else {
                SystemMsgListVo vo = messages.get(i);
                if (SystemMsgListVo.isNull(vo)) {
                    continue;
                }
                long time = vo.getTime();
                long span = Math.abs(lastTime - time);
                if (span > 10 * 60 * 1000) {// 10分钟
                    timeMarkerIds.put(vo.getMsgId(), true);
                    lastTime = time;
                }
            }
        }
        // Rebinds every row, since any timestamp marker may have changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AbTestListener listener) {
        itemClickListener = listener;
    }

    /**
     * Holds the row's views; image is filled in by onCreateViewHolder only for image layouts, and
     * clickListener is refreshed on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ZZTextView timeText;
        ZZTextView titleText;
        ZZTextView contentText;
        ZZImageView unreadIcon;
        ZZSimpleDraweeView image;
        View moreLayout;
        AbTestListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(IdRes.tv_time);
            titleText = itemView.findViewById(IdRes.tv_title);
            contentText = itemView.findViewById(IdRes.tv_content);
            unreadIcon = itemView.findViewById(IdRes.img_unread);
            moreLayout = itemView.findViewById(IdRes.layout_more);
            itemView.setOnClickListener(this);
        }

        // 条目数据为空时调用
        public void clear() {

        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                // Reports event type 0 with the holder's adapter position and no payload;
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // tied to data.
                clickListener.onItemClick(v, 0, getAdapterPosition(), null);
            }
        }
    }
}
