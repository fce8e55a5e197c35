/*
 * Converts lamp schedule data between a raw byte layout and a letter string in which every byte
 * becomes two letters A-P, one per nibble, high nibble first. mergeByte builds a new byte array
 * from a decoded code: a fixed 8-byte name, four model bytes, 20 time bytes from offset 20, and a
 * progress region from offset 40. For product 1021501 at version 2.5 or lower, that progress
 * region is re-encoded against database records. ChangeQrTime and ChangeData edit an array in
 * place (times at 20-39, one progress byte past 40) and then hand it to QRCodeChange for the
 * letter form. parseQrData and the getSeekBarData overloads go the other way, turning letters back
 * into digit strings, with BaseUntil supplying the shared TIME_SLOT and SEEKBAR_PROGRESS sizes.
 */
package com.dradador.led.tool;

import android.util.Log;

import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.entiny.BMLEDDeviceBean;
import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolUtli;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class QrDataUlits {
	private static String TAG="QrDataUlits";

	/**
	 * Reads the lamp from the shared BaseUntil.LEDTarget, so that target must be set first; the
	 * overload below takes the target as a parameter and otherwise repeats these steps. qrdata
	 * must hold at least 46 + SEEKBAR_PROGRESS*TIME_SLOT bytes, because the last copy reads four
	 * bytes from 42 + SEEKBAR_PROGRESS*TIME_SLOT; a shorter array throws
	 * ArrayIndexOutOfBoundsException, which is not caught.
	 */
	public static  byte[]  mergeByte(byte[] qrdata){
		byte[] qrdata1 = null;
		//  存放数据库中该灯的进度条记录
		List<BMLEDDeviceBean> mBMLEDDdate=new ArrayList<>();
		//--------------产品代码为1021501 并且版本不大于2.5 时读取进度条记录------
		if( BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode())==1021501&&Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
			// The lookup key is the facility name passed through ToolUtli.getStringTOSub with 1,
			// plus the product code; an empty result sends the scaled indices down the no-record
			// branch below.
			mBMLEDDdate.addAll(CursorToJSONUtils.getBMLEDDeviceList(MyApplication.getOperation().selectLEDtoDate(ToolUtli.getStringTOSub(BaseUntil.LEDTarget.getFacilityName(),1),BaseUntil.LEDTarget.getChanpingCode())));
			LogUtils.i("------------新灯解析---------解析------------->显示进度条值：mBMLEDDdate="+mBMLEDDdate.toString());
		}
		// The size works out to TIME_SLOT*4 + 24 + SEEKBAR_PROGRESS*TIME_SLOT. Bytes 12-19 and
		// anything from 44 + SEEKBAR_PROGRESS*TIME_SLOT on are never written and stay zero.
		int Qrdata=BaseUntil.TIME_SLOT *4+64-20+ BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20;
		qrdata1=new byte[Qrdata];
		LogUtils.i(TAG+"----LEDMainActivity-------------------------------->Qrdata="+Qrdata);
		try {
			Log.e(TAG, "qrdata 已知数据 ======"+ BCDDecode.Bytes2HexString(qrdata));
			//----------目标名称----
			byte[]  b = "ACMELAMP".getBytes("UTF-8");
			Log.e(TAG, "-===0-=09-=90-8name="+BCDDecode.Bytes2HexString(b));
			// Bytes 0-7 hold the name; the literal is ASCII, so its UTF-8 form is exactly 8 bytes.
			System.arraycopy(b, 0, qrdata1, 0,b.length);
			//-------适用型号------
			System.arraycopy(qrdata, 3, qrdata1, 8, 4);
			// typename copies the same four model bytes only so they can be logged.
			byte[] typename=new byte[4];
			System.arraycopy(qrdata, 3, typename, 0, 4);
			LogUtils.i("Qrdata=="+BCDDecode.BytetoString(typename));
			//--------Pwm-开始输出----------
			System.arraycopy(qrdata, 20, qrdata1,20, 20);
			// The progress region is SEEKBAR_PROGRESS*TIME_SLOT bytes from offset 40 (the -20+20
			// cancels out). Outside this product and version case it is copied unchanged.
			if( BCDDecode.mJZZH(BaseUntil.LEDTarget.getChanpingCode())==1021501&&Float.parseFloat(BaseUntil.LEDTarget.getSoftwareVersions())<=2.5){
				byte[] jindutiaobyte=new byte[BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20];
				System.arraycopy(qrdata, 40, jindutiaobyte, 0, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
				byte[] bytes=new byte[BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20];
				LogUtils.i("---------mergeByte-------------->"+BCDDecode.Bytes2HexString(jindutiaobyte));
				LogUtils.i("---------mergeByte-------------->"+jindutiaobyte.length);
				for (int i = 0; i < jindutiaobyte.length; i++) {
					byte[] value=new byte[1];
					System.arraycopy(jindutiaobyte, i, value, 0, 1);
					int progress=0;
					// 0xAA marks full progress and reads as 100; the -86 assigned below is the
					// same byte as a signed value.
					if ((value[0]&0xff)==0XAA){
						progress=100;
					}else {
						// A byte is read as two decimal digits: 0x45 becomes the string "45" and
						// then 45. A nibble above 9, other than the whole byte 0xAA, makes
						// parseInt throw NumberFormatException, which the catch below handles.
						progress=Integer.parseInt(BCDDecode.Bytes2HexString(value));
					}
					LogUtils.i("---------mergeByte-------------->"+progress);
					// Indices 3, 7, 11, 15 and 19 are scaled: a value p is stored as floor(p/0.6),
					// so 30 becomes 50 and 45 becomes 75, unless a saved value applies. Every
					// other index keeps its value and only passes through Hex2BCD.
					if (i==3||i==7||i==11||i==15||i==19){
						LogUtils.i("---------mergeByte-------------->D:"+progress);
						// With records, any progress of 60 or more becomes 0xAA. Without records,
						// only exactly 100 does, and lower values are scaled.
						if (mBMLEDDdate.size() != 0){
							if (progress>=60){
								bytes[i]=-86;    // 固定值
							}else {
								if (i==3||i==7||i==11||i==15||i==19){
									if (i==3){
										// Each scaled index has its own record pair, progress1 for
										// index 3 through progress5 for index 19. A negative
										// calculated value means scale. A calculated value within
										// 1 of the current progress reuses the saved send-view
										// value as is: calculated 30.4 with progress 30 reuses it,
										// while calculated 32 gives floor(30/0.6) = 50. A
										// non-numeric record value throws NumberFormatException,
										// caught below.
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6));
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress1()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==7){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress2()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==11){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD((byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress3()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==15){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress4()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==19){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress5()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}
								}
							}
						}else {
							// Without records, saved values play no part: 45 becomes floor(75.0) =
							// 75, and 100 becomes the 0xAA marker.
							bytes[i]= progress==100 ? (byte) -86 : BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
						}
					}else {
						bytes[i]=BCDDecode.Hex2BCD( (byte) progress);
					}
				}
				LogUtils.i("-----------------工作亮度顺序----------->"+BCDDecode.Bytes2HexString(bytes));
				// The re-encoded region goes back at the same offset 40. It is written only after
				// the whole loop succeeds.
				System.arraycopy(bytes, 0, qrdata1, 40, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
			}else{
				System.arraycopy(qrdata, 40, qrdata1,40, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
			}
			// Copies the four bytes that follow the progress region. The source offset is 42 +
			// SEEKBAR_PROGRESS*TIME_SLOT, two bytes later than the destination offset of 40 +
			// SEEKBAR_PROGRESS*TIME_SLOT.
			System.arraycopy(qrdata, 22+40-20+ BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT, qrdata1,22+38-20+BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT, 4);
			Log.e(TAG, "qrdata ======"+ BCDDecode.Bytes2HexString(qrdata1));
			LogUtils.i("qrdata ======Qrdata=="+Qrdata);
		} catch (UnsupportedEncodingException | NumberFormatException e) {
			// The partly filled array is still returned. A parse failure inside the progress loop
			// skips the copy-back, so the result keeps zeros from offset 40 on.
			e.printStackTrace();
			LogUtils.i("-----------------工作亮度顺序----------->异常"+e.getMessage());
		}
		return qrdata1;
	}
	/**合并*/
	public static  byte[] mergeByte(byte[] qrdata, LEDTarget mLEDTarget){
		// Product code, version and facility name come from mLEDTarget instead of
		// BaseUntil.LEDTarget; the steps match the single-argument mergeByte line for line, so
		// changes to one belong in the other.
		byte[] qrdata1 = null;
		/**  存放数据库中该灯的进度条记录*/
		List<BMLEDDeviceBean> mBMLEDDdate=new ArrayList<>();
		//--------------产品代码为1021501 并且版本不大于2.5 时读取进度条记录------
		if( BCDDecode.mJZZH(mLEDTarget.getChanpingCode())==1021501&&Float.parseFloat(mLEDTarget.getSoftwareVersions())<=2.5){
			mBMLEDDdate.addAll(CursorToJSONUtils.getBMLEDDeviceList(MyApplication.getOperation().selectLEDtoDate(ToolUtli.getStringTOSub(mLEDTarget.getFacilityName(),1),mLEDTarget.getChanpingCode())));
			LogUtils.i("------------新灯解析---------解析------------->显示进度条值：mBMLEDDdate="+mBMLEDDdate.toString());
		}
		int Qrdata=BaseUntil.TIME_SLOT *4+64-20+ BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20;
		qrdata1=new byte[Qrdata];
		LogUtils.i(TAG+"----LEDMainActivity-------------------------------->Qrdata="+Qrdata);
		try {
			Log.e(TAG, "qrdata 已知数据 ======"+ BCDDecode.Bytes2HexString(qrdata));
			//----------目标名称----
			byte[]  b = "ACMELAMP".getBytes("UTF-8");
			Log.e(TAG, "-===0-=09-=90-8name="+BCDDecode.Bytes2HexString(b));
			System.arraycopy(b, 0, qrdata1, 0,b.length);
			//-------适用型号------
			System.arraycopy(qrdata, 3, qrdata1, 8, 4);
			byte[] typename=new byte[4];
			System.arraycopy(qrdata, 3, typename, 0, 4);
			LogUtils.i("Qrdata=="+BCDDecode.BytetoString(typename));
			//--------Pwm-开始输出----------
			System.arraycopy(qrdata, 20, qrdata1,20, 20);
			if( BCDDecode.mJZZH(mLEDTarget.getChanpingCode())==1021501&&Float.parseFloat(mLEDTarget.getSoftwareVersions())<=2.5){
				byte[] jindutiaobyte=new byte[BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20];
				System.arraycopy(qrdata, 40, jindutiaobyte, 0, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
				byte[] bytes=new byte[BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20];
				LogUtils.i("---------mergeByte-------------->"+BCDDecode.Bytes2HexString(jindutiaobyte));
				LogUtils.i("---------mergeByte-------------->"+jindutiaobyte.length);
				for (int i = 0; i < jindutiaobyte.length; i++) {
					byte[] value=new byte[1];
					System.arraycopy(jindutiaobyte, i, value, 0, 1);
					int progress=0;
					if ((value[0]&0xff)==0XAA){
						progress=100;
					}else {
						progress=Integer.parseInt(BCDDecode.Bytes2HexString(value));
					}
					LogUtils.i("---------mergeByte-------------->"+progress);
					if (i==3||i==7||i==11||i==15||i==19){
						LogUtils.i("---------mergeByte-------------->D:"+progress);
						if (mBMLEDDdate.size() != 0){
							if (progress>=60){
								bytes[i]=-86;    // 固定值
							}else {
								if (i==3||i==7||i==11||i==15||i==19){
									if (i==3){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6));
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress1())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress1()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==7){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress2())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress2()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==11){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress3())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD((byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress3()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==15){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress4())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress4()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}else if (i==19){
										if (Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5())<0){
											bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
										}else {
											if (Math.abs(Float.parseFloat(mBMLEDDdate.get(0).getBmled_record_calculation_progress5())-progress)<1){
												bytes[i]=BCDDecode.Hex2BCD( (byte) Integer.parseInt(mBMLEDDdate.get(0).getBmled_record_send_view_progress5()));
											}else {
												bytes[i]=BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
											}
										}
									}
								}
							}
						}else {
							bytes[i]= progress==100 ? (byte) -86 : BCDDecode.Hex2BCD( (byte) Math.floor(progress/0.6) );
						}
					}else {
						bytes[i]=BCDDecode.Hex2BCD( (byte) progress);
					}
				}
				LogUtils.i("-----------------工作亮度顺序----------->"+BCDDecode.Bytes2HexString(bytes));
				System.arraycopy(bytes, 0, qrdata1, 40, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
			}else{
				System.arraycopy(qrdata, 40, qrdata1,40, BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT-20+20);
			}
			System.arraycopy(qrdata, 22+40-20+ BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT, qrdata1,22+38-20+BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT, 4);
			Log.e(TAG, "qrdata ======"+ BCDDecode.Bytes2HexString(qrdata1));
			LogUtils.i("qrdata ======Qrdata=="+Qrdata);
		} catch (UnsupportedEncodingException | NumberFormatException e) {
			e.printStackTrace();
			LogUtils.i("-----------------工作亮度顺序----------->异常"+e.getMessage());
		}
		return qrdata1;
	}

	//处理数据
	public static byte[]  DisposeData(byte[] bytes) {
		// Returns a fresh array of the same length, so later in-place edits by ChangeQrTime or
		// ChangeData do not touch the caller's array; a null argument fails at bytes.length.
		byte[] qrdata=new byte[bytes.length];
		System.arraycopy(bytes, 0, qrdata, 0, qrdata.length);
		Log.e(TAG, "bytes===="+BCDDecode.Bytes2HexString(qrdata));
		return qrdata;
	}

	public static String QRCodeChange(byte[] qrdata){
		String QrCode="";
		// Each byte becomes two letters through stringWithNum, high nibble first: 0x3C gives 3 and
		// 12, so "DM". The result is twice the input length, and an empty array gives "".
		for (int i = 0; i < qrdata.length; i++) {
			// The &0xff keeps bytes above 0x7F non-negative; without it 0xAA (-86) would split
			// into -5 and -6, which stringWithNum maps to "0".
			int Unsint=qrdata[i]&0xff;
			QrCode+=stringWithNum(Unsint/16);
			QrCode+=stringWithNum(Unsint%16);
		}
		Log.e(TAG, "QrCode变动="+QrCode);
		return QrCode;
	}
	/**将二维码字母(A-P)转回十六进制字符串
	 * @param qrcodes  二维码
	 * @return 十六进制字符串 */
	public static String parseQrData(String qrcodes){
		String Qrdata="";
        // Reverses QRCodeChange one letter at a time, so "DM" gives "3C". Characters outside A-P,
        // lowercase included, are dropped without notice, so the output can be shorter than the
        // input.
        for (int i=0;i<qrcodes.length();i++){
			switch (qrcodes.charAt(i)){
				case 'A':
					Qrdata+="0";
					break;
				case 'B':
					Qrdata+="1";
					break;
				case 'C':
					Qrdata+="2";
					break;
				case 'D':
					Qrdata+="3";
					break;
				case 'E':
					Qrdata+="4";
					break;
				case 'F':
					Qrdata+="5";
					break;
				case 'G':
					Qrdata+="6";
					break;
				case 'H':
					Qrdata+="7";
					break;
				case 'I':
					Qrdata+="8";
					break;
				case 'J':
					Qrdata+="9";
					break;
				case 'K':
					Qrdata+="A";
					break;
				case 'L':
					Qrdata+="B";
					break;
				case 'M':
					Qrdata+="C";
					break;
				case 'N':
					Qrdata+="D";
					break;
				case 'O':
					Qrdata+="E";
					break;
				case 'P':
					Qrdata+="F";
					break;
			}
		 }
        return  Qrdata;
	}
	//----------------获取进度tiao数据------
	public static String getSeekBarData(String Qrcode){
		// Character 80 is byte 40 in the two-letter form, the start of the progress region, and
		// end covers SEEKBAR_PROGRESS*TIME_SLOT bytes. Qrcode must be at least end characters
		// long, or charAt throws StringIndexOutOfBoundsException.
		int end=BaseUntil.SEEKBAR_PROGRESS*BaseUntil.TIME_SLOT*2+80;
		String  qrdata="";

       for (int i=80;i<end;i++){
		switch (Qrcode.charAt(i)){
			case 'A':
				qrdata+="0";
				break;
			case 'B':
				qrdata+="1";
				break;
			case 'C':
				qrdata+="2";
				break;
			case 'D':
				qrdata+="3";
				break;
			case 'E':
				qrdata+="4";
				break;
			case 'F':
				qrdata+="5";
				break;
			case 'G':
				qrdata+="6";
				break;
			case 'H':
				qrdata+="7";
				break;
			case 'I':
				qrdata+="8";
				break;
			case 'J':
				qrdata+="9";
				break;
			case 'K':
				qrdata+="A";
				break;
			// Unlike parseQrData, L to P append the two-character strings "11" to "15", while K
			// appends "A". The output length therefore depends on which letters appear.
			case 'L':
				qrdata+="11";
				break;
			case 'M':
				qrdata+="12";
				break;
			case 'N':
				qrdata+="13";
				break;
			case 'O':
				qrdata+="14";
				break;
			case 'P':
				qrdata+="15";
				break;
		}
	   }
       return  qrdata;
	}
	/**
	 * 获取 QR二维码进度条里面的数据
	 * @param qrcode 二维码
	 * @param  channel  一共几个通道值
	 * @param  chatTime  一共有几个进度条值
	 */
	public static String  getSeekBarData(String qrcode,int channel,int chatTime){
		// Same mapping as the other overload, but the range comes from the arguments: 5 channels
		// with 4 values each read characters 80 to 119.
		int end=chatTime*channel*2+80;
		String qrdata="";
		for (int i=80;i<end;i++){
			switch (qrcode.charAt(i)){
				case 'A':
					qrdata+="0";
					break;
				case 'B':
					qrdata+="1";
					break;
				case 'C':
					qrdata+="2";
					break;
				case 'D':
					qrdata+="3";
					break;
				case 'E':
					qrdata+="4";
					break;
				case 'F':
					qrdata+="5";
					break;
				case 'G':
					qrdata+="6";
					break;
				case 'H':
					qrdata+="7";
					break;
				case 'I':
					qrdata+="8";
					break;
				case 'J':
					qrdata+="9";
					break;
				case 'K':
					qrdata+="A";
					break;
				case 'L':
					qrdata+="11";
					break;
				case 'M':
					qrdata+="12";
					break;
				case 'N':
					qrdata+="13";
					break;
				case 'O':
					qrdata+="14";
					break;
				case 'P':
					qrdata+="15";
					break;
			}
		}
		return  qrdata;

	}
	/**转数据*/
	public static String  ChangeData(int channel,byte[] mBmled_record_send_view_progress,LEDChannelValues mfile){
		// Channels 0 to 4 all take the same path; any other channel leaves the array unchanged and
		// only encodes it. The edit is made in place, so the caller's array changes too.
		if(channel==0){
			changeQrData(channel,mBmled_record_send_view_progress, mfile);
		}else if(channel==1){
			changeQrData(channel,mBmled_record_send_view_progress, mfile);

		}else if(channel==2){
			changeQrData(channel,mBmled_record_send_view_progress, mfile);
		}
		else if(channel==3){
			changeQrData(channel,mBmled_record_send_view_progress, mfile);
		}
		else if(channel==4){
			changeQrData(channel,mBmled_record_send_view_progress, mfile);
		}
		return  QRCodeChange(mBmled_record_send_view_progress);
	}
	/**用户改变进度条值*/
	private static void changeQrData(int channel, byte[] qrdata,LEDChannelValues mLEDChannelValues) {
		LogUtils.i("------------------改变进度条的数据---------------------->"+StringUtil.byte2String(qrdata));
		LogUtils.i(TAG+"-----------改变进度条的数据--------------->"+channel);
		LogUtils.i(TAG+"-----------改变进度条的数据--------------->"+mLEDChannelValues.toString());
		// j1 selects the channel's block: 40, plus TIME_SLOT-5, plus SEEKBAR_PROGRESS per channel.
		// With TIME_SLOT 5 and SEEKBAR_PROGRESS 4, for instance, channel 2 starts at 48.
		int j1= 40+BaseUntil.TIME_SLOT-5+BaseUntil.SEEKBAR_PROGRESS*channel;
		int j2 = 0;
		// The loop does not break, so j2 is the index of the last ToolUtli.Letter entry equal to
		// the channel value. With no match it stays 0 and the block's first byte is written.
		for (int i = 0; i < ToolUtli.Letter.length; i++) {
			if (ToolUtli.Letter[i].equals(mLEDChannelValues.getChannel())) {
				j2=i;
			}
		}
		// 100 is stored as the 0xAA marker; other values go through Hex2BCD unscaled, without the
		// 0.6 division used in mergeByte.
		if(mLEDChannelValues.getSeekBerProgress()==100) {
			qrdata[j1 + j2]=(byte) 0XAA;
		}else {
			LogUtils.i("------------------改变进度条的数据---------------------->"+mLEDChannelValues.getSeekBerProgress());
            qrdata[j1 + j2]=BCDDecode.Hex2BCD( (byte) mLEDChannelValues.getSeekBerProgress());
		}
		LogUtils.i("------------------改变进度条的数据---------------------->"+StringUtil.byte2String(qrdata));
	}
	/**
	 * @param AllTime 开始时间
	 * @param   IntWork 5个工作时间
	 * @param   qrdata 二维码数据
	 * @return 返回二维码字符串
	 */
	public static String  ChangeQrTime(int AllTime,int[] IntWork,byte[]qrdata) {
		//---------IntWork 有5个数-----------
		qrdata[20] = BCDDecode.Hex2BCD((byte) (AllTime/60));
		// Bytes 20-21 hold the start as hour and minute. Each later running total is written
		// twice, at 22-25, 26-29, 30-33 and 34-37, and the last once at 38-39. qrdata needs at
		// least 40 bytes and IntWork five entries.
		qrdata[20+1] = BCDDecode.Hex2BCD((byte) (AllTime % 60));

		// Times are minutes from midnight, and reaching 1440 subtracts one day once: start 1380
		// (23:00) plus 120 gives 1500, then 60, written as 01:00. A start of 1440 or more, or a
		// running total reaching 2880, leaves an hour of 24 or more.
		AllTime = AllTime + IntWork[0];
		if(AllTime >=1440){
			AllTime = AllTime - 1440;
		}
		int hour = AllTime / 60;
		int minute = AllTime % 60;
		qrdata[20+2] =  BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+3] = BCDDecode.Hex2BCD((byte) minute);
		qrdata[20+4] =  BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+5] = BCDDecode.Hex2BCD((byte) minute);
		//-----------------第二段工作时间结束-------------------
		AllTime = AllTime + IntWork[1];
		if(AllTime >=1440){
			AllTime = AllTime - 1440;
		}
		hour = AllTime / 60;
		minute = AllTime % 60;
		qrdata[20+6] =  BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+7] =  BCDDecode.Hex2BCD((byte) minute);
		qrdata[20+8] = BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+9] = BCDDecode.Hex2BCD((byte) minute);
		//-----------------第三段工作时间结束-------------------
		AllTime = AllTime + IntWork[2];
		if(AllTime >=1440){
			AllTime = AllTime - 1440;
		}
		hour = AllTime / 60;
		minute = AllTime % 60;
		qrdata[20+10] =BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+11] = BCDDecode.Hex2BCD((byte) minute);
		qrdata[20+12] = BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+13] =BCDDecode.Hex2BCD((byte) minute);
		//-----------------第四段工作时间结束-------------------
		AllTime = AllTime + IntWork[3];
		if(AllTime >=1440){
			AllTime = AllTime - 1440;
		}
		hour = AllTime / 60;
		minute = AllTime % 60;
		qrdata[20+14] =  BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+15] =  BCDDecode.Hex2BCD((byte) minute);
		qrdata[20+16] = BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+17] =  BCDDecode.Hex2BCD((byte) minute);
		//-----------------第五段工作时间结束-------------------
		AllTime = AllTime + IntWork[4];
		if(AllTime >=1440){
			AllTime = AllTime - 1440;
		}
		hour = AllTime / 60;
		minute = AllTime % 60;
		qrdata[20+18] =  BCDDecode.Hex2BCD((byte) hour);
		qrdata[20+19] = BCDDecode.Hex2BCD((byte) minute);
		// Returns the letter form of the whole array, which has also been changed in place.
		return QRCodeChange(qrdata);
	}
	/**
	 * 数字转对应字母(0-15 对应 A-P)
	 *
	 * @param num（0-15）
	 * @return String
	 */
	public static String stringWithNum(int num) {
		// Any value outside 0-15 falls through to "0", which is not one of the letters.
		// QRCodeChange passes only masked nibbles, so it never hits that case.
		String str_num = "0";
		switch (num) {

			case 0:
				str_num = "A";
				break;
			case 1:
				str_num = "B";
				break;
			case 2:
				str_num = "C";
				break;
			case 3:
				str_num = "D";
				break;
			case 4:
				str_num = "E";
				break;
			case 5:
				str_num = "F";
				break;
			case 6:
				str_num = "G";
				break;
			case 7:
				str_num = "H";
				break;
			case 8:
				str_num = "I";
				break;
			case 9:
				str_num = "J";
				break;
			case 10:
				str_num = "K";
				break;
			case 11:
				str_num = "L";
				break;
			case 12:
				str_num = "M";
				break;
			case 13:
				str_num = "N";
				break;
			case 14:
				str_num = "O";
				break;
			case 15:
				str_num = "P";
				break;
		}
		return str_num;
	}
}
