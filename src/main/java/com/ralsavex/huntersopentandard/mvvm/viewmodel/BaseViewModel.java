/*
 * Base AndroidViewModel that owns a NetController for its requests and lazily builds a
 * UIChangeLiveData holding one-shot events for loading, dismissing, finishing and going back. The
 * controller is built in the constructor, cancelled in onDestroy and rebuilt in onCreate when it
 * is absent or cancelled, so IBaseViewModel lifecycle calls drive its life. Event holders are
 * created only on first access through the getters, so callers go through the getters and not the
 * fields.
 */
package com.ralsavex.huntersopentandard.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ralsavex.huntersopentandard.mvvm.event.SingleLiveEvent;
import com.ralsavex.netcontroller.interfaces.NetController;

import lib.core.web.ability.AbilityForWeb;

public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {


    protected NetController netController;

    protected UIChangeLiveData uiChangeLiveData;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // The controller is tagged with the concrete subclass's class name from getClass, not with
        // BaseViewModel.
        netController = new NetController.Builder().build(AbilityForWeb.SWITCH_ALL_NORMAL, getClass().getName());
    }

    /**
     * Returns the given event when it is non-null, otherwise a new SingleLiveEvent. Callers must
     * assign the result back to their field, as the getters below do, because reassigning the
     * parameter does not change the caller's variable.
     */
    protected SingleLiveEvent ensureEvent(SingleLiveEvent singleLiveEvent) {
        if (singleLiveEvent == null) {
            singleLiveEvent = new SingleLiveEvent<>();
        }
        return singleLiveEvent;
    }


    /**
     * Creates the holder on the first call and returns that same instance on every later call, so
     * senders and observers share one object.
     */
    public UIChangeLiveData getUiChangeLiveData() {
        if (uiChangeLiveData == null)
            uiChangeLiveData = new UIChangeLiveData();
        return uiChangeLiveData;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }


    @Override
    public void onDestroy() {

        if (netController != null || !netController.isCanceled()) {
            netController.cancel();
        }

    }

    @Override
    public void onCreate() {
        // Rebuilds the controller after onDestroy has cancelled it, so a view model that outlives
        // one lifecycle owner can make requests again after the next onCreate.
        if (netController == null || netController.isCanceled()) {
            netController = new NetController.Builder().build(AbilityForWeb.SWITCH_ALL_NORMAL, getClass().getName());
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    /**
     * A non-static inner class, so its getters can call the outer ensureEvent. Each getter creates
     * its event once and then keeps returning the same instance.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {
        private SingleLiveEvent<Boolean> showLoadingEvent;

        private SingleLiveEvent<Boolean> dismissLoadingEvent;


        private SingleLiveEvent<Void> finishEvent;

        private SingleLiveEvent<Void> backEvent;


        public SingleLiveEvent<Void> getFinishEvent() {
            finishEvent = ensureEvent(finishEvent);
            return finishEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            backEvent = ensureEvent(backEvent);
            return backEvent;
        }


        public SingleLiveEvent<Boolean> getShowLoadingEvent() {
            showLoadingEvent = ensureEvent(showLoadingEvent);
            return showLoadingEvent;
        }

        public SingleLiveEvent<Boolean> getDismissLoadingEvent() {
            dismissLoadingEvent = ensureEvent(dismissLoadingEvent);
            return dismissLoadingEvent;
        }

    }


    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }


    public enum State {
        LOADING,
        EMPTY,
        ERROR,
        SUCCESS
    }
}
