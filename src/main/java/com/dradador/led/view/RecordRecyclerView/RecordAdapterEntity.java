/*
 * Holds the data for one record row: an int image that RecordAdapter hands to Glide as a resource
 * id, a display name, and data, image-name and time strings. Each constructor fills a different
 * subset and leaves the other String fields null.
 */
package com.dradador.led.view.RecordRecyclerView;

public class RecordAdapterEntity {

    private int image;
    private String RecordName;
    private String Data;
    private String ImageName;
    private String recordTime;

    /**
     * recordTime and ImageName stay null.
     */
    public RecordAdapterEntity(int image, String RecordName, String Data) {
        this.image = image;
        this.RecordName = RecordName;
        this.Data = Data;
    }

    /**
     * The date argument is stored as recordTime; ImageName stays null.
     */
    public RecordAdapterEntity(int image, String RecordName, String Data, String date) {
        this.image = image;
        this.RecordName = RecordName;
        this.Data = Data;
        this.recordTime = date;
    }

    /**
     * ImageName comes before RecordName and both are Strings, so swapped arguments still compile.
     */
    public RecordAdapterEntity(int image,String ImageName, String RecordName, String Data, String recordTime) {
        this.image = image;
        this.ImageName = ImageName;
        this.RecordName = RecordName;
        this.Data = Data;
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getRecordName() {
        return RecordName;
    }

    public void setRecordName(String recordName) {
        RecordName = recordName;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
