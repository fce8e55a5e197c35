/*
 * A Serializable settings record for an LED device, holding a code, a port with its type, a work
 * type, the list of time points and an update flag, all reached through plain getters and setters.
 */
package com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartLinkLEDDataClass implements Serializable {
    private String chanpinCode="";
    /**
     * Until they are set, the port defaults to "-1" and both type fields default to "0".
     */
    private String mProt="-1";

    private String  mProtType="0";
    private String  mWorkType="0";
    /**
     * Starts empty rather than null; setHMSList replaces the reference with whatever list is
     * passed, without copying it.
     */
    private List<SmartLinkLEDDataTimeClass> HMSList=new ArrayList<>();
    private  boolean isUPdate=false;

    public String getChanpinCode() {
        return chanpinCode;
    }
    public void setChanpinCode(String chanpinCode) {
        this.chanpinCode = chanpinCode;
    }
    public String getmProt() {
        return mProt;
    }
    public void setmProt(String mProt) {
        this.mProt = mProt;
    }
    public String getmProtType() {
        return mProtType;
    }
    public void setmProtType(String mProtType) {
        this.mProtType = mProtType;
    }
    public String getmWorkType() {
        return mWorkType;
    }
    public void setmWorkType(String mWorkType) {
        this.mWorkType = mWorkType;
    }
    public List<SmartLinkLEDDataTimeClass> getHMSList() {
        return HMSList;
    }
    public void setHMSList(List<SmartLinkLEDDataTimeClass> HMSList) {
        this.HMSList = HMSList;
    }

    public boolean isUPdate() {
        return isUPdate;
    }

    public void setUPdate(boolean UPdate) {
        isUPdate = UPdate;
    }

    @Override
    public String toString() {
        // The time-point list is printed under the label YMDList, which is the text that appears
        // in log output.
        return "SmartLinkLEDDataClass{" +
                "chanpinCode='" + chanpinCode + '\'' +
                ", mProt='" + mProt + '\'' +
                ", mProtType='" + mProtType + '\'' +
                ", mWorkType='" + mWorkType + '\'' +
                ", YMDList=" + HMSList +
                ", isUPdate=" + isUPdate +
                '}';
    }
}
