/*
 * Turns device packets into Eggs entries held in two static lists of BaseUntil. AddSearchData
 * parses a search reply into name, id string, time and version, and appends it to EggsSearchLists
 * unless an entry with the same key exists. AddCompareData and UpdateCompareData take the fields
 * that EggsHandlerData cut out for command 16. They either append a new Eggs to EggsCompareList or
 * overwrite the entry at an index, with the same argument mapping. All three build the key as name
 * + "_" + six-byte id string.
 */
package com.dradador.dcPump.eggs.tool;

import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;

public class Eggs_processingData {
   /**
    * The name takes packetLength - 17 bytes from offset 19, so packetLength 25 gives 8 bytes at
    * offsets 19 to 26. A length below 17, a packet too short for that range, or a name under 2
    * characters throws; the exception is printed and nothing is added.
    */
   public static void AddSearchData(byte[] byteData,String address){

       try {
           int packetlength=BCDDecode.byteToInt(byteData[1],byteData[2]);
           int facility_len=packetlength-17;

           byte[] nameByte=new byte[facility_len];
           System.arraycopy(byteData, 19, nameByte, 0, nameByte.length);
           String tempstr=new String(nameByte,"UTF-8");
           // the name is wrapped in one character on each side
           String facilityName =tempstr.substring(1,tempstr.length()-1);
           byte[] macByte=new byte[6];
           System.arraycopy(byteData, 8, macByte, 0, macByte.length);
           String tempstrmac=new String(macByte,"UTF-8");
           byte[] timeData=new byte[4];
           System.arraycopy(byteData, 3, timeData, 0, timeData.length);
           String time = BCDDecode.Bytes2HexString(timeData);
           // Byte 15 is split into tens and units in the same way as in EggsHandlerData, so 12
           // gives "1.2".
           int versionNAME= Integer.valueOf(BCDDecode.BCD2Hex(byteData[15]));
           String pumpVersion=versionNAME/10+"."+versionNAME%10;
           boolean shouldADD=true;
           // The loop keeps scanning after a match, but any match blocks the add.
           if (!BaseUntil.EggsSearchLists.isEmpty()){
               for (int index = 0; index < BaseUntil.EggsSearchLists.size(); index++) {
                   if (BaseUntil.EggsSearchLists.get(index).getFacilityName().equals(facilityName + "_" + tempstrmac)) {
                       shouldADD = false;
                   }
               }
               if (shouldADD) {
                   BaseUntil.EggsSearchLists.add(new Eggs(time, pumpVersion, facilityName + "_" + tempstrmac, address));
               }
           }else {
               BaseUntil.EggsSearchLists.add(new Eggs(time, pumpVersion, facilityName + "_" + tempstrmac, address));
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

    public static void AddCompareData(byte[] byteData, String tempstrmac, byte[] ymd, byte[] timeData, byte[] likePumpPeriodTime,
                                      String[] infos, String address,String cleaningTime,String feedAmount,String eggstemperatures,String recordTime) {
        // The year is "20" plus the decoded byte padded to two digits, so 5 gives "2005". Bytes 20
        // and 21 are passed raw, and bytes 26 to 29 are passed as decoded values rather than
        // strings. The period bytes are passed in the order 0, 1, 2, 3, then 2, 3, 0, 1. The key
        // is built as in EggsHandlerData, so later lookups find this entry.
        BaseUntil.EggsCompareList.add(new Eggs("20" + format2LenStr(BCDDecode.BCD2Hex(ymd[0])),
                String.valueOf(BCDDecode.BCD2Hex(ymd[1])), String.valueOf(BCDDecode.BCD2Hex(ymd[2])),
                String.valueOf(BCDDecode.BCD2Hex(timeData[0])), String.valueOf(BCDDecode.BCD2Hex(timeData[1])),
                String.valueOf(BCDDecode.BCD2Hex(timeData[2])),byteData[20], byteData[21],
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[0])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[1])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[2])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[3])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[2])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[3])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[0])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[1])),
               BCDDecode.BCD2Hex(byteData[26]), BCDDecode.BCD2Hex(byteData[27]),
               BCDDecode.BCD2Hex(byteData[28]), BCDDecode.BCD2Hex(byteData[29]),
                eggstemperatures, infos[0].substring(1, infos[0].length() - 1) + "_" + tempstrmac, infos[1], address,feedAmount,cleaningTime, recordTime));
    }

    /**
     * Index i must be valid in EggsCompareList; EggsHandlerData passes the loop index of the
     * matched entry.
     */
    public static void UpdateCompareData(int i,byte[] byteData,String macAddress, byte[] ymd,
                        byte[] timeData,byte[] likePumpPeriodTime,String[] infos, String address,String cleaningTime,String feedAmount,String eggstemperatures,String recordTime){

        BaseUntil.EggsCompareList.get(i).updateEggs("20" + format2LenStr(BCDDecode.BCD2Hex(ymd[0])),
                String.valueOf(BCDDecode.BCD2Hex(ymd[1])), String.valueOf(BCDDecode.BCD2Hex(ymd[2])),
                String.valueOf(BCDDecode.BCD2Hex(timeData[0])), String.valueOf(BCDDecode.BCD2Hex(timeData[1])),
                String.valueOf(BCDDecode.BCD2Hex(timeData[2])),byteData[20], byteData[21],
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[0])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[1])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[2])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[3])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[2])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[3])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[0])),
                String.valueOf(BCDDecode.BCD2Hex(likePumpPeriodTime[1])),
                BCDDecode.BCD2Hex(byteData[26]), BCDDecode.BCD2Hex(byteData[27]),
                BCDDecode.BCD2Hex(byteData[28]), BCDDecode.BCD2Hex(byteData[29]),
                eggstemperatures, infos[0].substring(1, infos[0].length() - 1) + "_" + macAddress, infos[1], address,feedAmount,cleaningTime, recordTime);
    }
    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }
}
