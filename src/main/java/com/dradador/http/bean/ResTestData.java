/*
 * Response bean extending BaseResponse with request, message and error fields. The payload is
 * stored Base64-encoded and handed back decoded.
 */
package com.dradador.http.bean;

import android.util.Base64;

public class ResTestData extends BaseResponse {

    private String RequestId;
    private String PayloadBase64Byte;
    private String MessageId;
    private String ErrorMessage;//错误信息

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getPayloadBase64Byte() {
        // Returns "" when no payload was set. Otherwise it decodes with Base64.DEFAULT flags and
        // builds a String in the platform default charset, so the setter holds encoded text while
        // the getter yields plain text. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return PayloadBase64Byte==null?"":new String(Base64.decode(PayloadBase64Byte.getBytes(),Base64.DEFAULT));
    }

    public void setPayloadBase64Byte(String payloadBase64Byte) {
        PayloadBase64Byte = payloadBase64Byte;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Prints the decoded payload through the getter, so a malformed payload also makes this
        // method throw.
        return "ResTestData{" +
                "Success=" + isSuccess() +
                ", RrpcCode='" + getRrpcCode() + '\'' +
                ",RequestId='" + RequestId + '\'' +
                ", PayloadBase64Byte='" + getPayloadBase64Byte() + '\'' +
                ", MessageId='" + MessageId + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                '}';
    }
}
