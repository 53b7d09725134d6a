/*
 * Suspend-style validation contract that checks a domain against a whitelist set using two keys.
 * The ValidateResult is delivered through the Kotlin continuation, and the Object return carries
 * either the result or the suspension marker.
 */
package app.webview.whitelist2;

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult;

import java.util.Set;

import kotlin.coroutines.Continuation;

public interface WhitelistVerifyStrategy {
    Object validate(
            Set<String> whitelist,
            String domain,
            String key1,
            String key2,
            Continuation<? super ValidateResult> continuation
    );
}
