package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * A writing type of work_place.data: its title, prompt, the labels of its form inputs (creaters)
 * and example values for them; the file's root holds the list of them in sorts.
 */
public class SortInfo {
    public List<SortInfo> sorts;
    public String title;
    public String promptId;
    public List<String> creaters;
    public List<String> example;
}
