/*
 * Edits the quick replies for one item, identified by the routed infoId. It loads the goods info
 * and reply subjects, builds answer items for each subject, and records a snapshot of the summary
 * so that leaving with changes asks for confirmation first. Text the adapter reports is checked
 * remotely, and any tip is shown in a banner. Saving sends tips, selected answers and custom
 * answers in parallel lists, and on success hands the questions and selected answers back to the
 * caller as the result.
 */
package com.ralsavex.module.im.quickreply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.vo.BannedVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.uilib.bottombar.ButtonsBar;
import com.ralsavex.uilib.common.BannedTipView2;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.image.ImageSize;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import ext.core.module.im.net.request.CheckTextRequest;
import ext.core.module.im.net.request.GetQuickReplyRequest;
import ext.core.module.im.net.request.SetQuickReplyRequest;
import lib.common.media.image.ImageLoader;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;
import app.toast.ToastStyle;
import app.toast.ToastUtil;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

@Route(action = "jump", pageType = "quickReplySetting", tradeLine = "core")
@RouteParam
public class QuickReplySettingActivity extends BaseActivity {
    /**
     * Filled only by a successful load that has subjects. It stays empty before that, so the
     * summaries built from it are "" and back navigation closes the page without asking.
     */
    private List<QuickReplySubjectVo> subjects;
    private QuickReplySubjectAdapter adapter;
    @RouteParam(name = "infoId")
    private String infoId = null;
    @RouteParam(name = "from")
    private String sourceFrom = null;
    private View errorView;

    /**
     * Shared by the text check and by save: both show a server message here with the close button
     * hidden, and both hide it when there is no message.
     */
    private BannedTipView2 bannedTipView;
    /**
     * Stays null until a load returns at least one subject; the save button compares the current
     * answer text against it for tracing.
     */
    private String initialAnswers;
    /**
     * Starts as "" so that a back press before any load compares equal to an empty current summary
     * and finishes directly.
     */
    private String initialSummary = "";

    /**
     * For each subject it aligns the answer-item list with the answers by index j, reusing the
     * item at j or appending a new one. Because j counts up from 0, an appended item lands at
     * index j whenever the list held exactly j items. It needs the adapter to exist, so it must
     * run after setupContentList.
     */
    private void initDiyAnswerItems() {
        if (!AppHelper.listUtil().isEmpty(subjects) && adapter != null) {
            for (int i = 0; i < subjects.size(); i++) {
                QuickReplySubjectVo subject = AppHelper.listUtil().getItem(subjects, i);
                if (subject != null) {
                    List<String> answers = subject.getAnswers();
                    if (!AppHelper.listUtil().isEmpty(answers)) {
                        for (int j = 0; j < answers.size(); j++) {
                            String answerString = AppHelper.listUtil().getItem(answers, j);

                            AutoReplyDiyAnswerItemVo diyAnswerItemVo = AppHelper.listUtil().getItem(subject.getDiyAnswerItemVos(), j);
                            if (diyAnswerItemVo == null) {
                                diyAnswerItemVo = new AutoReplyDiyAnswerItemVo();
                                subject.getDiyAnswerItemVos().add(diyAnswerItemVo);
                            }
                            diyAnswerItemVo.setItemAnswer(answerString);
                            // Every item in a subject gets the same selected answer, copied from
                            // the subject.
                            diyAnswerItemVo.setSelectAnswer(subject.getSelectAnswer());

                            diyAnswerItemVo.setDefaultItemAnswer(AppHelper.listUtil().getItem(subject.getDefaultAnswers(), j));
                            String customAnswerString = AppHelper.listUtil().getItem(subject.getCustomAnswers(), j);
                            // A missing custom text becomes "", so later blank checks see an empty
                            // string rather than null.
                            if (customAnswerString == null) {
                                customAnswerString = "";
                            }
                            diyAnswerItemVo.setCustomItemAnswer(customAnswerString);

                            // For an empty answer string the selected flag is left as it was.
                            if (!TextUtils.isEmpty(answerString)) {
                                diyAnswerItemVo.setSelected(answerString.equals(subject.getSelectAnswer()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins each subject's selected custom answer with no separator. For example, custom answers
     * "x", "" and "y" give "xy".
     */
    private String buildAnswerText(List<QuickReplySubjectVo> subjects) {
        if (subjects == null || subjects.size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (QuickReplySubjectVo item : subjects) {
            stringBuffer.append(getSelectedCustomAnswer(item));
        }
        return stringBuffer.toString();
    }

    /**
     * For example, a selected item with "hi", then an unselected item, then a selected item with a
     * blank custom text gives "".
     */
    private String getSelectedCustomAnswer(QuickReplySubjectVo subject) {
        if (subject == null) {
            return "";
        }
        List<AutoReplyDiyAnswerItemVo> answerItemVos = subject.getDiyAnswerItemVos();
        if (AppHelper.listUtil().isEmpty(answerItemVos)) {
            return "";
        }

        // The last selected item decides the result; an empty custom answer yields ""
        String customAnswer = "";
        for (AutoReplyDiyAnswerItemVo itemVo : answerItemVos) {
            if (itemVo == null || !itemVo.isSelected()) {
                continue;
            }
            if (AppHelper.stringUtil().isEmpty(itemVo.getCustomItemAnswer(), true)) {
                customAnswer = "";
                continue;
            }
            customAnswer = itemVo.getCustomItemAnswer();

        }
        return customAnswer;
    }

    /**
     * Builds three parallel lists with one entry per subject, in subject order, and a null
     * selected answer is sent as "". The back-press checks compare this string with
     * initialSummary.
     */
    private String buildSummary(List<QuickReplySubjectVo> subjects) {
        if (AppHelper.listUtil().isEmpty(subjects)) {
            return "";
        }
        List<String> tips = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        List<String> customAnswer = new ArrayList<>();
        for (QuickReplySubjectVo item : subjects) {
            tips.add(item.getTips());
            answers.add(item.getSelectAnswer() == null ? "" : item.getSelectAnswer());
            customAnswer.add(getSelectedCustomAnswer(item));
        }
        return SetQuickReplyRequest.buildReplyText(tips, answers, customAnswer);
    }

    /**
     * Blank text is not sent. Errors and failures are ignored, so the banner keeps its previous
     * state.
     */
    private void checkBannedText(String checkText) {
        if (AppHelper.stringUtil().isEmpty(checkText, true)) {
            return;
        }
        CheckTextRequest checkTextRequest =
                RequestHub.create().resolve(CheckTextRequest.class);
        checkTextRequest.setText(checkText);
        checkTextRequest.execute(this.getCancellable(), new IReqWithEntityCaller<BannedVo>() {
            @Override
            public void onSuccess(@Nullable BannedVo responseVo, ChildTask request) {

                if (responseVo != null && !AppHelper.stringUtil().isEmpty(responseVo.getTip(), true)) {
                    bannedTipView.setCloseVisible(false);
                    bannedTipView.setTip(responseVo.getTip());
                    bannedTipView.refresh();
                    bannedTipView.setVisibility(View.VISIBLE);
                } else {
                    bannedTipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ReqError error, ChildTask request) {

            }

            @Override
            public void onFail(RegistryMarker response, ChildTask request) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ImLayoutRes.activity_quick_reply);

        // A fresh list for each created activity; the load appends to it.
        subjects = new ArrayList<>();
        bannedTipView = findViewById(IdRes.banned_tip_view);

        // Behaves the same as onBackPressed: it only asks before leaving when the summary is
        // non-empty and differs from the snapshot.
        findViewById(IdRes.iv_head_bar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strSummary = buildSummary(subjects);
                if (!TextUtils.isEmpty(strSummary) && initialSummary != null && !initialSummary.equals(strSummary)) {
                    showExitConfirmDialog();
                } else {
                    finish();
                }
            }
        });
        errorView = findViewById(IdRes.quick_reply_error_view);
        // Without an infoId nothing is loaded, so the list, the buttons and the goods info stay
        // empty.
        if (!TextUtils.isEmpty(infoId)) {
            loadQuickReply();
        }

        // A missing source is traced as "0".
        PageTracker.trace("quickMessageSetting", "show", "sourceType", sourceFrom == null ? "0" : sourceFrom);
    }

    /**
     * Runs only when the bar has exactly two children; any other count leaves the bar untouched.
     */
    private void setupButtons() {
        ButtonsBar buttons = findViewById(IdRes.quick_reply_info_buttons_bar);
        if (buttons.getChildCount() != 2) {
            return;
        }
        ButtonsBar.ButtonVo reset = new ButtonsBar.ButtonVo();
        reset.setHighlight(false);
        reset.setText("重置");
        reset.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset only acts once the adapter exists, which happens after a load that
                // returned subjects.
                if (adapter != null) {
                    adapter.reset();
                }

                PageTracker.trace("quickMessageSetting", "reset", "sourceType", sourceFrom);
            }
        });

        ButtonsBar.ButtonVo save = new ButtonsBar.ButtonVo();
        save.setHighlight(true);
        save.setText("保存");
        save.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so the tracing below uses the subjects as they
                // are at the moment of the click, before any response arrives.
                submitReply();

                String strAnswers = buildAnswerText(subjects);
                // The trace flag is "2" when the string util's compare returns true for the
                // current and initial answer text, and "1" otherwise.
                boolean isCustom = AppHelper.stringUtil().compare(strAnswers, initialAnswers);
                PageTracker.trace("quickMessageSetting", "save", "sourceType", sourceFrom, "isCustom", isCustom ? "2" : "1");
            }
        });

        buttons.setButtons(new ButtonsBar.ButtonVo[]{
                reset,
                save
        });
    }

    /**
     * On each touch-down, if the focused view is a ZZEditText and the touch lies outside it, the
     * keyboard is hidden and an EditText loses focus. The event is always passed on to the
     * superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                AppHelper.keyboardUtil().hideKeyboard(v);
                if (v instanceof EditText) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only a ZZEditText is tested; any other view returns false. The bounds are strict: for a
     * field at left 100, top 200, 300 wide and 50 high, a touch counts as inside only when 100 < x
     * < 400 and 200 < y < 250, so a touch exactly on x = 100 counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof ZZEditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Also used as the retry action of the error view. A previous load only fails or errors
     * without adding subjects, so appending does not duplicate them.
     */
    private void loadQuickReply() {
        setOnBusy(true, true);
        GetQuickReplyRequest quickReply =
                RequestHub.create().resolve(GetQuickReplyRequest.class);
        quickReply.setInfoId(infoId);
        quickReply.execute(this.getCancellable(), new IReqWithEntityCaller<QuickReplyVo>() {
            @Override
            public void onSuccess(final QuickReplyVo responseVo, ChildTask request) {
                errorView.setVisibility(View.GONE);
                setOnBusy(false, true);
                if (responseVo != null) {
                    if (responseVo.getGoodsInfo() != null)
                        bindGoodsInfo(responseVo.getGoodsInfo());
                    // The order matters: setupContentList creates the adapter that
                    // initDiyAnswerItems requires, and the two snapshots are taken only
                    // afterwards, because getSelectedCustomAnswer reads the answer items those
                    // steps build.
                    if (responseVo.getSubject() != null && responseVo.getSubject().size() > 0) {
                        subjects.addAll(responseVo.getSubject());
                        setupButtons();
                        // A success without subjects leaves the buttons and list unset, and both
                        // snapshots keep their initial values.
                        setupContentList(responseVo.getIsLimit());
                        initDiyAnswerItems();
                        initialSummary = buildSummary(subjects);
                        initialAnswers = buildAnswerText(subjects);
                    }
                }
            }

            @Override
            public void onError(ReqError error, ChildTask request) {
                setOnBusy(false, true);
                showLoadError();
            }

            @Override
            public void onFail(RegistryMarker response, ChildTask request) {
                setOnBusy(false, true);
                showLoadError();
            }
        });
    }

    /**
     * Sends one question, selected answer and custom answer per subject, in subject order. A null
     * selected answer is sent as "".
     */
    private void submitReply() {
        setOnBusy(true, true);
        final ArrayList<String> questions = new ArrayList<>();
        final ArrayList<String> answers = new ArrayList<>();
        ArrayList<String> customAnswer = new ArrayList<>();
        if (subjects != null) {
            for (QuickReplySubjectVo item : subjects) {
                questions.add(item.getTips());
                answers.add(item.getSelectAnswer() == null ? "" : item.getSelectAnswer());
                customAnswer.add(getSelectedCustomAnswer(item));
            }
        }

        SetQuickReplyRequest quickReply =
                RequestHub.create().resolve(SetQuickReplyRequest.class);
        quickReply.setInfoId(infoId);
        quickReply.setReplies(questions, answers, customAnswer);

        quickReply.execute(this.getCancellable(), new IReqWithEntityCaller<SetQuickHintReplyVo>() {
            @Override
            public void onSuccess(final SetQuickHintReplyVo responseVo, ChildTask request) {
                setOnBusy(false, true);
                // A non-empty server message is shown in the banner and the page stays open, so
                // the user can edit and save again.
                if (responseVo != null && !AppHelper.stringUtil().isEmpty(responseVo.getMessage(), true)) {
                    bannedTipView.setCloseVisible(false);
                    bannedTipView.setTip(responseVo.getMessage());
                    bannedTipView.refresh();
                    bannedTipView.setVisibility(View.VISIBLE);
                    return;
                }
                bannedTipView.setVisibility(View.GONE);
                ToastUtil.make("保存成功", ToastStyle.SUCCESS).show();
                Intent intent;
                // The extras go onto the launching intent when there is one, and otherwise onto a
                // new intent. Custom answers are not included in the result.
                if (null == getIntent()) {
                    intent = new Intent();
                } else {
                    intent = getIntent();
                }
                intent.putStringArrayListExtra("questions", questions);
                intent.putStringArrayListExtra("selectAnswers", answers);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(ReqError error, ChildTask request) {
                setOnBusy(false, true);
                ToastUtil.make("提交失败，请稍后重试", ToastStyle.FAIL).show();
            }

            @Override
            public void onFail(RegistryMarker response, ChildTask request) {
                setOnBusy(false, true);
                // The server's error message is preferred when present; otherwise the generic
                // "submit failed, try again later" toast is shown.
                if (response != null && !TextUtils.isEmpty(response.errMsg)) {
                    ToastUtil.make(response.errMsg, ToastStyle.FAIL).show();
                } else {
                    ToastUtil.make("提交失败，请稍后重试", ToastStyle.FAIL).show();
                }
            }
        });
    }

    /**
     * The price uses the styled text from the goods object, and the picture URL is formatted to
     * the default image size before loading.
     */
    private void bindGoodsInfo(QuickReplyGoodsVo vo) {
        ((TextView) findViewById(IdRes.quick_reply_info_price)).setText(vo.getInfoPriceSpanned());
        ((TextView) findViewById(IdRes.quick_reply_info_title)).setText(vo.getTitle());
        ZZSimpleDraweeView picView = findViewById(IdRes.quick_reply_info_pic);
        ImageLoader.display(picView, ImageLoader.formatUrl(vo.getPicUrl(), ImageSize.DEFAULT_SIZE));
    }

    private void setupContentList(String isLimit) {
        RecyclerView contentList = findViewById(IdRes.quick_reply_content);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickReplySubjectAdapter(subjects, this);
        // Text the adapter reports for checking is routed to checkBannedText.
        adapter.setTextCheckListener(new QuickReplySubjectAdapter.TextCheckListener() {
            @Override
            public void onCheck(String checkString) {
                checkBannedText(checkString);
            }
        });
        adapter.setIsLimit(isLimit);
        contentList.setAdapter(adapter);
    }

    private void showLoadError() {
        errorView.setVisibility(View.VISIBLE);
        // Tapping the error view retries the load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuickReply();
            }
        });
        TextView textView = errorView.findViewById(IdRes.tv_error);
        textView.setText("数据加载失败，请点击刷新重试");
    }

    private void showExitConfirmDialog() {
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("修改尚未保存，是否退出");
        builder.setButtons(new String[]{"确认退出", "继续编辑"});
        dialogManager.setParams(builder);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        // The dialog can be dismissed without a choice, which leaves the page open.
        windowStyle.setCancelable(true);
        windowStyle.setPosition(0);
        dialogManager.setWindowStyle(windowStyle);

        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {

                // Only result position 1001 finishes the page; any other result keeps editing.
                if (dialogResult.getPosition() == 1001) {
                    finish();
                }
            }
        });

        dialogManager.show(this.getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        String strSummary = buildSummary(subjects);
        if (!TextUtils.isEmpty(strSummary) && initialSummary != null && !initialSummary.equals(strSummary)) {
            showExitConfirmDialog();
        } else {
            // Exceptions thrown by the default back handling are caught and printed, so they do
            // not propagate.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
