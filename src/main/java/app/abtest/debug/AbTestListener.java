package app.abtest.debug;

/**
 * Declares no methods, so it serves only as a type.
 */
public interface AbTestListener{
}
