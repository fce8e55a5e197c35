/*
 * Serializable base for response beans, carrying a status code string and a success flag;
 * ResTestData extends it to add request, payload and error fields.
 */
package com.dradador.http.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String RrpcCode;//直接状态码 判断是否很好的执行
    private boolean Success;//判断是否执行成功


    public String getRrpcCode() {
        return RrpcCode;
    }

    public void setRrpcCode(String rrpcCode) {
        RrpcCode = rrpcCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }


    @Override
    public String toString() {
        // A fresh instance prints Success=false and RrpcCode='null' until the setters run.
        return "BaseResponse{" +
                "Success=" + Success +
                ", RrpcCode='" + RrpcCode + '\'' +
                '}';
    }
}
