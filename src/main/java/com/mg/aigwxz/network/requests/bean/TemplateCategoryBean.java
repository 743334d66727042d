/*
 * Mirrors the category answer as nested data.record entries, each with a display name and an int
 * code. The fields have getters only, so their values come from deserialization.
 */
package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * The PPT template categories: name and code of each.
 */
public class TemplateCategoryBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Record> record;

        public List<Record> getRecord() {
            return record;
        }

        public static class Record {
            private String name;
            private int code;

            public String getName() {
                return name;
            }

            public int getCode() {
                return code;
            }
        }
    }
}
