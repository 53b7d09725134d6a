package app.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;

public class MessageObservable extends Observable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void notifyMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setChanged must come first, or notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(message);
    }
}
