/*
 * Works out which of five daily time periods the current LED or algae clock time falls in, and
 * whether a given time lies inside the LED sleep window. All times are handled as minutes since
 * midnight. The list overload reads each period's start straight from the entries. The int
 * overload rebuilds the starts from a dawn start plus per-period lengths. It stores both in static
 * fields that getStartTime reads, so getStartTime only gives meaningful results after that
 * overload has set them.
 */
package com.dradador.led.tool;

import android.util.Log;

import com.dradador.led.entiny.TimeHourAndMin;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;

import java.util.List;

public class CurrentTimePageUtlis {

    /**
     * Set by the int overload of CalculateCurrentTimePage and read by getStartTime. The values
     * persist between calls, so a call with an unrecognised type keeps the timesrange left by the
     * previous call.
     */
    private static int dawnStartTime, timeFirst;
    private static int[] timesrange;
    //当前时间超过表格开始时间就返回Pos这样就能实现时间段的Pos位置目的了
    public static int CalculateCurrentTimePage(List<TimeHourAndMin> list) {
        // Period i spans [start of entry i, start of entry i+1), so the list needs at least six
        // entries. The clock minus one minute is matched: at 8:00 (479) with periods starting 6:00
        // and 8:00 it still falls in [360, 480) and gives 0. Any time not inside periods 0 to 3
        // returns 4. On an exception the loop stops and 0 is returned, because m is only set just
        // before a return.
        int m = 0;
        for (int i = 0; i < 5; i++) {
            try {
                //当前时间:
                int currentTime = (Integer.parseInt(BaseUntil.LEDTarget.getHour()) * 60) + Integer.parseInt(BaseUntil.LEDTarget.getMinute()) - 1; //LED灯时间全部按照下一页的时间开始为开始时间的，如6:00  是 5:59-8:00这样子的
                //时间段
                int startTime = (Integer.parseInt(list.get(i).getmSHour()) * 60) + Integer.parseInt(list.get(i).getmSMin());
                int endTime = (Integer.parseInt(list.get(i + 1).getmSHour()) * 60) + Integer.parseInt(list.get(i + 1).getmSMin());
                if (currentTime - startTime < 0 || currentTime - endTime >= 0) {
                    if (i == 4) {
                        m = 4;
                        LogUtils.i("-----------时间段返回的Pos位置--------->" + 4);
                        return 4;
                    }
                } else {
                    m = i;
                    LogUtils.i("-----------时间段返回的Pos位置--------->" + i);
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        LogUtils.i("-----------时间段返回的Pos位置--------->" + m);
        return m;
    }

    //当前时间是第几时间段
    public static int CalculateCurrentTimePage(int dawnStart_Time, int type) {
        // Only type 0 (LED) and type 5 (algae) read a clock and a timesrange. Any other type
        // leaves the time at 0.
        try {

            dawnStartTime = dawnStart_Time;
            int hour = 0;
            int minute = 0;
            int currentTime = 0;
            if (type == 0) {
                //当前时间:
                hour = Integer.parseInt(BaseUntil.LEDTarget.getHour());
                minute = Integer.parseInt(BaseUntil.LEDTarget.getMinute());
                currentTime = (hour * 60) + minute - 1;
                timesrange = BaseUntil.LEDTarget.getTimesrange();
            } else if (type == 5) {
                //当前时间:
                hour = Integer.parseInt(BaseUntil.AlgaeTarget.getHour());
                minute = Integer.parseInt(BaseUntil.AlgaeTarget.getMinute());
                currentTime = (hour * 60) + minute - 1;
                timesrange = BaseUntil.AlgaeTarget.getTimesrange();
            }
            // Times before dawn belong to the end of the previous cycle, so they are moved past
            // midnight. With dawn at 360, 2:00 becomes 1560 and is compared with period starts
            // summed beyond 1440.
            if (currentTime < dawnStartTime) {
                currentTime = (24 + hour) * 60 + minute;
                Log.e("tag", "CurrentTime===" + currentTime);
            }
            // Period i is [getStartTime(i), getStartTime(i+1)). With dawn 360 and lengths 120,
            // 180, 7:30 (449) falls in [360, 480) and gives 0. A null or short timesrange throws,
            // and the method returns 0.
            for (int i = 0; i < 5; i++) {
                if (currentTime - getStartTime(i) >= 0 && currentTime - getStartTime(i + 1) < 0) {
                    return i;
                } else if (i == 4) {
                    return 4;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //第i个时间段的开始时间：起始时间加上之前各时间段的长度
    private static int getStartTime(int i) {
        // Adds the first i lengths to dawnStartTime, so i = 2 with lengths 120 and 180 gives dawn
        // + 300. An i of 6 or more stops after six lengths.
        int startTime = dawnStartTime;
        int j = 0;
        while (j < 6) {
            if (j == i) {
                break;
            }
            startTime = startTime + timesrange[j];
            j++;
        }
        return startTime;
    }

    /**
     * Reads the sleep window from LEDTarget but takes the time to test from the caller, without
     * the one-minute offset used above. Returns false whenever sleep is switched off.
     */
    public static boolean CalculateDormancyTimePage(int hour, int minute) {
        //当前时间:
        if (BaseUntil.LEDTarget.isIsWhetherSleep()) {
            int currentTime = hour * 60 + minute;
            //休眠时间
            int dormancyStartHour = BaseUntil.LEDTarget.getDormancyStartHour();
            int dormancyStartMinute = BaseUntil.LEDTarget.getDormancyStartMinute();
            int dormancyStartTime = dormancyStartHour * 60 + dormancyStartMinute;
            int dormancyEndHour = BaseUntil.LEDTarget.getDormancyEndHour();
            int dormancyEndMinute = BaseUntil.LEDTarget.getDormancyEndMinute();
            int dormancyEndTime = dormancyEndHour * 60 + dormancyEndMinute;
            LogUtils.i("当前跑的时间TIME" + hour + "小时" + minute + "分==" + currentTime);
            LogUtils.i("当前开始时间TIME" + dormancyStartHour + "小时" + dormancyStartMinute + "分==" + dormancyStartTime);
            LogUtils.i("当前结束时间TIME" + dormancyEndHour + "小时" + dormancyEndMinute + "分==" + dormancyEndTime);
            // When start is later than end, the period crosses midnight and end is moved up by
            // 1440. For example, 22:00–06:00 becomes [1320, 1800). A currentTime before end is
            // then moved up by 1440 as well. If start equals end, nothing matches.
            if (dormancyStartTime > dormancyEndTime && currentTime < dormancyEndTime) {
                currentTime = currentTime + 24 * 60;
            }
            if (currentTime >= dormancyStartTime && currentTime < (dormancyStartTime > dormancyEndTime ? dormancyEndTime + 24 * 60 : dormancyEndTime)) {
                return true;
            }
        }
        return false;
    }

}
