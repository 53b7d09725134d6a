/*
 * Declares one method that hands a Span and a Subscription to an implementation.
 */
package app.sub.core;

public interface Emitter {

    void dispatch(Span seq, Subscription subscription);
}
