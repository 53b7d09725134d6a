package stubs.usb;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the phone behind the inspection SDK's native libraries (libcCallGo-native-lib /
 * libightools_android, see stubs/native). The native entry points of UsbMgrUtils land here.
 *
 * The phone is a JSON file named by the system property {@code hunter.usb.device}; it is read on
 * every request, so a run may change it (e.g. to let the phone "trust" the host later). Its keys
 * are the commands the app sends through goAppActionRequest ("device_info", the force keys ...);
 * each value is the answer the library would give, either a JSON object or a string, e.g.
 * {@code {"device_info": {"Code": 0, "Data": "{\"SerialNumber\": \"F2LX...\"}"}}}.
 * A command the file lacks, or no file, answers {@code {"Code": -1, ...}} (not trusted / no phone).
 * The library's plain calls (start/exit of the mux daemons, authorisation, install, activation)
 * succeed with 0 unless the file holds an int under their name, e.g. {@code "installAPP": -1012}.
 */
public final class UsbDeviceStandIn {

    public static final String PROPERTY = "hunter.usb.device";

    private UsbDeviceStandIn() {
    }

    /** goAppActionRequest(uuid, cmd, label, params, soname). */
    public static String request(String uuid, String cmd, String label, String params, String soname) {
        JSONObject device = device();
        Object answer = device == null || cmd == null ? null : device.opt(cmd);
        if (answer == null) {
            return "{\"Code\":-1,\"Msg\":\"" + (device == null ? "no device" : "no answer for " + cmd) + "\"}";
        }
        return answer.toString();
    }

    /** The int-returning (and void) natives, by name. */
    public static int call(String name, String arg, int num) {
        JSONObject device = device();
        return device == null ? 0 : device.optInt(name, 0);
    }

    private static JSONObject device() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }
}
