/*
 * Turns clicks on one view into Rx emissions. Each subscription installs a ClickForwarder as the
 * view's click listener. It also registers a ClickSubscription that clears the listener on
 * unsubscribe. A view holds one click listener, so a newer subscription replaces an older one's
 * forwarder.
 */
package view.click;

import android.os.Looper;
import android.view.View;

import app.text.StringUtils;
import rx.Observable;
import rx.Subscriber;

public final class ClickOnSubscribe implements Observable.OnSubscribe {

    public final View view;


    public ClickOnSubscribe(View view) {

        this.view = view;

    }

    @Override
    public void call(Object o) {

        Subscriber subscriber = (Subscriber) o;

        // Subscribing off the main thread throws, with the current thread's description in the
        // message.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(
                    StringUtils.newBuilderWithString("Must be called from the main thread. Was: ")
                    .append(Thread.currentThread()).toString()
            );
        }

        final ClickForwarder listener = new ClickForwarder(this, subscriber);
        view.setOnClickListener(listener);

        // Unsubscribing runs ClickSubscription.onUnsubscribe, which sets the view's click listener
        // to null.
        subscriber.add(new ClickSubscription(this));
    }


}
