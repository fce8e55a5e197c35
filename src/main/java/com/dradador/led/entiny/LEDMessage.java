/*
 * Pairs a message string with a string-to-string map, both set at construction.
 */
package com.dradador.led.entiny;

import java.util.HashMap;

/**
 * 描述：阿里解析值
 */
public class LEDMessage{
    public String msg;
    public HashMap<String,String> map;

    public LEDMessage(String msg, HashMap<String,String> map) {
        this.msg = msg;
        this.map = map;
    }

}
