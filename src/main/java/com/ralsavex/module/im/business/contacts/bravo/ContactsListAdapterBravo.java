package com.ralsavex.module.im.business.contacts.bravo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.module.im.vo.contact.UserContactsItem;

import java.util.ArrayList;
import java.util.List;

import lib.common.chat.module.business.util.TimeFormatter;
import lib.common.media.image.ImageLoader;
import lib.shared.module.im.ui.listener.OnItemClickListener;

/**
 * 会话列表：每行头像、名字、最新消息预览、时间及未读数；行的视图类型为会话类型
 */
public class ContactsListAdapterBravo extends RecyclerView.Adapter<ContactsListAdapterBravo.ViewHolder> {

    private List<ContactsItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public void setItems(List<ContactsItem> items) {
        this.items = items != null ? items : new ArrayList<ContactsItem>();
    }

    public ContactsItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ContactsItem item = getItem(position);
        return item == null ? 0 : item.getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contacts_list_item_bravo, parent, false);
        return new ViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsItem item = getItem(position);
        holder.item = item;
        holder.setClickListener(itemClickListener);
        if (item == null || holder.nameText == null) {
            return;
        }
        holder.nameText.setText(item.getUserName() == null || item.getUserName().isEmpty() ? String.valueOf(item.getUid()) : item.getUserName());
        ImageLoader.display(holder.iconView, item.getUserIcon());
        UserContactsItem user = UserContactsItem.check(item);
        holder.contentText.setText(user == null ? "" : user.getSpanCache() != null ? user.getSpanCache() : user.getContent());
        holder.timeText.setText(item.getTime() > 0 ? TimeFormatter.format(item.getTime()) : "");
        int unread = item.getUnreadCount();
        holder.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View dividerView;
        SimpleDraweeView iconView;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        TextView unreadText;
        Object item;
        private OnItemClickListener clickListener;

        /**
         * @param placeholder 空白行（不查找子视图）
         */
        public ViewHolder(View itemView, boolean placeholder) {
            super(itemView);
            if (!placeholder) {
                iconView = itemView.findViewById(R.id.sdv_user_icon);
                nameText = itemView.findViewById(R.id.tv_user_name);
                contentText = itemView.findViewById(R.id.tv_message_content);
                timeText = itemView.findViewById(R.id.tv_message_time);
                unreadText = itemView.findViewById(R.id.tv_unread_count);
                dividerView = itemView.findViewById(R.id.deliver_line);
            }
            itemView.setOnClickListener(this);
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, getAdapterPosition(), getItemViewType(), item);
            }
        }
    }
}
