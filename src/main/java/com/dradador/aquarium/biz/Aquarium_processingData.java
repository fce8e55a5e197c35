/*
 * Turns raw device frames into AqariumClass objects using fixed byte offsets. AddOneData returns
 * the parsed device. AddCompareData parses a frame the same way but appends the result to the
 * shared BaseUntil.AQCompareList. AddSearchData reads a shorter search reply and adds it to
 * BaseUntil.AQSearchLists unless a device with the same facility name is already there. All three
 * set or grow static state in BaseUntil and catch every exception, so a short or malformed frame
 * leaves no result behind.
 */
package com.dradador.aquarium.biz;

import android.util.Log;

import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;

import java.util.ArrayList;

public class Aquarium_processingData {
	private static String TAG = "Aquarium_processingData";

	public static AqariumClass AddOneData(byte[] data, String userId, byte[] CurrentDate, byte[] CurrentTime, byte[] DeviceID,
								  String deviceType, float TemperatureAdjustmentForParameters, float temperatureCalibrationParameters, byte[] CloudDataMessage,
								  String[] bluetoothMark, int Supplyway, int parameter, String rssi, String versionNumber) {
		try {
			// When BaseUntil.DDB_DEVICE is set, base is 30, and every offset that adds base moves
			// 30 bytes further: the rain byte and the two version bytes.
			boolean isCS = BaseUntil.DDB_DEVICE;

			int base = 0;
			if (isCS) {
				base = 30;
			}
			// 170 (0xAA) falls back to 100
			byte lightRatio;
			if ((data[parameter + 24] & 0xff) == 170) {
				lightRatio = 100;
			} else {
				lightRatio = BCDDecode.BCD2Hex(data[parameter + 24]);
			}

			ArrayList<AqariumManualClass> AqariumManual = new ArrayList<AqariumManualClass>();
			Log.e(TAG, "接收到手动数据===" + BCDDecode.Bytes2HexString(CloudDataMessage));
			LogUtils.i("---------------接收到手动数据------------------------>aqariumManual=" + CloudDataMessage.length);
			// each manual entry is 5 bytes: on/off, hour, minute, amount high, amount low
			for (int i = 0; i < CloudDataMessage.length; i++) {
				AqariumManualClass am = new AqariumManualClass();
				am.setOn_off(CloudDataMessage[i]);

				i++;
				am.setManualHour(String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[i])));
				i++;
				am.setManualMinute(String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[i])));
				String addAmountHight = String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[++i]));
				String addAmountLow = String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[++i]));
				// Each half is decoded separately, and a zero half becomes "00". Decoded halves of
				// 1 and 20 give "120", and 0 and 50 give "0050".
				am.setManualAddAmount((Integer.valueOf(addAmountHight).intValue() == 0 ? "00" : addAmountHight)
						+ (Integer.valueOf(addAmountLow).intValue() == 0 ? "00" : addAmountLow));

				AqariumManual.add(am);
			}
			LogUtils.i("-------------接收到手动数据ABCDE-------------------->getOn_off:" + BCDDecode.Bytes2HexString(CloudDataMessage));

			byte rain;
			if ((data[parameter + 64 + base] & 0xff) == 170) {
				rain = 100;
			} else {
				rain = BCDDecode.BCD2Hex(data[parameter + 64 + base]);
				LogUtils.i("解析数据的百分比" + BCDDecode.BCD2Hex(data[parameter + 64 + base]));
			}
			LogUtils.i("解析数据的百分比" + rain);

			// The AqariumClass receives the list returned by ComparatorUtlis.Comparator, not the
			// list in the order the bytes arrived.
			ArrayList<AqariumManualClass> cloudDatas = ComparatorUtlis.Comparator(AqariumManual);

			// A negative date or time byte, meaning one of 0x80 or above read as a signed byte,
			// marks the whole timestamp as bad. The placeholder 2000-01-01 00:00:00 is used, and
			// the version string is built from data[base+73] and data[base+74] instead of the
			// versionNumber argument.
			if (CurrentDate[0] < 0 || CurrentDate[1] < 0 || CurrentDate[2] < 0 || CurrentTime[0] < 0 || CurrentTime[1] < 0
					|| CurrentTime[2] < 0) {
				LogUtils.i("时间错误");
				BaseUntil.AQTimeError = true;
				return new AqariumClass(DeviceID, "2000", "01", "01", "00", "00", "00", data[20], deviceType,
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 22])),
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 23])), lightRatio, TemperatureAdjustmentForParameters,
						temperatureCalibrationParameters, data[parameter + 31], data[parameter + 32],
						cloudDatas, bluetoothMark[0].substring(1, bluetoothMark[0].length() - 1) + "_" + userId, bluetoothMark[1],
						(int) data[base + 73] + "." + (int) data[base + 74], rssi, rain);
			} else {
				BaseUntil.AQTimeError = false;
				// The year is "20" plus the decoded first date byte padded to two digits, so 5
				// gives "2005".
				return new AqariumClass(DeviceID, "20" + format2LenStr(BCDDecode.BCD2Hex(CurrentDate[0])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentDate[1])), String.valueOf(BCDDecode.BCD2Hex(CurrentDate[2])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentTime[0])), String.valueOf(BCDDecode.BCD2Hex(CurrentTime[1])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentTime[2])), data[20], deviceType,
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 22])),
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 23])), lightRatio, TemperatureAdjustmentForParameters,
						temperatureCalibrationParameters, data[parameter + 31], data[parameter + 32],
						cloudDatas, bluetoothMark[0].substring(1, bluetoothMark[0].length() - 1) + "_" + userId, bluetoothMark[1], versionNumber,
						rssi, rain);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get null for any frame that fails to parse.
		return null;
	}

	/**
	 * Parses the frame exactly as AddOneData does, but appends the result to
	 * BaseUntil.AQCompareList instead of returning it. After an exception nothing is added.
	 */
	public static void AddCompareData(byte[] data, String userId, byte[] CurrentDate, byte[] CurrentTime, byte[] DeviceID,
									  String deviceType, float TemperatureAdjustmentForParameters, float temperatureCalibrationParameters, byte[] CloudDataMessage,
									  String[] bluetoothMark, int Supplyway, int parameter, String rssi, String versionNumber) {
		try {
			boolean isCS = BaseUntil.DDB_DEVICE;

			int base = 0;
			if (isCS) {
				base = 30;
			}
			// 170 (0xAA) falls back to 100
			byte lightRatio;
			if ((data[parameter + 24] & 0xff) == 170) {
				lightRatio = 100;
			} else {
				lightRatio = BCDDecode.BCD2Hex(data[parameter + 24]);
			}

			ArrayList<AqariumManualClass> AqariumManual = new ArrayList<AqariumManualClass>();
			Log.e(TAG, "接收到手动数据===" + BCDDecode.Bytes2HexString(CloudDataMessage));

			// each manual entry is 5 bytes: on/off, hour, minute, amount high, amount low
			for (int i = 0; i < CloudDataMessage.length; i++) {
				AqariumManualClass am = new AqariumManualClass();
				am.setOn_off(CloudDataMessage[i]);

				i++;
				am.setManualHour(String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[i])));
				i++;
				am.setManualMinute(String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[i])));
				String addAmountHight = String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[++i]));
				String addAmountLow = String.valueOf(BCDDecode.BCD2Hex(CloudDataMessage[++i]));
				am.setManualAddAmount((Integer.valueOf(addAmountHight).intValue() == 0 ? "00" : addAmountHight)
						+ (Integer.valueOf(addAmountLow).intValue() == 0 ? "00" : addAmountLow));

				AqariumManual.add(am);
			}

			byte rain;
			if ((data[parameter + 64 + base] & 0xff) == 170) {
				rain = 100;
			} else {
				rain = BCDDecode.BCD2Hex(data[parameter + 64 + base]);
				LogUtils.i("解析数据的百分比" + BCDDecode.BCD2Hex(data[parameter + 64 + base]));
			}
			LogUtils.i("解析数据的百分比" + rain);

			ArrayList<AqariumManualClass> cloudDatas = ComparatorUtlis.Comparator(AqariumManual);

			if (CurrentDate[0] < 0 || CurrentDate[1] < 0 || CurrentDate[2] < 0 || CurrentTime[0] < 0 || CurrentTime[1] < 0
					|| CurrentTime[2] < 0) {
				LogUtils.i("时间错误");
				BaseUntil.AQTimeError = true;
				// Even a frame with a bad time is appended, so the list can hold the 2000-01-01
				// placeholder.
				BaseUntil.AQCompareList.add(new AqariumClass(DeviceID, "2000", "01", "01", "00", "00", "00", data[20], deviceType,
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 22])),
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 23])), lightRatio, TemperatureAdjustmentForParameters,
						temperatureCalibrationParameters, data[parameter + 31], data[parameter + 32],
						cloudDatas, bluetoothMark[0].substring(1, bluetoothMark[0].length() - 1) + "_" + userId, bluetoothMark[1],
						(int) data[base + 73] + "." + (int) data[base + 74], rssi, rain));
			} else {
				BaseUntil.AQTimeError = false;
				ArrayList<AqariumClass> AQCompareList = BaseUntil.AQCompareList;
				AqariumClass aq = new AqariumClass(DeviceID, "20" + format2LenStr(BCDDecode.BCD2Hex(CurrentDate[0])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentDate[1])), String.valueOf(BCDDecode.BCD2Hex(CurrentDate[2])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentTime[0])), String.valueOf(BCDDecode.BCD2Hex(CurrentTime[1])),
						String.valueOf(BCDDecode.BCD2Hex(CurrentTime[2])), data[20], deviceType,
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 22])),
						String.valueOf(BCDDecode.BCD2Hex(data[parameter + 23])), lightRatio, TemperatureAdjustmentForParameters,
						temperatureCalibrationParameters, data[parameter + 31], data[parameter + 32],
						cloudDatas, bluetoothMark[0].substring(1, bluetoothMark[0].length() - 1) + "_" + userId, bluetoothMark[1], versionNumber,
						rssi, rain);
				AQCompareList.add(aq);
				LogUtils.i("解析出来的名称：" + bluetoothMark[0].substring(1, bluetoothMark[0].length() - 1) + "_" + userId);
				LogUtils.i("解析出来的名称：" + BaseUntil.AQCompareList.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads values below 10 with a leading zero. It is used for the two-digit year.
	 */
	public static String format2LenStr(int num) {
		return (num < 10) ? "0" + num : String.valueOf(num);
	}


	public static void AddSearchData(byte[] ZId, String deviceType) {
		try {
			LogUtils.i("命令参数返回" + StringUtil.byte2String(ZId));

			// The length read from ZId[1] and ZId[2] minus 17 gives how many mark bytes to copy,
			// starting at offset 19. A length below 17 makes a negative array size, which is
			// caught.
			byte[] bluetoothMark = new byte[(BCDDecode.byteToInt(ZId[1], ZId[2])) - 17];
			System.arraycopy(ZId, 19, bluetoothMark, 0, bluetoothMark.length);
			String bluetoothMarkStr = new String(bluetoothMark, "UTF-8");
			// As in the frame parsers, the first and last characters of the mark are dropped.
			String string2 = bluetoothMarkStr.substring(1, bluetoothMarkStr.length() - 1);

			byte[] DeviceID = new byte[6];
			System.arraycopy(ZId, 8, DeviceID, 0, DeviceID.length);
			String deviceID = new String(DeviceID, "UTF-8");
			byte[] ServiceVersionNumber = new byte[4];
			System.arraycopy(ZId, 3, ServiceVersionNumber, 0, ServiceVersionNumber.length);
			// isExists starts true and is cleared when a match is found, so true means the name is
			// not yet in the list.
			boolean isExists = true;
			if (!BaseUntil.AQSearchLists.isEmpty()) {
				for (int i = 0; i < BaseUntil.AQSearchLists.size(); i++) {
					AqariumClass ayb = BaseUntil.AQSearchLists.get(i);
					// Devices are matched on the name built from the mark and the six-byte device
					// id, for example "mark_ABC123". A repeat search reply therefore adds nothing.
					if (ayb.getFacilityName().equals(string2 + "_" + deviceID)) {
						isExists = false;
					}
				}
				if (isExists) {
					// The version digit comes from ZId[15] split by tens, so 23 gives "2.3".
					BaseUntil.AQSearchLists.add(new AqariumClass(ServiceVersionNumber, string2 + "_" + deviceID,
							Integer.valueOf(ZId[15]) / 10 + "." + Integer.valueOf(ZId[15]) % 10, deviceType));
				}
			} else {
				BaseUntil.AQSearchLists.add(new AqariumClass(ServiceVersionNumber, string2 + "_" + deviceID,
						Integer.valueOf(ZId[15]) / 10 + "." + Integer.valueOf(ZId[15]) % 10, deviceType));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
