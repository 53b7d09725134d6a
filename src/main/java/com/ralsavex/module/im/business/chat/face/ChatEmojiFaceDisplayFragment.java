/*
 * Shows one page of emoji in a 7-column RecyclerView grid whose last cell is a delete button. Cell
 * size is taken from the grid's measured size divided into 7 columns and 3 rows, computed lazily
 * when the first ViewHolder is created and cached in itemWidth and itemHeight. Tapping an emoji
 * passes its ChatEmojiVo to the inherited selectListener's insertEmoji, and tapping the delete
 * cell calls sendBackspace. Data comes from the inherited faceGroup, whose faces must be
 * ChatEmojiVo instances.
 */
package com.ralsavex.module.im.business.chat.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.emojicon.EmojiconTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.base.module.im.R;
import app.base.module.im.logic.chat.face.FaceDisplayContract;
import lib.common.util.helper.AppHelper;

public class ChatEmojiFaceDisplayFragment extends ChatFaceDisplayBaseFragment {

    RecyclerView emojiRecyclerView;
    // 每一个RecyclerView的item的大小
    int itemWidth = 0, itemHeight = 0;

    /**
     * 一页里面最多的表情数量
     */
    public static int getPageSize() {
        // With the extra delete cell, 20 faces give 21 items, which exactly fill the 7 by 3 grid
        // used for sizing.
        return 20;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji, container, false);
        initRecyclerView(rootView);
        return rootView;
    }

    private void initRecyclerView(View rootView) {
        emojiRecyclerView = rootView.findViewById(R.id.rv_emoji);
        // 每行7个
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        emojiRecyclerView.setLayoutManager(layoutManager);
        EmojiAdapter emojiAdapter = new EmojiAdapter();
        emojiRecyclerView.setAdapter(emojiAdapter);
    }

    /**
     * 测量表情的大小（7列3行）
     * 在创建ViewHolder时执行
     */
    private void measureItemSize() {
        // Skips the work once both sizes are positive. If the grid has not been laid out yet the
        // sizes come out as 0 and are retried for the next ViewHolder. Example: a measured width
        // of 714 with no padding gives 714 / 7 = 102, and a height of 330 gives 330 / 3 = 110.
        if (itemWidth > 0 && itemHeight > 0) {
            return;
        }
        if (emojiRecyclerView == null) {
            return;
        }
        final int width = (emojiRecyclerView.getMeasuredWidth() - emojiRecyclerView.getPaddingLeft() -
                emojiRecyclerView.getPaddingRight()) / 7;
        final int height = (emojiRecyclerView.getMeasuredHeight() - emojiRecyclerView.getPaddingTop() -
                emojiRecyclerView.getPaddingBottom()) / 3;
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public void setFaceGroupData(FaceDisplayContract.FaceGroupData faceGroup) {
        super.setFaceGroupData(faceGroup);

    }

    class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int emojiViewType = 1;
        private int deleteViewType = 2;

        private int getItemSize() {
            // The emoji glyph is 60% of the cell's shorter side, but never below 36. Example: a
            // 102 by 110 cell gives 61.2, truncated to 61; unmeasured 0 sizes give 36.
            return (int) Math.max((36),(Math.min(itemWidth, itemHeight) * 0.6f));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Any type other than the emoji type, which here means the delete type, gets the
            // delete cell.
            if (i == emojiViewType) {
                EmojiViewHolder vh = new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.emoji_item, viewGroup, false));
                return vh;
            } else {
                DeleteViewHolder vh = new DeleteViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.emoji_item_delete, viewGroup, false));
                return vh;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
            if (vh instanceof EmojiViewHolder) {
                EmojiconTextView emojiconTextView = ((EmojiViewHolder) vh).emojiText;
                ChatFaceVo emojiVo = getEmojiVo(position);
                if (emojiVo != null) {
                    emojiconTextView.setText(emojiVo.getPath());
                }
            } else if (vh instanceof DeleteViewHolder) {
                ZZImageView imageView = ((DeleteViewHolder) vh).deleteIcon;
                imageView.setImageResource(R.drawable.ic_emoji_delete);
            }
        }

        @Override
        public int getItemCount() {
            // An empty or missing face list shows nothing, not a lone delete button.
            if (faceGroup == null) return 0;
            int size = AppHelper.getListHelper().getSize(faceGroup.faces);
            if (size > 0) {
                return size + 1; // 最后多一个删除按钮
            } else {
                return 0;
            }
        }

        /**
         * 在RecyclerView的最后一个item当做删除按钮
         */
        @Override
        public int getItemViewType(int position) {
            // The last position is always the delete cell, so emoji occupy positions 0 to size -
            // 1, matching the face list indexes.
            if (position == getItemCount() - 1) {
                return deleteViewType;
            }
            return emojiViewType;
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private EmojiconTextView emojiText;

            public EmojiViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                emojiText = itemView.findViewById(R.id.etv_emoji);
                // Sizing happens once per holder at creation, not on each bind, so a holder keeps
                // the size measured when it was made.
                measureItemSize();
                ViewGroup.LayoutParams layoutParams = emojiText.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                emojiText.setEmojiconSize(getItemSize());
                emojiText.setLayoutParams(layoutParams);

            }

            @Override
            public void onClick(View v) {
                FaceDisplayContract.FaceSelectListener selectListener = getOuterFragment().selectListener;
                if (selectListener != null) {
                    selectListener.insertEmoji(getEmojiVo(getAdapterPosition()));
                }
            }
        }

        class DeleteViewHolder extends RecyclerView.ViewHolder {

            // 删除按钮是表情的最后一个按钮，是个图片
            private ZZImageView deleteIcon;

            public DeleteViewHolder(@NonNull View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FaceDisplayContract.FaceSelectListener selectListener
                                = getOuterFragment().selectListener;
                        if (selectListener != null) {
                            selectListener.sendBackspace();
                        }
                    }
                });

                deleteIcon = itemView.findViewById(R.id.iv_delete);

                measureItemSize();
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                itemView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams deleteIconParams = deleteIcon.getLayoutParams();
                deleteIconParams.width = deleteIconParams.height = getItemSize();
                deleteIcon.setLayoutParams(deleteIconParams);
            }
        }

        /**
         * 获取对应位置的Emoji
         */
        public ChatEmojiVo getEmojiVo(int position) {
            if (faceGroup == null) {
                return null;
            }
            // Casts to ChatEmojiVo, so a face group holding another ChatFaceVo subtype would throw
            // here.
            return (ChatEmojiVo) AppHelper.getListHelper().getItem(faceGroup.faces, position);
        }

        final ChatEmojiFaceDisplayFragment getOuterFragment() {
            return ChatEmojiFaceDisplayFragment.this;
        }
    }
}
