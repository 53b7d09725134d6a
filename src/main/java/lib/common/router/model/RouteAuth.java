package lib.common.router.model;

/**
 * The jump sources allowed for one route page: a RouteBus whose jumpSource has a bit that is not in
 * authFlags is refused (-1), unless its jumpSource is 1.
 */
public class RouteAuth {
    public String group;
    public String page;
    public long authFlags;

    /**
     * The key AuthRegistry holds this entry under (see AuthRegistry.getAuthKey).
     */
    public String authKey() {
        return group + "/" + page;
    }
}
