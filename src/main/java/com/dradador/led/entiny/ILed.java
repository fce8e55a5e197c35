/*
 * Builds a fixed LedTypeA200 preset with eight seekbar colors, four named channels plus four empty
 * labels, and a device name.
 */
package com.dradador.led.entiny;

/**
 * 描述：产品添加更改信息
 */

public class ILed {
    /**
     * Each call returns a new bean, so a caller can modify it without affecting later calls.
     */
    public static LedTypeA200 change() {
        LedTypeA200 bean = new LedTypeA200();
        bean.setaSeekbarColor("#70F3FF");
        bean.setbSeekbarColor("#00E500");
        bean.setcSeekbarColor("#FF0000");
        bean.setdSeekbarColor("#040618");
        bean.seteSeekbarColor("#e8a94f");
        bean.setfSeekbarColor("#e8a94f");
        bean.setgSeekbarColor("#e8a94f");
        bean.sethSeekbarColor("#e8a94f");
        bean.setaSeekbarText("White + Blue");
        bean.setbSeekbarText("Royal Blue + Blue");
        bean.setcSeekbarText("Red + Yellow");
        bean.setdSeekbarText("Blue + Green + Violet + UV");
        // Channels e to h share one color and get empty labels.
        bean.seteSeekbarText("");
        bean.setfSeekbarText("");
        bean.setgSeekbarText("");
        bean.sethSeekbarText("");
        bean.setLedName("PRO ZP3300");
        return bean;
    }

}
