/*
 * Shows a vertical list of roles for the user to pick, then records the choice and closes. Roles
 * come from the "roleList" route parameter, or from a CrmRoleRequest when that list is empty.
 * Picking a role writes its role id, organization id and subtitle into the UserLoginInfo
 * singleton, sends two dispatcher requests and finishes the page. The canBack parameter decides
 * whether back works and whether the exit icon shows. onCreate must build the adapter before
 * loading roles, because showRoles writes into it.
 */
package com.ralsavex.login.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.login.adapter.CrmRoleAdapter;
import com.ralsavex.login.vo.CrmRoleVo;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.module.login.R;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.login.request.CrmRoleRequest;
import lib.common.util.helper.AppHelper;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 角色选择页
 */
@Route(action = "jump", pageType = "loginSelectRole", tradeLine = "core")
@RouteParam
public class SelectRoleActivity extends BaseActivity {

    /**
     * 角色数据
     */
    @RouteParam(name = "roleList")
    @Keep
    private ArrayList<CrmRoleVo> datas;

    /**
     * 是否支持返回上一页
     */
    @RouteParam(name = "canBack")
    private boolean canBack = true;

    /**
     * 是否从我的页跳转
     */
    @RouteParam(name = "fromMyselfPage")
    private boolean isFromMyselfPage;

    private RecyclerView roleRecyclerView;
    private CrmRoleAdapter roleAdapter;

    @Override
    public boolean needSlideBack() {
        return false;
    }

    private void showRoles(List<CrmRoleVo> roles) {
        roleAdapter.setRoles(roles);
    }

    /**
     * Picks the role source after logging the route data. For example, a null or empty roleList
     * triggers a network fetch, while a list of two roles is shown at once with no request.
     */
    private void loadRoles() {
        Logger.log("SelectRoleActivity:" + AppHelper.lists().describe(datas));
        if (AppHelper.lists().isEmpty(datas)) {
            fetchRoles();
        } else {
            showRoles(datas);
        }
    }

    /**
     * Must run before loadRoles, since showRoles and the fetch callback both use roleAdapter.
     */
    private void initRecyclerView() {
        roleRecyclerView = (RecyclerView) findViewById(R.id.rv_role);
        // The layout manager is built with the application context from AppHelper, not with this
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppHelper.app().getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roleRecyclerView.setLayoutManager(layoutManager);

        roleAdapter = new CrmRoleAdapter();
        // Every row click is routed to onRoleSelected with that row's role.
        roleAdapter.setOnRoleClickListener(new CrmRoleAdapter.OnRoleClickListener() {
            @Override
            public void onRoleClick(CrmRoleVo role) {
                onRoleSelected(role);
            }
        });
        roleRecyclerView.setAdapter(roleAdapter);
    }

    /**
     * Runs the role request tied to getCancellable(), so it belongs to this page's lifetime. A
     * success shows the returned roles. An error or a failure only reveals the exit icon, so the
     * page stays open with whatever the list held before.
     */
    private void fetchRoles() {
        CrmRoleRequest rimsRoleReqInfo = RequestHub.create().resolve(CrmRoleRequest.class);
        rimsRoleReqInfo
                .execute(getCancellable(), new IReqWithEntityCaller<List<CrmRoleVo>>() {
                    @Override
                    public void onSuccess(@Nullable List<CrmRoleVo> crmRoleVos, ChildTask request) {
                        showRoles(crmRoleVos);
                    }

                    @Override
                    public void onError(ReqError reqError, ChildTask request) {
                        // A request error shows the exit icon even when canBack hid it, so the
                        // user is not stuck on an empty list.
                        findViewById(R.id.iv_exit).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(RegistryMarker errorEntity, ChildTask request) {
                        // Same recovery as onError, for the failure callback.
                        findViewById(R.id.iv_exit).setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The role's subtitle is stored as the organization path. All three values are set before
     * either request is sent.
     */
    private void onRoleSelected(CrmRoleVo role) {
        UserLoginInfo.getInstance().setRoleId(role.getRoleId());
        UserLoginInfo.getInstance().setOrgId(role.getOrganizationId());
        UserLoginInfo.getInstance().setOrgPath(role.getSubTitle());
        // Sends a mainApp/loginInfo/loginImRemote request with a fixed type and the fromMyselfPage
        // flag as the text "true" or "false". No callback is given.
        ApiRequest analyticsEvent = ApiDispatcher.getInstance().newRequest();
        analyticsEvent.module = "mainApp";
        analyticsEvent.controller = "loginInfo";
        analyticsEvent.action = "loginImRemote";
        analyticsEvent.params = new Bundle();
        analyticsEvent.params.putString("type", "login_isRegister");
        analyticsEvent.params.putString("fromMyselfPage", String.valueOf(isFromMyselfPage));
        analyticsEvent.send(null);
        // Sends a login/verify/closeSelf request with no params, then this page finishes itself.
        ApiRequest analyticsEvent1 = ApiDispatcher.getInstance().newRequest();
        analyticsEvent1.module = "login";
        analyticsEvent1.controller = "verify";
        analyticsEvent1.action = "closeSelf";
        analyticsEvent1.send(null);
        SelectRoleActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // When canBack is false the press is ignored and the activity stays.
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        // The exit icon only finishes this page. Unlike picking a role, it stores nothing and
        // sends no request.
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With canBack false the exit icon is hidden. Swipe-back is off and back is ignored, so
        // picking a role is the only way out, unless the role fetch fails and the icon is shown.
        if (canBack) {
            findViewById(R.id.iv_exit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_exit).setVisibility(View.GONE);
        }
        // The adapter must exist before loadRoles, which may call showRoles at once.
        initRecyclerView();
        loadRoles();
    }

}
