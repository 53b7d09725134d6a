/*
 * Callback interface handed a PublicKeyVo through its single method.
 */
package app.login.data;

import com.ralsavex.login.vo.PublicKeyVo;

public interface PublicKeyCallback {
    public void onPublicKey(PublicKeyVo publicKeyVo);
}
