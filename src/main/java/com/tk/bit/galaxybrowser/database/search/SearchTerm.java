/*
 * Holds one search term string that is fixed at construction.
 */
package com.tk.bit.galaxybrowser.database.search;

public class SearchTerm {
    /**
     * Not read or changed anywhere in this class.
     */
    private int flag=0;

    private String term;

    public SearchTerm(String term) {
        this.term = term;
    }

    public String getTerm() {
        return term;
    }
}
