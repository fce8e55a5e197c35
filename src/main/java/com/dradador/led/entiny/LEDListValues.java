/*
 * Pairs an id string with a list of TimeValues entries; both stay null until set.
 */
package com.dradador.led.entiny;

import java.util.List;

/**
 * 描述：数据初始化 的 解析实体类
 */

public class LEDListValues {
    public String LED_id;
    public List<TimeValues> list;

    public String getLED_id() {
        return LED_id;
    }

    public void setLED_id(String LED_id) {
        this.LED_id = LED_id;
    }

    public List<TimeValues> getList() {
        return list;
    }

    public void setList(List<TimeValues> list) {
        this.list = list;
    }

    /**
     * Delegates to the list's own toString and prints null when no list has been set.
     */
    @Override
    public String toString() {
        return "LEDListValues{" +
                "LED_id='" + LED_id + '\'' +
                ", list=" + list +
                '}';
    }
}
