/*
 * Serializable together with its nested SubTitle and SubKeyWord entries, so a whole instance can
 * be written out as one object graph. Each entry carries a selected flag that can be toggled.
 */
package com.mg.aigwxz.network.requests.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A step-writing type: its topic, example titles, example keywords and, for speeches, the example
 * values of each form field (paramList[0] the titles, paramList[k] field k for the same index).
 */
public class DocumentInfoBean implements Serializable {
    public String title;
    public List<SubTitle> subTitles;
    public List<SubKeyWord> subKeyWords;
    /**
     * Parallel lists: paramList.get(k).get(i) is field k of the example whose title is
     * paramList.get(0).get(i), so field 2 of the third example is paramList.get(2).get(2).
     */
    public List<List<String>> paramList;

    public static class SubTitle implements Serializable {
        private String id;
        private String dictName;
        private String dictNameApp;
        private boolean selected;

        /**
         * Of the four values set here, only dictNameApp and the selection have getters.
         */
        public SubTitle(String id, String dictName, String dictNameApp, boolean selected) {
            this.id = id;
            this.dictName = dictName;
            this.dictNameApp = dictNameApp;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getDictNameApp() {
            return dictNameApp;
        }
    }

    /**
     * SubKeyWord has no constructor taking values; selected starts false and is its only field
     * with a setter.
     */
    public static class SubKeyWord implements Serializable {
        private String dictNameApp;
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getDictNameApp() {
            return dictNameApp;
        }
    }
}
