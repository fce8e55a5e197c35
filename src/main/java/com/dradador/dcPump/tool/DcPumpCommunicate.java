/*
 * Callback contract for sending a new current time and a day or night work period to the pump.
 */
package com.dradador.dcPump.tool;

//上水泵设置当前时间和工作时段交互接口
public interface DcPumpCommunicate {
		public void onSetCurrentTime(int year,int month,int day,int hour,int minute,String amOrPm);
		public void onSetWorkTime(String dayStartHour,String dayStartMinute,String dayEndHour,String dayEndMinute,int position);
}
