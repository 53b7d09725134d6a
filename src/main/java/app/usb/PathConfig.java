package app.usb;

import android.content.Context;

import app.text.StringUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class PathConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public String name;

    public String directory;

    public PathConfig(Context context, String name, String directory) {
        this.context = context;
        this.name = name;
        this.directory = directory;
        // Every construction overwrites the shared AppConfig.path, e.g. directory "d" and name "n"
        // give "d/n".
        AppConfig.path = StringUtils.concatThreeStrings(directory, "/", name);
    }
}
