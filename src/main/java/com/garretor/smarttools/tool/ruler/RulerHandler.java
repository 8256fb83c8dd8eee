/*
 * Callback through which a ruler reports marked text or a RulerError.
 */
package com.garretor.smarttools.tool.ruler;

public interface RulerHandler {
    /**
     * 标记一条数据
     */
    public void markText(String msg);

    /**
     * 输出错误信息
     */
    public void error(RulerError msg);

}
