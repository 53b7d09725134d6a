/*
 * Shows the parsed test cases as a horizontal row of numbered check boxes and keeps one case
 * selected. Checking a box clears every other TestVo flag and marks the checked one. It then calls
 * OnTestVoSelectedListener so that TestAPIFragment can refill the parameter form from the chosen
 * case.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;

public class TestVoAdapter extends RecyclerView.Adapter<TestVoAdapter.TestVoViewHolder> {
    private Context context;
    private TestVo[] testVos;
    private OnTestVoSelectedListener listener;

    public TestVoAdapter(Context context, TestVo[] testVos, OnTestVoSelectedListener listener) {
        this.context = context;
        this.testVos = testVos;
        this.listener = listener;
    }

    @Override
    public TestVoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test_vo, parent, false);
        return new TestVoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestVoViewHolder holder, int position) {
        final TestVo vo = testVos[position];
        // Cases are numbered from 1, so position 0 shows "1".
        holder.indexView.setText(String.valueOf(position + 1));
        // The old listener is removed before setChecked because a recycled holder still carries
        // the listener of its previous case. Left in place, that listener would react to this
        // programmatic change and alter the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(vo.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only one test case can be selected at a time
                if (isChecked) {
                    // Clearing every flag here and then setting vo below leaves exactly one case
                    // selected, and the requested redraw unchecks the other boxes.
                    for (int i = 0; i < testVos.length; i++) {
                        TestVo selected = testVos[i];
                        if (selected.isSelected()) {
                            selected.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
                // Unchecking only clears this case's flag and does not call the listener. The form
                // keeps its current values, while getSelectedJson can now return null.
                vo.setSelected(isChecked);
                if (isChecked){
                    listener.onSelected();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as no cases.
        return testVos == null ? 0 : testVos.length;
    }

    class TestVoViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;
        CheckBox checkBox;

        public TestVoViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.check_name);
            checkBox = itemView.findViewById(R.id.check_item);
        }
    }

    public interface OnTestVoSelectedListener {
        public void onSelected();
    }
}
