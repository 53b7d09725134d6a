/*
 * Shows a punishment notice built from a UserPunishVo: a background image, a title image, a
 * description with highlighted marks and up to two action buttons, some of which count down before
 * they can be pressed. initView looks up the views and hides both buttons; initData then fills
 * them from params.data and binds each button through bindButton, which may start a countdown
 * through applyCountdown. Countdowns are Rx subscriptions kept in countdowns by button position.
 * CountdownSubscriber and DisableButtonAction change the button as ticks arrive, and closeDialog
 * unsubscribes them all. Clicks hand the button's UserPunishBtnVo tag to callBack.
 */
package app.dialog.common;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.base.prefs.ServiceRegistry;
import app.info.locator.ServiceLocator;
import app.kit.ui.R;
import app.core.ui.dialog.base.BaseDialog2;
import lib.common.media.image.ImageLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class ImRiskAlertDialog extends BaseDialog2 implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;

    public ZZTextView contentText;
    public String punishDesc;
    public ZZSimpleDraweeView titleImage;
    public String titleUrl;
    public ZZSimpleDraweeView bgImage;
    public String imageUrl;
    public ZZButton operateOneBtn;
    public ZZButton operateTwoBtn;
    /**
     * Live countdown subscriptions keyed by button position, 0 or 1. They are created in initData,
     * so the array stays null when params is null, which closeDialog allows for.
     */
    public SparseArray<Subscription> countdowns;
    /**
     * Substrings of punishDesc that are colored with mainColor.
     */
    public List<String> punishMarks;
    public final int mainColor;
    /**
     * Button entries from the punish data. CountdownSubscriber reads entries back by position, so
     * the list must keep the order in which buttons were bound.
     */
    public List<UserPunishBtnVo> retButtons;

    public interface StateListener {}

    /**
     * 弹框状态的监听回调
     */
    public StateListener listener;

    public ImRiskAlertDialog() {
        // The highlight color is resolved once here and reused for every mark span in initData.
        this.mainColor = ServiceLocator.resources.getColor(R.color.colorMain);
    }

    @Override
    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // countdowns is null when initData returned early, so the size falls back to zero and the
        // loop is skipped. Stopping each running countdown keeps later ticks from writing to the
        // buttons of a closed dialog.
        int size = countdowns == null ? 0 : countdowns.size();
        for (int i = 0; i < size; i++) {
            Subscription subscription = countdowns.get(countdowns.keyAt(i));
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        super.closeDialog();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11081, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The two ids are tested independently. Each button forwards its own code and the
        // UserPunishBtnVo that bindButton stored as the view tag; neither path closes the dialog
        // here.
        if (view.getId() == R.id.common_dialog_operate_one_btn) {
            callBack(1003, view.getTag());
        }
        if (view.getId() == R.id.common_dialog_operate_two_btn) {
            callBack(1004, view.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_im_risk_alert;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without params nothing is set up, not even countdowns or listener.
        if (this.params == null) {
            return;
        }
        this.countdowns = new SparseArray<>();
        // An empty listener; applyCountdown and CountdownSubscriber only check it for null.
        this.listener = new StateListener() {
        };
        UserPunishVo punishVo = (UserPunishVo) this.params.data;
        if (punishVo == null) {
            return;
        }
        this.imageUrl = punishVo.getImageUrl();
        this.titleUrl = punishVo.getTitleUrl();
        this.punishDesc = punishVo.getPunishDesc();
        this.punishMarks = punishVo.getPunishDesc_mark();
        this.retButtons = punishVo.getRetButtons();
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoader.display(this.bgImage, this.imageUrl);
        }
        if (!TextUtils.isEmpty(this.titleUrl)) {
            ImageLoader.display(this.titleImage, this.titleUrl);
        }
        // The description is written only when present. With marks, each mark colors just its
        // first occurrence: for "pay 30 now" and mark "30", indexOf gives 4 and the span covers 4
        // to 6. Empty marks and marks not found are skipped, so no span gets a negative start.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11079, new Class[0], Void.TYPE).isSupported && this.punishDesc != null) {
            if (!ServiceRegistry.getCollectionUtils().isEmpty(this.punishMarks)) {
                SpannableString spannableString = new SpannableString(this.punishDesc);
                for (String mark : this.punishMarks) {
                    if (!TextUtils.isEmpty(mark)) {
                        int markStart = this.punishDesc.indexOf(mark);
                        if (markStart >= 0) {
                            spannableString.setSpan(new ForegroundColorSpan(this.mainColor), markStart, mark.length() + markStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                this.contentText.setText(spannableString);
            } else {
                this.contentText.setText(this.punishDesc);
            }
        }
        // Only the first two entries are shown: index 0 binds the first button, index 1 the
        // second, and later entries are ignored. Null entries are skipped and do not count toward
        // boundCount.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11076, new Class[0], Void.TYPE).isSupported && this.retButtons != null) {
            int boundCount = 0;
            for (int index = 0; index < this.retButtons.size(); index++) {
                UserPunishBtnVo userPunishBtnVo = this.retButtons.get(index);
                if (userPunishBtnVo != null) {
                    if (index == 0 && index < 2) {
                        bindButton(this.operateOneBtn, userPunishBtnVo, index);
                        boundCount++;
                    }
                    if (index == 1 && index < 2) {
                        bindButton(this.operateTwoBtn, userPunishBtnVo, index);
                        boundCount++;
                    }
                }
            }
            // With exactly one bound button, the first button's top margin is set to 45dp
            // converted to pixels.
            if (boundCount == 1) {
                ViewGroup.LayoutParams layoutParams = this.operateOneBtn.getLayoutParams();
                if (layoutParams != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ServiceRegistry.getDpConverter().dp2px(45.0f);
                }
            }
        }
    }

    @Override
    public void initView(BaseDialog2 baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 11074, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // initData writes to these view fields, so this lookup must run before it.
        this.bgImage = (ZZSimpleDraweeView) view.findViewById(R.id.common_dialog_bg_image);
        this.titleImage = (ZZSimpleDraweeView) view.findViewById(R.id.common_dialog_title_image);
        this.contentText = (ZZTextView) view.findViewById(R.id.common_dialog_content_text);
        this.operateOneBtn = (ZZButton) view.findViewById(R.id.common_dialog_operate_one_btn);
        this.operateTwoBtn = (ZZButton) view.findViewById(R.id.common_dialog_operate_two_btn);
        // Both buttons start hidden. bindButton makes a button visible only when
        // an entry exists for it.
        this.operateOneBtn.setVisibility(View.GONE);
        this.operateTwoBtn.setVisibility(View.GONE);
        this.operateOneBtn.setOnClickListener(this);
        this.operateTwoBtn.setOnClickListener(this);
    }

    /**
     * Shows one button for an entry and stores the entry as the view tag for onClick.
     * Background_color "1" selects the drawable background and marks the button filled; any other
     * value, null included, gives a transparent background. The text is set before applyCountdown,
     * so the countdown captures the description as its base label.
     */
    public final void bindButton(Button button, UserPunishBtnVo userPunishBtnVo, int position) {
        if (!PatchProxy.proxy(new Object[]{button, userPunishBtnVo, new Integer(position)}, this, changeQuickRedirect, false, 11077, new Class[]{Button.class, UserPunishBtnVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            button.setTag(userPunishBtnVo);
            button.setVisibility(View.VISIBLE);
            button.setText(userPunishBtnVo.getButtonDesc());
            boolean filled = false;
            if ("1".equals(userPunishBtnVo.getBackground_color())) {
                button.setBackgroundResource(R.drawable.btn_im_risk_alert);
                filled = true;
            } else {
                button.setBackgroundColor(Color.TRANSPARENT);
            }
            int time = userPunishBtnVo.getTime();
            if (time > 0) {
                applyCountdown(position, button, Integer.valueOf(time));
            }
            // The first color uses countingDown true whenever a timer was started;
            // CountdownSubscriber repaints with false when the timer completes.
            setButtonTextColor(button, filled, !TextUtils.isEmpty(userPunishBtnVo.getmUrl()), time > 0);
        }
    }

    private void applyCountdown(int position, Button button, Integer seconds) {
        // Zero or negative seconds start nothing; bindButton calls this only when the time is
        // above zero.
        if (!PatchProxy.proxy(new Object[]{new Integer(position), button, seconds}, this, changeQuickRedirect, false, 11080, new Class[]{Integer.TYPE, Button.class, Integer.class}, Void.TYPE).isSupported && seconds.intValue() > 0) {
            String baseText = button.getText().toString();
            // Example with seconds 3: interval emits at once and then each second, take(4) keeps
            // four ticks over about three seconds and then completes, and each tick passes through
            // CountdownMapper first. doOnSubscribe sits above the main-thread subscribeOn, so
            // DisableButtonAction runs on the main thread, and observeOn delivers labels and
            // completion there too, where Button calls belong.
            Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(seconds.intValue() + 1)
                    .map(new CountdownMapper(this, seconds)).subscribeOn(Schedulers.computation())
                    .doOnSubscribe(new DisableButtonAction(this, button))
                    .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownSubscriber(this, button, position, baseText));
            if (this.listener != null) {
                seconds.intValue();
            }
            // Kept by position so closeDialog can stop it. append is cheapest when keys rise, as
            // they do here because position 0 binds before position 1.
            this.countdowns.append(position, subscription);
        }
    }

    /**
     * A static bridge that lets CountdownSubscriber, which holds only the dialog, reuse
     * setButtonTextColor. Its proxy call passes null as the target and true as static.
     */
    public static void updateButtonState(ImRiskAlertDialog imRiskAlertDialog, Button button, boolean filled, boolean hasUrl, boolean countingDown) {
        if (!PatchProxy.proxy(new Object[]{imRiskAlertDialog, button, new Byte(filled ? (byte) 1 : 0), new Byte(hasUrl ? (byte) 1 : 0), new Byte(countingDown ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 11083, new Class[]{ImRiskAlertDialog.class, Button.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            imRiskAlertDialog.setButtonTextColor(button, filled, hasUrl, countingDown);
        }
    }

    /**
     * Picks a text color from three flags, listing all eight combinations. An unfilled button
     * without a URL keeps one color whether or not it counts down. An unfilled button with a URL
     * has its own color only when idle and takes that plain color while counting. A filled button
     * is white when idle.
     */
    public final void setButtonTextColor(Button button, boolean filled, boolean hasUrl, boolean countingDown) {
        if (!PatchProxy.proxy(new Object[]{button, new Byte(filled ? (byte) 1 : 0), new Byte(hasUrl ? (byte) 1 : 0), new Byte(countingDown ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11078, new Class[]{Button.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!filled && !hasUrl && !countingDown) {
                button.setTextColor(-6710887);
            } else if (!filled && hasUrl && !countingDown) {
                button.setTextColor(-11890462);
            } else if (filled && !hasUrl && !countingDown) {
                // Filled buttons use white when idle. While counting down they use
                // Integer.MAX_VALUE, which is 0x7FFFFFFF: the same white at alpha 0x7F.
                button.setTextColor(Color.WHITE);
            } else if (!filled && !hasUrl && countingDown) {
                button.setTextColor(-6710887);
            } else if (filled && hasUrl && !countingDown) {
                button.setTextColor(Color.WHITE);
            } else if (!filled && hasUrl && countingDown) {
                button.setTextColor(-6710887);
            } else if (filled && !hasUrl && countingDown) {
                button.setTextColor(Integer.MAX_VALUE);
            } else if (filled && hasUrl && countingDown) {
                button.setTextColor(Integer.MAX_VALUE);
            } else {
                button.setTextColor(-6710887);
            }
        }
    }
}
