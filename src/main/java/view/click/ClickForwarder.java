/*
 * Click listener that reports each click to the tracking hooks and then emits it as a null onNext
 * to the subscriber, provided the subscriber is still subscribed.
 */
package view.click;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import rx.Subscriber;

@NBSInstrumented
public class ClickForwarder implements View.OnClickListener {

    public final Subscriber subscriber;

   public ClickForwarder(ClickOnSubscribe clickOnSubscribe, Subscriber subscriber) {
        super();
        this.subscriber=subscriber;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Clicks are dropped, not queued, once the subscriber is unsubscribed.
        if (!subscriber.isUnsubscribed()) {
            // The emitted value is null; a subscriber learns only that a click happened.
            subscriber.onNext(null);
        }
        // The exit hook runs whether or not the click was delivered.
        NBSActionInstrumentation.onClickEventExit();
    }
}
