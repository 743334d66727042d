/*
 * Offers six fixed topic strings as example PPT subjects. Each call builds a new list, keeping the
 * array's order, and each TextBean gets the same string for both of its fields.
 */
package com.mg.aigwxz.manager;

import android.content.Context;

import com.mg.aigwxz.network.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics offered as examples on the PPT screen.
 */
public class KeywordDataProvider {
    private static final String[] KEYWORDS = {
            "年度工作总结", "项目汇报", "产品介绍", "市场分析报告", "述职报告", "培训课件"
    };
    private static final KeywordDataProvider INSTANCE = new KeywordDataProvider();

    public static KeywordDataProvider getInstance() {
        return INSTANCE;
    }

    public List<TextBean> getKeywords(Context context) {
        List<TextBean> list = new ArrayList<>();
        for (String keyword : KEYWORDS) {
            list.add(new TextBean(keyword, keyword));
        }
        return list;
    }
}
