/*
 * Shows reminder-reason templates in a RecyclerView, one row per TemplateMessageVo showing its
 * content text. A tap on a row passes that item to the listener set through
 * setOnReasonSelectedListener, if any. setReasons replaces the list and redraws every row.
 */
package com.ralsavex.module.im.business.poke;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.module.im.vo.TemplateMessageVo;
import com.ralsavex.uilib.common.ZZTextView;

import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;

public class RemindReasonAdapter extends RecyclerView.Adapter<RemindReasonAdapter.ReasonViewHolder> {

    private ArrayList<TemplateMessageVo> reasons;

    private OnReasonSelectedListener reasonListener;

    /**
     * Stores the caller's list itself and rebinds all rows, so later changes to that list only
     * show after another notify.
     */
    public void setReasons(ArrayList<TemplateMessageVo> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        reasonListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
        holder.reasonTextView.setText(reasons.get(position).getContent());
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(ImLayoutRes.item_remind_reason,
                parent,
                false);
        return new ReasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return AppHelper.array().getSize(reasons);
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(TemplateMessageVo reason);
    }

    /**
     * Non-static inner class so its click handler can read the adapter's current list and
     * listener.
     */
    class ReasonViewHolder extends RecyclerView.ViewHolder {

        private ZZTextView reasonTextView;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);

            reasonTextView = itemView.findViewById(IdRes.remind_reason);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 for a row that is being removed or not yet
                    // laid out. The upper check covers a list that shrank after the row was bound,
                    // such as a stale position 3 against a list of 2. In both cases the click is
                    // ignored instead of reading outside the list.
                    if (reasonListener != null && getAdapterPosition() >= 0 &&
                            AppHelper.array().getSize(reasons) > getAdapterPosition()) {
                        reasonListener.onReasonSelected(reasons.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
