/*
 * Adds nothing to LoginModelBase and inherits its behavior unchanged.
 */
package f.k.f.t.a.model

import login.base.LoginModelBase

class CheckModel : LoginModelBase()
