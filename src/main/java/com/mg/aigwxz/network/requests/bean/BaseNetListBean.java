package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * Paged list answer: data.record holds the items, data.prefixUrl the link prefix of their files.
 */
public class BaseNetListBean<T> {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        private List<T> record;
        private String prefixUrl;

        public List<T> getRecord() {
            return record;
        }

        public String getPrefixUrl() {
            return prefixUrl;
        }
    }
}
