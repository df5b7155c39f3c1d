/*
 * Copies the database bundled in the assets to the app's database path once, then opens that copy
 * read-only. createDatabase must run before openDatabase, because openDatabase opens the file
 * directly by path rather than through SQLiteOpenHelper. For the same reason onCreate and
 * onUpgrade have nothing to do.
 */
package prank.editor.mobilenumbertracker.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The number series database ships in assets/truecall.db and is copied into the app's databases
 * folder the first time it is needed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "truecall.db";
	private final Context context;
	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		// Version 1 with no cursor factory. The helper's own create and upgrade callbacks are
		// empty.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public void createDatabase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		// Only a missing file starts the copy. Any file already at the path is kept as it is, even
		// if the asset is newer.
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.flush();
			out.close();
			in.close();
		}
	}

	public boolean openDatabase() {
		// Read-only, so lookups cannot change the copied file. A file that cannot be opened makes
		// openDatabase throw SQLiteException rather than return false.
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		return database != null;
	}

	@Override
	public synchronized void close() {
		// Closes the handle from openDatabase before the helper's own, since super.close() does
		// not close the handle opened here.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
