/*
 * Describes one request endpoint by its path and runs it through a RequestHub. bind must come
 * first: it stores the hub and copies getPath into hub.url, and execute does nothing while hub is
 * null. execute optionally attaches the hub to a parent CancellableTask so cancelling the parent
 * also cancels the request, reads the caller's generic type argument as the response type, picks a
 * Dispatcher and hands it the hub with two wrappers around the caller. The nested PatchProxy
 * checks belong to RequestHub, ChildTask and CancellableTask and let a patch replace each of those
 * steps.
 */
package request.core;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import app.common.media.player.MediaPlayerHolder;
import app.common.request.dispatch.DispatchLock;
import request.impl.CallbackAdapter;
import request.impl.EntityResponseCallback;
import request.impl.RequestHub;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * 接口描述类
 */

public abstract class ApiService implements Api {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RequestHub hub = null;

    public abstract String getPath();

    public <T> void execute(CancellableTask parentTask, IReqWithEntityCaller<T> caller) {
        if (!PatchProxy.proxy(new Object[]{parentTask, caller}, this, changeQuickRedirect, false, 9696,
                new Class[]{CancellableTask.class, IReqWithEntityCaller.class}, Void.TYPE).isSupported) {
            if (this.hub != null) {
                RequestHub requestHub = this.hub;
                boolean isPlayerHolder = this instanceof MediaPlayerHolder;
                Objects.requireNonNull(requestHub);
                if (!PatchProxy.proxy(new Object[]{parentTask, caller}, requestHub, RequestHub.changeQuickRedirect,
                        false, 9653, new Class[]{CancellableTask.class, IReqWithEntityCaller.class}, Void.TYPE).isSupported) {
                    if (!PatchProxy.proxy(new Object[0], requestHub, RequestHub.changeQuickRedirect, false, 9639, new Class[0], Void.TYPE).isSupported) {
                        SystemClock.elapsedRealtime();
                    }

                    // With no parent task the hub is not attached to anything and goes straight to
                    // dispatch.
                    if (parentTask != null) {
                        Object[] proxyArgs = new Object[]{parentTask};
                        ChangeQuickRedirect childRedirect = ChildTask.changeQuickRedirect;
                        Class[] proxyTypes = new Class[]{CancellableTask.class};
                        Class booleanType = Boolean.TYPE;

                        Object bindResult;
                        boolean bound;

                        bindResult = PatchProxy.proxy(proxyArgs, requestHub, childRedirect,
                                false, 9698, proxyTypes, booleanType);

                        if (((PatchProxyResult)bindResult).isSupported) {
                            bound = (Boolean)((PatchProxyResult)bindResult).result;
                        } else {
                            Object[] addArgs = new Object[]{requestHub};
                            ChangeQuickRedirect taskRedirect = CancellableTask.changeQuickRedirect;
                            Class[] addTypes = new Class[]{CancellableTask.class};
                            Object target = parentTask;

                            // 线程同步
                            synchronized(parentTask) {
                                Object addResult = PatchProxy.proxy(addArgs, target, taskRedirect, false, 9680,
                                        addTypes, booleanType);
                                if (((PatchProxyResult)addResult).isSupported) {
                                    bound = (Boolean)((PatchProxyResult)addResult).result;
                                } else {
                                    // HashSet.add returns false when this hub is already a child,
                                    // so both a cancelled parent and a hub already attached leave
                                    // bound false.
                                    bound = !parentTask.isCancelled() && parentTask.children.add(requestHub);
                                }
                            }

                            if (bound) {
                                // Recorded so ChildTask.onCancel can remove the hub from this
                                // parent's children.
                                requestHub.parent = parentTask;
                                bound = true;
                            } else {
                                bound = false;
                            }
                        }

                        // A failed binding reports ReqError "-20001" to the caller, if there is
                        // one, and the request is never dispatched.
                        if (!bound) {
                            if (caller != null) {
                                caller.onError(new ReqError("-20001", "绑定失败2"), requestHub);
                            }

                            return;
                        }
                    }

                    Object typeResult = PatchProxy.proxy(new Object[]{caller}, requestHub, RequestHub.changeQuickRedirect, false, 9654,
                            new Class[]{IReqWithEntityCaller.class}, Type.class);
                    Object responseType;

                    if (((PatchProxyResult)typeResult).isSupported) {
                        responseType = (Type)((PatchProxyResult)typeResult).result;
                    } else if (caller == null) {
                        responseType = null;
                    } else {
                        // Uses the first interface the caller's own class declares, e.g. a class
                        // implementing IReqWithEntityCaller<UserInfo> yields UserInfo; if that
                        // interface is not parameterized the cast throws ClassCastException, and a
                        // class declaring no interface directly throws
                        // ArrayIndexOutOfBoundsException.
                        responseType = ((ParameterizedType)caller.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    }

                    Object dispatcherResult = PatchProxy.proxy(new Object[0], requestHub, RequestHub.changeQuickRedirect, false, 9656,
                            new Class[0], Dispatcher.class);

                    Dispatcher dispatcher;
                    if (((PatchProxyResult)dispatcherResult).isSupported) {
                        dispatcher = (Dispatcher)((PatchProxyResult)dispatcherResult).result;
                    } else {
                        PatchProxyResult defaultResult = PatchProxy.proxy(new Object[0], null,
                                Dispatcher.DispatcherDefaults.changeQuickRedirect, true, 9694, new Class[0], Dispatcher.class);
                        // Unless a patch supplies the default, the one DispatchLock holds is used.
                        if (!defaultResult.isSupported) {
                            Dispatcher defaultImpl;
                            // Both class locks are taken here in the order DispatcherDefaults,
                            // then DispatchLock.
                            synchronized(Dispatcher.DispatcherDefaults.class) {
                                synchronized(DispatchLock.class) {
                                    defaultImpl = DispatchLock.defaultImpl();
                                }
                            }
                            // 默认分发器尚未设置
                            dispatcher = Objects.requireNonNull(defaultImpl, "defaultImplClz 还没有初始化");
                        } else {
                            dispatcher = (Dispatcher)defaultResult.result;
                        }
                    }

                    // The hub is the ChildTask being sent; EntityResponseCallback carries caller
                    // and the response type, which is null when caller is null, and
                    // CallbackAdapter carries caller.
                    dispatcher.dispatch(requestHub, new EntityResponseCallback(requestHub, caller, (Type)responseType), new CallbackAdapter(requestHub, caller));
                }
            }
        }
    }


    /**
     * Returns this so calls can be chained, as RequestHub.resolve does with
     * newInstance().bind(this). The field is assigned before the null check, so a null hub throws
     * NullPointerException with hub already set to null.
     */
    public ApiService bind(RequestHub hub) {
        Object proxyResult = PatchProxy.proxy(new Object[]{hub},
                this, changeQuickRedirect, false, 9695, new Class[]{RequestHub.class},
                ApiService.class);

        if (((PatchProxyResult)proxyResult).isSupported) {
            return (ApiService)((PatchProxyResult)proxyResult).result;
        } else {
            this.hub = hub;
            String path = this.getPath();
            Objects.requireNonNull(hub);
            hub.url = path;

            return this;
        }
    }
}
