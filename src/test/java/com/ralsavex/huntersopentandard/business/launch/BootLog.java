package com.ralsavex.huntersopentandard.business.launch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import boot.exception.BootLogger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the boot runner tells BootLogger ("boot step X done ...", "boot step X failed"): BootLogger
 * hands each message to PatchProxy first, and this shadow of it keeps them in order. Use with
 * {@code @Config(shadows = BootLog.class, instrumentedPackages = "com.meituan.robust")}.
 */
@Implements(PatchProxy.class)
public class BootLog {
    static final List<String> MESSAGES = new ArrayList<>();

    @Implementation
    protected static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                            boolean isStatic, int methodNumber, Class[] types, Class returnType) {
        if (current instanceof BootLogger && methodNumber != 5388) {
            MESSAGES.add((String) params[0]);
        }
        return new PatchProxyResult();
    }

    /** The position of the first message that starts with the given text, -1 if none. */
    static int indexOf(String prefix) {
        for (int i = 0; i < MESSAGES.size(); i++) {
            if (MESSAGES.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
