/*
 * Turns raw device packets into CalciumReactorClass entries in the shared BaseUntil lists.
 * AddSearchData builds a search entry keyed by name and device ID and skips any already listed.
 * AddCompareData decodes a reactor report that the caller has already validated and checked for
 * duplicates. BCDDecode decodes the date, time and several settings, and format2LenStr pads single
 * digits.
 */
package com.dradador.otherfunction.biz;

import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;

/**
 * 其他功能数据的处理.
 */
public class OtherFunction_processingData {
	private static String TAG ="OtherFunction_processingData";
	/**
	 * 搜索模块添加搜索到的数据
	 */
	public static void AddSearchData( byte[] data, String fromip) {
		boolean isSurm = true;
		try {
			// The name text starts at byte 19 and takes length minus 17 bytes, e.g. length 30
			// gives bytes 19 to 31; its first and last characters are then stripped.
			int length = BCDDecode.byteToInt(data[1], data[2]);
			byte[] facilitybyte = new byte[length-17];
			for (int i = 0; i < facilitybyte.length; i++) {
				byte byte_i = data[i +19];
				facilitybyte[i] = byte_i;
			}
			String facility = new String(facilitybyte,"UTF-8");
		
			facility = facility.substring(1, facility.length() -1);
			// The device ID is bytes 8 to 13 as text and the server IP bytes 3 to 6 as hex, the
			// same offsets handlerData uses for 0x10.
			byte[] IDByte = new byte[6];
			
			for (int i = 0; i < IDByte.length; i++) {
				IDByte[i] = data[i +8];
			}
			String ID = new String(IDByte,"UTF-8");
			byte[] serverIP = new byte[4];
			
			for (int i = 0; i < serverIP.length; i++) {
				serverIP[i] = data[i +3];
				
			}
			String Serverip = BCDDecode.Bytes2HexString(serverIP);
			String version = ""+ Integer.valueOf(BCDDecode.BCD2Hex(data[15]));

			int version_int=  Integer.valueOf(version);
				// The BCD version counts tenths, so 12 becomes "1.2".
				version = version_int/10+"."+version_int%10;
				
			// 已在列表中的设备不再重复添加
			if (!BaseUntil.CalciumReactorSearchList.isEmpty()) {
				for (int i = 0; i < BaseUntil.CalciumReactorSearchList.size(); i++) {
					if (BaseUntil.CalciumReactorSearchList.get(i).getFacilityName().equals(facility+"_"+ID)) {
						isSurm = false;
					}
				}
				if (isSurm) {
					BaseUntil.CalciumReactorSearchList.add((new CalciumReactorClass(Serverip, version, facility+"_"+ID, fromip)));
				}
			}else {
				BaseUntil.CalciumReactorSearchList.add((new CalciumReactorClass(Serverip, version, facility+"_"+ID, fromip)));
			}
		
					
		} catch (Exception e) {
			// Any failure, such as a packet too short for these offsets, lands here before the
			// add, so the packet is skipped and nothing is added.
			e.printStackTrace();
		}
}
	/**
	 * 处理钙反应器的数据（CMD=0x10）
	 * @param res 原始数据
	 * @param namestr 设备ID
	 * @param sbyte 日期（年月日）
	 * @param ebyte 时间（时分秒）
	 * @param namest 名字和版本号
	 * @param ip 设备的IP
	 * @param version 版本
	 */
	public static void AddCompareData(byte[]res, String namestr,byte[]sbyte ,byte[]ebyte,byte[]sae , String[] namest ,String ip, String surpluAlk,String curSpeed,String Temp,String version ){
		// Bytes are signed, so any date or time byte of 0x80 or above is negative and selects the
		// fixed default values below instead of decoded ones.
		if (sbyte[0] >= 0 && sbyte[1] >= 0 && sbyte[2] >= 0 && ebyte[0] >= 0 && ebyte[1] >= 0 && ebyte[2] >= 0) {
		// The year is "20" plus the padded BCD value, e.g. 5 becomes "2005". The four sae values
		// are passed twice, in the order 0,1,2,3 and then 2,3,0,1. The key matches the caller's
		// duplicate check and needs namest to hold at least two parts.
		BaseUntil.CalciumReactorCompareList.add(new CalciumReactorClass(
				("20"+format2LenStr(BCDDecode.BCD2Hex(sbyte[0]))), 
				String.valueOf(BCDDecode.BCD2Hex(sbyte[1])), 
				String.valueOf(BCDDecode.BCD2Hex(sbyte[2])),
				String.valueOf(BCDDecode.BCD2Hex(ebyte[0])), 
				String.valueOf(BCDDecode.BCD2Hex(ebyte[1])), 
				String.valueOf(BCDDecode.BCD2Hex(ebyte[2])),
				res[20],
				res[21],
						String.valueOf(BCDDecode.BCD2Hex(sae[0])),
						String.valueOf(BCDDecode.BCD2Hex(sae[1])), 
						String.valueOf(BCDDecode.BCD2Hex(sae[2])), 
						String.valueOf(BCDDecode.BCD2Hex(sae[3])),
						String.valueOf(BCDDecode.BCD2Hex(sae[2])),
						String.valueOf(BCDDecode.BCD2Hex(sae[3])),			
						String.valueOf(BCDDecode.BCD2Hex(sae[0])), 
						String.valueOf(BCDDecode.BCD2Hex(sae[1])),
						BCDDecode.BCD2Hex(res[26]),
						BCDDecode.BCD2Hex(res[27]),
						BCDDecode.BCD2Hex(res[28]),
						BCDDecode.BCD2Hex(res[29]),
						surpluAlk, 
						namest[0].substring(1,namest[0].length()-1)+"_"+namestr, 
						namest[1], 
						ip, Temp, curSpeed, version));
		}else {
			// 日期时间无效时使用默认值
			BaseUntil.CalciumReactorCompareList.add(new CalciumReactorClass(
					"2000",
					"01",
					"01",
					"00",
					"00",
					"00",
					res[20],
					res[21],
					String.valueOf(BCDDecode.BCD2Hex(sae[0])),
					String.valueOf(BCDDecode.BCD2Hex(sae[1])), 
					String.valueOf(BCDDecode.BCD2Hex(sae[2])), 
					String.valueOf(BCDDecode.BCD2Hex(sae[3])),
					String.valueOf(BCDDecode.BCD2Hex(sae[2])),
					String.valueOf(BCDDecode.BCD2Hex(sae[3])),			
					String.valueOf(BCDDecode.BCD2Hex(sae[0])), 
					String.valueOf(BCDDecode.BCD2Hex(sae[1])),
					BCDDecode.BCD2Hex(res[26]),
					BCDDecode.BCD2Hex(res[27]),
					BCDDecode.BCD2Hex(res[28]),
					BCDDecode.BCD2Hex(res[29]),
					surpluAlk, 
					namest[0].substring(1,namest[0].length()-1)+"_"+namestr, 
					namest[1], 
					ip, Temp, curSpeed, version));
			}
		
	}
	/**
	 * Pads to two digits: 7 gives "07" and 12 stays "12"; negative numbers also get a leading "0".
	 */
	public static String format2LenStr(int num){  
		return (num<10)?"0"+num:String.valueOf(num);  
		 }
}
