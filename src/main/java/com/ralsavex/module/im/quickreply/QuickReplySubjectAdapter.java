package com.ralsavex.module.im.quickreply;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.huntersopentandard.R;

import java.util.List;

/**
 * The quick-reply subjects: each shows its question, its answers as chips (one selected) and an
 * edit box holding the custom text of the selected answer. Custom texts can't be edited while
 * isLimit is "1". Finishing an edit hands the text to the TextCheckListener.
 */
public class QuickReplySubjectAdapter extends RecyclerView.Adapter<QuickReplySubjectAdapter.SubjectHolder> {

    public interface TextCheckListener {
        void onCheck(String checkString);
    }

    private final List<QuickReplySubjectVo> subjects;
    private final Context context;
    private TextCheckListener textCheckListener;
    private String isLimit;

    public QuickReplySubjectAdapter(List<QuickReplySubjectVo> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
    }

    public void setTextCheckListener(TextCheckListener textCheckListener) {
        this.textCheckListener = textCheckListener;
    }

    public void setIsLimit(String isLimit) {
        this.isLimit = isLimit;
    }

    /**
     * Drops every custom text, so each answer shows its default again.
     */
    public void reset() {
        for (QuickReplySubjectVo subject : subjects) {
            for (AutoReplyDiyAnswerItemVo item : subject.getDiyAnswerItemVos()) {
                item.setCustomItemAnswer("");
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_reply_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectHolder holder, int position) {
        holder.bind(subjects.get(position));
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    private static AutoReplyDiyAnswerItemVo selectedItem(QuickReplySubjectVo subject) {
        for (AutoReplyDiyAnswerItemVo item : subject.getDiyAnswerItemVos()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    class SubjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        final TextView tipsView;
        final FlexboxLayout answersView;
        final EditText customView;
        final QuickReplySubTextViewRecycler recycler;
        QuickReplySubjectVo subject;
        boolean binding;

        SubjectHolder(View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.quick_reply_subject_tips);
            answersView = itemView.findViewById(R.id.quick_reply_subject_answers);
            customView = itemView.findViewById(R.id.quick_reply_subject_custom);
            answersView.setFlexWrap(FlexWrap.WRAP);
            recycler = new QuickReplySubTextViewRecycler(itemView.getContext());
            recycler.setItemClickListener(this);
            customView.addTextChangedListener(this);
            customView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && textCheckListener != null) {
                        textCheckListener.onCheck(customView.getText().toString());
                    }
                }
            });
        }

        void bind(QuickReplySubjectVo subject) {
            this.subject = subject;
            binding = true;
            tipsView.setText(subject.getTips());
            List<AutoReplyDiyAnswerItemVo> items = subject.getDiyAnswerItemVos();
            recycler.addViewToParent(answersView, items.size());
            for (int i = 0; i < items.size(); i++) {
                TextView chip = (TextView) answersView.getChildAt(i);
                AutoReplyDiyAnswerItemVo item = items.get(i);
                chip.setText(item.getItemAnswer());
                chip.setSelected(item.isSelected());
                chip.setTag(item);
            }
            AutoReplyDiyAnswerItemVo selected = selectedItem(subject);
            customView.setEnabled(selected != null && !"1".equals(isLimit));
            customView.setHint(selected == null ? null : selected.getDefaultItemAnswer());
            customView.setText(selected == null ? null : selected.getCustomItemAnswer());
            binding = false;
        }

        @Override
        public void onClick(View v) {
            AutoReplyDiyAnswerItemVo clicked = (AutoReplyDiyAnswerItemVo) v.getTag();
            for (AutoReplyDiyAnswerItemVo item : subject.getDiyAnswerItemVos()) {
                item.setSelected(item == clicked);
                item.setSelectAnswer(clicked.getItemAnswer());
            }
            subject.setSelectAnswer(clicked.getItemAnswer());
            bind(subject);
        }

        @Override
        public void afterTextChanged(Editable s) {
            AutoReplyDiyAnswerItemVo selected = subject == null ? null : selectedItem(subject);
            if (!binding && selected != null) {
                selected.setCustomItemAnswer(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
