/*
 * Static logging helpers controlled by enabled, which starts false. Each level method returns at
 * once while it is off and otherwise builds its message through format.
 */
package app.log;

import app.text.StringUtils;

import java.util.Arrays;

@SuppressWarnings("unused")
public class Logger2
{
    public static boolean verbose = true;
    public static boolean enabled = false;

    public static String tagOf(Class clazz)
    {
        return StringUtils.newBuilderWithString("58_").append(clazz.getSimpleName()).toString();
    }

    public static String format(String tag, String builder, Object... extras)
    {
        if (tag == null) tag = "";
        String result;
        if (builder != null && extras != null)
        {
            // Every % is doubled before formatting, so the template's % signs print literally: "%s
            // done" stays "%s done" and extras are not inserted.
            builder = builder.replaceAll("%", "%%");
            result = String.format(builder, extras);
        }
        else
        {
            // This branch runs when the template or extras is null, and Arrays.toString prints a
            // null array as "null".
            result = StringUtils.newBuilderTwoStrings(builder, " : ").append(Arrays.toString(extras)).toString();
        }
        // The result has the form "tag: message", and a null tag gives ": message".
        return String.format("%s: %s", tag, result);
    }

    public static void error(Throwable error, String tag, String format, Object... args)
    {
        if (!enabled) return;
        format(tag, format, args);
    }

    public static void info(String tag, String format, Object... args)
    {
        if (!enabled)
        {
            return;
        }
        format(tag, format, args);
    }

    public static void debug(String tag, String format, Object... args)
    {
        if (!enabled)
        {
            return;
        }
        format(tag, format, args);
    }
}
