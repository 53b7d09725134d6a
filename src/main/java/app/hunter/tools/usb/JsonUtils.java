package app.hunter.tools.usb;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.Writer;

/**
 * Escapes text for use inside a JSON string value: quote, backslash and slash get a backslash,
 * the usual control characters their short escapes, other control characters a \\uXXXX escape.
 */
public class JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void write(Writer writer, String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': writer.write("\\\""); break;
                case '\\': writer.write("\\\\"); break;
                case '/': writer.write("\\/"); break;
                case '\b': writer.write("\\b"); break;
                case '\f': writer.write("\\f"); break;
                case '\n': writer.write("\\n"); break;
                case '\r': writer.write("\\r"); break;
                case '\t': writer.write("\\t"); break;
                default:
                    if (c < 0x20) {
                        writer.write(String.format("\\u%04X", (int) c));
                    } else {
                        writer.write(c);
                    }
            }
        }
    }
}
