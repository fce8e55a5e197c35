/*
 * Mutable bag of fourteen string request parameters, with getUri joining them into one
 * ampersand-separated query string and toString giving a debugging view. Nothing is validated or
 * defaulted, so the caller must set every value, Signature included, before calling getUri. The
 * class computes no signature, nonce or timestamp itself.
 */
package com.dradador.http.bean;

public class ReqTest {

    /**
     * 由用户的 AccessKeyId、Action 和 Product Key等基本参数构成
     */
    private String AccessKeyId;//用户阿里云创建的 AccessKeyId
    /**
     * Has no comment of its own; getUri emits it as the second key, Action.
     */
    private String Action;
    private String DeviceName;//目标设备的 DeviceName
    private String Format;//返回值的类型
    private String ProductKey;//设备所隶属的 ProductKey
    private String RegionId;//通常与 Endpoint 区域对应
    /**
     * Stored as given; nothing in this class performs the Base64 step.
     */
    private String RequestBase64Byte;//将 JSON 串进行 Base64 编码后生成的请求内容
    private String Signature;//被用来检验参数在传递过程中未被更改
    private String SignatureMethod;//签名方法
    private String SignatureNonce;//防止重放攻击，唯一随机数
    private String SignatureVersion;//签名算法版本
    /**
     * Held as a string rather than a number, so its unit and format are up to the caller, and
     * getUri prints it as is.
     */
    private String Timeout;//超时时间
    private String Timestamp;//请求的时间戳
    private String Version;//API 的版本


    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getRequestBase64Byte() {
        return RequestBase64Byte;
    }

    public void setRequestBase64Byte(String requestBase64Byte) {
        RequestBase64Byte = requestBase64Byte;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getSignatureNonce() {
        return SignatureNonce;
    }

    public void setSignatureNonce(String signatureNonce) {
        SignatureNonce = signatureNonce;
    }

    public String getSignatureVersion() {
        return SignatureVersion;
    }

    public void setSignatureVersion(String signatureVersion) {
        SignatureVersion = signatureVersion;
    }

    public String getTimeout() {
        return Timeout;
    }

    public void setTimeout(String timeout) {
        Timeout = timeout;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getSignatureMethod() {
        return SignatureMethod;
    }

    public void setSignatureMethod(String signatureMethod) {
        SignatureMethod = signatureMethod;
    }

    /**
     * Emits the fourteen keys in a fixed, alphabetically sorted order, each as Key=value joined by
     * &, with no leading ? and no trailing &. Values are concatenated as they stand and a null
     * field appears as the text null. For example, AccessKeyId "k1" and Action "Pub" start the
     * result as AccessKeyId=k1&Action=Pub&DeviceName=... . Because Signature is part of the
     * output, it must already be filled in when this string is built.
     */
    public String getUri() {
        return
                "AccessKeyId=" + AccessKeyId +
                        "&Action=" + Action +
                        "&DeviceName=" + DeviceName +
                        "&Format=" + Format +
                        "&ProductKey=" + ProductKey +
                        "&RegionId=" + RegionId +
                        "&RequestBase64Byte=" + RequestBase64Byte +
                        "&Signature=" + Signature +
                        "&SignatureMethod=" + SignatureMethod +
                        "&SignatureNonce=" + SignatureNonce +
                        "&SignatureVersion=" + SignatureVersion +
                        "&Timeout=" + Timeout +
                        "&Timestamp=" + Timestamp +
                        "&Version=" + Version;
    }

    @Override
    public String toString() {
        // Unlike getUri, wraps each value in single quotes and separates entries with a comma and
        // a space, so the output suits logs rather than requests.
        return "ReqTest{" +
                "AccessKeyId='" + AccessKeyId + '\'' +
                ", Action='" + Action + '\'' +
                ", DeviceName='" + DeviceName + '\'' +
                ", Format='" + Format + '\'' +
                ", ProductKey='" + ProductKey + '\'' +
                ", RegionId='" + RegionId + '\'' +
                ", RequestBase64Byte='" + RequestBase64Byte + '\'' +
                ", Signature='" + Signature + '\'' +
                ", SignatureMethod='" + SignatureMethod + '\'' +
                ", SignatureNonce='" + SignatureNonce + '\'' +
                ", SignatureVersion='" + SignatureVersion + '\'' +
                ", Timeout='" + Timeout + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", Version='" + Version + '\'' +
                '}';
    }
}
