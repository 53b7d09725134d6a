/*
 * Replaces the middle of a string with asterisks, keeping a given number of characters at each
 * end.
 */
package app.check.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.text.StringUtils;

/**
 * 描述：字符串串掩码工具
 */
public class StringMasker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 中间打星
     */
    public static String maskMiddle(String content, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 3415, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        //判断是否越界，如果越界直接返回正常的文本
        if(start<content.length()&&start>=0&&end<content.length()&&end>=0){
            //判断如果要隐藏的字符的之和超出了字符串的长度则直接返回正常的字符串
            if(start+end>=content.length()){
                // This is reached when start + end covers the whole string. A count below zero or
                // not below the length also skips masking and returns content as given, and null
                // content throws.
                return  content;
            }
            //返回中间带*的字符串
            String maskTempString="";
            for(int i=0;i<content.length()-start-end;i++){
                maskTempString= StringUtils.concatTwoStrings(maskTempString,"*");
            }
            // For "ABCDEFGHIJK" with start 3 and end 4, 11 - 3 - 4 = 4 stars replace the middle,
            // giving "ABC****HIJK".
            content= content.substring(0,start)+maskTempString+content.substring(content.length()-end,content.length());
        }
        return content;

    }
}
