/*
 * Shows a form where the user picks a reminder reason, a time and a delivery way (system message
 * or phone) for a receiver, then sends it. The fragment only binds views and routes clicks to
 * PokeSettingPresenter, which keeps the choices and updates the screen through the PokeSettingView
 * setters. Order matters: onCreate builds the presenter, then onCreateView builds the icon
 * drawables, binds the views and only then hands the arguments to the presenter. Any setter the
 * presenter calls from that point finds its views already bound.
 */
package com.ralsavex.module.im.business.poke;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.module.im.business.poke.presenter.PokeSettingPresenter;
import com.ralsavex.module.im.business.poke.view.PokeSettingView;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.im.module.DrawableRes;
import lib.common.im.module.IdRes;
import com.ralsavex.im.module.ImTrace;
import lib.common.im.module.ImLayoutRes;
import lib.common.im.module.StringRes;
import lib.common.router.RouteJumper;
import lib.common.util.helper.AppHelper;

/**
 * Page routed as "pokeSetting"; jump hosts it inside JumpingEntrancePublicActivity.
 * This fragment only binds views and forwards clicks. PokeSettingPresenter holds the chosen
 * reason, time and receiver.
 */
@Route(
        action = "jump",
        pageType = "pokeSetting",
        tradeLine = "core")
public class PokeSettingFragment extends BaseFragment implements View.OnClickListener, RouteJumper, PokeSettingView {

    /**
     * Created in onCreate, so it is non-null in every click handler and view callback that runs
     * after the view exists.
     */
    private PokeSettingPresenter presenter;

    /**
     * Icons for the two delivery-way rows; the selected state of each row picks its image.
     */
    private StateListDrawable phoneIconSelector;
    private StateListDrawable messageIconSelector;

    private TextView sendeeText;
    private TextView reasonText;
    private TextView timeText;

    private ZZTextView systemPhoneView;
    private ZZTextView systemMessageView;

    private ZZButton sendButton;

    /**
     * Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
     * variant, draws with the drawable's existing bounds. Without them the icons would have zero
     * size. The phone icon takes its size from the selected image and the message icon from the
     * unselected one.
     */
    private void initIconDrawables() {
        Drawable phonePressedRes = AppHelper.app().getDrawable(DrawableRes.icon_selected_system_phone);
        Drawable phoneNormalRes = AppHelper.app().getDrawable(DrawableRes.icon_not_selected_system_phone);
        phoneIconSelector = new StateListDrawable();
        phoneIconSelector.addState(new int[]{
                android.R.attr.state_selected}, phonePressedRes);
        // The empty state set matches any state. StateListDrawable uses the first matching entry,
        // so this fallback must be added after the selected entry.
        phoneIconSelector.addState(new int[]{}, phoneNormalRes);
        phoneIconSelector.setBounds(0, 0, phonePressedRes.getMinimumWidth(), phonePressedRes.getMinimumHeight());

        Drawable messagePressedRes = AppHelper.app().getDrawable(DrawableRes.icon_selected_system_msg);
        Drawable messageNormalRes = AppHelper.app().getDrawable(DrawableRes.icon_not_selected_msg);
        messageIconSelector = new StateListDrawable();
        messageIconSelector.addState(new int[]{
                android.R.attr.state_selected}, messagePressedRes);
        messageIconSelector.addState(new int[]{}, messageNormalRes);
        messageIconSelector.setBounds(0, 0, messageNormalRes.getMinimumWidth(), messageNormalRes.getMinimumHeight());
    }

    /**
     * Must run after initIconDrawables, or the rows would get null drawables. Clicks are set on
     * the whole reason and time rows, while the inner text views only display values.
     */
    private void initViews(View contentView) {
        sendeeText = contentView.findViewById(IdRes.sendee);

        contentView.findViewById(IdRes.layout_remind_reason).setOnClickListener(this);
        reasonText = contentView.findViewById(IdRes.tv_remind_reason);

        contentView.findViewById(IdRes.layout_remind_time).setOnClickListener(this);
        timeText = contentView.findViewById(IdRes.tv_remind_time);

        systemPhoneView = contentView.findViewById(IdRes.system_phone);
        systemPhoneView.setCompoundDrawables(phoneIconSelector, null, null, null);
        systemPhoneView.setOnClickListener(this);

        systemMessageView = contentView.findViewById(IdRes.system_message);
        systemMessageView.setCompoundDrawables(messageIconSelector, null, null, null);
        systemMessageView.setOnClickListener(this);

        sendButton = contentView.findViewById(IdRes.send);
        sendButton.setOnClickListener(this);
    }

    /**
     * The two delivery ways are exclusive: exactly one row is marked selected, which also switches
     * its StateListDrawable icon.
     */
    @Override
    public void setMessageSelected(boolean messageSelected) {
        systemMessageView.setSelected(messageSelected);
        systemPhoneView.setSelected(!messageSelected);
    }

    @Override
    public void setReasonWithIcon(String text, Drawable drawable) {
        reasonText.setText(text);
        // The drawable goes on the right side of the text; the caller must have set its bounds,
        // since setCompoundDrawables does not size it.
        reasonText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setTimeText(String timeStr) {
        timeText.setText(timeStr);
    }

    @Override
    public void setSendeeText(String sendee) {
        sendeeText.setText(sendee);
    }

    /**
     * Reads the presenter's state rather than the on-screen text. Send is enabled only when
     * reason, time and receiver uid are all non-empty, and TextUtils.isEmpty treats null as empty.
     * Example: reason set and time set but uid null gives disabled.
     */
    @Override
    public void updateSendEnabled() {
        boolean enabled = !TextUtils.isEmpty(presenter.getSelectedReason()) &&
                !TextUtils.isEmpty(presenter.getSelectedTime()) &&
                !TextUtils.isEmpty(presenter.getReceiverUid());
        sendButton.setEnabled(enabled);
    }

    @Override
    public void setReasonText(String reason) {
        reasonText.setText(reason);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return mActivity;
    }

    /**
     * Builds the Intent that hosts this fragment in JumpingEntrancePublicActivity, with swipe-back
     * off and the title taken from a string resource.
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        JumpingEntrancePublicActivity.Builder builder = new JumpingEntrancePublicActivity.Builder();
        builder.init(context, PokeSettingFragment.class);
        builder.setSwipeBackEnabled(false);
        builder.setTitle(AppHelper.app().getString(StringRes.poke_page_title));
        return builder.build();
    }

    /**
     * The message row passes true and the phone row false, the same meaning the boolean has in
     * setMessageSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.layout_remind_reason) {
            presenter.onReasonClick();
        } else if (v.getId() == IdRes.layout_remind_time) {
            presenter.onTimeClick();
        } else if (v.getId() == IdRes.system_message) {
            presenter.selectRemindWay(true);
        } else if (v.getId() == IdRes.system_phone) {
            presenter.selectRemindWay(false);
        } else if (v.getId() == IdRes.send) {
            presenter.send();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PokeSettingPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(ImLayoutRes.fragment_poke_setting, container, false);

        initIconDrawables();

        initViews(contentView);

        // Arguments are parsed only after initViews, so view updates made during parsing have
        // their targets.
        presenter.parseArguments(getArguments());

        ImTrace.trace("pokeSetting", "showPokeSettingPage");
        return contentView;
    }

    @Override
    public PokeSettingFragment getPageFragment() {
        return PokeSettingFragment.this;
    }
}
