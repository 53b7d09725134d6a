/*
 * Defines the SQLite schema behind TransferDao: a database file named zztransfer-db, at schema
 * version 1, holding four tables for download and upload progress. SQLiteOpenHelper calls onCreate
 * when the file is first created and onUpgrade when the version given to the constructor is higher
 * than the stored one. onUpgrade drops all four tables and rebuilds them through onCreate, so
 * stored progress does not survive an upgrade. Every statement is run through
 * NBSSQLiteInstrumentation.execSQL when db is a SQLiteDatabase.
 */
package app.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class TransferDbHelper extends SQLiteOpenHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	public TransferDbHelper(Context context) {
		// A null CursorFactory gives the default cursors; raising the version number here is what
		// makes SQLiteOpenHelper call onUpgrade on existing files.
		super(context, "zztransfer-db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, (Object) this, changeQuickRedirect, false, 5847, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each table's SQL is built and executed before the next; IF NOT EXISTS leaves an existing
		// table and its rows untouched if this runs again.
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS LaunchDownloadInfo( ");
		// id is the primary key in all four tables, so an insert for an id already present fails
		// instead of adding a second row.
		sb.append("id").append(" VARCHAR PRIMARY KEY, ");
		sb.append("url").append(" VARCHAR, ");
		sb.append("local_path").append(" VARCHAR, ");
		sb.append("sofar").append(" INTEGER, ");
		sb.append("total").append(" INTEGER, ");
		sb.append("etag").append(" VARCHAR, ");
		sb.append("last_modified").append(" VARCHAR, ");
		sb.append("is_support_break_point").append(" INTEGER, ");
		// connection_count becomes 1 when an insert leaves it out.
		sb.append("connection_count").append(" INTEGER DEFAULT 1,");
		sb.append("state").append(" INTEGER,");
		sb.append("md5").append(" VARCHAR)");
		String sourceSql = sb.toString();
		// The instrumented path is taken for real SQLiteDatabase instances
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sourceSql);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sourceSql);
		}
		StringBuilder sb2 = new StringBuilder();
		// The chunk table has no chunk key of its own; chunkIndex is a plain integer column and id
		// alone is unique.
		sb2.append("CREATE TABLE IF NOT EXISTS ChunkDownloadInfo( ");
		sb2.append("id").append(" VARCHAR PRIMARY KEY, ");
		sb2.append("url").append(" VARCHAR, ");
		sb2.append("chunkIndex").append(" INTEGER, ");
		sb2.append("start_offset").append(" INTEGER, ");
		sb2.append("current_offset").append(" INTEGER, ");
		sb2.append("end_offset").append(" INTEGER,");
		sb2.append("state").append(" INTEGER,");
		sb2.append("total_length").append(" INTEGER)");
		String sourceSql2 = sb2.toString();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sourceSql2);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sourceSql2);
		}
		StringBuilder sb3 = new StringBuilder();
		// Differs from the download task table: host and complete_time take the places of url,
		// etag and last_modified, and url is appended last.
		sb3.append("CREATE TABLE IF NOT EXISTS LaunchUploadInfo( ");
		sb3.append("id").append(" VARCHAR PRIMARY KEY, ");
		sb3.append("host").append(" VARCHAR, ");
		sb3.append("local_path").append(" VARCHAR, ");
		sb3.append("sofar").append(" INTEGER, ");
		sb3.append("total").append(" INTEGER, ");
		sb3.append("complete_time").append(" INTEGER, ");
		sb3.append("is_support_break_point").append(" INTEGER, ");
		sb3.append("connection_count").append(" INTEGER DEFAULT 1,");
		sb3.append("state").append(" INTEGER,");
		sb3.append("md5").append(" VARCHAR,");
		sb3.append("url").append(" VARCHAR)");
		String sourceSql3 = sb3.toString();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sourceSql3);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sourceSql3);
		}
		StringBuilder sb4 = new StringBuilder();
		sb4.append("CREATE TABLE IF NOT EXISTS ChunkUploadInfo( ");
		sb4.append("id").append(" VARCHAR PRIMARY KEY, ");
		sb4.append("host").append(" VARCHAR, ");
		sb4.append("chunkIndex").append(" INTEGER, ");
		sb4.append("start_offset").append(" INTEGER, ");
		sb4.append("current_offset").append(" INTEGER, ");
		sb4.append("end_offset").append(" INTEGER,");
		sb4.append("state").append(" INTEGER,");
		sb4.append("total_length").append(" INTEGER)");
		String sourceSql4 = sb4.toString();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sourceSql4);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sourceSql4);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, (Object) this, changeQuickRedirect, false, 5848, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// All four tables are dropped before onCreate runs; because onCreate uses IF NOT EXISTS,
		// skipping the drops would leave the old table layouts in place.
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS LaunchDownloadInfo");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS LaunchDownloadInfo");
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS ChunkDownloadInfo");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ChunkDownloadInfo");
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS LaunchUploadInfo");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS LaunchUploadInfo");
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS ChunkUploadInfo");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ChunkUploadInfo");
		}
		// Recreates the four tables empty, in the current layout.
		onCreate(db);
	}
}
