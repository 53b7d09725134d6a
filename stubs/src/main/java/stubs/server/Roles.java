// Part of the backend stand-in (see HunterServer): the CRM roles a user may act as (a role in an
// organization). They are kept in State.crmRoles as the CRM gives them; the role list answers them.
package stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Roles {
    private Roles() {
    }

    /** A role in an organization: title is the role's name, subTitle the organization's path. */
    public static final class Role {
        public final String roleId;
        public final String organizationId;
        public final String title;
        public final String subTitle;

        public Role(String roleId, String organizationId, String title, String subTitle) {
            this.roleId = roleId;
            this.organizationId = organizationId;
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    static void register(HunterServer server) {
        server.on("/zzopen/getCrmRoles", Roles::roles);
    }

    /** No fields. Answers the roles kept, in their order: [{roleId, organizationId, title, subTitle}]. */
    static void roles(Exchange ex, State state) throws IOException {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Role role : state.crmRoles) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("roleId", role.roleId);
            item.put("organizationId", role.organizationId);
            item.put("title", role.title);
            item.put("subTitle", role.subTitle);
            answer.add(item);
        }
        ex.envelope(0, answer, null);
    }
}
