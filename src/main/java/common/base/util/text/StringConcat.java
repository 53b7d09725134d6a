package common.base.util.text;

/**
 * Joins texts; a null part counts as "null", like string concatenation.
 */
public class StringConcat {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
