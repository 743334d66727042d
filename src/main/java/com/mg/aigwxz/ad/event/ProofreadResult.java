package com.mg.aigwxz.ad.event;

import java.util.List;

/**
 * Answer of a proofreading check: the corrected text and the ranges that were changed, which are
 * the same in the original text.
 */
public class ProofreadResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String text;
        private List<Item> items;

        public String getText() {
            return text;
        }

        public List<Item> getItems() {
            return items;
        }

        public static class Item {
            private int start;
            private int end;

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }
        }
    }
}
