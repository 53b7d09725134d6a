package core.service.locator.api;

/**
 * A page or object that registers itself with the locator's bus
 * (app.info.locator.ServiceLocator.getDefault()) while it lives.
 */
public interface ServiceSubscriber {
}
