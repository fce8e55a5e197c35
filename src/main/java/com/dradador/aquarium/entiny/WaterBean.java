/*
 * Holds one product record entirely as public strings: an objectId, a name, four generic
 * parameters, a direction text, a barcode, expert data, image and brand image references, a liter
 * value, a callon value and a minimum volume.
 */
package com.dradador.aquarium.entiny;

public class WaterBean {
    /**
     * No field has an initial value, so any field the data source does not set stays null.
     */
    public String objectId;
    public String YB_name;
    public String YB_param1;
    public String YB_param2;
    public String YB_param3;
    public String YB_param4;
    public String YB_direction;
    public String YB_barCode;//条形码
    public String YB_expert; //专家模式数据
    public String YB_image;//产品图片
    /**
     * The liter value is held as text and is never parsed here, so callers must convert it
     * themselves and handle null or malformed values.
     */
    public String YB_liter;

    public String YB_brandImage;
    public String YB_callon;

    /**
     * Like YB_liter, this is stored as a string with no parsing or range check, so any numeric
     * comparison must be done by the caller.
     */
    public String YB_minVolume; //最小添加体积

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getYB_name() {
        return YB_name;
    }

    public void setYB_name(String YB_name) {
        this.YB_name = YB_name;
    }

    public String getYB_param1() {
        return YB_param1;
    }

    public void setYB_param1(String YB_param1) {
        this.YB_param1 = YB_param1;
    }

    public String getYB_param2() {
        return YB_param2;
    }

    public void setYB_param2(String YB_param2) {
        this.YB_param2 = YB_param2;
    }

    public String getYB_param3() {
        return YB_param3;
    }

    public void setYB_param3(String YB_param3) {
        this.YB_param3 = YB_param3;
    }

    public String getYB_param4() {
        return YB_param4;
    }

    public void setYB_param4(String YB_param4) {
        this.YB_param4 = YB_param4;
    }

    public String getYB_direction() {
        return YB_direction;
    }

    public void setYB_direction(String YB_direction) {
        this.YB_direction = YB_direction;
    }

    public String getYB_barCode() {
        return YB_barCode;
    }

    public void setYB_barCode(String YB_barCode) {
        this.YB_barCode = YB_barCode;
    }

    public String getYB_expert() {
        return YB_expert;
    }

    public void setYB_expert(String YB_expert) {
        this.YB_expert = YB_expert;
    }

    public String getYB_image() {
        return YB_image;
    }

    public void setYB_image(String YB_image) {
        this.YB_image = YB_image;
    }

    public String getYB_liter() {
        return YB_liter;
    }

    public void setYB_liter(String YB_liter) {
        this.YB_liter = YB_liter;
    }

    public String getYB_brandImage() {
        return YB_brandImage;
    }

    public void setYB_brandImage(String YB_brandImage) {
        this.YB_brandImage = YB_brandImage;
    }

    public String getYB_callon() {
        return YB_callon;
    }

    public void setYB_callon(String YB_callon) {
        this.YB_callon = YB_callon;
    }

    public String getYB_minVolume() {
        return YB_minVolume;
    }

    public void setYB_minVolume(String YB_minVolume) {
        this.YB_minVolume = YB_minVolume;
    }
}
