/*
 * Shows a bottom-sheet list of string options, optionally headed by a title, and reports the
 * choice through the inherited callBack before closing. initData needs tipText, tipLine and
 * recyclerView, which initView binds, so initView must run first. initData pulls the title, the
 * items and an optional Style from viewParams, then gives the items to ItemAdapter. Each
 * ItemViewHolder reads the outer listener field when it is created, to change its text size and
 * row height. MyLayoutManager makes the list exactly as tall as all its rows together.
 */
package com.ralsavex.huntersopentandard.common.webview.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import app.core.ui.dialog.base.BaseDialog2;
import core.kit.ui.dialog.base.BaseDialog;
import com.ralsavex.uilib.dialog.inject.InjectView;
import com.ralsavex.uilib.dialog.inject.ViewInjector;

import lib.common.util.helper.AppHelper;

public class SingleSelectBottomDialog extends BaseDialog implements View.OnClickListener {
    @InjectView(id = R.id.tv_tip)
    private ZZTextView tipText;
    @InjectView(id = R.id.tip_line)
    private ZZView tipLine;
    @InjectView(id = R.id.recycler_View)
    private RecyclerView recyclerView;


    /**
     * Holds the Style taken from viewParams.data; a non-Style object there makes the cast throw.
     * It is cleared in closeDialog, so holders created after closing skip the styling.
     */
    private Style listener;
    private String title;
    private String[] items;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_single_select_bottom;
    }

    @Override
    public void initData() {
        // With no viewParams, no adapter or layout manager is set and the views keep their layout
        // defaults.
        if (viewParams == null) {
            return;
        }
        if (viewParams.data!=null) {
            listener = (Style) viewParams.data;
        }

        title = viewParams.title;
        items = viewParams.buttons;
        // The title and its divider appear only for a non-empty title; otherwise they keep the
        // visibility set in the layout.
        if (!StringUtil.isEmpty(title)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(title);
            tipLine.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new MyLayoutManager(ActivityUtil.getContext(), LinearLayoutManager.VERTICAL, false));
        // items may be null; the adapter then reports zero rows.
        recyclerView.setAdapter(new ItemAdapter(items));
    }

    @Override
    public void initView(BaseDialog2 dialog, View view) {
        // binds the fields annotated with @InjectView
        ViewInjector.inject(dialog, view);
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        listener = null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_btn) {
            // Cancel reports the fixed code 1000 through the one-argument callBack. Row taps use
            // the two-argument form with position and text, so a receiver can tell the two apart.
            callBack(1000);
            closeDialog();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>{
        private String[] items;

        public ItemAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            holder.text.setText(items[position]);
            // Hides the divider under the final row; with 3 items, that is the row at position 2.
            if (position == getItemCount()-1) {
                holder.line.setVisibility(View.GONE);
            }
            // The listener captures the bound position, so a tap returns both that index and the
            // string at it.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack(position,items[position]);
                    closeDialog();
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_single_select_bottom_adapter_item, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return items==null ? 0 : items.length;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            TextView text;
            View line;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.tv_item_content);
                line = itemView.findViewById(R.id.item_line);

                // Styling runs once per holder, at creation. Values of zero or less, including the
                // default -1, keep the size from the layout.
                if (listener != null) {
                    if (listener.getTextSize() > 0) {
                        // textSize is read as dp, not sp.
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, listener.getTextSize());
                    }
                    if (listener.getItemHeight() > 0) {
                        ViewGroup.LayoutParams params = text.getLayoutParams();
                        // itemHeight is given in dp and converted to pixels for the row's fixed
                        // height.
                        params.height = AppHelper.getDimensionUtil().dp2px(listener.getItemHeight());
                        text.setLayoutParams(params);
                    }
                }
            }
        }
    }

    public static class MyLayoutManager extends LinearLayoutManager{
        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int width = View.MeasureSpec.getSize(widthSpec);
            int height;

            int allChildHeight = 0;
            // Measures every adapter item, not only the visible ones, and adds up their heights.
            // For example, three 48px rows give a height of 144px, and that total is used without
            // clamping to heightSpec.
            for (int i = 0; i < state.getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                if (view == null) {
                    break;
                }
                measureChild(view, widthSpec, heightSpec);
                allChildHeight += view.getMeasuredHeight();
            }

            height = allChildHeight;

            setMeasuredDimension(width, height);
        }
    }

    /**
     * Both sizes default to -1, which the holder treats as "not set". The class exposes only
     * getters.
     */
    public static class Style {
        private int textSize = -1;
        private int itemHeight = -1;

        public int getItemHeight() {
            return itemHeight;
        }

        public int getTextSize() {
            return textSize;
        }
    }
}
