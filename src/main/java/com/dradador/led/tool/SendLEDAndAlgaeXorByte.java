/*
 * Builds and queues the byte frames the app sends to LED and related devices, one static sender
 * method per command. The frames share a shape: 0xEE, a zero byte, a length byte L, a four-byte
 * code at indices 3 to 6, a command byte at 7, the payload from 8, then at index L+2 the XOR from
 * VerXOR over indices 1 to L+1, and 0xCC at L+3, so most frames are L+4 bytes long. The code bytes
 * come from LEDMainActivity.LEDAPPOINTTYPE, ToolUtli.getAPPCode(), the BaseUntil code arrays or a
 * fixed hex string, chosen by a speedMode or speedType argument; unmatched values leave them zero
 * because a new Java byte array starts zeroed. Every sender sets the sendTimerUtils period to 100
 * and hands it the frame, the address and a third int; nearly all catch and print exceptions, so a
 * failed build sends nothing. Shared static state read here includes LEDAPPOINTTYPE,
 * BaseUntil.APPOINTTYPE, BaseUntil.LEDTarget and the sync flag of MyApplication.
 */
package com.dradador.led.tool;

import android.util.Log;

import com.dradador.SqlListHelper.MyOperation;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.LEDMainActivity;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTimeChannelValues;
import com.dradador.led.entiny.StandardValues;
import com.dradador.led.entiny.classLights;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.sendTimerUtils;

import java.util.List;

/**
 * Holds no field but TAG, so every call builds a fresh frame array and nothing carries over
 * between calls except what sendTimerUtils and the static settings it reads keep.
 */
public class SendLEDAndAlgaeXorByte {
	/**
	 * Prefix for this class's log lines; it is public and not final, so other code can change it.
	 */
	public static String TAG = "SendXorByte";
	public static void sendSelectDateCmd() {
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			// L = 6 counts the four code bytes, the command byte and the checksum byte; the +4
			// below adds 0xEE, the zero byte, the length byte itself and the closing 0xCC.
			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x06);
			// HexString2Bytes must yield at least four bytes, or the indexing below throws and the
			// catch logs it, so nothing is queued.
			byte[] sendCode = BCDDecode.HexString2Bytes("00000000");
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x02;

			// The checksum covers indices 1 to L+1, that is the zero byte, the length, the code,
			// the command and any payload, but not 0xEE; for L = 6 that is the seven bytes at 1 to
			// 7.
			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			// The checksum has to be computed after every other field is written, because VerXOR
			// reads a copy taken here; a field changed after this line would leave a stale
			// checksum.
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			// Every sender sets the period before queueing except sendListRouterCmd, which sets it
			// afterwards.
			sendTimerUtils.setPeriod(100);
			LogUtils.i(
					TAG
							+ "---------BaseUntil.WAVE_READLED 发送的命令-------------->"
							+ StringUtil.byte2String(sendCmdByte));

			// Most senders pass -1 as the third argument; others pass 0, 1, 3, 5, 10 or 20, and
			// sendWifiCmd names its value packetTimeout.
			sendTimerUtils.sendMessageQueue(sendCmdByte,
					"255.255.255.255", -1);
		} catch (Exception e) {
			LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends command 12 with no payload to mAddress, taking the code from mybuffer. Any exception
	 * is logged and not rethrown.
	 */
	public static void sendReadDeviceLighting(String mybuffer,String mAddress ) {
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x06);
			// mybuffer is decoded as hex and must give at least four bytes; a shorter result
			// throws, the catch logs it and no frame is queued.
			byte[] sendCode = BCDDecode.HexString2Bytes(mybuffer);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
			
			 // 12 is a decimal literal, so the command byte is 0x0C.
			 sendCmdByte[7] = 12;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			sendTimerUtils.setPeriod(100);
			LogUtils.i(
					TAG
							+ "---------sendReadDeviceLighting 发送的命令-------------->"
							+ StringUtil.byte2String(sendCmdByte));

			// Unlike sendSelectDateCmd, this goes to the given address instead of the broadcast
			// address.
			sendTimerUtils.sendMessageQueue(sendCmdByte, mAddress, -1);
		} catch (Exception e) {
			LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends command 13 in an 18-byte frame (L = 0x0E). Bytes 8..11 are zero, and 12..15 take the
	 * first four bytes decoded from the hex form of lightIndex and the three values. If a string
	 * does not parse as an int, or fewer than four bytes come out, the exception is logged,
	 * and nothing is sent.
	 */
	public static void sendSettingDeviceLighting(String mybuffer,String mAddress ,String lightIndex,StandardValues mStandardValues,StandardValues mStandardValues1,StandardValues mStandardValues2) {
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			// L = 0x0E = 14 counts the code, the command, the eight payload bytes at 8 to 15 and
			// the checksum; the frame is 18 bytes with the checksum at 16 and 0xCC at 17.
			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0E));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x0E);
			byte[] sendCode = BCDDecode.HexString2Bytes(mybuffer);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
			
			 sendCmdByte[7] = 13;
			// Bytes 8 to 11 are written as zero explicitly, although the new array already holds
			// zeros there.
			sendCmdByte[8] = 0;
			sendCmdByte[9] = 0;
			sendCmdByte[10] = 0;
			sendCmdByte[11] = 0;
			// The four hex texts are joined before decoding, so bytes 12 to 15 line up with
			// lightIndex and the three values only when each text is exactly two hex digits; a
			// null or non-numeric string throws in parseInt and nothing is sent.
			String start= BCDDecode.algorismToHEXString(Integer.parseInt(lightIndex))+BCDDecode.algorismToHEXString(Integer.parseInt(mStandardValues.getValues()))+BCDDecode.algorismToHEXString(Integer.parseInt(mStandardValues1.getValues()))+BCDDecode.algorismToHEXString(Integer.parseInt(mStandardValues2.getValues()));
			byte[] btoasymmetricKey = BCDDecode.hex2byte(start.toString());
			sendCmdByte[12] = btoasymmetricKey[0];
			sendCmdByte[13] = btoasymmetricKey[1];
			sendCmdByte[14] = btoasymmetricKey[2];
			sendCmdByte[15] = btoasymmetricKey[3];	
			
			

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			sendTimerUtils.setPeriod(100);
			LogUtils.i(
					TAG
							+ "---------sendReadDeviceLighting 发送的命令-------------->"
							+ StringUtil.byte2String(sendCmdByte));
			// This second log line shows only the payload bytes decoded above, not the whole
			// frame.
			LogUtils.i(
					TAG
							+ "---------sendReadDeviceLighting 发送的命令-------------->"
							+ StringUtil.byte2String(btoasymmetricKey));

			// The frame goes to mAddress as given; no broadcast rewrite is applied here.
			sendTimerUtils.sendMessageQueue(sendCmdByte, mAddress, -1);
		} catch (Exception e) {
			LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Queues read command 16 (0x10) with no payload, L = 6 and a 10-byte frame. speedMode 0 takes
	 * the code from LEDAPPOINTTYPE, 5 from ToolUtli.getAPPCode(), and any other value sends a zero
	 * code.
	 */
	public static void sendReadLEDDataCmd(String ip ,int speedMode) {
		LogUtils.i(TAG + " BaseUntil.WAVE_READLED   准备发送命令时所用的IP"
				+ ip+"    "+LEDMainActivity.LEDAPPOINTTYPE);
		LogUtils.i(TAG + " BaseUntil.WAVE_READLED   准备发送命令时所用的IP"
				+ ip+"    "+speedMode);
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];
				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x06);
			// The command, checksum and end bytes below are written after this branch, so they
			// apply whichever speedMode was passed.
			if(speedMode==0){
				LogUtils.i(TAG +" 发 送 的 "+LEDMainActivity.LEDAPPOINTTYPE );
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
				LogUtils.i(TAG + "---------发送的命令-------------->"
						+ StringUtil.byte2String(sendCmdByte));
			}else if (speedMode==5){
				// getAPPCode() is called once per byte; each call must return at least four bytes
				// or the index throws and the send is abandoned.
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] = ToolUtli.getAPPCode()[1];
				sendCmdByte[5] = ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];
			}
				sendCmdByte[7] =  16;
				byte[] verArray = new byte[BUFFER_LENGTH + 1];
				System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
				sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
				sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			sendTimerUtils.setPeriod(100);
			LogUtils.i(
					TAG
							+ "---------BaseUntil.WAVE_READLED 发送的命令-------------->"
							+ StringUtil.byte2String(sendCmdByte));
			// The address is used as given; unlike several senders below, no sync broadcast
			// rewrite happens here.
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		} catch (Exception e) {
			LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Builds a 16-byte frame with L = 0x0C but fills only bytes 0 to 5 by hand: byte 2 and bytes 3
	 * and 4 are 0x00, byte 5 is 0x02, and bytes 6 to 13 stay zero. There is no try block, so an
	 * exception from the calls below reaches the caller; mode is not read.
	 */
	public static void sendReadDeviceCommand(String ip,int mode) {
		Log.i("ThermometerActivity", "ThermometerActivity放深红这APP");
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;
			// With L = 12 the checksum lands at 14 and 0xCC at 15.
			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0C));

			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = 0x00;
				sendCmdByte[3] = 0x00;
				sendCmdByte[4] = 0x00;
				sendCmdByte[5] = 0x02;
			// Thirteen bytes from index 1 are checksummed, covering everything up to the checksum
			// slot.
			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			LogUtils.i(TAG + "---------发送的命令-------------->"+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送修改名称的参数命令2");
			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		}

	/**
	 * Sends command 0x03 with year, month, date, hour, minute and second passed through Hex2BCD
	 * into bytes 8 to 13; L = 0x0C gives a 16-byte frame, checksum at 14 and 0xCC at 15. speedType
	 * picks the code: 0 LEDAPPOINTTYPE, 1 ZLBCodeByte, 2, 3, 6 and 7 the decoded
	 * BaseUntil.APPOINTTYPE, 4 AQCodeByte, 5 getAPPCode(); other values send a zero code.
	 * Exceptions are only printed, not logged.
	 */
	public static void sendCurrentTimeAndDateCmd(byte year, byte month,
			byte date, byte hour, byte minute, byte second, String ip,int speedType) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
		LogUtils.i(TAG + "准备发送命令时所用的IP" + year);
		LogUtils.i(TAG + "准备发送命令时所用的IP" + month);
		LogUtils.i(TAG + "准备发送命令时所用的IP" + date);
		LogUtils.i(TAG + "准备发送命令时所用的IP" + hour);
		LogUtils.i(TAG + "准备发送命令时所用的IP" + second);
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0C));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x0C);

		    // None of these branches rewrites the address to broadcast, so the frame always goes
		    // to ip as given.
		    if (speedType == 0) {
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			} else if (speedType == 1) {
				sendCmdByte[3] = BaseUntil.ZLBCodeByte[0];
				sendCmdByte[4] = BaseUntil.ZLBCodeByte[1];
				sendCmdByte[5] = BaseUntil.ZLBCodeByte[2];
				sendCmdByte[6] = BaseUntil.ZLBCodeByte[3];
			} else if (speedType == 2) {
				// APPOINTTYPE is decoded again for each byte; it must give at least four bytes or
				// the index throws inside the try.
				sendCmdByte[3] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
				sendCmdByte[4] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
				sendCmdByte[5] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
				sendCmdByte[6] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
			} else if (speedType == 3) {
				sendCmdByte[3] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
				sendCmdByte[4] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
				sendCmdByte[5] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
				sendCmdByte[6] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
			} else if (speedType == 4) {
				sendCmdByte[3] = BaseUntil.AQCodeByte[0];
				sendCmdByte[4] = BaseUntil.AQCodeByte[1];
				sendCmdByte[5] = BaseUntil.AQCodeByte[2];
				sendCmdByte[6] = BaseUntil.AQCodeByte[3];

			} else if (speedType == 5) {
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] =ToolUtli.getAPPCode()[1];
				sendCmdByte[5] =ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];
			} else if (speedType == 6) {
				sendCmdByte[3] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
				sendCmdByte[4] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
				sendCmdByte[5] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
				sendCmdByte[6] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
			} else if (speedType == 7) {
				sendCmdByte[3] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
				sendCmdByte[4] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
				sendCmdByte[5] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
				sendCmdByte[6] = BCDDecode
						.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
			}
			// The six time fields follow the parameter order: year at 8, month 9, date 10, hour
			// 11, minute 12, second 13.
			sendCmdByte[7] = 0x03;
			sendCmdByte[8] = BCDDecode.Hex2BCD(year);
			sendCmdByte[9] = BCDDecode.Hex2BCD(month);
			sendCmdByte[10] = BCDDecode.Hex2BCD(date);
			sendCmdByte[11] = BCDDecode.Hex2BCD(hour);
			sendCmdByte[12] = BCDDecode.Hex2BCD(minute);
			sendCmdByte[13] = BCDDecode.Hex2BCD(second);

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			Log.e(TAG, "发送设定LED当前时间命令3");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends search command 0x02 with a fixed code string instead of a stored product code;
	 * speedMode is not read and the frame goes to ip with -1. It is the same 10-byte frame that
	 * sendSearchFacilitySmd builds for speedMode 5, which queues it with 3 instead.
	 */
	public static void sendSearchZGDSmd(String ip ,int speedMode) {
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x06);
				// The fixed string must decode to at least four bytes for the four assignments
				// below.
				byte[] sendCode = BCDDecode.HexString2Bytes("01040100");
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x02;
			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			Log.e(TAG, "发送搜索设备命令2");
			// The frame is logged twice, once under a separate prefix and once under TAG.
			LogUtils.i("澡缸灯---------------发送数据---》："
					+ StringUtil.byte2String(sendCmdByte));

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte,ip, -1);
		} catch (Exception e) {
			LogUtils.i(TAG + "发送 命令时，出现异常" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Sends search command 0x02 (L = 6, 10 bytes) with a code chosen by speedMode: 1 and 13 both
	 * use A200CodeByte, 2 EggsCodeByte, 3 DcPumpCodeByte, 4 AQCodeByte, 6 CalciumReactorCodeByte,
	 * and 5 and 7 two fixed hex strings. Other values, 0 included, send a zero code. The third
	 * argument is 3, and exceptions are only printed.
	 */
	public static void sendSearchFacilitySmd(String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP:"
				+ ip);
		LogUtils.i(TAG + "准备发送命令时所用的IP:"
				+ speedMode);

		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x06);
			    if(speedMode == 1){
					sendCmdByte[3] = BaseUntil.A200CodeByte[0];
					sendCmdByte[4] = BaseUntil.A200CodeByte[1];
					sendCmdByte[5] = BaseUntil.A200CodeByte[2];
					sendCmdByte[6] = BaseUntil.A200CodeByte[3];
				}else if(speedMode == 2){
					sendCmdByte[3] = BaseUntil.EggsCodeByte[0];
					sendCmdByte[4] = BaseUntil.EggsCodeByte[1];
					sendCmdByte[5] = BaseUntil.EggsCodeByte[2];
					sendCmdByte[6] = BaseUntil.EggsCodeByte[3];
				}else if (speedMode == 3){
					sendCmdByte[3] = BaseUntil.DcPumpCodeByte[0];
					sendCmdByte[4] = BaseUntil.DcPumpCodeByte[1];
					sendCmdByte[5] = BaseUntil.DcPumpCodeByte[2];
					sendCmdByte[6] = BaseUntil.DcPumpCodeByte[3];
				}else if (speedMode == 4) {
					sendCmdByte[3] = BaseUntil.AQCodeByte[0];
					sendCmdByte[4] = BaseUntil.AQCodeByte[1];
					sendCmdByte[5] = BaseUntil.AQCodeByte[2];
					sendCmdByte[6] = BaseUntil.AQCodeByte[3];
				}else if(speedMode == 5){
					// This is the same fixed string sendSearchZGDSmd uses, so both produce
					// identical frames.
					byte[] sendCode = BCDDecode.HexString2Bytes("01040100");
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
				}else if (speedMode == 6) {
					sendCmdByte[3] = BaseUntil.CalciumReactorCodeByte[0];
					sendCmdByte[4] = BaseUntil.CalciumReactorCodeByte[1];
					sendCmdByte[5] = BaseUntil.CalciumReactorCodeByte[2];
					sendCmdByte[6] = BaseUntil.CalciumReactorCodeByte[3];
				} else if (speedMode == 13) {
					sendCmdByte[3] = BaseUntil.A200CodeByte[0];
					sendCmdByte[4] = BaseUntil.A200CodeByte[1];
					sendCmdByte[5] = BaseUntil.A200CodeByte[2];
					sendCmdByte[6] = BaseUntil.A200CodeByte[3];

				}else if (speedMode == 7) {
					LogUtils.i(TAG + "准备发送命令时所用的IP:"+"   可执行新设备"
							+ speedMode);
					byte[] sendCode = BCDDecode.HexString2Bytes("01050100");
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
				}
				// Set after the branch, so the command byte is 0x02 even for a speedMode that
				// matched no case.
				sendCmdByte[7] = 0x02;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			Log.e(TAG, "发送搜索设备命令2");
			LogUtils.i("接收到消息之前所发送的命令："
					+ StringUtil.byte2String(sendCmdByte));
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte,ip, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends command 0x13 with four channel levels: L = 0x0C, payload at 8 to 13 is recorder,
	 * white, blue, color, purple and expertMode, checksum at 14, 0xCC at 15. whetherLock chooses
	 * between setSendTimer and sendMessageQueue; speedType 0 uses LEDAPPOINTTYPE, 5 getAPPCode(),
	 * and other values send a zero code.
	 */
	public static void sendlight(int recorder, int whiteValue,
								 int bluelightValue, int colorValue, int purplevalue,int expertMode, String ip,
								 int speedType,boolean whetherLock) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;
			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0C));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x0C);

				// Only speedType 0 can rewrite ip to broadcast; speedType 5 always sends to ip as
				// given.
				if (speedType == 0) {
					 // in sync mode non-Bluetooth targets are reached by broadcast
					 if(MyApplication.isSyncTag()){
						if(!ip.contains("Bluetooth")){
							ip="255.255.255.255";
						}
					 }
						LogUtils.i(TAG + "发送LED亮度：亮度调整，未保存"
								+ LEDMainActivity.LEDAPPOINTTYPE);
						byte[] sendCode = BCDDecode
								.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
				} else if (speedType == 5) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];

				}
			// 0x13 is the command byte shared with sendlightH.
			sendCmdByte[7] = 0x13;
			// The cast keeps only the low eight bits, so recorder values above 255 wrap, e.g. 257
			// becomes 1.
			sendCmdByte[8] = (byte) recorder;
			// a full 100% is encoded as 0xAA instead of a BCD value
			if (whiteValue == 100) {
				sendCmdByte[9] = (byte) 0XAA;
			} else
				sendCmdByte[9] = BCDDecode.Hex2BCD((byte) whiteValue);
			// Every value except exactly 100 goes through Hex2BCD after a byte cast; 100 alone
			// takes the 0xAA marker, and the same rule holds for the other three levels.
			if (bluelightValue == 100) {
				sendCmdByte[10] = (byte) 0XAA;
			} else
				sendCmdByte[10] = BCDDecode.Hex2BCD((byte) bluelightValue);

			if (colorValue == 100) {
				sendCmdByte[11] = (byte) 0XAA;
			} else
				sendCmdByte[11] = BCDDecode.Hex2BCD((byte) colorValue);

			if (purplevalue == 100) {
				sendCmdByte[12] = (byte) 0XAA;
			} else
				sendCmdByte[12] = BCDDecode.Hex2BCD((byte) purplevalue);

			// expertMode is cast as is, not BCD-encoded.
			sendCmdByte[13] = (byte) expertMode;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			LogUtils.i(TAG + "发送LED亮度------->"
					+ LEDMainActivity.LEDAPPOINTTYPE);
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			// true hands the frame to setSendTimer and false to sendMessageQueue; both get ip, -1
			// and a period of 100.
			if(whetherLock){
				LogUtils.i("发送消息-----上------>isLock:"+whetherLock);
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.setSendTimer(sendCmdByte, ip, -1);
			}else{
				LogUtils.i("发送消息-----下------>isLock:"+whetherLock);
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Variable-channel form of command 0x13 with one byte per LEDChannelValues entry, so the frame
	 * grows with the list. With n channels the array is 12 + n bytes and byte 2 holds n + 8;
	 * recorder sits at 8, channel i (counting from 1) at 8 + i, expertMode at n + 9, checksum at n
	 * + 10 and 0xCC at n + 11. For n = 4 this is the same 16-byte layout as sendlight. The code
	 * always comes from LEDAPPOINTTYPE; speedType is not read.
	 */
	public static void sendlightH(int recorder, List<LEDChannelValues> channelValue, int expertMode, String ip,
								  int speedType,boolean whetherLock) {
		 // An empty list returns before anything is logged or sent; a null list would throw here,
		 // outside the try.
		 if(channelValue.size()==0){
		 return;
		 }
		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;
			// Here the broadcast rewrite runs for any speedType; a null ip throws inside the try
			// and is logged.
			if(MyApplication.isSyncTag()){
				if(!ip.contains("Bluetooth")){
					ip="255.255.255.255";
				}
			}
			LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

			// BUFFER_LENGTH is the 12 of the fixed four-channel frame; the -4 terms below swap its
			// four fixed channels for the n actual ones.
			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0C));
			LogUtils.i(TAG + "buffer的长度" + BUFFER_LENGTH);
			bufferL = BUFFER_LENGTH + channelValue.size();
			sendCmdByte = new byte[bufferL];
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			// Example: 5 channels give 12 + 5 − 4 = 13 here and a 17-byte frame.
			sendCmdByte[2] = (byte) (BUFFER_LENGTH + channelValue.size()-4);
				LogUtils.i(TAG + "发送LED亮度：亮度调整，未保存"
						+ LEDMainActivity.LEDAPPOINTTYPE);
				LogUtils.i(TAG +"TOTAL_LENGTH的长度" + BUFFER_LENGTH);
				LogUtils.i(TAG +"buffer的长度" + bufferL);
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x13;
			sendCmdByte[8] = (byte) recorder;
			// i starts at 1 so that i + 8 addresses the frame directly; the list element is i − 1.
			for(int i=1;i<=channelValue.size();i++){
			LogUtils.i(TAG + "发送LED亮度------->通道："+channelValue.get(i-1).getChannel()+"----->"+channelValue.get(i-1).getSeekBerProgress());	
				// A full 100 becomes 0xAA and skips the scaling below, so a last channel at 100 is
				// sent as 0xAA even when the firmware check matches.
				if(channelValue.get(i-1).getSeekBerProgress()==100){
					sendCmdByte[i+8]=(byte)0XAA;
				}else{
					LogUtils.i(TAG + "新灯解析------->通道："+i);	
					if(i==channelValue.size()){
						// older firmware of this model scales the last channel to 60%
						if( BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1021501L&& Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
							float mProgressNum;
							mProgressNum = (float) (channelValue.get(i-1).getSeekBerProgress()* 0.6);
							LogUtils.i("------------新灯解析---------发送------------->显示进度条值："+channelValue.get(i-1).getSeekBerProgress());	
							LogUtils.i("------------新灯解析---------发送------------->显示进度条值："+mProgressNum);
							LogUtils.i("------------新灯解析---------发送------------->发送进度条值："+Math.floor(mProgressNum));
							sendCmdByte[i+8] = BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
						}else{
							LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)："+channelValue.get(i-1).getSeekBerProgress());	
							sendCmdByte[i+8] = BCDDecode.Hex2BCD((byte) channelValue.get(i-1).getSeekBerProgress());
						}
					}else{
						LogUtils.i("------------新灯解析---------发送------------->显示进度条值(不满足条件)："+channelValue.get(i-1).getSeekBerProgress());
					sendCmdByte[i+8] = BCDDecode.Hex2BCD((byte) channelValue.get(i-1).getSeekBerProgress());
					}
				}
			}

			// n + 9 is the byte right after the last channel at n + 8.
			sendCmdByte[channelValue.size()+9] = (byte) expertMode;

			// n + 9 bytes from index 1 are checksummed, that is everything up to and including
			// expertMode.
			byte[] verArray = new byte[BUFFER_LENGTH + 1+channelValue.size()-4];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1+channelValue.size()-4);
			sendCmdByte[BUFFER_LENGTH + 2+channelValue.size()-4] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3+channelValue.size()-4] = (byte) 0xCC;

			LogUtils.i(TAG + "---------发送的命令byte-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			// Either value of whetherLock queues through sendMessageQueue with the same arguments
			// and period.
			if(whetherLock){
				LogUtils.i("发送消息-----上------>isLock:"+whetherLock);
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
			}else{
				LogUtils.i("发送消息-----下------>isLock:"+whetherLock);
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			 LogUtils.e(TAG + "发送消息异常------>"+e.getMessage());
		}
	
	}
	
	/**
	 * Sends START command 0x1E with no payload (L = 6, 10 bytes), always using the LEDAPPOINTTYPE
	 * code and the sync broadcast rewrite; speedMode is not read. It differs from sendStart only
	 * in that choice and in passing 1 instead of -1 as the third argument.
	 */
	public static void sendStartOne(String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
		LogUtils.e(TAG + "发送START命令     " + ip);

		try {
			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x06);
				if(MyApplication.isSyncTag()){
					if(!ip.contains("Bluetooth")){
						ip="255.255.255.255";
					}
				}
				LogUtils.i(TAG + "发送LED亮度：发送START命令:"
						+ LEDMainActivity.LEDAPPOINTTYPE);
				byte[] sendCode = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x1E;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			Log.e(TAG, "发送START命令30");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same 10-byte START frame as sendStartOne, but the code and the broadcast rewrite depend on
	 * speedMode: 0 uses LEDAPPOINTTYPE with the rewrite, 5 uses getAPPCode() and keeps ip, and
	 * other values send a zero code to ip.
	 */
	public static void sendStart(String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
		LogUtils.e(TAG + "发送START命令     " + ip);

		try {

			byte[] sendCmdByte = null;
			int bufferL;
			int BUFFER_LENGTH;

			BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x06);
			if (speedMode == 0) {
				if(MyApplication.isSyncTag()){
					if(!ip.contains("Bluetooth")){
						ip="255.255.255.255";
					}
				}
				LogUtils.i(TAG + "发送LED亮度：发送START命令:   "
						+ LEDMainActivity.LEDAPPOINTTYPE);

			byte[] sendCode = BCDDecode
					.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			} else if (speedMode == 5) {
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] =ToolUtli.getAPPCode()[1];
				sendCmdByte[5] =ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];

			}
			sendCmdByte[7] = 0x1E;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			Log.e(TAG, "发送START命令30");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves four levels with command 0x12: L = 0x0B gives a 15-byte frame with recorder at 8, v1
	 * to v4 at 9 to 12, checksum at 13 and 0xCC at 14. Levels follow the sendlight rule, and
	 * speedMode picks the code as in sendStart, with no broadcast rewrite.
	 */
	public static void sendSavelight(int recorder, int v1, int v2, int v3, int v4,
			String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0B));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

						{

							sendCmdByte[0] = (byte) 0xEE;
							sendCmdByte[1] = 0x00;
							sendCmdByte[2] = (byte) (0x0B);
							if (speedMode == 0) {
								byte[] sendCode = BCDDecode
										.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
								sendCmdByte[3] = sendCode[0];
								sendCmdByte[4] = sendCode[1];
								sendCmdByte[5] = sendCode[2];
								sendCmdByte[6] = sendCode[3];
							} else if (speedMode == 5) {
								sendCmdByte[3] = ToolUtli.getAPPCode()[0];
								sendCmdByte[4] =ToolUtli.getAPPCode()[1];
								sendCmdByte[5] =ToolUtli.getAPPCode()[2];
								sendCmdByte[6] = ToolUtli.getAPPCode()[3];
							}
							sendCmdByte[7] = 0x12;
							sendCmdByte[8] = (byte) recorder;

							// Exactly 100 becomes 0xAA; any other value, out of range or not, goes
							// through Hex2BCD after a byte cast.
							if (v1 == 100) {
								sendCmdByte[9] = (byte) 0XAA;
							} else
								sendCmdByte[9] = BCDDecode.Hex2BCD((byte) v1);
							if (v2 == 100) {
								sendCmdByte[10] = (byte) 0XAA;
							} else
								sendCmdByte[10] = BCDDecode.Hex2BCD((byte) v2);

							if (v3 == 100) {
								sendCmdByte[11] = (byte) 0XAA;
							} else
								sendCmdByte[11] = BCDDecode.Hex2BCD((byte) v3);

							if (v4 == 100) {
								sendCmdByte[12] = (byte) 0XAA;
							} else
								sendCmdByte[12] = BCDDecode.Hex2BCD((byte) v4);

							// Twelve bytes from index 1 are checksummed, indices 1 to 12.
							byte[] verArray = new byte[BUFFER_LENGTH + 1];
							System.arraycopy(sendCmdByte, 1, verArray, 0,
									BUFFER_LENGTH + 1);
							sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
							sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

							Log.e(TAG, "发送保存亮度命令18");
							LogUtils.i(TAG + "---------发送的命令-------------->"
									+ StringUtil.byte2String(sendCmdByte));

							sendTimerUtils.setPeriod(100);
							sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

						}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves up to five slots of four levels with command 0x1C: L = 0x1A gives 30 bytes, light i
	 * filling 8 + 4i to 11 + 4i, so five lights fill 8 to 27, the checksum is at 28 and 0xCC at
	 * 29. recorder is not written. A sixth light writes past index 29, which throws and is caught,
	 * so nothing is sent; fewer than five leave their bytes zero.
	 */
	public static void sendSaveFivelight(int recorder, classLights[] lightss,
			String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x1A));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

					sendCmdByte[0] = (byte) 0xEE;
					sendCmdByte[1] = 0x00;
					sendCmdByte[2] = (byte) (0x1A);
					if (speedMode == 0) {
						byte[] sendCode = BCDDecode
								.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
					} else if (speedMode == 5) {
						sendCmdByte[3] = ToolUtli.getAPPCode()[0];
						sendCmdByte[4] =ToolUtli.getAPPCode()[1];
						sendCmdByte[5] =ToolUtli.getAPPCode()[2];
						sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					}
					sendCmdByte[7] = 0x1C;

					// Example: light 2 takes bytes 16 to 19 for white, blue, color and purple; a
					// null entry throws and abandons the send.
					for (int i = 0; i < lightss.length; i++) {
						classLights lights=lightss[i];
						// Each level uses the same rule as sendlight: exactly 100 gives 0xAA,
						// anything else Hex2BCD.
						if (lights.getWhitevalue() == 100) {
							sendCmdByte[8+i*4] = (byte) 0XAA;
						} else
							sendCmdByte[8+i*4] = BCDDecode.Hex2BCD((byte)lights.getWhitevalue());

						if (lights.getBluevalue() == 100) {
							sendCmdByte[9+i*4] = (byte) 0XAA;
						} else
							sendCmdByte[9+i*4] = BCDDecode.Hex2BCD((byte) lights.getBluevalue());

						if (lights.getColorvalue() == 100) {
							sendCmdByte[10+i*4] =(byte) 0XAA;
						} else
							sendCmdByte[10+i*4] = BCDDecode.Hex2BCD((byte)lights.getColorvalue());

						if (lights.getPurplevalue() == 100) {
							sendCmdByte[11+i*4] = (byte) 0XAA;
						} else
							sendCmdByte[11+i*4] =BCDDecode.Hex2BCD((byte) lights.getPurplevalue());
					}


					byte[] verArray = new byte[BUFFER_LENGTH + 1];
					System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
					sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
					sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

					Log.e(TAG, "发送保存五个时间段亮度命令28");

					LogUtils.i(TAG + "---------发送的命令-------------->"
							+ StringUtil.byte2String(sendCmdByte));

					sendTimerUtils.setPeriod(100);
					sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Grid form of command 0x1C with one byte per channel per time slot, sized by
	 * BaseUntil.SEEKBAR_PROGRESS × BaseUntil.TIME_SLOT. With that product as M the frame is M + 10
	 * bytes, byte 2 holds M + 6, the values occupy 8 to M + 7, the checksum M + 8 and 0xCC M + 9;
	 * 4 channels by 5 slots give M = 20 and the same 30-byte, L = 0x1A frame as sendSaveFivelight.
	 * recorder is not written and the code is always LEDAPPOINTTYPE.
	 */
	public static void sendSaveFivelightLED(int recorder, List<LEDTimeChannelValues> channelValues,
			String ip) {
		LogUtils.i(TAG + "准备发送命令时所用的IP"+ ip);

		try {
			byte[] sendCmdByte = null;

			int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x1A));
			int MAX_LENGTH = BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT;
			// Here BUFFER_LENGTH is the whole array length, unlike the senders above where it is
			// L, which is why byte 2 subtracts 4.
			int BUFFER_LENGTH = TOTAL_LENGTH + 4+ MAX_LENGTH-20;
					
			sendCmdByte = new byte[BUFFER_LENGTH];
			LogUtils.i(TAG + "-------------TOTAL_LENGTH长度------>"+ TOTAL_LENGTH);
			LogUtils.i(TAG + "-------------buffer长度------>"+ BUFFER_LENGTH);
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (BUFFER_LENGTH-4);

					byte[] sendCode = BCDDecode
							.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
										
			sendCmdByte[7] = 0x1C;
			// Value k of slot i lands at 8 + i × SEEKBAR_PROGRESS + k, e.g. slot 1, channel 2 at 8
			// + 4 + 2 = 14 with four channels. A channel list longer than SEEKBAR_PROGRESS
			// overlaps the next slot, and too many slots run off the array and throw.
			for (int i = 0; i < channelValues.size(); i++) {
				List<LEDChannelValues> channelValuess=channelValues.get(i).getList();
				for(int k=0;k<channelValuess.size();k++){
					int mProgress=channelValuess.get(k).getSeekBerProgress();
					// Unlike sendlightH, this scaling test comes before the 100 check, so with the
					// firmware match a last channel at 100 is sent as Hex2BCD of 60, not 0xAA. The
					// product code and version are re-read for every value.
					if(BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1021501L&&k==channelValuess.size()-1&& Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
						float mProgressNum;
						mProgressNum = (float) (channelValuess.get(k).getSeekBerProgress()* 0.6);
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ]=BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
					}else if(mProgress==100){
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ] =(byte) 0XAA;
					} else{
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ]=BCDDecode.Hex2BCD((byte) mProgress);
					}
				}
			}

		
			// M + 7 bytes from index 1 are checksummed, up to the last value byte.
			byte[] verArray = new byte[TOTAL_LENGTH + 1+MAX_LENGTH-20];
			System.arraycopy(sendCmdByte, 1, verArray, 0,
					TOTAL_LENGTH + 1+MAX_LENGTH-20);
			sendCmdByte[TOTAL_LENGTH + 2+MAX_LENGTH-20] = VerXOR(verArray);
			sendCmdByte[TOTAL_LENGTH + 3+MAX_LENGTH-20] = (byte) 0xCC;

			Log.e(TAG, "发送保存五个时间段亮度命令28");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i(TAG + "---------异常-------------->"+e.getMessage());
		}
	}
	/**
	 * Same as the overload above, but the grid size is num × val instead of the BaseUntil
	 * constants; e.g. num 6 and val 4 give M = 24, a 34-byte frame and byte 2 = 30. Value
	 * positions still step by BaseUntil.SEEKBAR_PROGRESS, so num × val must cover every position
	 * written or the writes throw.
	 */
	public static void sendSaveFivelightLED(int recorder, List<LEDTimeChannelValues> channelValues,
			String ip ,int num,int val) {
		LogUtils.i(TAG + "准备发送命令时所用的IP"+ ip);

		try {
		byte[] sendCmdByte = null;

		int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x1A));
		int MAX_LENGTH = num*val;
		int BUFFER_LENGTH = TOTAL_LENGTH + 4+ MAX_LENGTH-20;
		
			sendCmdByte = new byte[BUFFER_LENGTH];
			LogUtils.i(TAG + "-------------TOTAL_LENGTH长度------>"+ TOTAL_LENGTH);
			LogUtils.i(TAG + "-------------buffer长度------>"+ BUFFER_LENGTH);
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (BUFFER_LENGTH-4);

					byte[] sendCode = BCDDecode
							.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
										
			sendCmdByte[7] = 0x1C;
			for (int i = 0; i < channelValues.size(); i++) {
				List<LEDChannelValues> channelValuess=channelValues.get(i).getList();
				for(int k=0;k<channelValuess.size();k++){
					int mProgress=channelValuess.get(k).getSeekBerProgress();
					if(BCDDecode.mJZZH(LEDMainActivity.LEDAPPOINTTYPE)==1021501L&&k==channelValuess.size()-1&& Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
						float mProgressNum;
						mProgressNum = (float) (channelValuess.get(k).getSeekBerProgress()* 0.6);
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ]=BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
					}else if(mProgress==100){
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ] =(byte) 0XAA;
					} else{
						sendCmdByte[i * BaseUntil.SEEKBAR_PROGRESS + 8 + k ]=BCDDecode.Hex2BCD((byte) mProgress);
					}
				}
			}

		
			byte[] verArray = new byte[TOTAL_LENGTH + 1+MAX_LENGTH-20];
			System.arraycopy(sendCmdByte, 1, verArray, 0,
					TOTAL_LENGTH + 1+MAX_LENGTH-20);
			sendCmdByte[TOTAL_LENGTH + 2+MAX_LENGTH-20] = VerXOR(verArray);
			sendCmdByte[TOTAL_LENGTH + 3+MAX_LENGTH-20] = (byte) 0xCC;

			Log.e(TAG, "发送保存五个时间段亮度命令28");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i(TAG + "---------异常-------------->"+e.getMessage());
		}
	}

		

	/**
	 * Sends OFF command 0x1F with no payload (L = 6, 10 bytes), the code chosen by speedMode 0 or
	 * 5 as in sendStart; no broadcast rewrite is applied and other speedMode values send a zero
	 * code.
	 */
	public static void sendOff(String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x06);

				if (speedMode == 0) {
					byte[] sendCode = BCDDecode
							.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
				} else if (speedMode == 5) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];

				}
				sendCmdByte[7] = 0x1F;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			Log.e(TAG, "发送OFF命令31");

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends command 0x16 with an on/off byte and two BCD values: L = 9 gives a 13-byte frame with
	 * the flag at 8, val at 9, val1 at 10, checksum at 11 and 0xCC at 12. Only speedMode 0 applies
	 * the broadcast rewrite, and the third argument is 20.
	 */
	public static void sendlightning(Boolean isOpen, int val, int val1, String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x09));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x09);
				if (speedMode == 0) {
					if(MyApplication.isSyncTag()){
						if(!ip.contains("Bluetooth")){
							ip="255.255.255.255";
						}
					}
					byte[] sendCode = BCDDecode
							.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
				} else if (speedMode == 5) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];

				}
				sendCmdByte[7] = 0x16;
				// isOpen is a Boolean, so == true unboxes it; a null value throws, the exception
				// is printed, and nothing is sent.
				if (isOpen == true) {
					sendCmdByte[8] = 0x01;
				} else {
					sendCmdByte[8] = 0x00;
				}
				sendCmdByte[9] = BCDDecode.Hex2BCD((byte) val);
				sendCmdByte[10] = BCDDecode.Hex2BCD((byte) val1);

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			Log.e(TAG, "发送闪电命令22");
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 20);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same frame as sendlightning with command 0x17 instead of 0x16; the flag, the two BCD values,
	 * the speedMode handling and the third argument 20 are identical.
	 */
	public static void sendcloud(Boolean isOpen, int val, int val1, String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x09));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x09);
				if (speedMode == 0) {
					if(MyApplication.isSyncTag()){
						if(!ip.contains("Bluetooth")){
							ip="255.255.255.255";
						}
					}
					byte[] sendCode = BCDDecode
							.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
					sendCmdByte[3] = sendCode[0];
					sendCmdByte[4] = sendCode[1];
					sendCmdByte[5] = sendCode[2];
					sendCmdByte[6] = sendCode[3];
				} else if (speedMode == 5) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];

				}
				sendCmdByte[7] = 0x17;
				if (isOpen == true) {
					sendCmdByte[8] = 0x01;
				} else {
					sendCmdByte[8] = 0x00;
				}
				sendCmdByte[9] = BCDDecode.Hex2BCD((byte) val);
				sendCmdByte[10] = BCDDecode.Hex2BCD((byte) val1);

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			Log.e(TAG, "发送云彩命令23");
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 20);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		/**
		 * Sends reset command 15 (0x0F) with no payload, L = 6 and third argument 5. speedType 0
		 * and 1 both use LEDAPPOINTTYPE, only 0 with the broadcast rewrite; 2, 3, 6 and 7 use
		 * BaseUntil.APPOINTTYPE, 4 AQCodeByte, 5 getAPPCode(), and other values send a zero code.
		 */
		public static void sendResetCmd(String ip ,int speedType) {
			LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

			try {
				byte[] sendCmdByte = null;

				int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
				int bufferL = BUFFER_LENGTH + 4;
				sendCmdByte = new byte[bufferL];

					sendCmdByte[0] = (byte) 0xEE;
					sendCmdByte[1] = 0x00;
					sendCmdByte[2] = (byte) (0x06);

					if (speedType == 0) {
						if(MyApplication.isSyncTag()){
							if(!ip.contains("Bluetooth")){
								ip="255.255.255.255";
							}
						}
						byte[] sendCode = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
					} else if (speedType == 1) {

											byte[] sendCode = BCDDecode
													.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
											sendCmdByte[3] = sendCode[0];
											sendCmdByte[4] = sendCode[1];
											sendCmdByte[5] = sendCode[2];
											sendCmdByte[6] = sendCode[3];
					} else if (speedType == 2) {
						sendCmdByte[3] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
						sendCmdByte[4] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
						sendCmdByte[5] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
						sendCmdByte[6] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
					} else if (speedType == 3) {
						sendCmdByte[3] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
						sendCmdByte[4] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
						sendCmdByte[5] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
						sendCmdByte[6] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
					} else if (speedType == 4) {
						sendCmdByte[3] = BaseUntil.AQCodeByte[0];
						sendCmdByte[4] = BaseUntil.AQCodeByte[1];
						sendCmdByte[5] = BaseUntil.AQCodeByte[2];
						sendCmdByte[6] = BaseUntil.AQCodeByte[3];

					} else if (speedType == 5) {
						sendCmdByte[3] = ToolUtli.getAPPCode()[0];
						sendCmdByte[4] =ToolUtli.getAPPCode()[1];
						sendCmdByte[5] =ToolUtli.getAPPCode()[2];
						sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					}else if (speedType == 6) {
						sendCmdByte[3] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
						sendCmdByte[4] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
						sendCmdByte[5] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
						sendCmdByte[6] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
					}else if (speedType == 7) {
						sendCmdByte[3] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[0];
						sendCmdByte[4] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[1];
						sendCmdByte[5] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[2];
						sendCmdByte[6] = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE)[3];
					}
					sendCmdByte[7] = (byte)15;

				byte[] verArray = new byte[BUFFER_LENGTH + 1];
				System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
				sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
				sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

				LogUtils.i(TAG + "---------发送的命令-------------->"
						+ StringUtil.byte2String(sendCmdByte));
				Log.e(TAG, "发送复位命令"+15);
					sendTimerUtils.setPeriod(100);
					sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 5);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Sends command 5 with no payload (L = 6) and third argument 10. speedType 0 and 1 use
		 * LEDAPPOINTTYPE, 2, 5 and 6 getAPPCode(), 3 and 7 BaseUntil.APPOINTTYPE, 4 AQCodeByte; no
		 * broadcast rewrite is applied.
		 */
		public static void sendListRouterCmd(String  ip ,int speedType) {
			try {
				byte[] sendCmdByte = null;

				int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x06));
				int bufferL = BUFFER_LENGTH + 4;
				sendCmdByte = new byte[bufferL];

					sendCmdByte[0] = (byte) 0xEE;
					sendCmdByte[1] = 0x00;
					sendCmdByte[2] = (byte) (0x06);

					if (speedType == 0) {
						byte[] sendCode = BCDDecode.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
					} else if (speedType == 1) {
						LogUtils.i("----------------sendListRouterCmd------------------------>产品编码："+LEDMainActivity.LEDAPPOINTTYPE);
												byte[] sendCode = BCDDecode
														.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
												sendCmdByte[3] = sendCode[0];
												sendCmdByte[4] = sendCode[1];
												sendCmdByte[5] = sendCode[2];
												sendCmdByte[6] = sendCode[3];
					} else if (speedType == 2) {
						sendCmdByte[3] = ToolUtli.getAPPCode()[0];
						sendCmdByte[4] =ToolUtli.getAPPCode()[1];
						sendCmdByte[5] =ToolUtli.getAPPCode()[2];
						sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					} else if (speedType == 3) {
						byte[] sendCode = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
					} else if (speedType == 4) {
						sendCmdByte[3] = BaseUntil.AQCodeByte[0];
						sendCmdByte[4] = BaseUntil.AQCodeByte[1];
						sendCmdByte[5] = BaseUntil.AQCodeByte[2];
						sendCmdByte[6] = BaseUntil.AQCodeByte[3];

					} else if (speedType == 5) {
						sendCmdByte[3] = ToolUtli.getAPPCode()[0];
						sendCmdByte[4] =ToolUtli.getAPPCode()[1];
						sendCmdByte[5] =ToolUtli.getAPPCode()[2];
						sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					}else if (speedType == 6) {
						sendCmdByte[3] = ToolUtli.getAPPCode()[0];
						sendCmdByte[4] =ToolUtli.getAPPCode()[1];
						sendCmdByte[5] =ToolUtli.getAPPCode()[2];
						sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					}else if (speedType == 7) {
						byte[] sendCode = BCDDecode
								.HexString2Bytes(BaseUntil.APPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
					}
					sendCmdByte[7] =  (byte)5;

				byte[] verArray = new byte[BUFFER_LENGTH + 1];
				System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
				sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
				sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

				LogUtils.i(TAG + "---------发送的命令-------------->"
						+ StringUtil.byte2String(sendCmdByte));
				Log.e(TAG, "发送列出周围路由列表命令"+5);
				LogUtils.i(TAG + "json发送列出周围路由列表命令码："
						+ StringUtil.byte2String(sendCmdByte));


					// Here the frame is queued before setPeriod(100) runs, the reverse of every
					// other sender in this class.
					sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 10);
					sendTimerUtils.setPeriod(100);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	

	/**
	 * Sends command 6 carrying the UTF-8 bytes of ssid followed directly by password, with no
	 * separator or length field between them. L is the payload length + 6, so a 4-byte SSID and an
	 * 8-byte password give 12 bytes, L = 18 and a 22-byte frame with the checksum at 20 and 0xCC
	 * at 21. The third argument is 5 except for speedType 7, which uses 0.
	 */
	public static void sendWifiCmd(String ssid, String password,
			String ip ,int speedType) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {

			String allstr2 = ssid + password;
			// L counts encoded bytes, not characters, so a non-ASCII SSID adds more than one byte
			// per character; a null ssid or password concatenates as the text null.
			byte[] wifibuffer = allstr2.getBytes("UTF8");

			byte[] sendCmdByte = null;

			// L is narrowed to one byte, so the combined text must stay short enough for its
			// length + 6 to fit in that byte.
			byte wlength = (byte) (wifibuffer.length + 6);
			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, wlength);
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = wlength;
				int packetTimeout=5;
				// speedType 0 and 1 use LEDAPPOINTTYPE, 4 AQCodeByte, and 2, 3, 5, 6 and 7
				// getAPPCode(); other values send a zero code.
				if (speedType == 0) {
						byte[] sendCode = BCDDecode
								.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
						sendCmdByte[3] = sendCode[0];
						sendCmdByte[4] = sendCode[1];
						sendCmdByte[5] = sendCode[2];
						sendCmdByte[6] = sendCode[3];
				} else if (speedType == 1) {
										byte[] sendCode = BCDDecode
												.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
										sendCmdByte[3] = sendCode[0];
										sendCmdByte[4] = sendCode[1];
										sendCmdByte[5] = sendCode[2];
										sendCmdByte[6] = sendCode[3];
				} else if (speedType == 2) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
				} else if (speedType == 3) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
				} else if (speedType == 4) {
					sendCmdByte[3] = BaseUntil.AQCodeByte[0];
					sendCmdByte[4] = BaseUntil.AQCodeByte[1];
					sendCmdByte[5] = BaseUntil.AQCodeByte[2];
					sendCmdByte[6] = BaseUntil.AQCodeByte[3];
				}else if (speedType == 5) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
				}else if (speedType == 6) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
				}else if (speedType == 6) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
				}else if (speedType == 7) {
					sendCmdByte[3] = ToolUtli.getAPPCode()[0];
					sendCmdByte[4] =ToolUtli.getAPPCode()[1];
					sendCmdByte[5] =ToolUtli.getAPPCode()[2];
					sendCmdByte[6] = ToolUtli.getAPPCode()[3];
					packetTimeout=0;
				}
				sendCmdByte[7] =  (byte)6;

				// The text fills index 8 up to L + 1, ending just before the checksum slot.
				System.arraycopy(wifibuffer, 0, sendCmdByte, 8, wifibuffer.length);
				
			byte[] verArray = new byte[BUFFER_LENGTH + 1];
				System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
				sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;


			// the frame carries the Wi-Fi password, so only its length is logged
			LogUtils.i(TAG + "---sendWifiCmd------发送的命令---加入路由器----------->"
					+ sendCmdByte.length);
			Log.e(TAG, "发送加入Wifi命令"+6);

				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, packetTimeout);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends command 20 (0x14) with three option bytes cast raw, not BCD-encoded: L = 9, bytes 8 to
	 * 10, checksum at 11, 0xCC at 12. Only speedMode 0 applies the broadcast rewrite.
	 */
	public static void sendOptionCmd(int val, int val1, int val2,
			String ip ,int speedMode) {
		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x09));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x09);

			if (speedMode == 0) {
				if(MyApplication.isSyncTag()){
					if(!ip.contains("Bluetooth")){
						ip="255.255.255.255";
					}
				}
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			} else if (speedMode == 5) {
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] =ToolUtli.getAPPCode()[1];
				sendCmdByte[5] =ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];
			}
			sendCmdByte[7] = 20;

			// Each value keeps only its low eight bits.
			sendCmdByte[8] = (byte) val;
			sendCmdByte[9] = (byte) val1;
			sendCmdByte[10] = (byte) val2;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			// The address is logged after any rewrite, so the log shows the one actually used.
			LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送选项开关命令"+20);
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends command 25 (0x19) with one raw byte val at index 8; L = 7 gives 11 bytes, checksum at
	 * 9 and 0xCC at 10. Only speedMode 0 applies the broadcast rewrite.
	 */
	public static void sendMoonLightCmd(int val, String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x07));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x07);
			if (speedMode == 0) {
				if(MyApplication.isSyncTag()){
					if(!ip.contains("Bluetooth")){
						ip="255.255.255.255";
					}
				}
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
		
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			} else if (speedMode == 5) {
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] =ToolUtli.getAPPCode()[1];
				sendCmdByte[5] =ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];

			}
			sendCmdByte[7] =25;

			sendCmdByte[8] = (byte) val;

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;


			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送月光开关命令"+25);
			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends command 24 (0x18): L = 8, a flag at 8 (1 open, 0 closed), BCD val at 9, checksum at 10
	 * and 0xCC at 11. The code always comes from LEDAPPOINTTYPE, with no broadcast rewrite.
	 */
	public static void sendpairing(boolean isOpen, int val, String ip) {
		LogUtils.i(TAG + "准备发送对码命令时所用的" + "  IP=" + ip);
		LogUtils.i(TAG + "准备发送对码命令时所用的" + "  status=" + isOpen);
		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x08));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x08);

			// product codes shorter than 8 hex digits get a leading zero
			String stringp="";
			// Only one zero is added, so a 7-digit code becomes 8 digits while a shorter one stays
			// short, and the decode must still give four bytes or the call ends in the catch; a
			// null LEDAPPOINTTYPE throws here.
			if(LEDMainActivity.LEDAPPOINTTYPE.length()<=7){
				stringp="0"+ LEDMainActivity.LEDAPPOINTTYPE;
			}else{
				stringp=LEDMainActivity.LEDAPPOINTTYPE;
			}
			LogUtils.i("---------sendpairing发送的产品编码----------------->"+stringp);
			sendCmdByte[3] = BCDDecode.HexString2Bytes(stringp)[0];	
			sendCmdByte[4] = BCDDecode.HexString2Bytes(stringp)[1];
			sendCmdByte[5] = BCDDecode.HexString2Bytes(stringp)[2];		
			sendCmdByte[6] = BCDDecode.HexString2Bytes(stringp)[3];
			sendCmdByte[7] = 24;

			if (isOpen) {
				sendCmdByte[8] = 1;
			} else {
				sendCmdByte[8] = 0;
				LogUtils.i(TAG + "准备发送命令时所用的" + "关闭对码");
			}

			sendCmdByte[9] =  BCDDecode.Hex2BCD((byte) val);

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;
			LogUtils.i(TAG + "准备发送对码命令时所用的" + StringUtil.byte2String(sendCmdByte));
			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			// The opening frame is queued with -1, the closing one with 10.
			if (isOpen){
					sendTimerUtils.setPeriod(100);
					sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		} else {
				sendTimerUtils.setPeriod(100);
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 10);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends command 17 (0x11) with slot boundaries as BCD hour and minute pairs. L = 0x1A gives 30
	 * bytes: val at 8 and 9, each running total written twice (10 to 13, 14 to 17, 18 to 21, 22 to
	 * 25), the last total once at 26 and 27, checksum at 28 and 0xCC at 29. offsets is read up to
	 * index 5 by the log, so it needs at least six entries or nothing is sent.
	 */
	public static void sendtimerange(int val, int[] offsets, String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);

		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x1A));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x1A);
			if (speedMode == 0) {
				byte[] sendCode = BCDDecode
						.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
			} else if (speedMode == 5) {
				sendCmdByte[3] = ToolUtli.getAPPCode()[0];
				sendCmdByte[4] =ToolUtli.getAPPCode()[1];
				sendCmdByte[5] =ToolUtli.getAPPCode()[2];
				sendCmdByte[6] = ToolUtli.getAPPCode()[3];
			}
			sendCmdByte[7] = 17;

			// val is minutes since midnight, e.g. 480 gives hour 8 and minute 0.
			sendCmdByte[8] = BCDDecode.Hex2BCD((byte)(val/60));
			sendCmdByte[9] = BCDDecode.Hex2BCD((byte) (val%60));

			LogUtils.i("--------------reflashTimeRange-------------->" + val);
			LogUtils.i("--------------reflashTimeRange-------------->" + Integer.parseInt(offsets[0] + "") + "->"
					+ offsets[1] + "->"
					+ offsets[2] + "->"
					+ offsets[3] + "->"
					+ offsets[4] + "->"
					+ offsets[5] + "->");

			// minutes of the day, wrapped at 24h
			int timeSum = val + offsets[0];
			// Only one 1440 is subtracted, so each step must stay under 2880; e.g. 1380 + 120 =
			// 1500 wraps to 60, that is 01:00.
			if (timeSum >= 1440) {
				timeSum = timeSum - 1440;
			}
			LogUtils.i("------reflashTimeRange---------->" + timeSum);
			sendCmdByte[10] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[11] = BCDDecode.Hex2BCD((byte) (timeSum % 60));
			sendCmdByte[12] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[13] = BCDDecode.Hex2BCD((byte) (timeSum % 60));

			// Totals accumulate, each boundary being the previous one plus the next offset, so
			// offsets act as slot lengths, not absolute times.
			timeSum = timeSum + offsets[1];
			if (timeSum >= 1440) {
				timeSum = timeSum - 1440;
			}
			LogUtils.i("------reflashTimeRange---------->" + timeSum);
			sendCmdByte[14] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[15] = BCDDecode.Hex2BCD((byte) (timeSum % 60));
			sendCmdByte[16] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[17] = BCDDecode.Hex2BCD((byte) (timeSum % 60));

			timeSum = timeSum + offsets[2];
			if (timeSum >= 1440) {
				timeSum = timeSum - 1440;
			}
			LogUtils.i("------reflashTimeRange---------->" + timeSum);
			sendCmdByte[18] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[19] = BCDDecode.Hex2BCD((byte) (timeSum % 60));
			sendCmdByte[20] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[21] = BCDDecode.Hex2BCD((byte) (timeSum % 60));

			timeSum = timeSum + offsets[3];
			if (timeSum >= 1440) {
				timeSum = timeSum - 1440;
			}
			LogUtils.i("------reflashTimeRange---------->" + timeSum);
			sendCmdByte[22] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[23] = BCDDecode.Hex2BCD((byte)(timeSum % 60));
			sendCmdByte[24] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[25] = BCDDecode.Hex2BCD((byte) (timeSum % 60));

			// offsets[5] is only logged and never added, so five offsets shape the boundaries.
			timeSum = timeSum + offsets[4];
			if (timeSum >= 1440) {
				timeSum = timeSum - 1440;
			}
			LogUtils.i("------reflashTimeRange---------->" + timeSum);
			sendCmdByte[26] = BCDDecode.Hex2BCD((byte) (timeSum / 60));
			sendCmdByte[27] = BCDDecode.Hex2BCD((byte) (timeSum % 60));


			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			LogUtils.i(TAG + "reflashTimeRange---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送设置时间段命令"+17);

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends command 0x1A built from a code array whose frame body starts at index 20: 4 ×
	 * TIME_SLOT time bytes, then TIME_SLOT × SEEKBAR_PROGRESS level bytes, then any remainder. The
	 * frame is 34 + 4 × (TIME_SLOT − 5) + M bytes with M the level count; 5 slots of 4 channels
	 * give 54 bytes and L = 0x32, the layout sendSyncData uses. When mJZZH of the product code is
	 * 1021501 and the software version is at most 2.5, the level bytes are decoded, rescaled and
	 * re-encoded, and each slot's last-channel values are recorded in a BMLEDDeviceBean that is
	 * saved after queueing.
	 */
	public static void sendSyncDataH(byte[] code,String ip ,int speedMode) {
		BMLEDDeviceBean lb=new BMLEDDeviceBean();
		try {
			if(MyApplication.isSyncTag()){
				if(!ip.contains("Bluetooth")){
					ip="255.255.255.255";
				}
			}
			byte[] sendCmdByte = null;
			int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x32));
			int MAX_LENGTH = BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT;
			int BUFFER_LENGTH = TOTAL_LENGTH +4+ ((BaseUntil.TIME_SLOT-5)*4)+MAX_LENGTH-20;
			sendCmdByte = new byte[BUFFER_LENGTH];
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (BUFFER_LENGTH - 4);
			byte[] sendCode = BCDDecode
					.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x1A;
			
			// older firmware of this model needs every 4th channel scaled to 60%
			if(BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode())==1021501L&&Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
				// The time bytes are copied unchanged from code[20] to the frame at 8, by way of
				// an intermediate array.
				byte[] dateMax=new byte[4*BaseUntil.TIME_SLOT];
				System.arraycopy(code, 20, dateMax, 0, 4*BaseUntil.TIME_SLOT);
				System.arraycopy(dateMax, 0, sendCmdByte, 8, 4*BaseUntil.TIME_SLOT);
				byte[] dateMax1=new byte[BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS];
				byte[] dateMax2=new byte[BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS];
				System.arraycopy(code, 20+4*BaseUntil.TIME_SLOT, dateMax1, 0, BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS);
				for(int i=0;i<BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS;i++){
					byte[] poserB=new byte[1];
					System.arraycopy(dateMax1, i, poserB, 0, 1);
					int mProgress;
					// 0xAA decodes to 100; any other byte's hex text is parsed as a decimal int,
					// so 0x45 reads as 45, and a byte whose text holds a hex letter throws and
					// abandons the whole send.
					if((poserB[0] & 0xFF)==0xaa){
						mProgress=100;
					}else{
						mProgress=Integer.parseInt(BCDDecode.Bytes2HexString(poserB));
					}
					// Example: 50 gives 30.0, sent as Hex2BCD of 30 and recorded as 50, 30.0 and
					// 30.0.
					float mProgressNum=Float.parseFloat(String.valueOf(mProgress * 0.6));
					// Indices 3, 7, 11, 15 and 19 are the last byte of each group of four for five
					// slots; these are fixed and do not follow TIME_SLOT or SEEKBAR_PROGRESS.
					if(i==3||i==7||i==11||i==15||i==19){
					// Only a decoded 100 reaches 60, since 99 gives 59.4, so this branch sends
					// 0xAA and records 100, 60 and 60.
					if(mProgressNum>=60){
						dateMax2[i]=(byte)	0XAA;
						if(i==3){
							lb=setBMLEDDate(lb, 1, "100", "60", "60");
						}else if(i==7){
							lb=setBMLEDDate(lb, 2, "100", "60", "60");
						}else if(i==11){
							lb=setBMLEDDate(lb, 3, "100", "60", "60");
						}else if(i==15){
							lb=setBMLEDDate(lb, 4, "100", "60", "60");
						}else if(i==19){
							lb=setBMLEDDate(lb, 5, "100", "60", "60");
						}
					}else{
						dateMax2[i]=BCDDecode.Hex2BCD((byte)Math.floor(mProgressNum));
						if(i==3){
							lb=setBMLEDDate(lb, 1, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==7){
							lb=setBMLEDDate(lb, 2, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==11){
							lb=setBMLEDDate(lb, 3, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==15){
							lb=setBMLEDDate(lb, 4, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==19){
							lb=setBMLEDDate(lb, 5, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}
					}
					}else{
						// Other channels are re-encoded from the decoded value without scaling.
						dateMax2[i]=BCDDecode.Hex2BCD((byte) mProgress);
					}
				}
				LogUtils.i(TAG + "---------发送的命令-------------->A="+StringUtil.byte2String(dateMax2));
				System.arraycopy(dateMax2, 0, sendCmdByte, 8+4*BaseUntil.TIME_SLOT, BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS);
				LogUtils.i(TAG + "---------发送的命令-------------->B="+StringUtil.byte2String(sendCmdByte));
				// Bytes after the level block are copied through unchanged; code must hold at
				// least 20 + 4 × TIME_SLOT + M bytes or the copies throw.
				System.arraycopy(code, 20+4*BaseUntil.TIME_SLOT+BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS, sendCmdByte, 8+4*BaseUntil.TIME_SLOT+BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS, code.length-20-4*BaseUntil.TIME_SLOT-BaseUntil.TIME_SLOT*BaseUntil.SEEKBAR_PROGRESS);
			}else{
				// Without rescaling, everything from code[20] is copied to 8; if 8 + code.length −
				// 20 exceeds the array, arraycopy throws and nothing is sent, and a shorter code
				// leaves zeros.
				System.arraycopy(code, 20, sendCmdByte, 8, code.length-20);
			}
			
						

			// The checksum spans indices 1 to length − 3, everything up to its own slot at length
			// − 2.
			byte[] verArray = new byte[ TOTAL_LENGTH + 1+((BaseUntil.TIME_SLOT-5)*4)+MAX_LENGTH-20];
			System.arraycopy(sendCmdByte, 1, verArray, 0, TOTAL_LENGTH + 1+((BaseUntil.TIME_SLOT-5)*4)+MAX_LENGTH-20);
			sendCmdByte[TOTAL_LENGTH + 2+((BaseUntil.TIME_SLOT-5)*4)+MAX_LENGTH-20] = VerXOR(verArray);
			sendCmdByte[TOTAL_LENGTH + 3+((BaseUntil.TIME_SLOT-5)*4)+MAX_LENGTH-20] = (byte) 0xCC;

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip , -1);

			// The bean is saved even when the rescaling branch did not run, in which case none of
			// its progress fields were set here; the row is keyed by the facility name passed
			// through getStringTOSub with 1 and by the product code.
			MyOperation oper=MyApplication.getOperation();
			oper.UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1),
					BaseUntil.LEDTarget.getChanpingCode(),lb);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
		}
	}

	/**
	 * Same as the overload above, with val in place of TIME_SLOT and val1 in place of
	 * SEEKBAR_PROGRESS, so the frame is 34 + 4 × (val − 5) + val × val1 bytes; e.g. val 6 and val1
	 * 4 give 34 + 4 + 24 = 62 bytes and byte 2 = 58. The rescaled indices are still the fixed 3,
	 * 7, 11, 15 and 19.
	 */
	public static void sendSyncDataH(byte[] code,String ip ,int speedMode ,int val,int val1) {
		BMLEDDeviceBean lb=new BMLEDDeviceBean();
		try {
		
			if(MyApplication.isSyncTag()){
				if(!ip.contains("Bluetooth")){
					ip="255.255.255.255";
				}
			}
			byte[] sendCmdByte = null;
			int TOTAL_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x32));
			int MAX_LENGTH = val*val1;
			int BUFFER_LENGTH = TOTAL_LENGTH +4+ ((val-5)*4)+MAX_LENGTH-20;
			sendCmdByte = new byte[BUFFER_LENGTH];
			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (BUFFER_LENGTH - 4);
			byte[] sendCode = BCDDecode
					.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
			sendCmdByte[7] = 0x1A;
			
			if(BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode())==1021501L&&Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
				byte[] dateMax=new byte[4*val];
				System.arraycopy(code, 20, dateMax, 0, 4*val);
				System.arraycopy(dateMax, 0, sendCmdByte, 8, 4*val);
				byte[] dateMax1=new byte[val*val1];
				byte[] dateMax2=new byte[val*val1];
				System.arraycopy(code, 20+4*val, dateMax1, 0, val*val1);
				for(int i=0;i<val*val1;i++){
					byte[] poserB=new byte[1];
					System.arraycopy(dateMax1, i, poserB, 0, 1);
					int mProgress;
					if((poserB[0] & 0xFF)==0xaa){
						mProgress=100;
					}else{
						mProgress=Integer.parseInt(BCDDecode.Bytes2HexString(poserB));
					}
					float mProgressNum=Float.parseFloat(String.valueOf(mProgress * 0.6));
					LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgress="+mProgress);
					LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->mProgressNum="+mProgressNum);
					LogUtils.i(TAG + "---------发送的命令sendSyncDataH-------------->Math.floor(mProgressNum)="+Math.floor(mProgressNum));
					// These five indices assume groups of four, whatever val1 is.
					if(i==3||i==7||i==11||i==15||i==19){
					if(mProgressNum>=60){
						dateMax2[i]=(byte)	0XAA;
						if(i==3){
							lb=setBMLEDDate(lb, 1, "100", "60", "60");
						}else if(i==7){
							lb=setBMLEDDate(lb, 2, "100", "60", "60");
						}else if(i==11){
							lb=setBMLEDDate(lb, 3, "100", "60", "60");
						}else if(i==15){
							lb=setBMLEDDate(lb, 4, "100", "60", "60");
						}else if(i==19){
							lb=setBMLEDDate(lb, 5, "100", "60", "60");
						}
					}else{
						dateMax2[i]=BCDDecode.Hex2BCD((byte) Math.floor(mProgressNum));
						if(i==3){
							lb=setBMLEDDate(lb, 1, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==7){
							lb=setBMLEDDate(lb, 2, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==11){
							lb=setBMLEDDate(lb, 3, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==15){
							lb=setBMLEDDate(lb, 4, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}else if(i==19){
							lb=setBMLEDDate(lb, 5, mProgress+"", Math.floor(mProgressNum)+"", mProgressNum+"");
						}
					}
					}else{
						dateMax2[i]=BCDDecode.Hex2BCD((byte) mProgress);
					}
				}
				LogUtils.i(TAG + "---------发送的命令-------------->A="+StringUtil.byte2String(dateMax2));
				System.arraycopy(dateMax2, 0, sendCmdByte, 8+4*val, val*val1);
				LogUtils.i(TAG + "---------发送的命令-------------->B="+StringUtil.byte2String(sendCmdByte));
				System.arraycopy(code, 20+4*val+val*val1, sendCmdByte, 8+4*val+val*val1, code.length-20-4*val-val*val1);
			}else{
				System.arraycopy(code, 20, sendCmdByte, 8, code.length-20);
			}
			
						

			byte[] verArray = new byte[ TOTAL_LENGTH + 1+((val-5)*4)+MAX_LENGTH-20];
			System.arraycopy(sendCmdByte, 1, verArray, 0, TOTAL_LENGTH + 1+((val-5)*4)+MAX_LENGTH-20);
			sendCmdByte[TOTAL_LENGTH + 2+((val-5)*4)+MAX_LENGTH-20] = VerXOR(verArray);
			sendCmdByte[TOTAL_LENGTH + 3+((val-5)*4)+MAX_LENGTH-20] = (byte) 0xCC;


			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送同步扫描后的二维码数据命令26");

			LogUtils.i(TAG
					+ "发送同步扫描后的二维码数据命令" + StringUtil.byte2String(sendCmdByte));
			LogUtils.i(TAG
					+ "发送同步扫描后的二维码数据命令" + ip);
			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip , -1);

			MyOperation oper=MyApplication.getOperation();
			oper.UpdateBMLEDDevice(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1),
					BaseUntil.LEDTarget.getChanpingCode(),lb);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i(TAG + "发送同步扫描后的二维码数据命令出现异常" + e.getMessage());
		}
	}
	/**
	 * Stores the shown, sent and calculated progress strings for slot num 1 to 5 in the matching
	 * fields of lb and returns the same bean; any other num leaves it unchanged.
	 */
	private static BMLEDDeviceBean setBMLEDDate(BMLEDDeviceBean lb,int num,String a,String b,String c){
		if(num==1){
			lb.setBmled_record_send_view_progress1(a);
			lb.setBmled_record_send_cmd_progress1(b);
			lb.setBmled_record_calculation_progress1(c);
		}else if(num==2){
			lb.setBmled_record_send_view_progress2(a);
			lb.setBmled_record_send_cmd_progress2(b);
			lb.setBmled_record_calculation_progress2(c);
		}else if(num==3){
			lb.setBmled_record_send_view_progress3(a);
			lb.setBmled_record_send_cmd_progress3(b);
			lb.setBmled_record_calculation_progress3(c);
		}else if(num==4){
			lb.setBmled_record_send_view_progress4(a);
			lb.setBmled_record_send_cmd_progress4(b);
			lb.setBmled_record_calculation_progress4(c);			
		}else if(num==5){
			lb.setBmled_record_send_view_progress5(a);
			lb.setBmled_record_send_cmd_progress5(b);
			lb.setBmled_record_calculation_progress5(c);			
		}
		return lb;
	}
	/**
	 * Fixed-size form of command 0x1A: L = 0x32 gives 54 bytes, and exactly 44 bytes from code[20]
	 * fill indices 8 to 51, so code must hold at least 64 bytes; the checksum is at 52 and 0xCC at
	 * 53. speedMode 0 or 5 picks the code, there is no broadcast rewrite or rescaling, and the
	 * third argument is 5.
	 */
	public static void sendSyncData(byte[] code,String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
		try {
			byte[] sendCmdByte = null;
			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x32));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

			sendCmdByte[0] = (byte) 0xEE;
			sendCmdByte[1] = 0x00;
			sendCmdByte[2] = (byte) (0x32);
		if (speedMode == 0) {
			byte[] sendCode = BCDDecode
					.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
		} else if (speedMode == 5) {
			sendCmdByte[3] = ToolUtli.getAPPCode()[0];
			sendCmdByte[4] =ToolUtli.getAPPCode()[1];
			sendCmdByte[5] =ToolUtli.getAPPCode()[2];
			sendCmdByte[6] = ToolUtli.getAPPCode()[3];
		}
			sendCmdByte[7] = 0x1A;

			// 44 is the whole body between the command byte and the checksum slot.
			System.arraycopy(code, 20, sendCmdByte, 8, 44);

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送同步扫描后的二维码数据命令26");

			LogUtils.i(TAG
					+ "发送同步扫描后的二维码数据命令" + StringUtil.byte2String(sendCmdByte));

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends command 27 (0x1B): L = 0x0A gives 14 bytes with two BCD hour and minute pairs at 8 to
	 * 11, checksum at 12 and 0xCC at 13. val and val1 are minutes since midnight, e.g. 1350
	 * becomes hour 22 and minute 30; speedMode 0 or 5 picks the code, with no broadcast rewrite.
	 */
	public static void sendDormancyData(int val, int val1, boolean isOpen,
			String ip ,int speedMode) {
		LogUtils.i(TAG + "准备发送命令时所用的IP" + ip);
		try {
			byte[] sendCmdByte = null;

			int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0A));
			int bufferL = BUFFER_LENGTH + 4;
			sendCmdByte = new byte[bufferL];

		sendCmdByte[0] = (byte) 0xEE;
		sendCmdByte[1] = 0x00;
		sendCmdByte[2] = (byte) (0x0A);

		if (speedMode == 0) {
			byte[] sendCode = BCDDecode
					.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
			sendCmdByte[3] = sendCode[0];
			sendCmdByte[4] = sendCode[1];
			sendCmdByte[5] = sendCode[2];
			sendCmdByte[6] = sendCode[3];
		} else if (speedMode == 5) {
			sendCmdByte[3] = ToolUtli.getAPPCode()[0];
			sendCmdByte[4] =ToolUtli.getAPPCode()[1];
			sendCmdByte[5] =ToolUtli.getAPPCode()[2];
			sendCmdByte[6] = ToolUtli.getAPPCode()[3];
		}
		sendCmdByte[7] = 27;

		// 0xFF in all four time bytes turns the sleep time off
		if (isOpen) {
			sendCmdByte[8] =  BCDDecode.Hex2BCD((byte) (val/60));
			sendCmdByte[9] =  BCDDecode.Hex2BCD((byte) (val%60));
			sendCmdByte[10] = 	BCDDecode.Hex2BCD((byte) (val1/60));
			sendCmdByte[11] = 	BCDDecode.Hex2BCD((byte) (val1%60));
		} else {
			sendCmdByte[8] = (byte)(0xFF & 0xff);
			sendCmdByte[9] =  (byte)(0xFF & 0xff);
			sendCmdByte[10] = 	(byte)(0xFF & 0xff);
			sendCmdByte[11] = 	(byte)(0xFF & 0xff);
		}

			byte[] verArray = new byte[BUFFER_LENGTH + 1];
			System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
			sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
			sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

			LogUtils.i(TAG + "---------发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
			Log.e(TAG, "发送设置睡眠时间命令27");

			sendTimerUtils.setPeriod(100);
			sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		/**
		 * Sends command 14 (0x0E) with value as four bytes at 8 to 11: L = 0x0A, checksum at 12
		 * and 0xCC at 13. The long is cast to int first, so only its low 32 bits are sent, and
		 * failures are logged rather than printed.
		 */
		public static void sendClearRunTime(String ip ,long value) {
			try {
				byte[] sendCmdByte = null;

				int BUFFER_LENGTH = BCDDecode.byteToInt((byte) 0, (byte) (0x0A));
				int bufferL = BUFFER_LENGTH + 4;
				sendCmdByte = new byte[bufferL];

				sendCmdByte[0] = (byte) 0xEE;
				sendCmdByte[1] = 0x00;
				sendCmdByte[2] = (byte) (0x0A);
				byte[] sendCode = BCDDecode
								.HexString2Bytes(LEDMainActivity.LEDAPPOINTTYPE);
				sendCmdByte[3] = sendCode[0];
				sendCmdByte[4] = sendCode[1];
				sendCmdByte[5] = sendCode[2];
				sendCmdByte[6] = sendCode[3];
				
		        sendCmdByte[7] = 14;
				LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
				// left-pad the hex value to 8 digits (4 bytes)
				String str = Integer.toHexString((int)value);
				int length = str.length();
				// One zero is prepended for each index from the text length up to 7, padding to
				// exactly eight digits: 300 is 12c, length 3, gets five zeros and becomes
				// 0000012c.
				for(int i=0; i < 8;i++){
					if(i >=length){
						str = "0" + str;
					}
				}
				LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->"+ "A:"+str);
				// This uses hexString2Bytes, lowercase, not the HexString2Bytes used elsewhere;
				// the four bytes it returns fill 8 to 11 in order.
				sendCmdByte[8] = BCDDecode.hexString2Bytes(str)[0];
				sendCmdByte[9] = BCDDecode.hexString2Bytes(str)[1];
				sendCmdByte[10] = BCDDecode.hexString2Bytes(str)[2];
				sendCmdByte[11] = BCDDecode.hexString2Bytes(str)[3];
				
				LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->"
						+ StringUtil.byte2String(sendCmdByte));
                byte[] verArray = new byte[BUFFER_LENGTH + 1];
				System.arraycopy(sendCmdByte, 1, verArray, 0, BUFFER_LENGTH + 1);
				sendCmdByte[BUFFER_LENGTH + 2] = VerXOR(verArray);
				sendCmdByte[BUFFER_LENGTH + 3] = (byte) 0xCC;

				sendTimerUtils.setPeriod(100);
			LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->"
					+ StringUtil.byte2String(sendCmdByte));
				sendTimerUtils.sendMessageQueue(sendCmdByte, ip, -1);
			} catch (Exception e) {
				LogUtils.i(TAG + "---------sendReadDeviceLighting 发送的命令-------------->"+e.getMessage());
			}
		}

	// XOR checksum over the frame body
	public static byte VerXOR(byte[] buffer) {
		if (buffer.length > 0) {
			// result starts from buffer[0] with sign extension, but only the low eight bits
			// survive the final cast, so the value is the XOR of all bytes; e.g. 0x00, 0x06 and
			// 0x02 give 0x04. An empty buffer returns 0.
			int result = buffer[0];
			for (int i = 1; i < buffer.length; i++) {
				result = result ^ (buffer[i] & 0xFF);
			}
			return (byte) result;
		} else {
			return 0x00;
		}

	}


}
