/*
 * SearchTerm with a private count that starts at zero and has no accessor.
 */
package com.tk.bit.galaxybrowser.database.search;

public class SearchTermWithCount extends SearchTerm {

    private int count=0;

    public SearchTermWithCount(String term) {
        super(term);
    }
}
