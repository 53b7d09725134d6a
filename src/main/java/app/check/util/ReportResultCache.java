/*
 * Parses check-report result strings into two shared integer maps, one for business reports and
 * one for function checks. A lazily created singleton holds both maps, so results from every parse
 * call accumulate in the same instance, and nothing here clears them. A result string is split
 * into an integer key and value when it is "pubitem" plus one separator and KEY_VALUE, or
 * KEY_VALUE starting with a digit. Later entries overwrite earlier ones with the same key.
 */
package app.check.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.business.check.vo.BusinessReportVo;
import com.ralsavex.huntersopentandard.business.check.vo.FunctionInfoVo;
import com.ralsavex.huntersopentandard.business.check.vo.ReportInfoVo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 描述：检测报告结果缓存
 */
public class ReportResultCache{
    /** 单例对象*/
    public static volatile ReportResultCache instance;
    /** 业务检测结果 */
    public Map<Integer, Integer> reportResults = new HashMap<>();
    /** 功能检测结果*/
    public Map<Integer,Integer> functionResults = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回单例对象
     * @return 单例对象
     */
    public static ReportResultCache getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3393, new Class[0], ReportResultCache.class);
        if (proxyResult.isSupported) {
            return (ReportResultCache) proxyResult.result;
        }
        // This uses double-checked locking: the volatile instance field lets the unsynchronized
        // first check see a fully built object, and the second check inside the lock stops two
        // threads from each creating one.
        if (instance == null) {
            synchronized (ReportResultCache.class) {
                if (instance == null) {
                    instance = new ReportResultCache();
                }
            }
        }
        return instance;
    }


    /**
     * 判断一个字符串是否是以数字开头的字符串
     */
    public static boolean isNumericStart(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3396, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the first character is tested, so the result is true exactly when that character is
        // an ASCII digit; an empty string throws StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str.charAt(0)+"").matches()) {
            return false;
        } else {
            return true;
        }
    }



    /**
     * 解析功能检测报告结果
     */
    public void parseFunctionInfo(FunctionInfoVo functionInfoVo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{functionInfoVo}, this, changeQuickRedirect, false, 3395, new Class[]{FunctionInfoVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        functionInfoVo.getBase_info();
        // A null base_info list throws to the caller, because this size check sits outside the try
        // block.
        if (functionInfoVo.getBase_info().size()>0){
            try {
                for (ReportInfoVo reportInfoVo:functionInfoVo.getBase_info()) {
                    if (reportInfoVo.getResult().startsWith("pubitem")){
                       // 跳过 "pubitem" 及其后的分隔符
                       String expression = reportInfoVo.getResult().substring(8);
                       // substring(8) drops the seven letters of "pubitem" plus one more
                       // character, so "pubitem_12_3" gives key "12" and value "3". The value is
                       // everything after the first underscore, so "pubitem_12_3_4" yields "3_4",
                       // whose parseInt fails.
                       String key = expression.substring(0,expression.indexOf("_"));
                       String value = expression.substring(expression.indexOf("_")+1);
                       if(!key.isEmpty()&&!value.isEmpty()){
                           functionResults.put(Integer.parseInt(key), Integer.parseInt(value));
                       }
                    }else  if(isNumericStart(reportInfoVo.getResult())){
                        // This is the same rule without the prefix: "5_1" stores 5 -> 1.
                        String key= reportInfoVo.getResult().substring(0,reportInfoVo.getResult().indexOf("_"));
                        String value =  reportInfoVo.getResult().substring(reportInfoVo.getResult().indexOf("_")+1);
                        if(!key.isEmpty()&&!value.isEmpty()){
                            functionResults.put(Integer.parseInt(key), Integer.parseInt(value));
                        }
                    }
                }
            }catch (Exception e){
                // Any parse failure, a missing underscore or an empty result string ends the whole
                // loop here. Entries stored before the bad one stay, and later ones are skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析业务报告检测结果
     */
    public void parseBusinessReport(BusinessReportVo businessReportVo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{businessReportVo}, this, changeQuickRedirect, false, 3394, new Class[]{BusinessReportVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        businessReportVo.getReportInfo();
        // The same null-list and failure behavior as in parseFunctionInfo applies, with entries
        // going to reportResults.
        if (businessReportVo.getReportInfo().size()>0){
            try {
                for (ReportInfoVo reportInfoVo:businessReportVo.getReportInfo()) {
                    if (reportInfoVo.getResult().startsWith("pubitem")){
                       // 跳过 "pubitem" 及其后的分隔符
                       String expression = reportInfoVo.getResult().substring(8);
                       String key = expression.substring(0,expression.indexOf("_"));
                       String value = expression.substring(expression.indexOf("_")+1);
                       if(!key.isEmpty()&&!value.isEmpty()){
                            reportResults.put(Integer.parseInt(key), Integer.parseInt(value));
                       }
                    }else  if(isNumericStart(reportInfoVo.getResult())){
                        String key= reportInfoVo.getResult().substring(0,reportInfoVo.getResult().indexOf("_"));
                        String value =  reportInfoVo.getResult().substring(reportInfoVo.getResult().indexOf("_")+1);
                        if(!key.isEmpty()&&!value.isEmpty()){
                            reportResults.put(Integer.parseInt(key), Integer.parseInt(value));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
