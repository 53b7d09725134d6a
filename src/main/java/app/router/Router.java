package app.router;

/**
 * Another name pages use for the router's entry; everything is UrlRouter's.
 */
public final class Router extends UrlRouter {
    private Router() {
    }
}
