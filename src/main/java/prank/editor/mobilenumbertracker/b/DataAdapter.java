/*
 * Wraps a DatabaseHelper to open a read-only handle on an SQLite database and look up rows of the
 * truecall table by number and country code. Callers run createDatabase(), then open(), then
 * queries, then close(); queries use the handle that open() assigns.
 */
package prank.editor.mobilenumbertracker.b;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class DataAdapter {
	private final Context context;
	DatabaseHelper helper;
	private SQLiteDatabase database;

	public DataAdapter(Context context) {
		this.context = context;
		helper = new DatabaseHelper(context);
	}


	/**
	 * Both arguments are bound as parameters. The cursor is moved onto its first row so its
	 * columns can be read at once; when nothing matches, it sits past the end instead.
	 */
	public Cursor queryByNumber(String key, String countryCode) {
		try {
			String sql = "select  *  from truecall where number=? and countrycode=?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(key), String.valueOf(countryCode) });
			if (mCur != null) {
				mCur.moveToNext();
			}
			return mCur;
		} catch (SQLException mSQLException) {
			Log.e("ccc", "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	/**
	 * Turns the helper's IOException into an unchecked Error and returns this so calls can chain,
	 * as in createDatabase().open().
	 */
	public DataAdapter createDatabase() {
		try {
			helper.createDatabase();
		} catch (IOException mIOException) {
			Log.e("DataAdapter", mIOException.toString()
					+ "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataAdapter open() {
		try {
			helper.openDatabase();
			helper.close();
			database = helper.getReadableDatabase();
			return this;
		} catch (SQLException mSQLException) {
			Log.e("DataAdapter", "open >>" + mSQLException.toString());
			throw mSQLException;
		}
	}

	public void close() {
		helper.close();
	}
}
