package com.ralsavex.uilib.zzcommand;

import androidx.annotation.Keep;

/**
 * The server's verdict on a share command, handed to the command result dialog as its data.
 */
@Keep
public class JudgeContentVo {
}
