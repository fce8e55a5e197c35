/*
 * Plain holder for one lamp model: its name, its product code and its recommended programs, all
 * reached only through the accessors.
 */
package com.dradador.led.entiny;

import java.util.List;

/**
 * One lamp model in LEDRecommend.plist: its product code and the recommended programs for it.
 */
public class Recommend {
    private String Name;
    private String Code;
    private List<RecommendDate> date;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public List<RecommendDate> getDate() {
        return date;
    }

    public void setDate(List<RecommendDate> date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Each RecommendDate prints through its own toString, which shows only the program name; a
        // null list prints as null.
        return "Recommend{Name='" + Name + "', Code='" + Code + "', date=" + date + '}';
    }
}
