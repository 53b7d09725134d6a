/*
 * Builds a debug screen listing the methods of WebviewAPI that carry an ApiTest annotation.
 * onCreateView inflates the layout and then calls setupList. setupList gathers the annotated
 * methods through reflection and shows them through an ItemAdapter as a vertical list, so rootView
 * must be set before it runs.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.webview.WebviewAPI;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class APITestListFragment extends BaseFragment {
    private View rootView;

    /**
     * Only methods declared directly on WebviewAPI are scanned, and getAnnotation finds ApiTest
     * only if that annotation is kept at runtime. Reflection returns methods in no fixed order, so
     * the list order can vary.
     */
    private List<ApiInfo> collectApis() {
        List<ApiInfo> apiInfos = new ArrayList<>();
        Method[] methods = WebviewAPI.class.getDeclaredMethods();
        for (Method method : methods) {
            ApiTest test = method.getAnnotation(ApiTest.class);
            if (test != null) {
                ApiInfo info = new ApiInfo();
                info.setApiTest(test);
                info.setMethodName(method.getName());
                apiInfos.add(info);
            }
        }
        return apiInfos;
    }

    protected void setupList() {
        RecyclerView itemList = (RecyclerView) rootView.findViewById(R.id.api_list);
        List<ApiInfo> list = collectApis();
        ItemAdapter adapter = new ItemAdapter(getActivity(), list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemList.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_api_test_list, container, false);
        setupList();
        return rootView;
    }
}
