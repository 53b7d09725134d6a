/*
 * A single boolean query; implementations decide when the subscription counts as unsubscribed.
 */
package app.sub.core;

public interface Subscription {

    boolean isUnsubscribed();
}
