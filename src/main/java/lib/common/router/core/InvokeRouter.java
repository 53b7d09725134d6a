package lib.common.router.core;

/**
 * Router of "invoke" routes; RouteBus creates the single instance on the first invoke.
 */
public final class InvokeRouter {
    public static volatile InvokeRouter instance;
}
