/*
 * Turns raw pump frames into UpWaterBen entries and adds them to two shared lists in BaseUntil.
 * Search replies go into DcpumpsearchLists and read-data replies into DcPumpCompareList. The
 * version numbers and date/time fields are decoded from BCD with BCDDecode.
 */
package com.dradador.dcPump.biz;

import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;

public class Dcpump_processingData {
  /**
   * Adds one entry per new "name_facilityId" found in a search reply. Any exception, such as a
   * negative length or a short frame, is printed, and nothing is added.
   */
  public static void AddSearchData(byte[] obj, String devicAddress) {
      /*data[] 结构
        data[3]-【6】 设备地址
        * data[8]-【13】facilityid
        *  data[15] 软件版本*/
      try { boolean is_New=true;
          // The name starts at offset 19. Its length is the combined length bytes minus 17, and
          // its first and last characters are then stripped.
          int strLength = BCDDecode.byteToInt(obj[1], obj[2])-17;
          byte[] bytes = new byte[strLength];
          System.arraycopy(obj,19, bytes, 0, strLength);
          String  string = new String(bytes, "UTF-8");
          string =string.substring(1,string.length()-1);
          byte[] facilityidBytes =new byte[6];
          System.arraycopy(obj,8,facilityidBytes,0,6);
          String  facilityMid=new String(facilityidBytes,"UTF-8");

          byte[] facilityAddressBytes =new byte[4];
          System.arraycopy(obj,3,facilityAddressBytes,0,4);
          String facilityAddressMid=BCDDecode.Bytes2HexString(facilityAddressBytes);

          String SoftversionText;
          // The BCD version byte becomes "major.minor" from the tens and units digits; for
          // example, a decoded 23 gives "2.3" and 105 gives "10.5".
          int Softversion = Integer.valueOf(BCDDecode.BCD2Hex(obj[15]));
          SoftversionText= Softversion/10+"."+ Softversion%10;
          if (!BaseUntil.DcpumpsearchLists.isEmpty()) {

              for(int i = 0; i < BaseUntil.DcpumpsearchLists.size(); i++) {
                  // The search-list entry is keyed by the same "name_facilityId" format that the
                  // adapter splits at its last underscore.
                  if (BaseUntil.DcpumpsearchLists.get(i).getFacilityName().equals(string + "_" + facilityMid))
                      is_New = false;


              }
              if (is_New) {
                  BaseUntil.DcpumpsearchLists.add(new UpWaterBen(facilityAddressMid,SoftversionText,string + "_" + facilityMid,devicAddress));
              }
          }else {
              BaseUntil.DcpumpsearchLists.add(new UpWaterBen(facilityAddressMid,SoftversionText,string + "_" + facilityMid,devicAddress));
          }
      }catch (Exception e){
          e.printStackTrace();
      }

    }

  /**
   * The caller passes the sender's host address as DeviceAdress and the hex device address as
   * DeviceMod. The software version is read from offset 33.
   */
  public static void AddCompareData(byte[] data, String FacilityMidTo, byte[] dateBytes, byte[] timeBytes, byte[] leftTimeBytes, String[] DCPumpSetStr, String DeviceAdress, String DeviceMod) {
        int softversion = Integer.valueOf(BCDDecode.BCD2Hex(data[33]));
        String softversionText=softversion/10+"."+softversion%10;

        // A signed byte is negative when its top bit is set, so any such date or time byte
        // triggers the fixed 2000-01-01 00:00:00 entry. The other fields are built the same way in
        // both branches. With valid bytes the year is "20" plus two digits, so a decoded 5 gives
        // "2005".
        if (dateBytes[0] >= 0&&dateBytes[1] >= 0&&dateBytes[2] >= 0 && timeBytes[0] >= 0&&timeBytes[1] >= 0&&timeBytes[2] >= 0) {
            BaseUntil.DcPumpCompareList.add(new UpWaterBen("20" + format2LenStr(BCDDecode.BCD2Hex(dateBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(dateBytes[1])),
                    String.valueOf(BCDDecode.BCD2Hex(dateBytes[2])),

                    String.valueOf(BCDDecode.BCD2Hex(timeBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(timeBytes[1])),
                    String.valueOf(BCDDecode.BCD2Hex(timeBytes[2])),
                    data[20],
                    data[21],
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[1])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[2])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[3])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[2])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[3])),

                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[1])),

                    BCDDecode.BCD2Hex(data[26]),
                    BCDDecode.BCD2Hex(data[27]),



                    BCDDecode.BCD2Hex(data[28]),
                    BCDDecode.BCD2Hex(data[29]),
                    softversionText, DCPumpSetStr[0].substring(1, DCPumpSetStr[0].length() - 1) + "_" + FacilityMidTo, DCPumpSetStr[1], DeviceAdress, DeviceMod));
        }
        else{

         /* 设备日期或时间无效时使用默认值*/
            BaseUntil.DcPumpCompareList.add(new UpWaterBen( "2000" ,
                    "01",
                    "01",

                    "00",
                    "00",
                    "00",
                    data[20],
                    data[21],
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[1])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[2])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[3])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[2])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[3])),

                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[0])),
                    String.valueOf(BCDDecode.BCD2Hex(leftTimeBytes[1])),

                    BCDDecode.BCD2Hex(data[26]),
                    BCDDecode.BCD2Hex(data[27]),



                    BCDDecode.BCD2Hex(data[28]),
                    BCDDecode.BCD2Hex(data[29]),
                    softversionText, DCPumpSetStr[0].substring(1, DCPumpSetStr[0].length() - 1) + "_" + FacilityMidTo, DCPumpSetStr[1], DeviceAdress, DeviceMod));

        }

    }
    /**
     * Pads values below 10 to two digits: 7 becomes "07", while 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }
}
