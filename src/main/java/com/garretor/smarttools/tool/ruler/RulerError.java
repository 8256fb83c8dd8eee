/*
 * Pairs a ruler error code with a message for it.
 */
package com.garretor.smarttools.tool.ruler;

public class RulerError {
    /**
     * 未被定义的错误
     */
    public final static int ERROR_AUTHOR = 0;
    /**
     * 尺子结束了
     */
    public final static int ERROR_OVER = 1;
    /**
     * 尺子不能用负数
     */
    public final static int ERROR_NEGATIVE = 2;


    /**
     * Either one of the ERROR_ constants above or any other int passed in.
     */
    int code;
    String errorMsg;

    /**
     * Each of the three known codes gets the message "Error"; any other code leaves errorMsg null.
     */
    public RulerError(int code) {
        this.code = code;
        switch (code) {
            case ERROR_AUTHOR:
                errorMsg = "Error";
                break;
            case ERROR_OVER:
                errorMsg = "Error";
                break;
            case ERROR_NEGATIVE:
                errorMsg = "Error";
                break;
            default:
                break;
        }
    }
}
