/*
 * RouteBus carries one routing request: the inherited action, module, page and method strings, an
 * extras Bundle of parameters, intent flags, a request code, source bits, animation IDs and an
 * optional callback. Callers fill it through the chainable put and set methods and then call
 * jumpWithContext or jumpWithFragment, which both go to performJump. performJump picks a Context,
 * requires action "jump", and then branches on method. For "invoke" it builds an InvokeLine from
 * the registered route and calls it. For "jump" it checks source permissions, finds the RouteLine
 * and starts an Intent or hands off to a RouteJumper. Results go to TraceLog and the callback, or
 * to an error path.
 */
package com.ralsavex.zzrouter.vo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.router.UrlRouter;

import app.util.LogUtil;
import lib.common.router.RouteCallback;
import lib.common.router.RouteJumper;
import lib.common.router.core.AuthRegistry;
import lib.common.router.core.ErrorReporter;
import lib.common.router.core.InvokeRouter;
import lib.common.router.core.JumpRouter;
import lib.common.router.core.LineRegistry;
import lib.common.router.error.ErrorCode;
import lib.common.router.model.InvokeLine;
import lib.common.router.model.RouteAuth;
import lib.common.router.model.RouteLine;
import lib.common.router.model.RouteMapEntry;
import lib.common.router.util.UrlCodec;
import lib.common.trace.report.core.TraceLog;

import java.io.Serializable;
import java.util.Set;

/**
 * 进行路由跳转时,需要的数据实体类
 */
public class RouteBus extends RouteMapEntry<RouteBus> implements Parcelable {
    /**
     * Only an Activity context is used as is; an Application or other non-Activity Context falls
     * back to UrlRouter.appContext inside performJump.
     */
    public void jumpWithContext(Context context) {
        performJump(context);
    }

    /**
     * The fragment's activity is used as the context, with UrlRouter.appContext when getActivity()
     * returns null; the fragment itself stays the caller handed to startIntent.
     */
    public void jumpWithFragment(Fragment fragment) {
        performJump(fragment); // 调用具体的路由跳转方法
    }

    /**
     * The context is the fragment's activity, the Activity itself, or else UrlRouter.appContext.
     * Every non-Activity Context is replaced, so later code can test context ==
     * UrlRouter.appContext to know it lacks an Activity.
     */
    public final void performJump(Object caller) {
        // 获取Context对象
        Context context = caller instanceof Fragment ? ((Fragment) caller).getActivity() : (caller instanceof Activity ? (Activity) caller : null);
        if (context == null) {
            context = UrlRouter.appContext; // 如果没有直接传入Context对象,就使用默认的
        }
        // Any action other than "jump" goes to ErrorReporter with -3 and returns before the method
        // switch. In this path reportFailure is not called.
        if (!"jump".equals(action)) {
            ErrorReporter.report(context, this, -3);
            return;
        }
        // 根据具体的method去分发处理
        switch (method) {
            case "invoke": {
                // 确保 InvokeRouter 单例已创建
                if (InvokeRouter.instance == null) {
                    synchronized (InvokeRouter.class) {
                        if (InvokeRouter.instance == null) {
                            InvokeRouter.instance = new InvokeRouter();
                        }
                    }
                }
                // The InvokeLine is made by reflection through a (String, String) constructor,
                // passing "systemcall" for both. A null path, an unregistered path, a missing
                // constructor or a target that is not an InvokeLine all leave invokeLine null and
                // lead to error -6.
                String routePath = getRoutePath();
                InvokeLine invokeLine = null;
                if (routePath != null) {
                    RouteLine routeLine = LineRegistry.lines.get(routePath);
                    if (routeLine != null) {
                        try {
                            invokeLine = (InvokeLine) routeLine.targetClass.getDeclaredConstructor(String.class, String.class)
                                    .newInstance("systemcall", "systemcall");
                        } catch (Exception e) {
                            LogUtil.logFormat(30, "[ZZRouter]  global invoke line newInstance() failed, %s", this);
                            invokeLine = null;
                        }
                    }
                }
                if (invokeLine != null) {
                    // Extras are injected into the new line before invoke runs, so the line has
                    // its parameters when it executes.
                    UrlRouter.injectParamsAs(invokeLine, InvokeLine.class, extras);
                    invokeLine.invoke(context, this);
                    TraceLog.report("zzrouter", "jumpsuccess", "routerurl", toRouteUrl());
                    reportSuccess();
                } else {
                    // The failure is traced with the code mapped by ErrorCode.getCode(-6), and
                    // then reportFailure(-6) logs it and notifies the callback.
                    TraceLog.reportError("zzrouter", "jumpfail", "routerurl", toRouteUrl(), "errorcode", "" + ErrorCode.getCode(-6));
                    reportFailure(-6);
                }
                break;
            }
            case "jump": {
                if (JumpRouter.instance == null) {
                    synchronized (JumpRouter.class) {
                        if (JumpRouter.instance == null) {
                            JumpRouter.instance = new JumpRouter();
                        }
                    }
                }
                // The rest of this branch uses the JumpRouter singleton, created above only if it
                // is still null.
                JumpRouter jumpRouter = JumpRouter.instance;

                // 校验跳转来源是否有权限
                AuthRegistry authRegistry = AuthRegistry.instance;
                RouteAuth routeAuth = authRegistry.authMap.get(authRegistry.getAuthKey(this));
                boolean allowed;
                // A jumpSource of 1 skips the check, and so does a route with no auth entry.
                // Otherwise every bit of the source must be set in authFlags. For example,
                // source 6 with allowed 7 gives 6 & 7 = 6 and is allowed, but with allowed 5 it
                // gives 4 and is denied.
                if (1 != jumpSource && routeAuth != null) {
                    long source = jumpSource;
                    allowed = source == (routeAuth.authFlags & source);
                } else {
                    allowed = true;
                }
                if (!allowed) {
                    // A denied jump ends here with -1 through the JumpRouter, and no success is
                    // reported.
                    jumpRouter.notifyFailure(context, this, -1);
                    break;
                }

                // Routes are looked up by getRoutePath(). An unknown path is reported as -2 and no
                // target is built.
                RouteLine routeLine = LineRegistry.lines.get(getRoutePath());
                if (routeLine == null) {
                    jumpRouter.notifyFailure(context, this, -2);
                    break;
                }

                // 将 RouteBus 实例的一些字段复制到新生成的实例中
                RouteBus routeBus = new RouteBus();
                routeBus.uri = uri;
                routeBus.intentFlags = intentFlags;
                routeBus.requestCode = requestCode;
                routeBus.jumpSource = jumpSource;
                routeBus.action = action;
                routeBus.module = module;
                routeBus.page = page;
                routeBus.method = method;
                putParcelable("key_route_bus_instance", routeBus);

                boolean started;
                // Type 0 starts the target class as an activity. Type 1 needs a non-null context
                // and goes through a RouteJumper. Any other type, or type 1 without a context,
                // sets started to false, so nothing is reported as a success.
                int lineType = routeLine.type;
                if (lineType != 0) {
                    if (lineType == 1 && context != null) {
                        try {
                            // newInstance needs an accessible no-arg constructor. It and the
                            // injection or jump call may throw, and any exception is reported as
                            // -4.
                            Object target = routeLine.targetClass.newInstance();
                            UrlRouter.injectParams(target, extras);
                            Intent intent;
                            // A target that is not a RouteJumper yields no intent. That case, and
                            // an intent with no component, count as started without calling
                            // startIntent.
                            if (target instanceof RouteJumper) {
                                intent = ((RouteJumper) target).jump(context, this);
                            } else {
                                intent = null;
                            }
                            if (intent != null && intent.getComponent() != null) {
                                // The jumper's intent gets all extras, including the stored
                                // RouteBus copy, before the JumpRouter starts it.
                                intent.putExtras(extras);
                                started = jumpRouter.startIntent(caller, context, intent, this);
                            } else {
                                started = true;
                            }
                        } catch (Exception e) {
                            LogUtil.log(30, "[ZZRouter] TYPE_OTHER Navigation failed due to Exception: " + e.toString()
                                    + " routeBus: " + toString());
                            jumpRouter.notifyFailure(context, this, -4);
                            started = false;
                        }
                    } else {
                        started = false;
                    }
                } else {
                    Intent intent = new Intent(context, routeLine.targetClass);
                    intent.putExtras(extras);
                    // Starting an activity from a non-Activity Context needs
                    // FLAG_ACTIVITY_NEW_TASK. Since performJump replaced every such context with
                    // appContext, this test catches that case.
                    if (context == UrlRouter.appContext) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    started = jumpRouter.startIntent(caller, context, intent, this);
                }
                // Success is reported only when started is true. When it is false, this method
                // reports nothing here.
                if (started) {
                    TraceLog.report("zzrouter", "jumpsuccess", "routerurl", toRouteUrl());
                    reportSuccess();
                }
                break;
            }
            default:
                // An unknown method value goes to ErrorReporter with -7.
                ErrorReporter.report(context, this, -7);
                break;
        }
    }

    /**
     * 上报路由跳转失败的消息
     *
     * @param errorCode 错误码
     */
    public void reportFailure(final int errorCode) {
        if (LogUtil.isLoggable(30)) {
            // The message text is chosen by code, and codes other than -1, -2, -3, -4, -6 and -7
            // show "unknown". For example, -2 gives the text about checking the Route annotation.
            // The text is built only when level 30 is loggable, but the callback below runs either
            // way.
            LogUtil.log(30, "[ZZRouter] Router Navigation Failed : " + errorCode + " - " + (errorCode == -7 ? "统跳协议中的action取值非法" : (errorCode == -6 ? "没有找到至指定的InvokeLine，请看看调用处的配置" : (errorCode == -4 ? "IRouteJumper 接口实现有问题，请检查" : (errorCode == -3 ? "非法协议" : (errorCode == -2 ? "找不到指定路径，请检查 Route 注解是否配置成功" : (errorCode == -1 ? "权限禁止，请查看权限配置文件" : "unknown")))))) + " " + this.toString());
        }
        if (callback != null) {
            callback.onFailure(this, errorCode);
        }
    }

    /**
     * 上报路由跳转成功的消息
     */
    public void reportSuccess() {
        // Success is logged at level 10, and then the callback, if any, gets onSuccess with this
        // request.
        if (LogUtil.isLoggable(10)) {
            LogUtil.log(10, "[ZZRouter] Router Navigation Success : " + this.toString());
        }
        if (callback != null) {
            callback.onSuccess(this);
        }
    }

    /**
     * 动画的key
     */
    public static final String KEY_NEED_ANIMATE = "navigationPushAnimated";

    /**
     * Intent Flags
     */
    public int intentFlags = 0;

    /**
     * ActivityForResult 的请求码
     */
    public int requestCode = 0;

    /**
     * 此次跳转的来源，多个用 | 分开
     */
    public int jumpSource = 1;

    /**
     * enterAnimation 动画ID
     */
    public int enterAnimation = -1;

    /**
     * exitAnimation 动画ID
     */
    public int exitAnimation = -1;

    /**
     * 存储所有参数的Bundle列表
     * 可以使用 fillFromBundle 和 putXXX 方法来进行赋值
     */
    public transient Bundle extras;

    /**
     * Receives onSuccess or onFailure from reportSuccess and reportFailure. It is not written to a
     * Parcel, so a parcelled copy has none.
     */
    public RouteCallback callback;

    /**
     * Written first in writeToParcel and read first in RouteBus(Parcel).
     */
    public Uri uri;

    /**
     * 启动动画
     */
    public int getEnterAnimation() {
        // The check needs the exact string "0" under KEY_NEED_ANIMATE. putInt(KEY_NEED_ANIMATE, 0)
        // stores "0" and disables the animation, but putBoolean(..., false) stores "false" and
        // does not.
        if (extras != null && "0".equals(extras.getString(KEY_NEED_ANIMATE))) {
            LogUtil.log(10, "[ZZRouter] RouteBus disable enterAnimation");
            return 0;
        }
        return enterAnimation;
    }

    /**
     * 退出动画
     */
    public int getExitAnimation() {
        if (extras != null && "0".equals(extras.getString(KEY_NEED_ANIMATE))) {
            LogUtil.log(10, "[ZZRouter] RouteBus disable exitAnimation");
            return 0;
        }
        return exitAnimation;
    }

    /**
     * 可用于给路由调用的界面传递值
     *
     * @param value 值
     */
    public RouteBus putInt(String key, int value) {
        // Numbers are stored as their string form, so 42 becomes "42", and a receiver reads them
        // with getString.
        return putStringValue(key, String.valueOf(value), false);
    }

    /**
     * 可用于给路由调用的界面传递值
     *
     * @param value 值
     */
    public RouteBus putParcelable(String key, Parcelable value) {
        // The bundle is created even when value is null; a null value just adds no entry.
        if (extras == null) {
            extras = new Bundle();
        }
        if (value != null) {
            extras.putParcelable(key, value);
        }
        return this;
    }

    /**
     * 可用于给路由调用的界面传递值
     *
     * @param value 值
     */
    public RouteBus putString(String key, String value) {
        return putStringValue(key, value, false);
    }

    /**
     * All typed string setters funnel through here. With needEncode true, the value is stored
     * after UrlCodec.encode.
     */
    public final RouteBus putStringValue(String key, String value, boolean needEncode) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(key, needEncode ? UrlCodec.encode(value) : value);
        return this;
    }

    /**
     * 可用于给路由调用的界面传递值
     *
     * @param value 值
     */
    public RouteBus putBoolean(String key, boolean value) {
        // Stored as "true" or "false".
        return putStringValue(key, String.valueOf(value), false);
    }

    public RouteBus putLong(String key, long value) {
        return putStringValue(key, String.valueOf(value), false);
    }

    // The names the callers also use for putString.
    public RouteBus putParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBus setParam(String key, String value) {
        return putString(key, value);
    }

    public RouteBus withParam(String key, String value) {
        return putString(key, value);
    }

    /**
     * A Parcelable is put as Parcelable, else a Serializable as Serializable (the fillFromBundle
     * order); any other value is ignored.
     */
    public RouteBus putObject(String key, Object value) {
        if (value instanceof Parcelable) {
            return putParcelable(key, (Parcelable) value);
        }
        if (value instanceof Serializable) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    /**
     * Adds the bundle's entries to the extras as they are.
     */
    public RouteBus putExtras(Bundle bundle) {
        // Unlike fillFromBundle, the entries keep their original types and earlier extras stay. A
        // key already present is overwritten by the incoming value.
        if (extras == null) {
            extras = new Bundle();
        }
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * Replaces all current extras, because fillFromBundle starts from a new Bundle. Use putExtras
     * to merge instead.
     */
    public RouteBus setExtras(Bundle bundle) {
        return fillFromBundle(bundle);
    }

    public RouteBus setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBus setFlags(int flags) {
        this.intentFlags = flags;
        return this;
    }

    /**
     * Flags accumulate by OR, so setFlags(0x10) followed by addFlags(0x4) leaves 0x14.
     */
    public RouteBus addFlags(int flags) {
        this.intentFlags |= flags;
        return this;
    }

    public RouteBus setEnterAnim(int enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public RouteBus setExitAnim(int exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    /**
     * 利用Bundle来填充参数
     *
     * @param extras Bundle对象
     * @return 当前对象
     */
    public RouteBus fillFromBundle(final Bundle extras) {
        // 构建内部元素
        this.extras = new Bundle();
        // Because a new Bundle is made first, the previous extras are dropped. A null input leaves
        // an empty bundle, and the constructor relies on that.
        if (extras != null) {
            // 转移参数到新的对象中
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                final Object val = extras.get(key);
                // Null values are skipped, so their keys never appear in extras.
                if (val == null) {
                    continue;
                }
                // Integer, Long and Boolean values are turned into strings, so Integer 5 becomes
                // "5", in line with putInt and the other typed setters.
                if (val instanceof Integer) {
                    putStringValue(key, val != null ? String.valueOf(val) : "0", false);
                } else if (val instanceof Long) {
                    putStringValue(key, val != null ? String.valueOf(val) : "0", false);
                } else if (val instanceof Boolean) {
                    putStringValue(key, val != null ? String.valueOf(val) : "false", false);
                } else if (Parcelable.class.isAssignableFrom(val.getClass())) {
                    putParcelable(key, (Parcelable) val);
                } else if (Serializable.class.isAssignableFrom(val.getClass())) {
                    if (this.extras == null) {
                        this.extras = new Bundle();
                    }
                    this.extras.putSerializable(key, (Serializable) val);
                }
            }
        }

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Begins with the inherited toString and appends the route URL and the numeric fields. The
        // animation IDs and extras values beyond those in the URL are not shown.
        builder.append(super.toString())
                .append(' ')
                .append(toRouteUrl())
                .append(" requestCode=")
                .append(requestCode)
                .append(" intentFlags=")
                .append(intentFlags)
                .append(" callback=")
                .append(callback)
                .append(" jumpSource=")
                .append(jumpSource);

        return builder.toString();
    }

    /**
     * 获取此 RouteBus 的路由形式的地址
     *
     * @return 路由形式的地址
     */
    public String toRouteUrl() {
        StringBuilder result = new StringBuilder();
        result.append("sampleapp")
                .append("://")
                .append(action)
                .append('/')
                .append(module)
                .append('/')
                .append(page)
                .append('/')
                .append(method);
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            if (keySet != null && keySet.size() > 0) {
                result.append('?');
                for (String key : keySet) {
                    // The stored RouteBus copy is left out so the URL shows only caller
                    // parameters.
                    if ("key_route_bus_instance".equals(key)) {
                        continue;
                    }
                    try {
                        result.append(UrlCodec.encode(key));
                        result.append('=');
                        result.append(UrlCodec.encode(String.valueOf(extras.get(key))));
                        result.append('&');
                    } catch (Exception e) {
                        LogUtil.logThrowable("zzrouter toFormatStringException", e);
                    }
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
            }
        }
        return result.toString();
    }

    /**
     * Starts with an empty, non-null extras Bundle through fillFromBundle(null).
     */
    public RouteBus() {
        this.fillFromBundle(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in RouteBus(Parcel). Only uri, intentFlags,
        // requestCode, jumpSource, the two animation IDs, action, module, page and method are
        // written. extras and callback are not.
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.intentFlags);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.jumpSource);
        dest.writeInt(this.enterAnimation);
        dest.writeInt(this.exitAnimation);
        dest.writeString(this.action);
        dest.writeString(this.module);
        dest.writeString(this.page);
        dest.writeString(this.method);
    }

    /**
     * Fields are read in the same order writeToParcel wrote them. extras and callback stay null
     * here, unlike an instance from the default constructor.
     */
    public RouteBus(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.intentFlags = in.readInt();
        this.requestCode = in.readInt();
        this.jumpSource = in.readInt();
        this.enterAnimation = in.readInt();
        this.exitAnimation = in.readInt();
        this.action = in.readString();
        this.module = in.readString();
        this.page = in.readString();
        this.method = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild RouteBus instances, such as the copy stored in extras, from
     * a Parcel.
     */
    public static final Creator<RouteBus> CREATOR = new Creator<RouteBus>() {
        @Override
        public RouteBus createFromParcel(Parcel source) {
            return new RouteBus(source);
        }

        @Override
        public RouteBus[] newArray(int size) {
            return new RouteBus[size];
        }
    };
}
