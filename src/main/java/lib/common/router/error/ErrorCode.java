package lib.common.router.error;

/**
 * The error code a router failure is traced with. The router's own codes (-1 to -7, see
 * RouteBus.reportFailure) are the codes traced.
 */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static int getCode(int routerCode) {
        return routerCode;
    }
}
