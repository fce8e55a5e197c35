/*
 * Sorts timer lists in place and returns the same list. Manual aquarium entries are sorted twice
 * with Collections.sort, which is stable. The first pass orders them by time of day; the second
 * pass groups them by on/off state and keeps the time order within each group. The switch and LED
 * lists are sorted only by time of day, earliest first. Every comparator turns hour and minute
 * strings into minutes since midnight, so a non-numeric string throws NumberFormatException during
 * the sort.
 */
package com.dradador.aquarium.tool;

import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

//定时列表排序类
public class ComparatorUtlis {
    public static ArrayList<AqariumManualClass> Comparator(ArrayList<AqariumManualClass> list){
        //1：第一步，先按时间排序
        Collections.sort(list, new Comparator<AqariumManualClass>() {
            @Override
            public int compare(AqariumManualClass o1, AqariumManualClass o2) {
                // Minutes since midnight. For example, "07" and "30" give 7*60+30 = 450.
                int HourAndMinute01 = Integer.parseInt(o1.getManualHour())*60 + Integer.parseInt(o1.getManualMinute());
                int HourAndMinute02 = Integer.parseInt(o2.getManualHour())*60 + Integer.parseInt(o2.getManualMinute());
                // The values stay within a day's minutes, so subtracting them cannot overflow.
                return HourAndMinute01 - HourAndMinute02;
            }
        });
        //2：第二步，再按开关状态排序
        Collections.sort(list, new Comparator<AqariumManualClass>() {
            // Because the sort is stable, entries with the same state keep the time order set by
            // the first pass.
            @Override
            public int compare(AqariumManualClass o1, AqariumManualClass o2) {
                // On (1) first, then off (0), then the other states (3 marks an emptied slot) from
                // the smallest up.
                return Integer.compare(o1.getOn_off() == 1 ? Integer.MIN_VALUE : o1.getOn_off(),
                        o2.getOn_off() == 1 ? Integer.MIN_VALUE : o2.getOn_off());
            }
        });

        // The list passed in has been reordered; no copy is made.
        return list;
    }

//  智联6设置按键的时间，按时间从早到晚排序
    public static ArrayList<SwitchTimeClass> ComparatorSmartLinkSwitch(ArrayList<SwitchTimeClass> list){
        /*
         * 0 是不保留小数
         */
        DecimalFormat fnum = (DecimalFormat) NumberFormat.getInstance(Locale.CHINESE);
        fnum.applyPattern("0");
        // Sorts ascending by minutes since midnight. Equal times keep their existing order.
        Collections.sort(list, new Comparator<SwitchTimeClass>() {
            @Override
            public int compare(SwitchTimeClass o1, SwitchTimeClass o2) {
                // For example, "18" and "05" give 18*60+5 = 1085.
                int hour1 = Integer.parseInt(o1.getSwitchHour())*60 + Integer.parseInt(o1.getSwitchMinute());
                int hour2 = Integer.parseInt(o2.getSwitchHour())*60 + Integer.parseInt(o2.getSwitchMinute());
                if(hour1 > hour2){
                    return  1;
                }else if(hour1 < hour2){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        // Returns the same list that was passed in, now sorted in place.
        return list;
    }
//  智联6设置Led灯的时间，按时间从早到晚排序
    public static ArrayList<SmartLinkLEDDataTimeClass> ComparatorSmartLinkLED(ArrayList<SmartLinkLEDDataTimeClass> list){
        /*
         * 0 是不保留小数
         */
        DecimalFormat fnum = (DecimalFormat) NumberFormat.getInstance(Locale.CHINESE);
        fnum.applyPattern("0");
        // Uses the same time-of-day ordering as the switch list, applied to the LED hour and
        // minute fields.
        Collections.sort(list, new Comparator<SmartLinkLEDDataTimeClass>() {
            @Override
            public int compare(SmartLinkLEDDataTimeClass o1, SmartLinkLEDDataTimeClass o2) {
                int hour1 = Integer.parseInt(o1.getmLEDHour())*60 + Integer.parseInt(o1.getmLEDMin());
                int hour2 = Integer.parseInt(o2.getmLEDHour())*60 + Integer.parseInt(o2.getmLEDMin());
                if(hour1 > hour2){
                    return  1;
                }else if(hour1 < hour2){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        // Returns the same list that was passed in, now sorted in place.
        return list;
    }

}
