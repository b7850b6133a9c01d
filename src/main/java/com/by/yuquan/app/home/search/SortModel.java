package com.by.yuquan.app.home.search;

/** One choice of a sort popup: its name and the sort type it reports. */
public class SortModel {
    private String name;
    private int sortType;

    public SortModel(String name, int sortType) {
        this.name = name;
        this.sortType = sortType;
    }

    public String getName() {
        return name;
    }

    public int getSortType() {
        return sortType;
    }
}
