/*
 * Decodes fixed-layout reply frames from networked devices into model objects: search replies,
 * dosing-bucket, feeder, LED and timer-switch settings, and program, write and read
 * acknowledgements. Each static method copies fields out of the byte array at fixed offsets, turns
 * bytes into text through BCDDecode and StringUtil, and fills a new model. The settings readers
 * share two record layouts: a 31-entry date table of three bytes each and a 24-slot time table of
 * six bytes each, both filtered for empty entries. Shared state lives in BaseUntil: AddSearchData
 * appends to SlSearchLists, and the bucket reader reads the device software version from
 * smartLinkClass. Settings readers catch failures and return a partly filled object, while the
 * acknowledgement parsers return null or let errors reach the caller.
 */
package com.dradador.smartLink.biz;

import com.dradador.aquarium.entiny.AqariumManualClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SmartLinkSwitchClass;
import com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny.SwitchTimeClass;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny.ProgramModle;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny.ReadModle;
import com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny.WriteModle;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.smartLink.entiny.SmartLinkFeederClass;
import com.dradador.smartLink.entiny.XKDProtYMDClass;
import com.dradador.smartLink.entiny.XLDProtDDBClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods; the class keeps no state of its own, and the shared state it touches
 * lives in BaseUntil.
 */
public class SmartLink_ProcessingData {
    private static String TAG = "OtherFunction_processingData";

    /**
     * 添加搜索数据
     */
    public static void AddSearchData(byte[] mesg,String ip){

        // Registers a device from a search reply in the shared BaseUntil.SlSearchLists, keyed by a
        // display name built from the frame, and skips it when that name is already listed. Any
        // exception, such as a frame too short for the offsets used, is caught and printed, so the
        // device is simply not added.
        try {

            // Set to false when any listed entry already has the same display name; the scan does
            // not stop at the first match, and nothing resets the flag.
            boolean isok = true;
            int aii = 0;
            //0x01	Byte	长度
            aii = BCDDecode.byteToInt(mesg[1],  mesg[2]) - 0x11;
            // The name length is the value BCDDecode.byteToInt builds from bytes 1 and 2, minus
            // 0x11, and the name itself starts at offset 0x13. A negative length makes this
            // allocation throw, and the catch drops the frame.
            byte[] name_mes=new byte[aii];
            System.arraycopy(mesg, 0x13, name_mes, 0, aii);
            String facilityName = new String(name_mes,"UTF-8");
            // Drops the first and last characters of the decoded name; a name of fewer than two
            // characters makes substring throw, so the device is not added.
            String spcMES = facilityName.substring(1,facilityName.length()-1);
            //0x08-0x0D	Byte[6]	设备标签
            byte[] id_mes=new byte[6];
            System.arraycopy(mesg, 0x08, id_mes, 0, 6);
            // The six tag bytes are decoded as UTF-8 and joined to the trimmed name with an
            // underscore to form the display name, which also serves as the duplicate key.
            String spc = new String(id_mes,"UTF-8");
            //0x03-0x06	Byte[4]	芯片ID（序列号）
            byte[] Code=new byte[4];
            System.arraycopy(mesg, 0x03, Code, 0, 4);
            // The four chip ID bytes become a hex string that is stored as the entry's code.
            String code = BCDDecode.Bytes2HexString(Code);
            //0x0F	BCD	固件版本
            int aa = Integer.valueOf(BCDDecode.BCD2Hex(mesg[15]));

            int ledType=0;
            //0x0E  灯
            if (Integer.valueOf(BCDDecode.BCD2Hex(mesg[14]))>5) {
                ledType=BCDDecode.BCD2Hex(mesg[14]);
            }
            //灯头是否插上
            int onComid=0;

            //0x11	BCD	Flash容量
            if (Integer.valueOf(BCDDecode.BCD2Hex(mesg[17]))>4) {
                // A decoded value is kept only when it is above 4; otherwise it stays 0. It is
                // narrowed to a byte when the entry is built.
                onComid=BCDDecode.BCD2Hex(mesg[17]);
            }

            String faVERZ = null;
            // The tens digit goes before the point and the units digit after it. For example, a
            // decoded 23 gives 23/10 = 2 and 23%10 = 3, so the result is "2.3".
            faVERZ=aa/10+"."+aa%10;

//定义的数组筛选
            if (!BaseUntil.SlSearchLists.isEmpty()) {
                //非空的时候在检测
                for (int i = 0; i < BaseUntil.SlSearchLists.size(); i++) {
                    // Duplicates are matched only on the display name, not on chip code or IP, so
                    // the same name reported from another address is not added again.
                    if (BaseUntil.SlSearchLists.get(i).getFacilityName().equals(spcMES + "_" + spc)) {
                        isok = false;
                    }
                }
                if (isok) {
                    BaseUntil.SlSearchLists.add(new SmartLinkClass(code, faVERZ, spcMES + "_" + spc,ip,(byte)onComid));
                }

            } else {//空的时直接增加
                // With an empty list there is nothing to compare, so the entry is added directly,
                // the same way the non-empty branch adds it.
                BaseUntil.SlSearchLists.add(new SmartLinkClass(code, faVERZ, spcMES + "_" + spc,ip,(byte)onComid));
            }

        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal about whether the device was
            // added.
            e.printStackTrace();
        }
    }


    /**
     * 解析读取回来的滴定桶数据
     * @param mesg
     * @return
     */
    public static XLDProtDDBClass ReadXLDProtDDBDate(byte[] mesg){
        // Parses a dosing-bucket settings frame. The time table ends at 0x115, so at least 278
        // bytes are needed, and 279 when the add-mode byte at 0x116 is also read. Any exception is
        // printed and the same, possibly partly filled, object is returned, never null.
        LogUtils.i("---读取滴定泵数据--->"+BCDDecode.Bytes2HexString(mesg));
        XLDProtDDBClass xldProtDDBClass = new XLDProtDDBClass();

        try {
//            0x03-0x06	Byte[4]	<strong>芯片序列号</strong>	<font style="background-color:#55ff55;">HEX</font>
            byte[] code_XLDProtFdderDate = new byte[4];
            System.arraycopy(mesg, 0x03, code_XLDProtFdderDate, 0, 4);
            String s = BCDDecode.Bytes2HexString(code_XLDProtFdderDate);
            // If Long.parseLong throws here, control jumps to the catch before any field is set,
            // so the returned object stays empty.
            long codes = Long.parseLong(BCDDecode.BytetoString(BCDDecode.HexString2Bytes(s)));
            xldProtDDBClass.setChanpinCode(s);

//            0x0E	BCD	<strong>电机端口（001~009）</strong>
            int port_XLDProtFdderDate=Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0E]));
            // Port and working type are stored as the decimal text of the decoded byte.
            xldProtDDBClass.setPort(port_XLDProtFdderDate+"");

//            0x0F	BCD	<strong>滴定泵工作类型</strong>	00为手动加水,01正常加水,02每7日检验,03每14日检验,04每21日检验,05每28日检验
            int deviceWorkingType_XLDProtFdderDate = Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0F]));
            xldProtDDBClass.setDeviceWorkingType(deviceWorkingType_XLDProtFdderDate+"");

//            0x10-0x20	Byte[17]	<strong>条形码</strong>	<font style="background-color:#55ff55;">ASCII</font>
            byte[] DDBbarcode_XLDProtFdderDate = new byte[17];
            System.arraycopy(mesg, 0x10, DDBbarcode_XLDProtFdderDate, 0, 17);
            String DDBbarcode_XLDProtFdderDate_String = new String(DDBbarcode_XLDProtFdderDate, "UTF-8");
            // trim removes leading and trailing characters at or below a space, including zero
            // bytes, so a short barcode padded with zeros or spaces comes out without them.
            xldProtDDBClass.setDDBbarcode(DDBbarcode_XLDProtFdderDate_String.trim());

//            0x21-0x22	U16	<strong>液桶容量（以HEX通信）</strong>
            byte[] volume_XLDProtFdderDate = new byte[2];
            System.arraycopy(mesg, 0x21, volume_XLDProtFdderDate, 0, 2);
            // Each two-byte field is rendered to text by StringUtil.byte2String, parsed as base
            // 16, and stored as decimal text. The three fields that follow use the same
            // conversion.
            int volume_XLDProtFdderDate_int = Integer.valueOf(StringUtil.byte2String(volume_XLDProtFdderDate),16);
            xldProtDDBClass.setVolume(volume_XLDProtFdderDate_int+"");

//            0x23-0x24	U16	<strong>真实水位值（以HEX通信）</strong>
            byte[] RealPotionvalue_XLDProtFdderDate = new byte[2];
            System.arraycopy(mesg, 0x23, RealPotionvalue_XLDProtFdderDate, 0, 2);
            int RealPotionvalue_XLDProtFdderDate_int = Integer.valueOf(StringUtil.byte2String(RealPotionvalue_XLDProtFdderDate),16);
            xldProtDDBClass.setRealPotionvalue(RealPotionvalue_XLDProtFdderDate_int+"");

//            0x25-0x26	U16	<strong>预测水位值（以HEX通信）</strong>
            byte[] ExpectPotionvalue_XLDProtFdderDate = new byte[2];
            System.arraycopy(mesg, 0x25, ExpectPotionvalue_XLDProtFdderDate, 0, 2);
            int ExpectPotionvalue_XLDProtFdderDate_int = Integer.valueOf(StringUtil.byte2String(ExpectPotionvalue_XLDProtFdderDate),16);
            xldProtDDBClass.setExpectPotionvalue(ExpectPotionvalue_XLDProtFdderDate_int+"");

//            0x27-0x28	U16	<strong>日均耗水量（以HEX通信）</strong>
            byte[] DailyWastage_XLDProtFdderDate = new byte[2];
            System.arraycopy(mesg, 0x27, DailyWastage_XLDProtFdderDate, 0, 2);
            int DailyWastage_XLDProtFdderDate_int = Integer.valueOf(StringUtil.byte2String(DailyWastage_XLDProtFdderDate),16);
            xldProtDDBClass.setDailyWastage(DailyWastage_XLDProtFdderDate_int+"");

//            0x29-0x85	Byte[93]	<strong>年/月/日(从2000年开始每一天数据)</strong>
            byte[] calendar_XLDProtFdderDate = new byte[93];//Byte[93]	年/月/日(从2000年开始每一天数据)
            System.arraycopy(mesg, 0x29, calendar_XLDProtFdderDate, 0, 93);

            List<XKDProtYMDClass> XKDProtYMDClassLists = new ArrayList<>();
            // Walks 31 date entries of three bytes each: year, month and day. An entry whose three
            // bytes all decode to 0 is skipped. An entry whose three bytes all decode to 32 clears
            // the list, is stored alone with no year prefix, and sets calendarAll to true. Any
            // other entry is appended and sets calendarAll to false, so the flag reflects the last
            // non-empty entry, and entries after a 32 marker are still appended.
            for (int i = 0; i < 31; i++) {
                int DateBoot = 3 * i;
                if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("0") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("0")
                        && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("0")) {
                    //等于0,不执行
                    //0 00 00 00

                } else if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("32")) {
                    //执行完毕后清除LIST
                    XKDProtYMDClassLists.clear();
                    //LIST有一个
                    //50 50 50
                    //等于50
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    aa.setYear(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));

                    XKDProtYMDClassLists.add(aa);

                    xldProtDDBClass.setCalendarAll(true);

                } else {
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    // The year text is "20" followed by the decoded year byte; month and day are
                    // stored exactly as decoded.
                    aa.setYear("20"+String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));
                    XKDProtYMDClassLists.add(aa);
                    xldProtDDBClass.setCalendarAll(false);
                }
            }
            xldProtDDBClass.setYMDList(XKDProtYMDClassLists);

//            0x86-0x115	Byte[144]	<strong>每日添加水时间</strong>
            byte[] HMS_Time = new byte[144];
            System.arraycopy(mesg, 0x86, HMS_Time, 0, 144);

            List<AqariumManualClass> aqariumManualClassList = new ArrayList();
            // Walks 24 slots of six bytes: hour at +0, minute at +1, a two-byte amount at +3 and
            // +4, and a loss byte at +5; byte +2 is not read. Every slot is marked on, but only
            // slots with a non-zero amount are kept, so the list may be shorter than 24 or empty.
            for (int i = 0; i < 24; i++) {
                LogUtils.i("-------------ReadXLDProtDDBDate----------------------->AAA");
                AqariumManualClass aqariumManualClass = new AqariumManualClass();
                aqariumManualClass.setOn_off(1);
                int DateBoot = 6 * i;
                // Hour and minute are stored as the decimal text of the decoded bytes, without
                // zero padding.
                aqariumManualClass.setManualHour(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+0])));
                aqariumManualClass.setManualMinute(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+1])));
                byte[] addamountCom = new byte[2];
                System.arraycopy(HMS_Time, DateBoot+3, addamountCom, 0, 2);
                // The amount uses the same base-16 conversion as the bucket's two-byte fields
                // above.
                int addamount = Integer.valueOf(StringUtil.byte2String(addamountCom),16);
                aqariumManualClass.setManualAddAmount(addamount+"");

                //1-9级
                if (Integer.parseInt(aqariumManualClass.getManualAddAmount())!=0) {
                    LogUtils.i("-------------ReadXLDProtDDBDate----------------------->"+HMS_Time[DateBoot+5]);
                        // The loss byte is concatenated as a signed Java byte, so bytes from 0x80
                        // upward appear as negative text.
                        aqariumManualClass.setManualLoss(""+HMS_Time[DateBoot+5]);


                    aqariumManualClassList.add(aqariumManualClass);

                    LogUtils.i("---DDBDate--->工作量检验："+aqariumManualClass);
                }
            }
            xldProtDDBClass.setTimeList(aqariumManualClassList);
            // The update flag is set before the optional add-mode byte is read, so a frame that
            // ends before 0x116 still comes back flagged, because the catch absorbs the index
            // error.
            xldProtDDBClass.setUPdate(true);
            LogUtils.i("-------------ReadXLDProtDDBDate----------------------->"+aqariumManualClassList.toString());


          // 读取打开添加方式
            if (Float.parseFloat(BaseUntil.smartLinkClass.getSoftwareVersions())>0.6) {
                //0x116	U8	添加方式  00自动加水,01手动加水,02 漂浮开关加水8(满水功能)
                byte[] work_add_mode = new byte[1];
                // This byte is read only when the software version in BaseUntil.smartLinkClass
                // parses above 0.6. A missing or non-numeric version throws inside the try and
                // skips this step, leaving the earlier fields set.
                System.arraycopy(mesg, 0x116, work_add_mode, 0, 1);
                // A one-character decoded value is zero-padded, so 1 becomes "01". A value of two
                // or more characters sets the mode to null.
                if ((BCDDecode.BCD2Hex(work_add_mode[0]) + "").length() == 1) {
                    xldProtDDBClass.setWork_add_mode("0" + BCDDecode.BCD2Hex(work_add_mode[0]));
                } else {
                    xldProtDDBClass.setWork_add_mode(null);
                }
                LogUtils.i("-------------ReadXLDProtDDBDate-------------添加方式>" + xldProtDDBClass.getWork_add_mode());
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the same object on success or failure, never null.
        return xldProtDDBClass;
    }
    /**
     * 喂食器数据数据解析封装
     * @param mesg
     * @return
     */
    public static SmartLinkFeederClass ReadXLDProtFdderDate(byte[] mesg){
        // Parses a feeder settings frame: chip ID, port, working type, a 31-entry date table at
        // 0x10 and a 24-slot time table at 0x6D, so at least 253 bytes are needed. Port type is
        // fixed at "4". The update flag is set only after both tables are read, so this method
        // never sets it when an exception occurs.
        SmartLinkFeederClass smartLinkFeederClass = new SmartLinkFeederClass();

        try {
//            0x03-0x06	Byte[4]	<strong>芯片序列号</strong>	<font style="background-color:#55ff55;">HEX</font>
            byte[] code_XLDProtFdderDate = new byte[4];
            System.arraycopy(mesg, 0x03, code_XLDProtFdderDate, 0, 4);
            String s = BCDDecode.Bytes2HexString(code_XLDProtFdderDate);
            long codes = Long.parseLong(BCDDecode.BytetoString(BCDDecode.HexString2Bytes(s)));
            smartLinkFeederClass.setChanpinCode(s);

//            0x0E	BCD	<strong>电机端口（001~009）</strong>
            int port_XLDProtFdderDate=Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0E]));
            smartLinkFeederClass.setmProt(port_XLDProtFdderDate+"");

            smartLinkFeederClass.setmProtType("4");

//            0x0F	BCD	<strong>喂食器工作类型</strong>	01为定时2次 03为定时三次 04为轮询模式
            int deviceWorkingType_XLDProtFdderDate = Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0F]));
            smartLinkFeederClass.setmWorkType(deviceWorkingType_XLDProtFdderDate+"");



        //0x10-0x6C	Byte[93]	年/月/日(从2000年开始每一天数据)
            byte[] calendar_XLDProtFdderDate = new byte[93];//Byte[93]	年/月/日(从2000年开始每一天数据)
            System.arraycopy(mesg, 0x10, calendar_XLDProtFdderDate, 0, 93);

            List<XKDProtYMDClass> feederroundYMDClassLists = new ArrayList<XKDProtYMDClass>();
            // Follows the same calendar rules as the dosing-bucket parser. Zero entries are
            // skipped. An all-32 entry replaces the list and sets calendarAll to true. Any other
            // entry gets the "20" year prefix and sets the flag to false.
            for (int i = 0; i < 31; i++) {
                int DateBoot = 3 * i;
                if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("0") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("0")
                        && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("0")) {
                    //等于0,不执行
                    //0 00 00 00

                } else if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("32")) {
                    //执行完毕后清除LIST
                    feederroundYMDClassLists.clear();
                    //LIST有一个
                    //50 50 50
                    //等于50
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    aa.setYear(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));

                    feederroundYMDClassLists.add(aa);

                    smartLinkFeederClass.setCalendarAll(true);

                } else {
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    aa.setYear("20"+String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));
                    feederroundYMDClassLists.add(aa);
                    smartLinkFeederClass.setCalendarAll(false);
                }
            }
            smartLinkFeederClass.setYMDList(feederroundYMDClassLists);
//0x6D-0xFC	Byte[144]	每日喂食时间
            byte[] HMS_Time = new byte[144];//Byte[144]
            // The time table runs from 0x6D to 0xFC, the last byte this parser reads.
            System.arraycopy(mesg, 0x6D, HMS_Time, 0, 144);


            List<AqariumManualClass> XKDProtHMSClassList = new ArrayList();
            for (int i = 0; i < 24; i++) {
                int DateBoot = 6 * i;

                // Unlike the bucket table, a slot is kept when its hour or minute decodes to
                // non-zero, whatever its amount. A slot with both hour and minute at 0 counts as
                // empty and is dropped.
                if ((!String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+0])).equals("0"))||(!String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+1])).equals("0"))) {
                    LogUtils.i("-------------ReadXLDProtDDBDate----------------------->AAA");
                    AqariumManualClass aqariumManualClass = new AqariumManualClass();
                    aqariumManualClass.setOn_off(1);
                    aqariumManualClass.setManualHour(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+0])));
                    aqariumManualClass.setManualMinute(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+1])));
                    byte[] addamountCom = new byte[2];
                    System.arraycopy(HMS_Time, DateBoot+3, addamountCom, 0, 2);
                    // Same base-16 amount conversion as in the bucket parser.
                    int addamount = Integer.valueOf(StringUtil.byte2String(addamountCom),16);
                    aqariumManualClass.setManualAddAmount(addamount+"");

                    LogUtils.i("-------------ReadXLDProtDDBDate----------------------->"+HMS_Time[DateBoot+5]);
                        // Stored as a signed byte, so values from 0x80 upward become negative
                        // text.
                        aqariumManualClass.setManualLoss(""+HMS_Time[DateBoot+5]);


                    XKDProtHMSClassList.add(aqariumManualClass);
                }
            }
            smartLinkFeederClass.setTimeList(XKDProtHMSClassList);
            smartLinkFeederClass.setUPdate(true);


        }catch (Exception e){
            e.printStackTrace();
        }
        return smartLinkFeederClass;
    }


    /**
     * LED数据数据解析封装
     * @param mesg
     * @return
     */
    public static SmartLinkLEDDataClass ReadXLDProtLEDDate(byte[] mesg){
        // Parses an LED settings frame: chip ID, port, working type and a 24-slot level table at
        // 0x10, so at least 160 bytes are needed. Port type is fixed at "5". On failure only the
        // exception message is logged, and the update flag is not set here.
        SmartLinkLEDDataClass smartLinkLEDDataClass = new SmartLinkLEDDataClass();
//        0x03-0x06	Byte[4]	<strong>芯片序列号</strong>	<font style="background-color:#55ff55;">HEX</font>
        try {
            byte[] code_XLDProtFdderDate = new byte[4];
            System.arraycopy(mesg, 0x03, code_XLDProtFdderDate, 0, 4);
            String s = BCDDecode.Bytes2HexString(code_XLDProtFdderDate);
            long codes = Long.parseLong(BCDDecode.BytetoString(BCDDecode.HexString2Bytes(s)));
            smartLinkLEDDataClass.setChanpinCode(s);

//            0x0E	BCD	<strong>电机端口（001~009）</strong>
            int port_XLDProtFdderDate = Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0E]));
            smartLinkLEDDataClass.setmProt(port_XLDProtFdderDate + "");

            smartLinkLEDDataClass.setmProtType("5");

//            0x0F	BCD	<strong>灯光工作类型</strong>	0为关灯1为开灯
            int deviceWorkingType_XLDProtFdderDate = Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0F]));
            smartLinkLEDDataClass.setmWorkType(deviceWorkingType_XLDProtFdderDate + "");

//        0x10-0x9F	Byte[144]	每日光照变化（24个时间点）
            byte[] HMS_Time = new byte[144];
            System.arraycopy(mesg, 0x10, HMS_Time, 0, 144);
            LogUtils.i("--------------0x12---------------------->HMS_Time:" + StringUtil.byte2String(HMS_Time));
            List<SmartLinkLEDDataTimeClass> XKDProtHMSClassList = new ArrayList();
            for (int i = 0; i < 24; i++) {
                SmartLinkLEDDataTimeClass smartLinkLEDDataTimeClass = new SmartLinkLEDDataTimeClass();

                // Each six-byte slot gives hour, minute and the value stored as mLEDMs at +0 to
                // +2, and the level at +3; bytes +4 and +5 are not read. The level is masked to
                // 0..255, so bytes from 0x80 upward are not negative.
                int DateBoot = 6 * i;
                String mLEDHour = String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot + 0]));
                String mLEDMin = String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot + 1]));
                String mLEDMs = String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot + 2]));
                // the level is a plain byte, as the 0x13 save writes it
                String mLEDProgress = (HMS_Time[DateBoot + 3] & 0xFF) + "";
                LogUtils.i("--------------0x12---------------------->HMS_Time:" + mLEDProgress);
                // The first slot is always kept, even when hour and minute are both 0, so the list
                // always has at least one point. Later slots are kept only when hour or minute is
                // non-zero.
                if (i == 0) {
                    smartLinkLEDDataTimeClass.setmLEDHour(mLEDHour);
                    smartLinkLEDDataTimeClass.setmLEDMin(mLEDMin);
                    smartLinkLEDDataTimeClass.setmLEDMs(mLEDMs);
                    smartLinkLEDDataTimeClass.setmLEDProgress(mLEDProgress);
                    //保存第一个
                    XKDProtHMSClassList.add(smartLinkLEDDataTimeClass);
                } else {
                    if ((!mLEDHour.equals("0")) || (!mLEDMin.equals("0"))) {
                        smartLinkLEDDataTimeClass.setmLEDHour(mLEDHour);
                        smartLinkLEDDataTimeClass.setmLEDMin(mLEDMin);
                        smartLinkLEDDataTimeClass.setmLEDMs(mLEDMs);
                        smartLinkLEDDataTimeClass.setmLEDProgress(mLEDProgress);
                        XKDProtHMSClassList.add(smartLinkLEDDataTimeClass);
                    }

                }
            }
            smartLinkLEDDataClass.setHMSList(XKDProtHMSClassList);

            smartLinkLEDDataClass.setUPdate(true);
        }catch (Exception e){
            // Only the message is logged; fields set before the failure remain on the returned
            // object.
            LogUtils.i("--------0x12---------------->异常："+e.getMessage());
        }
        return smartLinkLEDDataClass;
    }


    /**
     * Switch数据数据解析封装
     * @param mesg
     * @return
     */
    public static SmartLinkSwitchClass ReadXLDProtSwitchDate(byte[] mesg){
        // Parses a timer-switch frame with the same layout as the feeder frame: a date table at
        // 0x10 and a time table at 0x6D, so at least 253 bytes are needed. Port type is fixed at
        // "6". Each time slot becomes a SwitchTimeClass holding three flags instead of an amount.
        SmartLinkSwitchClass smartLinkSwitchClass = new SmartLinkSwitchClass();

        try {
            //0x03-0x06	Byte[4]	<strong>芯片序列号</strong>	<font style="background-color:#55ff55;">HEX</font>
            byte[] code_XLDProtFdderDate = new byte[4];
            System.arraycopy(mesg, 0x03, code_XLDProtFdderDate, 0, 4);
            String s = BCDDecode.Bytes2HexString(code_XLDProtFdderDate);
            long codes = Long.parseLong(BCDDecode.BytetoString(BCDDecode.HexString2Bytes(s)));
            smartLinkSwitchClass.setChanpinCode(s);

//            0x0E	BCD	<strong>电机端口（001~009）</strong>
            int port_XLDProtFdderDate=Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0E]));
            smartLinkSwitchClass.setmProt(port_XLDProtFdderDate+"");

            smartLinkSwitchClass.setmProtType("6");

//            0x0F	BCD	<strong>定时开关工作类型</strong>	0为开灯     1为关灯
            int deviceWorkingType_XLDProtFdderDate = Integer.valueOf(BCDDecode.BCD2Hex(mesg[0x0F]));
            smartLinkSwitchClass.setmWorkType(deviceWorkingType_XLDProtFdderDate+"");



            //0x10-0x6C	Byte[93]	年/月/日(从2000年开始每一天数据)
            byte[] calendar_XLDProtFdderDate = new byte[93];//Byte[93]	年/月/日(从2000年开始每一天数据)
            System.arraycopy(mesg, 0x10, calendar_XLDProtFdderDate, 0, 93);

            List<XKDProtYMDClass> feederroundYMDClassLists = new ArrayList<XKDProtYMDClass>();
            // Same calendar rules as the other parsers: zero entries are skipped, an all-32 entry
            // replaces the list and sets calendarAll to true, and other entries get the "20" year
            // prefix.
            for (int i = 0; i < 31; i++) {
                int DateBoot = 3 * i;
                if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("0") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("0")
                        && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("0")) {
                    //等于0,不执行
                    //0 00 00 00

                } else if (String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])).equals("32") && String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])).equals("32")) {
                    //执行完毕后清除LIST
                    feederroundYMDClassLists.clear();
                    //LIST有一个
                    //50 50 50
                    //等于50
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    aa.setYear(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));

                    feederroundYMDClassLists.add(aa);

                    smartLinkSwitchClass.setCalendarAll(true);

                } else {
                    XKDProtYMDClass aa = new XKDProtYMDClass();
                    aa.setYear("20"+String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 0])));
                    aa.setMonth(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 1])));
                    aa.setDay(String.valueOf(BCDDecode.BCD2Hex(calendar_XLDProtFdderDate[DateBoot + 2])));
                    feederroundYMDClassLists.add(aa);
                    smartLinkSwitchClass.setCalendarAll(false);
                }
            }
            smartLinkSwitchClass.setYMDList(feederroundYMDClassLists);

            //0x6D-0xFC	Byte[144]	每日定时时间
            byte[] HMS_Time = new byte[144];//Byte[144]
            System.arraycopy(mesg, 0x6D, HMS_Time, 0, 144);
            List<SwitchTimeClass> XKDProtHMSClassList = new ArrayList();
            for (int i = 0; i < 24; i++) {
                int DateBoot = 6 * i;

                // A slot is kept when its hour or minute decodes to non-zero, so a slot with both
                // at 0 is dropped.
                if ((!String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+0])).equals("0"))||(!String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+1])).equals("0"))) {
                    LogUtils.i("-------------ReadXLDProtDDBDate----------------------->AAA");
                    SwitchTimeClass switchTimeClass = new SwitchTimeClass();
                    switchTimeClass.setSwitchHour(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+0])));
                    switchTimeClass.setSwitchMinute(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+1])));
                    switchTimeClass.setSwitchMs(String.valueOf(BCDDecode.BCD2Hex(HMS_Time[DateBoot+2])));

                    // Bytes +3, +4 and +5 each count as true only when exactly 1; a value of 0, 2
                    // or anything else gives false.
                    boolean flag = HMS_Time[DateBoot+3]==1?true:false;
                    switchTimeClass.setThereTime(flag);

                    boolean flag0 = HMS_Time[DateBoot+4]==1?true:false;
                    switchTimeClass.setDeviceOpen(flag0);

                    boolean flag1 = HMS_Time[DateBoot+5]==1?true:false;
                    switchTimeClass.setTimeSwitch(flag1);


                    XKDProtHMSClassList.add(switchTimeClass);
                }

            }
            smartLinkSwitchClass.setTimeList(XKDProtHMSClassList);


            smartLinkSwitchClass.setUPdate(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        return smartLinkSwitchClass;
    }


    /**
     * 成功返回set文件参数
     *
     * @param mesg
     */
    public static ProgramModle SuccessPrograMes(byte[] mesg, String ip) {
        // Builds a ProgramModle from a program-info reply. It reads the chip ID as hex at 0x03,
        // the six-byte ID at 0x08, program and boot versions at bytes 14 and 15, four flash bytes
        // as hex at 0x10, then flash size and four reserved bytes at 20 to 24, so 25 bytes are
        // needed. Only UnsupportedEncodingException is caught, which gives null; index errors from
        // a short frame reach the caller.
        try {
            ProgramModle pal = new ProgramModle();
            byte[] code_mes = new byte[4];
            System.arraycopy(mesg, 0x03, code_mes, 0, 4);
            String code = BCDDecode.Bytes2HexString(code_mes);

            byte[] spcMes = new byte[6];
            System.arraycopy(mesg, 0x08, spcMes, 0, 6);
            String IDname = new String(spcMes, "UTF-8");

            String device_program_version = BCDDecode.BCD2Hex(mesg[14]) + "";
            String device_boot_version = BCDDecode.BCD2Hex(mesg[15]) + "";
            byte[] device_flash = new byte[4];
            System.arraycopy(mesg, 0x10, device_flash, 0, 4);
            String device_Flash = BCDDecode.Bytes2HexString(device_flash);

            String device_Flash_size = BCDDecode.BCD2Hex(mesg[20]) + "";
            String device_reserved_byte0 = BCDDecode.BCD2Hex(mesg[21]) + "";
            String device_ReservedByte1 = BCDDecode.BCD2Hex(mesg[22]) + "";
            String device_ReservedByte2 = BCDDecode.BCD2Hex(mesg[23]) + "";
            String device_ReservedByte3 = BCDDecode.BCD2Hex(mesg[24]) + "";
            pal.setDevice_program_code(code+"");
            pal.setDevice_program_id(IDname);
            pal.setDevice_boot_version(device_boot_version);
            pal.setDevice_program_version(device_program_version);
            pal.setDevice_Flash(device_Flash);
            pal.setDevice_Flash_size(device_Flash_size);
            pal.setDevice_reserved_byte0(device_reserved_byte0);
            pal.setDevice_reserved_byte1(device_ReservedByte1);
            pal.setDevice_reserved_byte2(device_ReservedByte2);
            pal.setDevice_reserved_byte3(device_ReservedByte3);
            pal.setIp(ip);

            LogUtils.i("SuccessMes----------------------------->" + pal.toString());
            return pal;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 成功返回set文件参数
     *
     * @param mesg
     */
    public static WriteModle SuccessWriteMes(byte[] mesg, String ip) {
        // Builds a WriteModle from a write acknowledgement. Bytes 0x0E and 0x0F are rendered as
        // hex and converted by BCDDecode.hexStringToAlgorism into the write frequency text, and
        // byte 16 becomes the error field, so at least 17 bytes are needed. As in
        // SuccessPrograMes, only the encoding exception is caught.
        try {
            WriteModle pal = new WriteModle();
            byte[] code_mes = new byte[4];
            System.arraycopy(mesg, 0x03, code_mes, 0, 4);
            String code = BCDDecode.Bytes2HexString(code_mes);

            byte[] spcMes = new byte[6];
            System.arraycopy(mesg, 0x08, spcMes, 0, 6);
            String IDname = new String(spcMes, "UTF-8");

            byte[] frequency = new byte[2];
            System.arraycopy(mesg, 0x0E, frequency, 0, 2);
            String com = BCDDecode.Bytes2HexString(frequency);
            LogUtils.i("SuccessMes：" + com);
            // Byte 16 is stored as the decimal text of its decoded value.
            String retuList = BCDDecode.BCD2Hex(mesg[16]) + "";

            pal.setWrite_code(code);
            pal.setWrite_frequency(BCDDecode.hexStringToAlgorism(com) + "");
            pal.setWrite_id(IDname);
            pal.setWrite_errer(retuList);
            pal.setWrite_ip(ip);
            LogUtils.i("SuccessMes：" + StringUtil.byte2String(mesg));
            LogUtils.i("SuccessMes：" + pal.toString());
            return pal;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 成功返回读取文件参数
     *
     * @param mesg
     */
    public static ReadModle SuccessReadMes(byte[] mesg, String ip) {
        // Builds a ReadModle from a read reply: the same header fields as SuccessWriteMes, then a
        // 512-byte data block at 0x10, so at least 528 bytes are needed. Unlike the two parsers
        // above, it catches every exception, so a short frame yields null.
        try {
            ReadModle pal = new ReadModle();
            byte[] code_mes = new byte[4];
            System.arraycopy(mesg, 0x03, code_mes, 0, 4);
            String code = BCDDecode.Bytes2HexString(code_mes);

            byte[] spcMes = new byte[6];
            System.arraycopy(mesg, 0x08, spcMes, 0, 6);
            String IDname = new String(spcMes, "UTF-8");

            byte[] frequency = new byte[2];
            System.arraycopy(mesg, 0x0E, frequency, 0, 2);
            String com = BCDDecode.Bytes2HexString(frequency);
            LogUtils.i("SuccessMes：" + com);



            byte[] dateMes = new byte[512];
            // The block is copied into a new array, so the model's data does not change if mesg is
            // later reused.
            System.arraycopy(mesg, 0x10, dateMes, 0, 512);
            LogUtils.i("SuccessReadMes----------------------->" + StringUtil.byte2String(dateMes));

            pal.setRead_code(code);
            pal.setRead_frequency(BCDDecode.hexStringToAlgorism(com) + "");
            pal.setRead_id(IDname);
            pal.setRead_ip(ip);
            pal.setRead_data(dateMes);
            LogUtils.i("SuccessReadMes：" + StringUtil.byte2String(dateMes));
            LogUtils.i("SuccessReadMes----------------------->" + com);
            return pal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
