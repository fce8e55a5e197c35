package com.dradador.view.wheelpicker;

/**
 * 是否debug调试
 * Description: a interface for checking debug
 **/
public interface IDebug {

    /**
     * set debug for logging message
     *
     * @param debug will logging message when it is `true`
     */
    void setDebug(boolean debug);
}
