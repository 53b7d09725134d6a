/*
 * Holds connection settings as public fields: service base URLs, an IM host and port, and network
 * switch values, each with a default set at construction. @Keep stops shrinking tools from
 * removing or renaming the class and its fields, so anything that writes them out by name keeps
 * matching.
 */
package com.ralsavex.huntersopentandard.debug.vo;

import androidx.annotation.Keep;

import com.ralsavex.huntersopentandard.module.debug.DebugConfig;

@Keep
public class ServerAndIpListVo {

    /**
     * File name for storing this object; nothing in this class reads or writes it.
     */
    public static final String FILENAME = "ServerAndIpListVo.lxc";
    /**
     * Defaults to DebugConfig.enabled at the moment the object is created.
     */
    public boolean debug_state = DebugConfig.enabled;
    //接口和IP
    public String currHttpurl = "https://152-26" + ".test.example/zz/transfer/";
    public String currHttpsurl = "https://152-26" + ".test.example/zz/transfer/";
    public String currHttpsurlV2InfoShow = "https://152-26" + ".test.example/zz/v2/zzinfoshow/"; // 信息展示用的
    public String currHttpsurlV2 = "https://152-26" + ".test.example/zz/v2/";
    public String currOpenHttpsurl = "https://152-26" + ".test.example/zzopen/bizportallogic/";
    public String currIM = "192.168.187.170";
    public String currVerticalHttp = "https://152-26" + ".test.example/zz/zzcz/";
    public int currIMPort = 58001;
    public String currRedirecturl = "https://152-26" + ".test.example/zz/redirect/";
    public String currMuyingServer = "https://152-26" + ".test.example/zzczapp/";
    // 礼物
    public String currGiftServer = "https://152-26" + ".test.example/zzgift/";
    public String currCheckHttpurl = "https://152-26" + ".test.example/zzopen/";
    public boolean ChangeNetWork = false;
    public String netNewEnvironmentId = "152-26";
    public String netNewEnvironmentImIp = "192.168.187.170";


}
