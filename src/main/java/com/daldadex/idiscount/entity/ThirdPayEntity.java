/*
 * Only the nested DataBean holds data: the name, des and thumb strings of one payment method. It
 * has getters but no setters, so reflection, as in Gson, fills it.
 */
package com.daldadex.idiscount.entity;

/**
 * A payment method row.
 */
public class ThirdPayEntity {

    public static class DataBean {
        private String name;
        private String des;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
