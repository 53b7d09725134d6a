package app.login.request;

import request.core.ApiService;

/**
 * Asks for the CRM roles (role and organization) the logged-in user may act as; answers a list
 * of CrmRoleVo.
 */
public class CrmRoleRequest extends ApiService {

    @Override
    public String getPath() {
        // The app names no address for the role list; this path is the server stand-in's.
        return "https://api.example/zzopen/getCrmRoles";
    }
}
