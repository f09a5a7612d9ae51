/*
 * Data holder pairing a nullable Long id with a search keyword, with an empty constructor and a
 * constructor that sets both fields.
 */
package com.iqiyi.snap.common.db;

public class SearchItem {
    private Long id;
    private String keyword;

    public SearchItem() {
    }

    public SearchItem(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }
}
