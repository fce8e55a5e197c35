/*
 * Routes device replies to the active screen, named by BaseUntil.CURRENT_ACTIVITY. handlerData
 * switches on the command byte. Search replies are first recorded in a device list chosen by
 * screen, and calcium reactor reports (0x10) are validated and parsed into
 * BaseUntil.CalciumReactorCompareList. The other listed commands are only forwarded. sendMessage
 * wraps the raw bytes in a Message and posts it to the static handler of the matching activity;
 * commands outside the switch are ignored.
 */
package com.dradador.otherfunction.biz;

import android.os.Message;

import com.dradador.SearchActivity;
import com.dradador.WifiActivity;
import com.dradador.ZetlightMainActivity;
import com.dradador.home.Zetlight_Setting_Activity;
import com.dradador.otherfunction.CalciumReactorListActivity;
import com.dradador.otherfunction.CalciumReactorMainActivity;
import com.dradador.otherfunction.FeederActivity;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * 处理，设备的上报数据，和接口数据.
 */
public class OtherFunctionHandlerData {
	private static String TAG ="OtherFunctionHandlerData";
	/**
	 * 处理设备上报的数据
	 * @param data  数据
	 * @param code  命令
	 * @param ip   设备的IP
	 */
	public static void  handlerData( byte[] data, int code, String ip) {
	
		// Only the low byte of code selects the case; sendMessage still receives the unmasked code
		// as msg.what.
		switch (code & 0xff) {
		case 0x02:// 搜索设备
			
			LogUtils.i(TAG + 
					"命令编码：" + StringUtil.byte2String(data));
			// Where a search reply is stored depends on the screen open when it arrives; on other
			// screens it is only forwarded.
			if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
				// 处理设备ID的数据，并且保存(新的)设备ID.
				BaseMethods.add_Search_Device(data, ip);

			} else if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
				if (BaseUntil.LEDDATATYPE != 1) {
					OtherFunction_processingData.AddSearchData(data,  ip);
				} 
			} else if (BaseUntil.CURRENT_ACTIVITY.equals("CalciumReactorListActivity")) {
				
				BaseMethods.add_Search_Device(data, ip);
			}
			sendMessage(data, code);
			break;
		case 0x1E:
			sendMessage(data, code);
			break;
		case 0x03:
			sendMessage(data, code);
			break;
		case 0x05:
			sendMessage(data, code);
			break;
		case 0x0F:
			// 只转发给钙反应器列表和快速设置页面
			if (BaseUntil.CURRENT_ACTIVITY.equals("CalciumReactorListActivity")) {
				sendMessage(data, code);
			} else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
				sendMessage(data, code);
			}
			break;
		case 0x10:
			try {
				// Invalid packets are forwarded raw without parsing; the break then leaves the
				// switch so they are not sent a second time.
				if (!isValidReactorData(data)) {
					sendMessage(data, code);
					break;
				}
				// Fields near the end of the packet are found by offsets back from this length
				// count taken from bytes 1 and 2.
				int length = BCDDecode.byteToInt(data[1], data[2]);
				String temperatuer = ""+ Integer.valueOf(BCDDecode.BCD2Hex(data[length-21]));
				int Integer_temperatuer=  Integer.valueOf(temperatuer);
					// The BCD value counts tenths, so 25 becomes "2.5".
					temperatuer = Integer_temperatuer/10+"."+Integer_temperatuer%10; 
				String alkContent = "";
				String alkPumpCurSpeed = "";
					double temperatuer_f = Float.valueOf(temperatuer);
					// Alkalinity and pump speed are read only when the temperature is at least
					// 0.3; otherwise they stay empty strings.
					if (temperatuer_f >= 0.3)
					{
						alkContent = ""+ (int)BCDDecode.BCD2Hex(data[length-22]);
						alkPumpCurSpeed = ""+ (int)BCDDecode.BCD2Hex(data[length-23]);
					}
				
				// Fixed layout: bytes 3 to 6 are the IP shown as hex, 8 to 13 the device ID as
				// text, 14 to 16 the date, 17 to 19 the time and 22 to 25 the symbolandversion
				// values.
				byte[] IP_Byte = new byte[4];
				System.arraycopy(data, 3, IP_Byte, 0, 4);
				String IP = BCDDecode.Bytes2HexString(IP_Byte);

				byte[] deviceIDByte = new byte[6];
				System.arraycopy(data, 8, deviceIDByte, 0, 6);
				String deviceID = new String(deviceIDByte,"UTF-8");
				// 日期（年月日）
				byte[] SstartTiem = new byte[3];
				// 时间（时分秒）
				byte[] SendTiem = new byte[3];
				System.arraycopy(data, 14, SstartTiem, 0, 3);
				System.arraycopy(data, 17, SendTiem, 0, 3);

				byte[] symbolandversion = new byte[4];
				System.arraycopy(data, 22, symbolandversion, 0, 4);
				// The name and version text runs from byte 34 for length minus 32 bytes, a slice
				// isValidReactorData has already checked.
				length = (BCDDecode.byteToInt(data[1], data[2]) -32);
				
				byte[] symbolandfacility = new byte[length];
				System.arraycopy(data, 34, symbolandfacility, 0, length);
				// 版本号和名字 
				
				String[] NameAndVersion = new String(symbolandfacility,"UTF-8").split(",");
				
				// Adds only when no entry has the same key: the name with its first and last
				// characters stripped, "_", then the device ID, which matches the key
				// AddCompareData stores.
				boolean isSurm = true;
				if (!BaseUntil.CalciumReactorCompareList.isEmpty()) {
					for (int i = 0; i < BaseUntil.CalciumReactorCompareList.size(); i++) {
						if (BaseUntil.CalciumReactorCompareList.get(i).getFacilityName().equals(NameAndVersion[0].substring(1, NameAndVersion[0].length() -1)+"_"+deviceID)) {
							isSurm = false;
						}
					}
					if (isSurm) {
						// The last argument is the hex IP from bytes 3 to 6, while the sender
						// address goes in as ip.
						OtherFunction_processingData.AddCompareData(data,deviceID,SstartTiem,SendTiem,symbolandversion,NameAndVersion,ip,alkContent,alkPumpCurSpeed,temperatuer,IP);
					}
				}else {
					
				OtherFunction_processingData.AddCompareData(data,deviceID,SstartTiem,SendTiem,symbolandversion,NameAndVersion,ip,alkContent,alkPumpCurSpeed,temperatuer,IP);
				}
				
			} catch (UnsupportedEncodingException e) {
				// Only the text-decoding exception is caught here; other runtime errors from the
				// parsing propagate to the caller.
				e.printStackTrace();
			}
			sendMessage(data, code);
			break;
		case 0x1F:
			sendMessage(data, code);
			break;
		case 0x12:
			sendMessage(data, code);
			break;
		case 0x13:
			sendMessage(data, code);
			break;
		
		}
		
		
	}

	/**
	 * Checks what the 0x10 parsing needs. The length field must be at least 32 and the packet at
	 * least length plus 2 bytes, e.g. length 40 needs 42 bytes, with the text in bytes 34 to 41.
	 * The text must split into two or more comma parts, and the first part must be at least two
	 * characters long so it can lose its first and last characters.
	 */
	private static boolean isValidReactorData(byte[] data) throws UnsupportedEncodingException {
		if (data == null || data.length < 3) {
			return false;
		}
		int length = BCDDecode.byteToInt(data[1], data[2]);
		if (length < 32 || data.length < length + 2) {
			return false;
		}
		String[] nameAndVersion = new String(data, 34, length - 32, "UTF-8").split(",");
		return nameAndVersion.length >= 2 && nameAndVersion[0].length() >= 2;
	}

	/**
	 * 发送信息
	 * 
	 * @param obj
	 * @param code
	 */
	public static void sendMessage(byte[] obj, int code) {
		// msg.what keeps the full code, although handlerData matched only its low byte.
		Message msg = new Message();
		msg.obj = obj;
		msg.what = code;

		LogUtils.i(TAG + 
				"设备回复消息的页面========="
						+ BaseUntil.CURRENT_ACTIVITY + "---->code="
						+ code);
		
		LogUtils.i(TAG + "设备回复消息的页面命令=========" + StringUtil.byte2String(obj));
		//Search 搜索 
		if (BaseUntil.CURRENT_ACTIVITY.equals("SearchActivity")) {
			LogUtils.i(TAG + "返回搜搜界面");

			SearchActivity.SearchHandler.sendMessage(msg);
			// wifi页面
		} else if (BaseUntil.CURRENT_ACTIVITY.equals("WifiActivity")) {
			WifiActivity.LEDWifiHandler.sendMessage(msg);
			// LED 主页面
		} else if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {
			ZetlightMainActivity.MAINACTIVITY_HANDLER.sendMessage(msg);
			//钙光反应器列表
		}  else if (BaseUntil.CURRENT_ACTIVITY.equals("CalciumReactorListActivity")) {
			CalciumReactorListActivity.CalciumReactorListHandler.sendMessage(msg);
			//钙光反应器单个设备控制界面
		}else if (BaseUntil.CURRENT_ACTIVITY.equals("CalciumReactorMainActivity")) {
			CalciumReactorMainActivity.CRMHandle.sendMessage(msg);
			//快速设置
		} else if (BaseUntil.CURRENT_ACTIVITY.equals("Zetlight_Setting_Activity")) {
			Zetlight_Setting_Activity.FASTSETTINGHANDLER.sendMessage(msg);
		}else if (BaseUntil.CURRENT_ACTIVITY.equals("FeederActivity")) {
			FeederActivity.FdHanlder.sendMessage(msg);
		}
	}
	

}
