package app.router;

/**
 * The name most pages use for the router's entry; everything is UrlRouter's.
 */
public final class RouteBusProvider extends UrlRouter {
    private RouteBusProvider() {
    }
}
