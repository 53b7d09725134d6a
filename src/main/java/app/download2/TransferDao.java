/*
 * Stores and reads transfer progress in four SQLite tables: for both downloads and uploads, a
 * task-level Launch table and a Chunk table, each keyed by an id column. The constructor opens one
 * writable database through TransferDbHelper, which creates the tables on first open, and every
 * method shares that handle. Each insert turns a model into ContentValues and reports success as a
 * boolean. Each query selects rows by id and copies columns into new model objects. Every public
 * method first lets PatchProxy supply a patched result before running its own body.
 */
package app.download2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.base.prefs.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TransferDao {
	/**
	 * Static patch hook passed to every PatchProxy.proxy call in this class, so it is shared by
	 * all instances.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Opened once in the constructor and kept for the object's life; this class never closes it,
	 * and TransferManager.getTransferDao caches a single instance for reuse.
	 */
	public final SQLiteDatabase database;

	public TransferDao(Context context) {
		// A null context falls back to the one from
		// ServiceRegistry.getActivityResources().getAppContext().
		context = context == null ? ServiceRegistry.getActivityResources().getAppContext() : context;
		// getWritableDatabase creates the file and runs TransferDbHelper.onCreate on first use, or
		// onUpgrade if the stored version is older; it throws if the database cannot be opened.
		database = new TransferDbHelper(context).getWritableDatabase();
	}

	public boolean insertLaunchDownload(LaunchDownloadModel item) {
		// When PatchProxy reports the call as supported, its boxed result replaces the method
		// body; the same gate opens every method below.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5849, new Class[]{LaunchDownloadModel.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// False for a null item, or when insert reports -1. A row whose id already exists gives
		// -1. The values come from item.toContentValues().
		return item != null && (!(database instanceof SQLiteDatabase) ? database.insert("LaunchDownloadInfo", null, item.toContentValues()) : NBSSQLiteInstrumentation.insert(database, "LaunchDownloadInfo", null, item.toContentValues())) != -1;
	}

	public boolean insertChunkDownload(ChunkDownloadModel item) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5850, new Class[]{ChunkDownloadModel.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Follows insertLaunchDownload's rules for ChunkDownloadInfo; because id is that table's
		// primary key, only one chunk row per id can be kept, and a second insert with the same id
		// returns false.
		return item != null && (!(database instanceof SQLiteDatabase) ? database.insert("ChunkDownloadInfo", null, item.toContentValues()) : NBSSQLiteInstrumentation.insert(database, "ChunkDownloadInfo", null, item.toContentValues())) != -1;
	}

	public List<LaunchDownloadModel> queryLaunchDownload(String id) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5855, new Class[]{String.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		ArrayList<LaunchDownloadModel> models = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Table and column names are fixed constants formatted into the SQL, while the id is
			// bound as a ? argument, so any id string is matched literally.
			String format = String.format("SELECT * FROM %s WHERE %s = ?", "LaunchDownloadInfo", "id");
			String[] strArr = {id};
			// The field is declared SQLiteDatabase, so instanceof is true for it and the query
			// goes through NBSSQLiteInstrumentation.rawQuery with the same SQL and arguments.
			cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(format, strArr) : NBSSQLiteInstrumentation.rawQuery(database, format, strArr);
			// Under the schema TransferDbHelper creates, id is the primary key, so this loop runs
			// at most once and the list holds zero or one model; an unknown id gives an empty
			// list, not null.
			while (cursor.moveToNext()) {
				LaunchDownloadModel launchDownloadModel = new LaunchDownloadModel();
				launchDownloadModel.taskId = cursor.getString(cursor.getColumnIndex("id"));
				launchDownloadModel.url = cursor.getString(cursor.getColumnIndex("url"));
				launchDownloadModel.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
				// sofar and total fill downloadedBytes and contentLength; for example sofar 512
				// with total 2048 means a quarter of the file is recorded as done.
				launchDownloadModel.downloadedBytes = cursor.getLong(cursor.getColumnIndex("sofar"));
				launchDownloadModel.contentLength = cursor.getLong(cursor.getColumnIndex("total"));
				launchDownloadModel.connectionCount = cursor.getInt(cursor.getColumnIndex("connection_count"));
				launchDownloadModel.etag = cursor.getString(cursor.getColumnIndex("etag"));
				launchDownloadModel.lastModified = cursor.getString(cursor.getColumnIndex("last_modified"));
				// Stored as an integer; any non-zero value reads as true and 0 as false.
				launchDownloadModel.acceptsRanges = cursor.getInt(cursor.getColumnIndex("is_support_break_point")) != 0;
				launchDownloadModel.state = cursor.getInt(cursor.getColumnIndex("state"));
				launchDownloadModel.md5 = cursor.getString(cursor.getColumnIndex("md5"));
				models.add(launchDownloadModel);
			}
		} catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
		// Reached only when the query and loop finished, so cursor is non-null here.
		cursor.close();
		return models;
	}

	public List<ChunkDownloadModel> queryChunkDownload(String id) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5856, new Class[]{String.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		ArrayList<ChunkDownloadModel> models = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Same pattern as queryLaunchDownload, reading the chunk columns from
			// ChunkDownloadInfo.
			String format = String.format("SELECT * FROM %s WHERE %s = ?", "ChunkDownloadInfo", "id");
			String[] strArr = {id};
			cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(format, strArr) : NBSSQLiteInstrumentation.rawQuery(database, format, strArr);
			while (cursor.moveToNext()) {
				ChunkDownloadModel chunkDownloadModel = new ChunkDownloadModel();
				chunkDownloadModel.taskId = cursor.getString(cursor.getColumnIndex("id"));
				chunkDownloadModel.url = cursor.getString(cursor.getColumnIndex("url"));
				chunkDownloadModel.chunkIndex = cursor.getInt(cursor.getColumnIndex("chunkIndex"));
				chunkDownloadModel.startPos = cursor.getLong(cursor.getColumnIndex("start_offset"));
								chunkDownloadModel.currentPos = cursor.getLong(cursor.getColumnIndex("current_offset"));
				// end_offset is read into chunkLength, and total_length is read with getInt into
				// chunkTotalLength.
				chunkDownloadModel.chunkLength = cursor.getLong(cursor.getColumnIndex("end_offset"));
				chunkDownloadModel.state = cursor.getInt(cursor.getColumnIndex("state"));
				chunkDownloadModel.chunkTotalLength = cursor.getInt(cursor.getColumnIndex("total_length"));
				models.add(chunkDownloadModel);
			}
		} catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
		cursor.close();
		return models;
	}

	public boolean insertLaunchUpload(LaunchUploadModel item) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5858, new Class[]{LaunchUploadModel.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// False for a null item without touching the database; otherwise true only if the row was
		// added to LaunchUploadInfo.
		return item != null && (!(database instanceof SQLiteDatabase) ? database.insert("LaunchUploadInfo", null, item.toContentValues()) : NBSSQLiteInstrumentation.insert(database, "LaunchUploadInfo", null, item.toContentValues())) != -1;
	}

	public boolean insertChunkUpload(ChunkUploadModel item) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5859, new Class[]{ChunkUploadModel.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Same rule for ChunkUploadInfo, whose id is also the primary key, so one chunk row per
		// id.
		return item != null && (!(database instanceof SQLiteDatabase) ? database.insert("ChunkUploadInfo", null, item.toContentValues()) : NBSSQLiteInstrumentation.insert(database, "ChunkUploadInfo", null, item.toContentValues())) != -1;
	}

	public List<LaunchUploadModel> queryLaunchUpload(String id) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5864, new Class[]{String.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		ArrayList<LaunchUploadModel> models = new ArrayList<>();
		Cursor cursor = null;
		try {
			String format = String.format("SELECT * FROM %s WHERE %s = ?", "LaunchUploadInfo", "id");
			String[] strArr = {id};
			cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(format, strArr) : NBSSQLiteInstrumentation.rawQuery(database, format, strArr);
			while (cursor.moveToNext()) {
				LaunchUploadModel launchUploadModel = new LaunchUploadModel();
				// taskId is taken from the argument, not a column; the WHERE clause makes the
				// row's id equal to it.
				launchUploadModel.taskId = id;
				// The host column is read into uploadKey, while the separate url column is read
				// into url further down.
				launchUploadModel.uploadKey = cursor.getString(cursor.getColumnIndex("host"));
				launchUploadModel.filePath = cursor.getString(cursor.getColumnIndex("local_path"));
				launchUploadModel.uploadedSize = cursor.getLong(cursor.getColumnIndex("sofar"));
				launchUploadModel.fileSize = cursor.getLong(cursor.getColumnIndex("total"));
				launchUploadModel.chunkCount = cursor.getInt(cursor.getColumnIndex("connection_count"));
				// complete_time exists only in the upload task table; the download table has etag
				// and last_modified in its place.
				launchUploadModel.completeTime = cursor.getLong(cursor.getColumnIndex("complete_time"));
				launchUploadModel.supportResume = cursor.getInt(cursor.getColumnIndex("is_support_break_point")) != 0;
				launchUploadModel.status = cursor.getInt(cursor.getColumnIndex("state"));
				launchUploadModel.fileMd5 = cursor.getString(cursor.getColumnIndex("md5"));
				launchUploadModel.url = cursor.getString(cursor.getColumnIndex("url"));
				models.add(launchUploadModel);
			}
		} catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
		cursor.close();
		return models;
	}

	public List<ChunkUploadModel> queryChunkUpload(String id) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5865, new Class[]{String.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		ArrayList<ChunkUploadModel> models = new ArrayList<>();
		Cursor cursor = null;
		try {
			String format = String.format("SELECT * FROM %s WHERE %s = ?", "ChunkUploadInfo", "id");
			String[] strArr = {id};
			cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(format, strArr) : NBSSQLiteInstrumentation.rawQuery(database, format, strArr);
			while (cursor.moveToNext()) {
				ChunkUploadModel chunkUploadModel = new ChunkUploadModel();
				// uuId comes from the argument, and the host column is read into fileUrl.
				chunkUploadModel.uuId = id;
				chunkUploadModel.fileUrl = cursor.getString(cursor.getColumnIndex("host"));
				chunkUploadModel.chunkIndex = cursor.getInt(cursor.getColumnIndex("chunkIndex"));
				chunkUploadModel.startOffset = cursor.getLong(cursor.getColumnIndex("start_offset"));
				// current_offset is read into successBytes, and total_length into serverBytes
				// through getInt.
				chunkUploadModel.successBytes = cursor.getLong(cursor.getColumnIndex("current_offset"));
				chunkUploadModel.endOffset = cursor.getLong(cursor.getColumnIndex("end_offset"));
				chunkUploadModel.state = cursor.getInt(cursor.getColumnIndex("state"));
				chunkUploadModel.serverBytes = cursor.getInt(cursor.getColumnIndex("total_length"));
				models.add(chunkUploadModel);
			}
		} catch (Throwable th) {
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
		cursor.close();
		return models;
	}
}
