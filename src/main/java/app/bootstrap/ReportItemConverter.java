/*
 * Function that returns its argument cast to ReportItemVo without any conversion. Null passes
 * through as null, and any other type throws ClassCastException.
 */
package app.bootstrap;

import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo;

import java.util.function.Function;

/**
 * 将对象转换为 <src>ReportItemVo</src>
 */
public final class ReportItemConverter implements Function<Object, ReportItemVo> {

    /**
     * Shared instance, safe to reuse because the function holds no state.
     */
    public static final ReportItemConverter instance = new ReportItemConverter();

    @Override
    public final ReportItemVo apply(Object o) {
        return (ReportItemVo) o;
    }

}
