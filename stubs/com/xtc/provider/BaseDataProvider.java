// Stand-in for the watch system's provider (not on this machine): getType answers the path
// BaseDataProvider/openID/<app id> with the open id it was given, else null. The rest does nothing.
package com.xtc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class BaseDataProvider extends ContentProvider {
    private final String openId;

    public BaseDataProvider(String openId) {
        this.openId = openId;
    }

    @Override
    public String getType(Uri uri) {
        List<String> path = uri.getPathSegments();
        boolean isOpenId = path.size() == 3 && path.get(0).equals("BaseDataProvider") && path.get(1).equals("openID");
        return isOpenId ? openId : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
