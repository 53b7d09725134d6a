/*
 * Debug demo page that pops up one sample popup for each of seventeen buttons in its layout. All
 * the buttons share one click handler, which switches on the tapped view's id. Most cases build a
 * DialogManager dialog in the same order: create the manager, pick a dialog type by string key,
 * fill a DialogBuilder with title, content, image and button labels, attach a DialogWindowStyle,
 * register a DialogCallback that turns the reported click type into a toast, and then show it. The
 * last two cases instead show a top notification through TopNotifyHelper. The only state kept
 * across calls is the inflated root view, which listener binding relies on.
 */
package com.ralsavex.huntersopentandard.debug.page;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.module.ImageDialog;
import com.ralsavex.uilib.topnotification.TopNotifyHelper;
import com.ralsavex.uilib.topnotification.TopNotifyInfoVo;
import com.ralsavex.uilib.topnotification.TopNotifyMsgVo;

import lib.common.util.helper.AppHelper;

/**
 * Description: 弹窗规范范例页面
 *
 */

public class DialogStandardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and read by bindClickListeners, so it is null until the view has been
     * created and must be assigned before the listeners are bound.
     */
    private View rootView;

    /**
     * Static entry point that needs only a Context: it passes this fragment's class, not an
     * instance, to the shared JumpingEntrancePublicActivity builder along with title-bar settings.
     */
    public static void startDemo(Context context) {
        JumpingEntrancePublicActivity.Builder builder = new JumpingEntrancePublicActivity.Builder();
        builder.init(context, DialogStandardFragment.class);
        builder.setShowTitleBar(true);
        builder.setTitle("弹窗规范样例");
        // jump is called last, after the context, fragment class, title-bar flag and title have
        // all been given to the builder.
        builder.jump();
    }

    /**
     * Inflates the demo layout with attachToRoot false, because the fragment framework attaches
     * the returned view itself. It then keeps the view in rootView and wires every button before
     * handing the view back.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_standard, container, false);
        // Must come after rootView is assigned above, since every lookup in bindClickListeners
        // goes through rootView.
        bindClickListeners();
        return rootView;
    }

    /**
     * Makes this fragment the single listener for all seventeen demo buttons, so every tap arrives
     * in onClick. If an id is absent from the inflated layout, findViewById returns null and the
     * setOnClickListener call on it throws here.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.alert_pop_type_101).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_102).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_103).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_104).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_105).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_201).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_202).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_203).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_204).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_205).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_206).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_301).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_302).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_401).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_402).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_501).setOnClickListener(this);
        rootView.findViewById(R.id.alert_pop_type_502).setOnClickListener(this);
    }

    /**
     * Branches on the tapped view's id. Each case creates new manager, builder, style and callback
     * objects on every tap, so nothing configured for one tap is reused by the next. An id that
     * matches no case leaves the switch without doing anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title, content and one button, with the close icon and cancelable both turned off.
            // The callback reacts only to click type 1001, which this page toasts with the
            // button's label.
            case R.id.alert_pop_type_101:
                DialogManager dialogManager_101 = DialogManager.create();
                // Selects the dialog variant by string key. Several keys are reused further down:
                // 103 to 105 share one, as do 201 and 202, 203 and 204, 205 and 206, and 301 and
                // 302. Within each group only the builder contents and window style differ.
                dialogManager_101.setDialogType("titleContentSingleBtnType");
                DialogBuilder dialogBuilder_101 = new DialogBuilder();

                dialogBuilder_101.setTitle("我是title");
                dialogBuilder_101.setContent("我是content我是content我是content我是content我是content我是content");
                // The array holds one label, and that label is also the text of the toast for code
                // 1001.
                dialogBuilder_101.setButtons(new String[]{"操作A"});
                dialogManager_101.setDialogBuilder(dialogBuilder_101);

                // A new DialogWindowStyle is made for every dialog, so flags set in one case never
                // carry into another.
                DialogWindowStyle dialogWindowStyle_101 = new DialogWindowStyle();
                dialogWindowStyle_101.setShowClose(false);
                dialogWindowStyle_101.setCancelable(false);
                // Every dialog case on this page passes position 0.
                dialogWindowStyle_101.setPosition(0);
                dialogManager_101.setWindowStyle(dialogWindowStyle_101);
                // The DialogResult reports the tap as an integer click type. The switch has no
                // default, so any code not listed is ignored without effect.
                dialogManager_101.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1001:
                                // The toast text repeats the button label. Its context comes from
                                // ActivityUtil.getContext() rather than from this fragment.
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                // Called after the builder, style and callback are all set. It passes
                // getFragmentManager(), the manager of this fragment's host.
                dialogManager_101.show(getFragmentManager());
                break;
            // Top-and-bottom two-button layout, with cancelable on. In this case the page pairs
            // codes 1003 and 1004 with the first and second labels. The left-and-right layouts
            // below use 1001 and 1002 for the same two positions.
            case R.id.alert_pop_type_102:
                DialogManager dialogManager_102 = DialogManager.create();
                dialogManager_102.setDialogType("titleContentTopAndBottomTwoBtnType");
                DialogBuilder dialogBuilder_102 = new DialogBuilder();

                dialogBuilder_102.setTitle("我是title");
                dialogBuilder_102.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_102.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_102.setDialogBuilder(dialogBuilder_102);

                DialogWindowStyle dialogWindowStyle_102 = new DialogWindowStyle();
                dialogWindowStyle_102.setShowClose(false);
                // Cancelable is true here, whereas cases 101 and 103 pass false.
                dialogWindowStyle_102.setCancelable(true);
                dialogWindowStyle_102.setPosition(0);
                dialogManager_102.setWindowStyle(dialogWindowStyle_102);
                dialogManager_102.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        // Only 1003 and 1004 are matched. A 1001 or 1002 arriving from this dialog
                        // would be ignored.
                        switch (result.getClickType()) {
                            case 1003:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1004:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_102.show(getFragmentManager());
                break;
            // Left-and-right two-button layout with both title and content, not cancelable. Codes
            // 1001 and 1002 map to the first and second labels in array order.
            case R.id.alert_pop_type_103:
                DialogManager dialogManager_103 = DialogManager.create();
                dialogManager_103.setDialogType("titleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_103 = new DialogBuilder();

                dialogBuilder_103.setTitle("我是title");
                dialogBuilder_103.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_103.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_103.setDialogBuilder(dialogBuilder_103);

                DialogWindowStyle dialogWindowStyle_103 = new DialogWindowStyle();
                dialogWindowStyle_103.setShowClose(false);
                dialogWindowStyle_103.setCancelable(false);
                dialogWindowStyle_103.setPosition(0);
                dialogManager_103.setWindowStyle(dialogWindowStyle_103);
                dialogManager_103.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_103.show(getFragmentManager());
                break;
            // Same type key as 103, but setContent is never called, so the builder's content stays
            // unset and the demo shows a title-only dialog. Cancelable is on.
            case R.id.alert_pop_type_104:
                DialogManager dialogManager_104 = DialogManager.create();
                dialogManager_104.setDialogType("titleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_104 = new DialogBuilder();

                // Only the title is filled. The two buttons and their codes 1001 and 1002 are
                // unchanged from 103.
                dialogBuilder_104.setTitle("只有title只有title只有title");
                dialogBuilder_104.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_104.setDialogBuilder(dialogBuilder_104);

                DialogWindowStyle dialogWindowStyle_104 = new DialogWindowStyle();
                dialogWindowStyle_104.setShowClose(false);
                dialogWindowStyle_104.setCancelable(true);
                dialogWindowStyle_104.setPosition(0);
                dialogManager_104.setWindowStyle(dialogWindowStyle_104);
                dialogManager_104.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_104.show(getFragmentManager());
                break;
            // Content-only form of the same type: no title is set, and the style never calls
            // setCancelable. Cancelability is therefore whatever a new DialogWindowStyle starts
            // with.
            case R.id.alert_pop_type_105:
                DialogManager dialogManager_105 = DialogManager.create();
                dialogManager_105.setDialogType("titleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_105 = new DialogBuilder();

                dialogBuilder_105.setContent("只有content只有content只有content只有content只有content只有content");
                dialogBuilder_105.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_105.setDialogBuilder(dialogBuilder_105);

                // setCancelable is deliberately absent, unlike cases 101 to 104, so this flag is
                // left at its default.
                DialogWindowStyle dialogWindowStyle_105 = new DialogWindowStyle();
                dialogWindowStyle_105.setShowClose(false);
                dialogWindowStyle_105.setPosition(0);
                dialogManager_105.setWindowStyle(dialogWindowStyle_105);

                dialogManager_105.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_105.show(getFragmentManager());
                break;
            // Image above the title and content, loaded from a remote address through setImageUrl.
            // The close icon is enabled, and the callback adds code 1000, toasted as "X is click",
            // beside 1001 for the single button. The builder gets one label even though 202 uses
            // the same type key with two. Cancelable is not set.
            case R.id.alert_pop_type_201:
                DialogManager dialogManager_201 = DialogManager.create();
                dialogManager_201.setDialogType("topImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_201 = new DialogBuilder();

                dialogBuilder_201.setTitle("我是title");
                dialogBuilder_201.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_201.setImageUrl("http://img.cdn.example/images/n_v1bj3gzr5lkplvrjd2o43a.jpg");
                dialogBuilder_201.setButtons(new String[]{"操作A"});
                dialogManager_201.setDialogBuilder(dialogBuilder_201);

                DialogWindowStyle dialogWindowStyle_201 = new DialogWindowStyle();
                dialogWindowStyle_201.setShowClose(true);
                dialogWindowStyle_201.setPosition(0);
                dialogManager_201.setWindowStyle(dialogWindowStyle_201);
                dialogManager_201.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_201.show(getFragmentManager());
                break;
            // Two-button form of 201, with the same type key and image. The callback covers 1000
            // for the close icon plus 1001 and 1002 for the labels in order. Cancelable is again
            // left at its default.
            case R.id.alert_pop_type_202:
                DialogManager dialogManager_202 = DialogManager.create();
                dialogManager_202.setDialogType("topImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_202 = new DialogBuilder();

                dialogBuilder_202.setTitle("我是title");
                dialogBuilder_202.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_202.setImageUrl("http://img.cdn.example/images/n_v1bj3gzr5lkplvrjd2o43a.jpg");
                dialogBuilder_202.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_202.setDialogBuilder(dialogBuilder_202);

                DialogWindowStyle dialogWindowStyle_202 = new DialogWindowStyle();
                dialogWindowStyle_202.setShowClose(true);
                dialogWindowStyle_202.setPosition(0);
                dialogManager_202.setWindowStyle(dialogWindowStyle_202);
                dialogManager_202.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_202.show(getFragmentManager());
                break;
            // Middle-image variant: the same builder fields and close setting as 201, but a
            // different type key and a different remote image. It has one button, so only 1000 and
            // 1001 are handled.
            case R.id.alert_pop_type_203:
                DialogManager dialogManager_203 = DialogManager.create();
                dialogManager_203.setDialogType("middleImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_203 = new DialogBuilder();

                dialogBuilder_203.setTitle("我是title");
                dialogBuilder_203.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_203.setImageUrl("http://img.cdn.example/images/n_v1bkuyfvjtmpjvryy4mqda.jpg");
                dialogBuilder_203.setButtons(new String[]{"操作A"});
                dialogManager_203.setDialogBuilder(dialogBuilder_203);

                DialogWindowStyle dialogWindowStyle_203 = new DialogWindowStyle();
                dialogWindowStyle_203.setShowClose(true);
                dialogWindowStyle_203.setPosition(0);
                dialogManager_203.setWindowStyle(dialogWindowStyle_203);
                dialogManager_203.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_203.show(getFragmentManager());
                break;
            // Two-button form of 203. The callback handles the close code 1000 and both button
            // codes, 1001 then 1002.
            case R.id.alert_pop_type_204:
                DialogManager dialogManager_204 = DialogManager.create();
                dialogManager_204.setDialogType("middleImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_204 = new DialogBuilder();

                dialogBuilder_204.setTitle("我是title");
                dialogBuilder_204.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_204.setImageUrl("http://img.cdn.example/images/n_v1bkuyfvjtmpjvryy4mqda.jpg");
                dialogBuilder_204.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_204.setDialogBuilder(dialogBuilder_204);

                DialogWindowStyle dialogWindowStyle_204 = new DialogWindowStyle();
                dialogWindowStyle_204.setShowClose(true);
                dialogWindowStyle_204.setPosition(0);
                dialogManager_204.setWindowStyle(dialogWindowStyle_204);
                dialogManager_204.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_204.show(getFragmentManager());
                break;
            case R.id.alert_pop_type_205:
                DialogManager dialogManager_205 = DialogManager.create();
                dialogManager_205.setDialogType("bearImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_205 = new DialogBuilder();

                dialogBuilder_205.setTitle("我是title");
                dialogBuilder_205.setContent("我是content我是content我是content我是content我是content我是content");
                // Uri.parse only builds the Uri object here. Resolving it into an image happens
                // wherever the dialog consumes the builder.
                dialogBuilder_205.setImageUri(Uri.parse("res:///2131231188"));
                dialogBuilder_205.setButtons(new String[]{"操作A"});
                dialogManager_205.setDialogBuilder(dialogBuilder_205);

                DialogWindowStyle dialogWindowStyle_205 = new DialogWindowStyle();
                dialogWindowStyle_205.setShowClose(true);
                dialogWindowStyle_205.setPosition(0);
                dialogManager_205.setWindowStyle(dialogWindowStyle_205);
                dialogManager_205.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_205.show(getFragmentManager());
                break;
            // Two-button form of 205 with the same image Uri. The style makes no setShowClose
            // call, so the close icon follows the DialogWindowStyle default, yet the callback
            // still lists code 1000 beside 1001 and 1002.
            case R.id.alert_pop_type_206:
                DialogManager dialogManager_206 = DialogManager.create();
                dialogManager_206.setDialogType("bearImageTitleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder_206 = new DialogBuilder();

                dialogBuilder_206.setTitle("我是title");
                dialogBuilder_206.setContent("我是content我是content我是content我是content我是content我是content");
                dialogBuilder_206.setImageUri(Uri.parse("res:///2131231188"));
                dialogBuilder_206.setButtons(new String[]{"操作A", "操作B"});
                dialogManager_206.setDialogBuilder(dialogBuilder_206);

                DialogWindowStyle dialogWindowStyle_206 = new DialogWindowStyle();
                // Position is the only style field set in this case.
                dialogWindowStyle_206.setPosition(0);
                dialogManager_206.setWindowStyle(dialogWindowStyle_206);
                dialogManager_206.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作A", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作B", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_206.show(getFragmentManager());
                break;
            // Image-only dialog. Its size and local-or-remote flag travel in an
            // ImageDialog.ImageDialogVo handed over through setData, while the picture source is
            // set separately on the builder. No title, content or buttons are given. The callback
            // handles 1000 and 1005, which this page toasts as an image tap.
            case R.id.alert_pop_type_301:
                ImageDialog.ImageDialogVo vo = new ImageDialog.ImageDialogVo();
                // dp2px converts density-independent units to pixels, so at a density factor of 2
                // this 400 by 300 dp request becomes 800 by 600 px. The same numbers on another
                // screen give different pixel sizes.
                vo.setWidth(AppHelper.dimension().dp2px(400f));
                vo.setHeight(AppHelper.dimension().dp2px(300f));
                vo.setLocalImage(false);
                DialogManager dialogManager_301 = DialogManager.create();

                dialogManager_301.setDialogType("imageDialogType");
                DialogBuilder dialogBuilder_301 = new DialogBuilder();
                // The vo object is passed as builder data rather than through dedicated setters,
                // so the image dialog type reads its size and flag from there.
                dialogBuilder_301.setData(vo);
                dialogBuilder_301.setImageUrl("http://img.cdn.example/images/n_v1bj3gzr5lkplvrjd2o43a.jpg");
                dialogManager_301.setDialogBuilder(dialogBuilder_301);

                DialogWindowStyle dialogWindowStyle_301 = new DialogWindowStyle();
                dialogWindowStyle_301.setShowClose(true);
                dialogWindowStyle_301.setPosition(0);
                dialogManager_301.setWindowStyle(dialogWindowStyle_301);
                dialogManager_301.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1005:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "image click", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_301.show(getFragmentManager());
                break;
            case R.id.alert_pop_type_302:
                ImageDialog.ImageDialogVo vo2 = new ImageDialog.ImageDialogVo();
                vo2.setWidth(AppHelper.dimension().dp2px(400f));
                vo2.setHeight(AppHelper.dimension().dp2px(300f));
                vo2.setLocalImage(true);
                DialogManager dialogManager_302 = DialogManager.create();

                dialogManager_302.setDialogType("imageDialogType");
                DialogBuilder dialogBuilder_302 = new DialogBuilder();
                dialogBuilder_302.setImageUri(Uri.parse("res:///2131231377"));
                dialogBuilder_302.setData(vo2);
                dialogManager_302.setDialogBuilder(dialogBuilder_302);

                DialogWindowStyle dialogWindowStyle_302 = new DialogWindowStyle();
                dialogWindowStyle_302.setShowClose(true);
                dialogWindowStyle_302.setPosition(0);
                dialogManager_302.setWindowStyle(dialogWindowStyle_302);
                dialogManager_302.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        // This is the only callback on the page that runs DialogCallback's own
                        // callback before its switch, so whatever the base method does also
                        // happens here.
                        super.callback(result);
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1005:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "image click", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
                dialogManager_302.show(getFragmentManager());
                break;
            // Image, title and a single button, with the close icon off and cancelable on. The
            // callback still lists 1000 next to 1001, which is toasted with the button label.
            case R.id.alert_pop_type_401:
                DialogManager dialogManager401 = DialogManager.create();
                dialogManager401.setDialogType("imageTitleButtonDialogTypeNoHigh");
                DialogBuilder builder401 = new DialogBuilder();
                builder401.setImageUrl("http://img.cdn.example/images/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                builder401.setTitle("我是对话框的标题");
                builder401.setButtons(new String[]{"操作按钮"});
                dialogManager401.setDialogBuilder(builder401);

                DialogWindowStyle windowStyle401 = new DialogWindowStyle();
                windowStyle401.setShowClose(false);
                windowStyle401.setCancelable(true);
                windowStyle401.setPosition(0);
                dialogManager401.setWindowStyle(windowStyle401);
                dialogManager401.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1000:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "X is click", Toast.LENGTH_SHORT).show();
                                break;
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "操作按钮", Toast.LENGTH_SHORT).show();
                                break;
                            // An empty default is legal as the last label, and it makes explicit
                            // that unlisted codes do nothing.
                            default:
                        }
                    }
                });

                dialogManager401.show(getFragmentManager());
                break;

            // Image, title and two buttons whose labels read weak action and strong action. Codes
            // 1001 and 1002 follow that array order. The close icon is off and cancelable is on.
            case R.id.alert_pop_type_402:
                DialogManager dialogManager402 = DialogManager.create();
                dialogManager402.setDialogType("imageTitleLeftAndRightTwoBtnTypeRightHighDialogType");
                DialogBuilder dialogBuilder402 = new DialogBuilder();
                dialogBuilder402.setTitle("我是对话框的标题");
                dialogBuilder402.setImageUrl("http://img.cdn.example/images/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                // The array order decides which label pairs with 1001 and which with 1002 in the
                // callback below.
                dialogBuilder402.setButtons(new String[]{"弱操作按钮", "强操作按钮"});
                dialogManager402.setDialogBuilder(dialogBuilder402);

                DialogWindowStyle windowStyle402 = new DialogWindowStyle();
                windowStyle402.setShowClose(false);
                windowStyle402.setCancelable(true);
                windowStyle402.setPosition(0);
                dialogManager402.setWindowStyle(windowStyle402);
                dialogManager402.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        switch (result.getClickType()) {
                            case 1001:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "弱操作按钮", Toast.LENGTH_SHORT).show();
                                break;
                            case 1002:
                                Toast.makeText(com.ralsavex.huntersopentandard.common.util.ActivityUtil.getContext(), "强操作按钮", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                        }
                    }
                });
                dialogManager402.show(getFragmentManager());
                break;

            // Top notification instead of a dialog. A TopNotifyInfoVo carries the title, content
            // and jump target, and a nested TopNotifyMsgVo carries the picture. The nested object
            // is attached with setValueVo before TopNotifyHelper.show, so the picture is part of
            // what gets shown.
            case R.id.alert_pop_type_501:
                TopNotifyInfoVo vo501 = new TopNotifyInfoVo();
                TopNotifyMsgVo vo_501 = new TopNotifyMsgVo();
                vo_501.setPic("http://img.cdn.example/images/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                vo501.setTitle("我是消息通知");
                // The content is written as Unicode escapes rather than literal characters, and it
                // is passed through unchanged.
                vo501.setContent("\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5");
                // The jump target is a full URI string with query parameters, stored as given on
                // the info object.
                vo501.setJumpUri("http://www.shop.example/?tt=A4C484C0AD01326E993D50F93510B0D51574822841636&zzv=9.7.4&webview=zzn");
                vo501.setValueVo(vo_501);
                // Shown through the hosting activity from getActivity(). That call runs from a tap
                // on this fragment's own view, while the fragment is attached.
                TopNotifyHelper.show(getActivity(), vo501);
                break;

            // Same notification as 501, with the same picture, title, content and jump target. The
            // only difference is setBtnText on the nested message object, which adds a button
            // label.
            case R.id.alert_pop_type_502:
                TopNotifyInfoVo vo502 = new TopNotifyInfoVo();
                TopNotifyMsgVo vo_502 = new TopNotifyMsgVo();
                vo_502.setPic("http://img.cdn.example/images/n_v2d7ef2e7bf9ee4aed9a16f80bb1bb892d.jpg?w=750&h=0");
                vo502.setTitle("我是消息通知");
                vo_502.setBtnText("按钮");
                vo502.setContent("\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5\u901a\u77e5");
                vo502.setJumpUri("http://www.shop.example/?tt=A4C484C0AD01326E993D50F93510B0D51574822841636&zzv=9.7.4&webview=zzn");
                // The nested object, now holding both the picture and the button text, is attached
                // before show, exactly as in 501.
                vo502.setValueVo(vo_502);
                TopNotifyHelper.show(getActivity(), vo502);
                break;
        }

    }
}
