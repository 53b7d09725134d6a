package lib.common.router.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralsavex.zzrouter.vo.RouteBuilder;
import com.ralsavex.zzrouter.vo.RouteTarget;

/**
 * Where a route leads, in the form of a route URL scheme://action/module/page/method: action is the
 * protocol (only "jump" is routed), module the trade line, page the page, method the route's action
 * ("jump" or "invoke"). Routes built in code set module and page and leave both "jump"s as they are.
 * <p>
 * The fluent setters carry the names the callers use: tradeLine/setTradeLine/setModule/setGroup set
 * module, pageType/setPageType/setPage/controller set page, action(String)/setAction/setType set
 * method (the last segment of the URL; the field action is its protocol). The navigate/jump/open
 * methods all go through {@link #performJump(Object)}.
 */
public abstract class RouteMapEntry<T extends RouteMapEntry<T>> implements RouteBuilder, RouteTarget {
    public String action = "jump";
    public String module;
    public String page;
    public String method = "jump";

    /**
     * The LineRegistry key of this route (same form as RouteLine.routeKey), null without module or
     * page.
     */
    public String getRoutePath() {
        return RouteLine.keyOf(module, page, method);
    }

    public abstract void performJump(Object caller);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T tradeLine(String tradeLine) {
        this.module = tradeLine;
        return self();
    }

    @Override
    public T setTradeLine(String tradeLine) {
        return tradeLine(tradeLine);
    }

    public T setModule(String module) {
        return tradeLine(module);
    }

    @Override
    public T setGroup(String group) {
        return tradeLine(group);
    }

    public T module(String module) {
        return tradeLine(module);
    }

    public T pageType(String pageType) {
        this.page = pageType;
        return self();
    }

    @Override
    public T setPageType(String pageType) {
        return pageType(pageType);
    }

    public T setPage(String page) {
        return pageType(page);
    }

    public T controller(String page) {
        return pageType(page);
    }

    public T action(String action) {
        this.method = action;
        return self();
    }

    @Override
    public T setAction(String action) {
        return action(action);
    }

    public T setType(String action) {
        return action(action);
    }

    /**
     * Jumps from the router's application context.
     */
    public void navigate() {
        performJump(null);
    }

    public void navigate(Context context) {
        performJump(context);
    }

    public void navigateFrom(Context context) {
        performJump(context);
    }

    public void open(Context context) {
        performJump(context);
    }

    public void jump(Context context) {
        performJump(context);
    }

    public void jumpFromContext(Context context) {
        performJump(context);
    }

    public void jump(Fragment fragment) {
        performJump(fragment);
    }

    public void jumpFromFragment(Fragment fragment) {
        performJump(fragment);
    }

    public void navigateFromFragment(Fragment fragment) {
        performJump(fragment);
    }
}
