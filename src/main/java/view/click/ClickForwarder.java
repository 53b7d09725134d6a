package view.click;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import l.g_2;

@NBSInstrumented
public class ClickForwarder implements View.OnClickListener {

    public final g_2 subscriber;

   public ClickForwarder(ClickOnSubscribe clickOnSubscribe, g_2 subscriber) {
        super();
        this.subscriber=subscriber;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls always run, even when the click is not
        // forwarded.
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Clicks are dropped, not queued, while subscriber.a_4.b is true.
        if (!subscriber.a_4.b) {
            subscriber.onNext(null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
