package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;

import app.network.retrofit.RetrofitClient;

/**
 * Static slot for the app's RetrofitClient. It stays null until assigned.
 */
public class NetworkHolder {
    public static RetrofitClient retrofitClient;
    public static ChangeQuickRedirect changeQuickRedirect;
}
