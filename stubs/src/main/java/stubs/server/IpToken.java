// Part of the backend stand-in (see HunterServer): the address-token service the app's IPv6 boot
// step asks after each network change (its IPv4 and IPv6 hosts share the path /api/token). It
// answers {respData} with the address the request came from, each byte inverted, then Base64.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class IpToken {
    private IpToken() {
    }

    static void register(HunterServer server) {
        server.on("/api/token", IpToken::token);
    }

    static void token(Exchange ex, State state) throws IOException {
        byte[] address = ex.raw.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < address.length; i++) {
            address[i] = (byte) ~address[i];
        }
        byte[] body = ("{\"respData\":\"" + Base64.getEncoder().encodeToString(address) + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.send(200, body, 0);
    }
}
