package lib.common.router.model;

/**
 * One registered route: group/page/action leads to targetClass. type 0 starts targetClass as an
 * Activity; type 1 instantiates it as a RouteJumper (see RouteBus.performJump); an "invoke" route's
 * targetClass is an InvokeLine.
 */
public class RouteLine {
    public final String group;
    public final String page;
    public final String action;
    public final Class<?> targetClass;
    public final int type;

    public RouteLine(String group, String page, String action, Class<?> targetClass, int type) {
        this.group = group;
        this.page = page;
        this.action = action;
        this.targetClass = targetClass;
        this.type = type;
    }

    /**
     * The key LineRegistry holds this line under; RouteMapEntry.getRoutePath gives the same form.
     */
    public String routeKey() {
        return keyOf(group, page, action);
    }

    static String keyOf(String group, String page, String action) {
        // Matched exactly, case included. Without a group or page there is no key.
        if (group == null || page == null) {
            return null;
        }
        return group + "/" + page + "/" + action;
    }
}
