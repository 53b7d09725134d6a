/*
 * Shows one row per ParamInfo with the parameter name and an editable value. Typed text reaches
 * the ParamInfo only when that row's modify button is tapped. When TestAPIFragment builds the
 * call, it reads the ParamInfo values, not the text fields.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;

import java.util.List;

public class ParamItemAdapter extends RecyclerView.Adapter<ParamItemAdapter.ParamViewHolder> {
    private Context context;
    private List<ParamInfo> params;

    public ParamItemAdapter(Context context, List<ParamInfo> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public ParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_param, parent, false);
        return new ParamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ParamViewHolder holder, int position) {
        final ParamInfo paramInfo = params.get(position);
        holder.nameView.setText(paramInfo.getName());
        // Binding resets the field from the stored value, so edits not yet saved with modify are
        // lost whenever the row is rebound, for example after picking another test case. A null
        // value shows as an empty field.
        if (paramInfo.getValue() != null) {
            holder.valueView.setText(paramInfo.getValue());
        } else {
            holder.valueView.setText("");
        }
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramInfo.setValue(holder.valueView.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return params == null ? 0 : params.size();
    }

    class ParamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        EditText valueView;
        View modifyButton;

        public ParamViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.param_name);
            valueView = itemView.findViewById(R.id.param_value);
            modifyButton = itemView.findViewById(R.id.modify);
        }
    }
}
