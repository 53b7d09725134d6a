/*
 * Runs one annotated web API method by hand. It reads the method name, the '|'-separated parameter
 * names and a JSON array of test cases from the launching intent, then shows a form inside the web
 * view container. loadTestVos turns the cases into TestVo objects and fills paramItems from the
 * selected one, and initViews binds both to adapters afterwards. Picking a case refills the same
 * paramItems list. The execute button gathers the non-empty values into a JSONObject and calls
 * every same-named method on getAPI() by reflection.
 */
package com.ralsavex.huntersopentandard.debug.apitest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ralsavex.base.share.model.ShareCallBack;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.webview.WebviewAPI;
import com.ralsavex.huntersopentandard.common.webview.WebviewFragment;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import lib.common.util.helper.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TestAPIFragment extends WebviewFragment {
    /**
     * These three fields are intent extras copied in onCreateView: the method to call, the
     * parameter names joined by '|', and the raw test case JSON.
     */
    String methodName;
    String param;
    String testParam;
    private TextView titleView;
    private TestVo[] testVos;
    private RecyclerView testVoList;
    private TestVoAdapter testVoAdapter;
    private RecyclerView paramList;
    private ParamItemAdapter paramAdapter;
    private String[] paramNames;
    /**
     * Shared by reference with ParamItemAdapter, so it is cleared and refilled rather than
     * replaced once the adapter exists.
     */
    List<ParamInfo> paramItems;

    /**
     * testParam is expected to be a JSON array of objects, and each object becomes one TestVo. On
     * a syntax error this shows a toast and returns with an empty paramItems, before paramNames is
     * built.
     */
    private void loadTestVos() {
        JsonObject[] json = null;
        try {
            // Gson parses the whole string as an array of objects, so a lone object or plain text
            // raises JsonSyntaxException. A null testParam gives a null result and no test cases.
            json = AppHelper.getJsonParser().fromJson(testParam, JsonObject[].class);
        } catch (JsonSyntaxException e) {
            Toast.makeText(getContext(), "参数格式不对", Toast.LENGTH_SHORT).show();
            paramItems = new ArrayList<ParamInfo>();
            return;
        }
        if (json != null) {
            testVos = new TestVo[json.length];
            for (int i = 0; i < json.length; i++) {
                TestVo test = new TestVo();
                Set<Map.Entry<String, JsonElement>> set = json[i].entrySet();
                // Each case becomes a flat org.json object whose values are all strings. For
                // example, {"title":"a","size":3,"ext":{"k":1}} becomes title "a", size "3", and
                // ext holding the text {"k":1}.
                JSONObject jsonObject = new JSONObject();

                // Nested objects and arrays are stored as their JSON text
                Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    try {
                        JsonElement element = entry.getValue();
                        if (element.isJsonObject()) {
                            String value = element.getAsJsonObject().toString();
                            jsonObject.put(entry.getKey(), value);
                        } else if (element.isJsonArray()) {
                            JsonArray array = element.getAsJsonArray();
                            String value = array.toString();
                            jsonObject.put(entry.getKey(), value);
                        } else if (!element.isJsonNull()) {
                            // Primitives are kept as their text, so 3 becomes "3" and true becomes
                            // "true". JSON null fields are skipped and get no value.
                            String value = element.getAsString();
                            jsonObject.put(entry.getKey(), value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                test.setParams(jsonObject);
                testVos[i] = test;
            }
        }
        // The first case starts selected so the form opens filled from it. With no cases nothing
        // is selected and every value starts empty.
        if (testVos != null && testVos.length > 0) {
            testVos[0].setSelected(true);
        }
        // The bar is escaped because split takes a regex; "title|url" gives the names title and
        // url.
        paramNames = param.split("\\|");
        paramItems = new ArrayList<ParamInfo>();
        refreshParams();
    }

    /**
     * Rebuilds one ParamInfo per name, taking its value from the selected case when that key
     * exists. Names absent from the case keep a null value, and so does every name when nothing is
     * selected. It runs after loadTestVos and on each selection change, and needs paramNames and
     * paramItems already set.
     */
    private void refreshParams() {
        JSONObject json = getSelectedJson();
        paramItems.clear();
        for (String name : paramNames) {
            ParamInfo item = new ParamInfo();
            item.setName(name);
            if (json != null && json.has(name)) {
                try {
                    String value = json.getString(name);
                    item.setValue(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            paramItems.add(item);
        }
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(methodName);

        paramList = rootView.findViewById(R.id.param_list);
        paramAdapter = new ParamItemAdapter(getContext(), paramItems);
        paramList.setLayoutManager(new LinearLayoutManager(getContext()));
        paramList.setAdapter(paramAdapter);

        testVoList = rootView.findViewById(R.id.test_vo_list);
        // When a case is chosen, the form is rebuilt from it and the whole parameter list is
        // redrawn, which drops values saved from the previous case.
        testVoAdapter = new TestVoAdapter(getContext(), testVos, new TestVoAdapter.OnTestVoSelectedListener() {
            @Override
            public void onSelected() {
                refreshParams();
                paramAdapter.notifyDataSetChanged();
            }
        });
        testVoList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        testVoList.setAdapter(testVoAdapter);

        rootView.findViewById(R.id.execute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                for (ParamInfo item : paramItems) {
                    // Only non-empty values are sent; a blank name is left out of the JSONObject
                    // rather than sent as an empty string.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        try {
                            jsonObject.put(item.getName(), item.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Invoke every API method with the chosen name via reflection
                WebviewAPI target = getAPI();
                boolean found = false;
                // getDeclaredMethods sees only methods declared on the runtime class of getAPI(),
                // not inherited ones. Each match, overloads included, is invoked with the single
                // JSONObject argument.
                Method[] methods = target.getClass().getDeclaredMethods();
                for (Method method : methods) {
                    if (methodName.equals(method.getName())) {
                        try {
                            method.invoke(target, jsonObject);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // A method counts as found once its name matches, even if the call threw;
                        // such failures are only logged.
                        found = true;
                    }
                }
                if (!found) {
                    Toast.makeText(getContext(), "没有这个方法", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initShare(rootView);
    }

    private void initShare(View rootView) {
        // The listener is created but not registered anywhere
        ShareCallBack shareListener = new ShareCallBack() {
            @Override
            public void onPreShare(ShareInfoProxy proxy) {

            }
            @Override
            public void onPostShare(ShareInfoProxy proxy) {
            }
            @Override
            public void onComplete(ShareInfoProxy proxy) {

            }
            @Override
            public void onError(ShareInfoProxy proxy, String data) {

            }
            @Override
            public void onCancel(ShareInfoProxy proxy) {

            }
            @Override
            public void beforeShareCancel(ShareInfoProxy proxy) {
            }
        };

    }

    /**
     * Returns the params of the first TestVo flagged as selected, or null when there are no cases
     * or none is selected. TestVoAdapter clears the other flags whenever one box is checked.
     */
    public JSONObject getSelectedJson() {
        if (testVos == null) {
            return null;
        }
        for (TestVo item : testVos) {
            if (item.isSelected()) {
                return item.getParams();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The test form layout is inflated and added inside the webview_container of the base
        // fragment's view.
        ZZRelativeLayout layout = mView.findViewById(R.id.webview_container);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_test_api, container, false);
        layout.addView(contentView);
        // The extras come from the hosting activity's intent, as filled in by ItemAdapter; a
        // missing extra gives null here.
        Bundle bundle = getActivity().getIntent().getExtras();
        methodName = bundle.getString("method");
        param = bundle.getString("param");
        testParam = bundle.getString("testParam");

        // loadTestVos must run before initViews, because the adapters are built from paramItems
        // and testVos.
        loadTestVos();
        initViews(rootView);
        return rootView;
    }
}
