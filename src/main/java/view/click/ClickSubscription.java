package view.click;

import rx.android.MainThreadSubscription;

/**
 * Registered on the subscriber for each subscription and holds the ClickOnSubscribe that created
 * it; unsubscribing takes the click listener off the view.
 */
public class ClickSubscription extends MainThreadSubscription  {

    public final ClickOnSubscribe source;
    public ClickSubscription(ClickOnSubscribe clickOnSubscribe) {
        super();
        this.source = clickOnSubscribe;
    }

    @Override
    protected void onUnsubscribe() {
        source.view.setOnClickListener(null);
    }
}
