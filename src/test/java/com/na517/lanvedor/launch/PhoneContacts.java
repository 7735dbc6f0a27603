/*
 * Answers every query with the same three rows whatever the URI, selection or sort order, building
 * each row to match the projection asked for. Each row is read from PEOPLE by position: name,
 * number, sort key, label. insert, delete and update change nothing, so every query returns the
 * same rows.
 */
package com.na517.lanvedor.launch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stands in for the phone's contacts (Android's contacts provider, which Robolectric does not have):
 * the people in the phone's address book, with the columns the app asks for (name, number, sort key,
 * phone-book label). The host registers it for ContactsContract's authority; it keeps no changes.
 */
public class PhoneContacts extends ContentProvider {

    /** Name, number, sort key, label. */
    private static final String[][] PEOPLE = {
            {"何晓东", "139 0000 0011", "he xiao dong", "H"},
            {"刘洋", "138 0000 0015", "liu yang", "L"},
            {"孙丽", "+86 139-0000-0012", "sun li", "S"},
    };

    @Override
    public boolean onCreate() {
        // There is nothing to set up; true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection, only the name and number columns are returned.
        String[] columns = projection != null ? projection : new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] person : PEOPLE) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String column = columns[i];
                // Each requested column is matched by name, any column starting with sort_key gets
                // the sort key, and any other column gets null; for example a projection of
                // DISPLAY_NAME and photo_uri yields rows of a name and null.
                row[i] = column.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? person[0]
                        : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? person[1]
                        : column.startsWith("sort_key") ? person[2]
                        : column.equals("phonebook_label") ? person[3] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored: insert returns no URI, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
