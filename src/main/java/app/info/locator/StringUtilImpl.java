package app.info.locator;

public interface StringUtilImpl {
    boolean isEmpty(String text, boolean trim);

    boolean check(String text, boolean trim);
}
