package com.ralsavex.base.abtest;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsavex.huntersopentandard.R;

import java.util.ArrayList;

import app.abtest.debug.MockOption;
import app.abtest.debug.MockOptionList;
import app.core.ui.dialog.base.BaseDialog2;

/**
 * Debug dialog that picks the mocked value of an ABTest item. Tapping an option reports code 1
 * with that value; typing a new value and confirming reports code 2. Both send a MockResult whose
 * candidates are the values of the shown options.
 */
public class ABTestMockDialog extends BaseDialog2<MockOptionList> {

    public LinearLayout optionsLayout;
    public EditText inputView;

    /**
     * The chosen value and the candidate values it was chosen from.
     */
    public static class MockResult {
        public String value;
        public ArrayList<String> candidates = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.abtest_mock_dialog;
    }

    @Override
    public void initViews(BaseDialog2<MockOptionList> dialog, @NonNull View rootView) {
        optionsLayout = rootView.findViewById(R.id.abtest_mock_options);
        inputView = rootView.findViewById(R.id.abtest_mock_input);
        rootView.findViewById(R.id.abtest_mock_confirm).setOnClickListener(v -> {
            String value = inputView.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                callBack(2, result(value));
                dismiss();
            }
        });
    }

    @Override
    public void bindData() {
        if (params == null || params.data == null || params.data.options == null || optionsLayout == null) {
            return;
        }
        optionsLayout.removeAllViews();
        for (MockOption option : params.data.options) {
            TextView row = new TextView(optionsLayout.getContext());
            row.setText(option.value);
            row.setPadding(24, 24, 24, 24);
            row.setBackgroundResource(R.drawable.fill_f7f7f9_round2);
            row.setOnClickListener(v -> {
                callBack(1, result(option.value));
                dismiss();
            });
            optionsLayout.addView(row);
        }
    }

    private MockResult result(String value) {
        MockResult result = new MockResult();
        result.value = value;
        if (params != null && params.data != null && params.data.options != null) {
            for (MockOption option : params.data.options) {
                if (option.value != null && !result.candidates.contains(option.value)) {
                    result.candidates.add(option.value);
                }
            }
        }
        return result;
    }
}
