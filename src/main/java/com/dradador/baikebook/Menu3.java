package com.dradador.baikebook;

import java.io.Serializable;

/**
 * One species page of the encyclopedia; each field is one line the reading screen shows (empty = hidden).
 */
public class Menu3 implements Serializable {
    private String iconImage;
    private String name;
    private String englishName;
    private String xueName;
    private String siYangNanDu;
    private String siYangYaoQiu;
    private String attribute;
    private String minSize;
    private String maxSize;
    private String xingQing;
    private String jianRong;
    private String fool;
    private String location;
    private String detail;
    private String shuiLiu;
    private String guangZhao;
    private String diDian;
    private String color;

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getXueName() {
        return xueName;
    }

    public void setXueName(String xueName) {
        this.xueName = xueName;
    }

    public String getSiYangNanDu() {
        return siYangNanDu;
    }

    public void setSiYangNanDu(String siYangNanDu) {
        this.siYangNanDu = siYangNanDu;
    }

    public String getSiYangYaoQiu() {
        return siYangYaoQiu;
    }

    public void setSiYangYaoQiu(String siYangYaoQiu) {
        this.siYangYaoQiu = siYangYaoQiu;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getMinSize() {
        return minSize;
    }

    public void setMinSize(String minSize) {
        this.minSize = minSize;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public String getXingQing() {
        return xingQing;
    }

    public void setXingQing(String xingQing) {
        this.xingQing = xingQing;
    }

    public String getJianRong() {
        return jianRong;
    }

    public void setJianRong(String jianRong) {
        this.jianRong = jianRong;
    }

    public String getFool() {
        return fool;
    }

    public void setFool(String fool) {
        this.fool = fool;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getShuiLiu() {
        return shuiLiu;
    }

    public void setShuiLiu(String shuiLiu) {
        this.shuiLiu = shuiLiu;
    }

    public String getGuangZHAO() {
        return guangZhao;
    }

    public void setGuangZHAO(String guangZhao) {
        this.guangZhao = guangZhao;
    }

    public String getDiDian() {
        return diDian;
    }

    public void setDiDian(String diDian) {
        this.diDian = diDian;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
