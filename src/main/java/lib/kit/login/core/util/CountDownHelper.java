package lib.kit.login.core.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the "send captcha" view: while it runs the view is disabled and shows the seconds
 * left; at the end it shows the finish text again, is enabled, and tells the listener.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onCountdownFinished();
    }

    public CountDownListener listener;

    private final TextView view;
    private final String finishText;
    private final int seconds;
    private final int intervalSeconds;
    private String prefix = "";
    private String suffix = "s";
    private int countingColor = Color.parseColor("#999999");
    private CountDownTimer timer;

    public CountDownHelper(TextView view, String finishText, int seconds, int intervalSeconds) {
        this.view = view;
        this.finishText = finishText;
        this.seconds = seconds;
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * While counting the view shows prefix, the seconds left and suffix, e.g. "重新获取(59S)".
     */
    public CountDownHelper(TextView view, String prefix, String finishText, String suffix, int seconds, int intervalSeconds) {
        this(view, finishText, seconds, intervalSeconds);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public void setColor(int color) {
        countingColor = color;
    }

    public void setCountingTextColor(int color) {
        setColor(color);
    }

    public void setTextColor(int color) {
        setColor(color);
    }

    public void setCountdownColor(int color) {
        setColor(color);
    }

    /**
     * Starts the countdown again from the full time; a running one is stopped first.
     */
    public void start() {
        cancel();
        view.setEnabled(false);
        view.setTextColor(countingColor);
        view.setText(prefix + seconds + suffix);
        timer = new CountDownTimer(seconds * 1000L, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(prefix + (millisUntilFinished + 999) / 1000 + suffix);
            }

            @Override
            public void onFinish() {
                timer = null;
                view.setText(finishText);
                view.setEnabled(true);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
