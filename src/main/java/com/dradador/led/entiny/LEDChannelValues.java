/*
 * Holds one light channel's slider value within one time slot. initTimes in Led_ProcessingData
 * fills timeType, channel, seekBerProgress and channelColor for each channel of each slot. The
 * fields are public as well as reachable through accessors, and the class is Serializable so
 * instances can be passed whole.
 */
package com.dradador.led.entiny;

import java.io.Serializable;

/**
 * 描述：灯光通道数值值 实体类
 */

public class LEDChannelValues implements Serializable {
    /**
     * Holds the slot index as a string, such as "0" for the first slot.
     */
    public String timeType = "";  //时间类型
    public String timeValues = "";

    public String channel = "";  //灯光通道
    /**
     * Set from the decoded channel byte, or to 100 when the raw byte is 170.
     */
    public int seekBerProgress = 0;//滚动条的进度值
    public String channelColor = ""; //灯光通道 对应的 颜色和描述

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getSeekBerProgress() {
        return seekBerProgress;
    }

    public void setSeekBerProgress(int seekBerProgress) {
        this.seekBerProgress = seekBerProgress;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTimeValues() {
        return timeValues;
    }

    public void setTimeValues(String timeValues) {
        this.timeValues = timeValues;
    }

    @Override
    public String toString() {
        // Lists every field, so logging ledList shows each channel's slot and value.
        return "LEDChannelValues [timeType=" + timeType + ", timeValues=" + timeValues + ", channel=" + channel
                + ", seekBerProgress=" + seekBerProgress + ", channelColor=" + channelColor + "]";
    }
}
