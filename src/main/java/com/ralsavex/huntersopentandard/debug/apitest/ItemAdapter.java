/*
 * Turns the collected ApiInfo list into rows of buttons, one per annotated method, each labelled
 * with the annotation's name. Tapping a button starts TestAPIActivity and passes the method name
 * and the annotation's param and testParam strings as intent extras. TestAPIFragment reads those
 * extras to build its form and its test cases.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Activity activity;
    private List<ApiInfo> items;

    public ItemAdapter(Activity activity, List<ApiInfo> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_api_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ApiInfo apiInfo = items.get(position);
        ApiTest api = apiInfo.getApiTest();
        // A row missing its name or param is still bound and clickable, but a short toast naming
        // the method appears each time that row is bound.
        if (TextUtils.isEmpty(api.name()) || TextUtils.isEmpty(api.param())) {
            Toast.makeText(activity, apiInfo.getMethodName() + "配置缺少name或者param", Toast.LENGTH_SHORT).show();
        }
        holder.nameButton.setText(api.name());
        holder.nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TestAPIActivity.class);
                // The web view is given a blank page; the method itself is called from the test
                // form.
                intent.putExtra("url", "about:blank");
                intent.putExtra("method", apiInfo.getMethodName());
                intent.putExtra("param", api.param());
                intent.putExtra("testParam", api.testParam());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private Button nameButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameButton = itemView.findViewById(R.id.item_name);
        }
    }

}
