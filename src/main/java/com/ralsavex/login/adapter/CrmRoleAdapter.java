/*
 * Shows a list of CRM roles in a RecyclerView and passes taps to a registered listener. Each row
 * has a title, a subtitle, a check icon and a divider line. setRoles replaces the list and redraws
 * every row. The check icon marks the role whose role ID and organization ID both match the
 * logged-in user in UserLoginInfo, or the only role when the list has exactly one. List size and
 * item lookup go through AppHelper.lists() rather than calling the list directly.
 */
package com.ralsavex.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.login.vo.CrmRoleVo;
import com.ralsavex.login.vo.UserLoginInfo;

import lib.kit.login.core.LoginIdRes;
import lib.kit.login.core.LoginLayoutRes;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CrmRoleAdapter extends RecyclerView.Adapter<CrmRoleAdapter.RoleViewHolder> {

    static class RoleViewHolder extends RecyclerView.ViewHolder{

        // 角色名称
        private TextView titleView;
        // 组织名称
        private TextView subTitleView;
        // 选中图标
        private ImageView selectedIcon;
        // 底部线条
        private View bottomLine;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(LoginIdRes.tv_title);
            subTitleView = itemView.findViewById(LoginIdRes.tv_sub_title);
            selectedIcon = itemView.findViewById(LoginIdRes.iv_selected);
            bottomLine = itemView.findViewById(LoginIdRes.v_bottom_line);

        }
    }

    // 持有的角色列表
    private List<CrmRoleVo> roles = new ArrayList<>();
    private OnRoleClickListener listener;

    /**
     * 判断是否为当前选中的角色
     */
    private boolean isCurrentRole(CrmRoleVo role) {
        // && binds tighter than ||, so a one-item list is always marked current. Otherwise both
        // the role ID and the organization ID must match. For example, a role with the matching
        // role ID but a different organization stays unchecked.
        return AppHelper.lists().size(roles) == 1
                || UserLoginInfo.getInstance().getRoleId().equals(role.getRoleId())
                && UserLoginInfo.getInstance().getOrgId().equals(role.getOrganizationId());
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LoginLayoutRes.crm_role_item_layout, parent, false);
        return new RoleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        CrmRoleVo role = AppHelper.lists().get(roles, position);
        holder.titleView.setText(role.getTitle());
        holder.subTitleView.setText(role.getSubTitle());
        // The last row hides its divider. With 3 roles, position 2 gets GONE and positions 0 and 1
        // keep the line visible.
        if(AppHelper.lists().size(roles) - 1 == position) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.selectedIcon.setVisibility(isCurrentRole(role) ? View.VISIBLE : View.GONE);
        // A fresh click handler is set on every bind, so a recycled row reports the role it shows
        // now. The listener field is read at click time, so a listener set after binding still
        // receives the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onRoleClick(role);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppHelper.lists().size(roles);
    }

    /**
     * The passed list is stored by reference, not copied. All rows are redrawn, because no finer
     * change information is given.
     */
    public void setRoles(List<CrmRoleVo> roles) {
        this.roles = roles;
        notifyDataSetChanged();
    }

    public interface OnRoleClickListener {

        void onRoleClick(CrmRoleVo roleVo);

    }

    public void setOnRoleClickListener(OnRoleClickListener listener) {
        this.listener = listener;
    }
}
