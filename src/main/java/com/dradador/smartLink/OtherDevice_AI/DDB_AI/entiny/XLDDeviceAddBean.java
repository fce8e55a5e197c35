/*
 * A plain data holder that pairs a YB_expert string with a list of XLDDeviceAddClass records, each
 * of which holds seven strings. The getters and setters store and return values as they are, with
 * no checks or conversions, and each toString prints every field. The outer bean's toString builds
 * its list part from each element's toString, so a single call prints the whole tree. All fields
 * start out null until they are set.
 */
package com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny;

import java.util.List;

public class XLDDeviceAddBean {

    private String YB_expert;
    /**
     * Held by reference: getDate returns the same list instance that was passed to setDate, and
     * null before that.
     */
    private List<XLDDeviceAddClass> date;

    public String getYB_expert() {
        return YB_expert;
    }

    public void setYB_expert(String value) {
        this.YB_expert = value;
    }

    public List<XLDDeviceAddClass> getDate() {
        return date;
    }

    public void setDate(List<XLDDeviceAddClass> value) {
        this.date = value;
    }

    @Override
    public String toString() {
        return "XLDDeviceAddBean{" +
                "YB_expert='" + YB_expert + '\'' +
                ", date=" + date +
                '}';
    }

    /**
     * Static nested, so records can be created and filled without an outer bean instance.
     */
    public static class XLDDeviceAddClass {
        private String YB_direction;
        private String YB_barCode;
        private String YB_param2;
        private String YB_image;
        private String YB_brandImage;
        private String YB_param1;
        private String YB_name;

        public String getYB_direction() {
            return YB_direction;
        }

        public void setYB_direction(String value) {
            this.YB_direction = value;
        }

        public String getYB_barCode() {
            return YB_barCode;
        }

        public void setYB_barCode(String value) {
            this.YB_barCode = value;
        }

        public String getYB_param2() {
            return YB_param2;
        }

        public void setYB_param2(String value) {
            this.YB_param2 = value;
        }

        public String getYB_image() {
            return YB_image;
        }

        public void setYB_image(String value) {
            this.YB_image = value;
        }

        public String getYB_brandImage() {
            return YB_brandImage;
        }

        public void setYB_brandImage(String value) {
            this.YB_brandImage = value;
        }

        public String getYB_param1() {
            return YB_param1;
        }

        public void setYB_param1(String value) {
            this.YB_param1 = value;
        }

        public String getYB_name() {
            return YB_name;
        }

        public void setYB_name(String value) {
            this.YB_name = value;
        }

        @Override
        public String toString() {
            // Every field is printed in quotes, so an unset field shows as 'null' and an empty one
            // as ''.
            return "XLDDeviceAddClass{" +
                    "YB_direction='" + YB_direction + '\'' +
                    ", YB_barCode='" + YB_barCode + '\'' +
                    ", YB_param2='" + YB_param2 + '\'' +
                    ", YB_image='" + YB_image + '\'' +
                    ", YB_brandImage='" + YB_brandImage + '\'' +
                    ", YB_param1='" + YB_param1 + '\'' +
                    ", YB_name='" + YB_name + '\'' +
                    '}';
        }
    }
}
