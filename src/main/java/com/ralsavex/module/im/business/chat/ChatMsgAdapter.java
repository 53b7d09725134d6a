package com.ralsavex.module.im.business.chat;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.zzcommand.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import app.lib.im.module.R;
import app.lib.im.module.ui.adapter.OnItemActionListener;
import core.lib.imsdk.client.db.status.SendStatusChecker;

/**
 * The rows of the chat list: the other user's messages on the left, this user's on the right;
 * pictures as pictures, the rest as text. A message being sent shows a progress, a failed one
 * its retry (action {@link #ACTION_RESEND}).
 */
public class ChatMsgAdapter extends BaseAdapter {
    /** 点击失败消息的重发 */
    public static final int ACTION_RESEND = 1;
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_IMAGE = 1;

    private final Activity activity;
    private final CommandDispatcher commandDispatcher;
    private final List<ChatMsgBase> data = new ArrayList<>();
    private ChatGoodsVo goods;
    private OnItemActionListener onItemActionListener;

    public ChatMsgAdapter(Activity activity, CommandDispatcher commandDispatcher) {
        this.activity = activity;
        this.commandDispatcher = commandDispatcher;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    public void setData(List<ChatMsgBase> msgList) {
        data.clear();
        if (msgList != null) {
            data.addAll(msgList);
        }
    }

    public void setGoods(ChatGoodsVo goods) {
        this.goods = goods;
    }

    /**
     * The rows shown so far are no longer new.
     */
    public void reset() {
        for (ChatMsgBase msg : data) {
            msg.setNewReceive(false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChatMsgBase getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getClientId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ChatMsgImage.check(getItem(position)) != null ? VIEW_TYPE_IMAGE : VIEW_TYPE_TEXT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsgBase msg = getItem(position);
        ChatMsgImage image = ChatMsgImage.check(msg);
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(image != null ? R.layout.chat_item_image : R.layout.chat_item_text,
                    parent, false);
        }
        LinearLayout bubble = row.findViewById(R.id.layout_msg);
        bubble.setGravity((msg.isReceived() ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
        if (image != null) {
            ZZSimpleDraweeView imageView = row.findViewById(R.id.sdv_msg_image);
            Uri shown = null;
            for (Uri uri : image.getDisplayUri()) {
                if (uri != null) {
                    shown = uri;
                    break;
                }
            }
            imageView.setImageURI(shown);
        } else {
            TextView textView = row.findViewById(R.id.tv_msg_content);
            textView.setText(msg.getTextContentFormatted());
        }
        boolean sent = !msg.isReceived();
        row.findViewById(R.id.pb_msg_sending).setVisibility(
                sent && msg.getSendStatus() == SendStatusChecker.SENDING ? View.VISIBLE : View.GONE);
        View retry = row.findViewById(R.id.iv_msg_retry);
        retry.setVisibility(sent && msg.getSendStatus() == SendStatusChecker.FAILED ? View.VISIBLE : View.GONE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(v, ACTION_RESEND, position, msg);
                }
            }
        });
        return row;
    }
}
