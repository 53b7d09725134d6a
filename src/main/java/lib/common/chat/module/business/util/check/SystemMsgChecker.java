package lib.common.chat.module.business.util.check;

import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;

/**
 * 系统消息的附带内容类型是否可展示：1 纯文字，2 大图，3 小图
 */
public final class SystemMsgChecker {

    private SystemMsgChecker() {
    }

    public static boolean isSupported(SystemMsgListVo vo) {
        if (SystemMsgListVo.isNull(vo)) {
            return false;
        }
        int subType = vo.getSubType();
        return subType == 1 || subType == 2 || subType == 3;
    }
}
