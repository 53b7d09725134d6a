package app.info.locator;

/**
 * The screen facts holder as a type; callers cast it to {@link ComponentRegistry}.
 */
public interface IScreenRegistering {
}
