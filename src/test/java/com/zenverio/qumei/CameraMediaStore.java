package com.zenverio.qumei;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for the phone's media store, as far as a camera request asks it: a scanned file gets a content address. */
public class CameraMediaStore extends ContentProvider {
	public static String scanned;

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		scanned = arg;
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
		return out;
	}

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
		return null;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String s, String[] a) {
		return 0;
	}

	public int update(Uri uri, ContentValues v, String s, String[] a) {
		return 0;
	}
}
