package app.dialog.res.module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A module that follows the lifecycle of the dialog fragment that hosts it.
 */
public interface LifecycleModule {

    void attach(Context context);

    void create(Bundle savedInstanceState);

    void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void viewCreated(View view, Bundle savedInstanceState);

    void activityCreated(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void destroyView();

    void onDestroy();

    void onDetach();
}
