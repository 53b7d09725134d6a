/*
 * Scrambles text by flipping every byte of its platform-default encoding with XOR 0xFF and then
 * Base64-encoding it; decode reverses both steps, so decode(encode(s)) returns s.
 */
package com.ralsavex.module.qtoken.encrypt

import android.util.Base64

/**
 * 加解密
 */
object FileEncrypt  {

    /**
     * 进行base64编码
     */
    fun encode(source:String):String {
        val bytes = source.toByteArray()
        for (i in bytes.indices) {
            bytes[i] = (bytes[i].toInt() xor 0xFF).toByte()
        }
        // Base64.DEFAULT inserts line breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * 进行base64解码
     */
    fun decode(output:String):String{
        val bytes = Base64.decode(output, Base64.DEFAULT)
        return if(bytes == null){
            ""
        }else {
            for (i in bytes.indices) {
                bytes[i] = (bytes[i].toInt() xor 0xFF).toByte()
            }
            String(bytes)
        }
    }

}
