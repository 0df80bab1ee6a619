package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;

/**
 * Part of the Realm schema (TKModule); nothing reads or writes it.
 */
public class SearchHistory extends RealmObject {
}
