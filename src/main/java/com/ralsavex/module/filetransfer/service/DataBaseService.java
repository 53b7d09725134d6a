/*
 * Queues inserts, updates and deletes of transfer records for downloads and uploads, and runs them
 * away from the caller's thread. A caller uses startDatabaseOperation, which packs an action type,
 * a target type and a Bundle into an Intent and starts this IntentService. The platform then hands
 * each intent to onHandleIntent on a single worker thread, one at a time and in arrival order, so
 * queued writes never run at the same moment. onHandleIntent picks a branch by action (insert,
 * delete, modify, removeAll) and by target (launch or chunk records, download or upload), then
 * writes through the shared TransferDao from TransferManager.Holder.INSTANCE. Each method first
 * lets changeQuickRedirect take over the call.
 */
package com.ralsavex.module.filetransfer.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import common.base.util.text.StringConcat;
import app.download2.CommonUtils;
import app.download2.TransferDao;
import app.download2.TransferManager;
import app.download.chunk.ChunkThreadNamer;
import app.download2.TaskStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：数据库操作记录
 */
public class DataBaseService extends IntentService {
    /**
     * Read by every PatchProxy.proxy call in this class. When the result reports the call as
     * supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开始一个服务去处理数据库操作
     *
     * @param actionType 有插入（insert），修改（modify），删除（delete），以及全部删除（removeAll）
     * @param targetType 指定下载类型还是上传类型
     * @param data       传递的数据
     */
    public static void startDatabaseOperation(String actionType, String targetType, Bundle data) {
        // The redirect check comes before the intent is built, so a supported redirect replaces
        // the whole send. The id and parameter types passed here identify this static method.
        if (PatchProxy.proxy(new Object[]{actionType, targetType, data}, null, changeQuickRedirect, true, 5986, new Class[]{String.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller gets no result and the write happens later on the service's worker thread.
        // Code that reads the same rows right after this call may not see the change yet.
        try {
            Context ctx = TransferManager.appContext;
            Intent databaseServiceIntent = new Intent(ctx, DataBaseService.class);
            // onHandleIntent ignores any intent that lacks this flag set to true.
            databaseServiceIntent.putExtra("databaseOperation", true);
            // The Bundle travels as an extra, so any model in it must be Parcelable.
            // onHandleIntent reads the model back under key "model" and ids under "taskId",
            // "finalUrl", "host", "md5" and "connectionCount".
            databaseServiceIntent.putExtra("bundle", data);
            databaseServiceIntent.putExtra("actionType", actionType);
            databaseServiceIntent.putExtra("targetType", targetType);
            ctx.startService(databaseServiceIntent);
        } catch (Exception e) {
            // Any exception while building or sending the intent is printed and swallowed, so the
            // operation is dropped without telling the caller.
            e.printStackTrace();
        }
    }

    public DataBaseService() {
        // IntentService uses this name for its worker thread.
        super(DataBaseService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate sets up the IntentService worker thread that onHandleIntent runs on.
        super.onCreate();
    }

    /**
     * 在异步操作
     *
     * @param intent 意图
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5985, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            // A null intent, a missing or false databaseOperation flag, or a missing bundle each
            // end handling with no database change.
            boolean isDataBaseOperation = intent.getBooleanExtra("databaseOperation", false);
            if (!isDataBaseOperation) {
                return;
            }
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle == null) {
                return;
            }
            // Action and target strings are matched with String.equals, so they are
            // case-sensitive. An unknown or null value falls through every branch and does
            // nothing.
            String actionType = intent.getStringExtra("actionType");
            String targetType = intent.getStringExtra("targetType");

            if ("insert".equals(actionType)) {
                //插入
                if ("launchDownload".equals(targetType)) {
                    // A null model, for example when the bundle lacks the "model" key, skips the
                    // insert without error. The same holds for the other three insert targets.
                    LaunchDownloadModel model = bundle.getParcelable("model");
                    if (model != null) {
                        TransferManager.Holder.INSTANCE.getTransferDao().insertLaunchDownload(model);
                    }
                } else if ("chunkDownload".equals(targetType)) {
                    ChunkDownloadModel model = bundle.getParcelable("model");
                    if (model != null) {
                        TransferManager.Holder.INSTANCE.getTransferDao().insertChunkDownload(model);
                    }
                } else if ("launchUpload".equals(targetType)) {
                    LaunchUploadModel model = bundle.getParcelable("model");
                    if (model != null) {
                        TransferManager.Holder.INSTANCE.getTransferDao().insertLaunchUpload(model);
                    }
                } else if ("chunkUpload".equals(targetType)) {
                    ChunkUploadModel model = bundle.getParcelable("model");
                    if (model != null) {
                        TransferManager.Holder.INSTANCE.getTransferDao().insertChunkUpload(model);
                    }
                }
            } else if ("delete".equals(actionType)) {
                //删除
                String taskId = bundle.getString("taskId");
                // delete needs a non-empty taskId. It is matched exactly against the id column of
                // the table the target names.
                if (CommonUtils.isEmptyText(taskId)) {
                    return;
                }
                if ("launchDownload".equals(targetType)) {
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    // The redirect check uses the DAO as target and the DAO's own
                    // changeQuickRedirect. When that reports the call as handled, the delete below
                    // is skipped.
                    if (!PatchProxy.proxy(new Object[]{taskId}, dao, TransferDao.changeQuickRedirect, false, 5851, new Class[]{String.class}, Boolean.TYPE).isSupported) {
                        SQLiteDatabase database = dao.database;
                        // The id is bound as a selection argument rather than pasted into the SQL,
                        // so any quote or wildcard characters in it are matched literally.
                        String[] whereArgs = {taskId};
                        // Non-null databases go through the NBS agent's instrumentation
                        if (!(database instanceof SQLiteDatabase)) {
                            database.delete("LaunchDownloadInfo", "id = ?", whereArgs);
                        } else {
                            NBSSQLiteInstrumentation.delete(database, "LaunchDownloadInfo", "id = ?", whereArgs);
                        }
                    }
                } else if ("chunkDownload".equals(targetType)) {
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    if (!PatchProxy.proxy(new Object[]{taskId}, dao, TransferDao.changeQuickRedirect, false, 5852, new Class[]{String.class}, Boolean.TYPE).isSupported) {
                        SQLiteDatabase database = dao.database;
                        String[] whereArgs = {taskId};
                        if (!(database instanceof SQLiteDatabase)) {
                            database.delete("ChunkDownloadInfo", "id = ?", whereArgs);
                        } else {
                            NBSSQLiteInstrumentation.delete(database, "ChunkDownloadInfo", "id = ?", whereArgs);
                        }
                    }
                } else if ("launchUpload".equals(targetType)) {
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    if (!PatchProxy.proxy(new Object[]{taskId}, dao, TransferDao.changeQuickRedirect, false, 5860, new Class[]{String.class}, Boolean.TYPE).isSupported) {
                        SQLiteDatabase database = dao.database;
                        String[] whereArgs = {taskId};
                        if (!(database instanceof SQLiteDatabase)) {
                            database.delete("LaunchUploadInfo", "id = ?", whereArgs);
                        } else {
                            NBSSQLiteInstrumentation.delete(database, "LaunchUploadInfo", "id = ?", whereArgs);
                        }
                    }
                } else if ("chunkUpload".equals(targetType)) {
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    if (!PatchProxy.proxy(new Object[]{taskId}, dao, TransferDao.changeQuickRedirect, false, 5861, new Class[]{String.class}, Boolean.TYPE).isSupported) {
                        SQLiteDatabase database = dao.database;
                        String[] whereArgs = {taskId};
                        if (!(database instanceof SQLiteDatabase)) {
                            database.delete("ChunkUploadInfo", "id = ?", whereArgs);
                        } else {
                            NBSSQLiteInstrumentation.delete(database, "ChunkUploadInfo", "id = ?", whereArgs);
                        }
                    }
                }
            } else if ("modify".equals(actionType)) {
                //更改
                String taskId = bundle.getString("taskId");
                // modify uses taskId as the row id to look up and update. The model from the
                // bundle supplies the column values.
                if ("launchDownload".equals(targetType)) {
                    LaunchDownloadModel data = bundle.getParcelable("model");
                    if (data != null) {
                        TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                        if (!PatchProxy.proxy(new Object[]{taskId, data}, dao, TransferDao.changeQuickRedirect, false, 5853, new Class[]{String.class, LaunchDownloadModel.class}, Boolean.TYPE).isSupported) {
                            // Update an existing record, otherwise insert it
                            if (!CommonUtils.isEmptyCollection(dao.queryLaunchDownload(taskId))) {
                                SQLiteDatabase database = dao.database;
                                // The new values come from the model's toContentValues. The where
                                // clause still uses taskId, so the row changed is the one whose id
                                // equals taskId, whatever id the model itself carries.
                                ContentValues values = data.toContentValues();
                                String[] whereArgs = {taskId};
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.update("LaunchDownloadInfo", values, "id = ? ", whereArgs);
                                } else {
                                    NBSSQLiteInstrumentation.update(database, "LaunchDownloadInfo", values, "id = ? ", whereArgs);
                                }
                            } else {
                                // Reached when queryLaunchDownload returns an empty or missing
                                // result for taskId, so a modify for an unseen id creates the
                                // record instead of doing nothing.
                                dao.insertLaunchDownload(data);
                            }
                        }
                    }
                } else if ("chunkDownload".equals(targetType)) {
                    ChunkDownloadModel data = bundle.getParcelable("model");
                    if (data != null) {
                        TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                        // Same lookup-then-update-or-insert steps as above, against the chunk
                        // download table and queryChunkDownload.
                        if (!PatchProxy.proxy(new Object[]{taskId, data}, dao, TransferDao.changeQuickRedirect, false, 5854, new Class[]{String.class, ChunkDownloadModel.class}, Boolean.TYPE).isSupported) {
                            if (!CommonUtils.isEmptyCollection(dao.queryChunkDownload(taskId))) {
                                SQLiteDatabase database = dao.database;
                                ContentValues values = data.toContentValues();
                                String[] whereArgs = {taskId};
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.update("ChunkDownloadInfo", values, "id = ? ", whereArgs);
                                } else {
                                    NBSSQLiteInstrumentation.update(database, "ChunkDownloadInfo", values, "id = ? ", whereArgs);
                                }
                            } else {
                                dao.insertChunkDownload(data);
                            }
                        }
                    }
                } else if ("launchUpload".equals(targetType)) {
                    LaunchUploadModel data = bundle.getParcelable("model");
                    if (data != null) {
                        TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                        // Same steps for launch upload records. Redirect id 5862 is passed with
                        // the LaunchUploadModel parameter type.
                        if (!PatchProxy.proxy(new Object[]{taskId, data}, dao, TransferDao.changeQuickRedirect, false, 5862, new Class[]{String.class, LaunchUploadModel.class}, Boolean.TYPE).isSupported) {
                            if (!CommonUtils.isEmptyCollection(dao.queryLaunchUpload(taskId))) {
                                SQLiteDatabase database = dao.database;
                                ContentValues values = data.toContentValues();
                                String[] whereArgs = {taskId};
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.update("LaunchUploadInfo", values, "id = ? ", whereArgs);
                                } else {
                                    NBSSQLiteInstrumentation.update(database, "LaunchUploadInfo", values, "id = ? ", whereArgs);
                                }
                            } else {
                                dao.insertLaunchUpload(data);
                            }
                        }
                    }
                } else if ("chunkUpload".equals(targetType)) {
                    ChunkUploadModel data = bundle.getParcelable("model");
                    if (data != null) {
                        TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                        // Same steps for chunk upload records, using queryChunkUpload to decide
                        // between update and insert.
                        if (!PatchProxy.proxy(new Object[]{taskId, data}, dao, TransferDao.changeQuickRedirect, false, 5863, new Class[]{String.class, ChunkUploadModel.class}, Boolean.TYPE).isSupported) {
                            if (!CommonUtils.isEmptyCollection(dao.queryChunkUpload(taskId))) {
                                SQLiteDatabase database = dao.database;
                                ContentValues values = data.toContentValues();
                                String[] whereArgs = {taskId};
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.update("ChunkUploadInfo", values, "id = ? ", whereArgs);
                                } else {
                                    NBSSQLiteInstrumentation.update(database, "ChunkUploadInfo", values, "id = ? ", whereArgs);
                                }
                            } else {
                                dao.insertChunkUpload(data);
                            }
                        }
                    }
                }
            } else if ("removeAll".equals(actionType)) {
                // removeAll deletes the chunk rows of one whole task. Only the launchDownload and
                // launchUpload targets are handled, and each removes rows from the matching chunk
                // table, not from the launch table.
                if ("launchDownload".equals(targetType)) {
                    String finalUrl = bundle.getString("finalUrl");
                    // connectionCount sets how many chunk ids are probed. Bundle.getInt returns 0
                    // when the key is absent, and a count of 0 or less skips the loop, so nothing
                    // is deleted.
                    int threadNum = bundle.getInt("connectionCount");
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    if (!PatchProxy.proxy(new Object[]{finalUrl, new Integer(threadNum)}, dao, TransferDao.changeQuickRedirect, false, 5857, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Build "id = ? or id = ? ..." for every chunk of this task that exists
                        StringBuilder whereBuilder = new StringBuilder();
                        ArrayList<String> matchedIds = new ArrayList<>();
                        ArrayList<String> idArgs = new ArrayList<>();
                        int index = 0;
                        // Chunk numbers start at 1 because index is incremented before use. With
                        // connectionCount 3, the ids are formatName(finalUrl, "1"),
                        // formatName(finalUrl, "2") and formatName(finalUrl, "3").
                        while (index < threadNum) {
                            // The task store returned here must also be a ChunkThreadNamer, or the
                            // cast below throws ClassCastException. It is fetched again on each
                            // pass of the loop.
                            TaskStore generator = TransferManager.Holder.INSTANCE.getTaskDao();
                            index++;
                            String chunkIndex = String.valueOf(index);
                            String chunkId = ((ChunkThreadNamer) generator).formatName(finalUrl, chunkIndex);
                            // Each candidate id is queried first, so only existing rows are named
                            // in the delete. Each match adds one "id = ? or " piece and one bound
                            // argument, which keeps the placeholder count equal to the argument
                            // count.
                            List<ChunkDownloadModel> chunks = TransferManager.Holder.INSTANCE.getTransferDao().queryChunkDownload(chunkId);
                            if (chunks != null && chunks.size() > 0) {
                                idArgs.add(chunkId);
                                whereBuilder.append("id");
                                whereBuilder.append(" = ? or ");
                                matchedIds.add(chunkId);
                            }
                        }
                        String whereClause;
                        // Cutting the last three characters removes the trailing "or ". With two
                        // matches, the builder holds "id = ? or id = ? or " and becomes "id = ? or
                        // id = ? ", whose trailing space SQLite ignores.
                        if (whereBuilder.length() > 3) {
                            whereClause = whereBuilder.substring(0, whereBuilder.length() - 3);
                        } else {
                            whereClause = whereBuilder.toString();
                        }
                        // The array order follows the loop order, which is the same order in which
                        // the placeholders were appended.
                        String[] whereArgs = idArgs.toArray(new String[0]);
                        // An empty where clause would delete every row of the table
                        if (whereArgs.length > 0) {
                            SQLiteDatabase database = dao.database;
                            if (!(database instanceof SQLiteDatabase)) {
                                database.delete("ChunkDownloadInfo", whereClause, whereArgs);
                            } else {
                                NBSSQLiteInstrumentation.delete(database, "ChunkDownloadInfo", whereClause, whereArgs);
                            }
                        }
                    }
                } else if ("launchUpload".equals(targetType)) {
                    // Upload chunk ids are built from host and md5 joined by StringConcat.concat,
                    // then numbered 1 to connectionCount as in the download case.
                    String uploadUrl = bundle.getString("host");
                    String fileMd5 = bundle.getString("md5");
                    int threadNum = bundle.getInt("connectionCount");
                    TransferDao dao = TransferManager.Holder.INSTANCE.getTransferDao();
                    // The redirect check passes host, md5 and the boxed count with their three
                    // parameter types. A supported redirect skips the whole probe and delete.
                    if (!PatchProxy.proxy(new Object[]{uploadUrl, fileMd5, new Integer(threadNum)}, dao, TransferDao.changeQuickRedirect, false, 5868, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        StringBuilder whereBuilder = new StringBuilder();
                        ArrayList<String> matchedIds = new ArrayList<>();
                        ArrayList<String> idArgs = new ArrayList<>();
                        int index = 0;
                        while (index < threadNum) {
                            TaskStore generator = TransferManager.Holder.INSTANCE.getTaskDao();
                            // taskKey is the same on every pass, since uploadUrl and fileMd5 do
                            // not change inside the loop.
                            String taskKey = StringConcat.concat(uploadUrl, fileMd5);
                            index++;
                            String chunkIndex = String.valueOf(index);
                            String chunkId = ((ChunkThreadNamer) generator).formatName(taskKey, chunkIndex);
                            // Only chunk ids that queryChunkUpload finds are added, so ids past
                            // the last stored chunk are skipped rather than sent to the delete.
                            List<ChunkUploadModel> chunks = TransferManager.Holder.INSTANCE.getTransferDao().queryChunkUpload(chunkId);
                            if (chunks != null && chunks.size() > 0) {
                                idArgs.add(chunkId);
                                whereBuilder.append("id");
                                whereBuilder.append(" = ? or ");
                                matchedIds.add(chunkId);
                            }
                        }
                        String whereClause;
                        // Same trailing "or " trim as in the download branch. With one match, "id
                        // = ? or " becomes "id = ? ".
                        if (whereBuilder.length() > 3) {
                            whereClause = whereBuilder.substring(0, whereBuilder.length() - 3);
                        } else {
                            whereClause = whereBuilder.toString();
                        }
                        String[] whereArgs = idArgs.toArray(new String[0]);
                        // When no chunk row matched, no delete is issued and the upload chunk
                        // table stays as it was.
                        if (whereArgs.length > 0) {
                            SQLiteDatabase database = dao.database;
                            if (!(database instanceof SQLiteDatabase)) {
                                database.delete("ChunkUploadInfo", whereClause, whereArgs);
                            } else {
                                NBSSQLiteInstrumentation.delete(database, "ChunkUploadInfo", whereClause, whereArgs);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // IntentService.onStart posts the intent to the worker thread's queue. Calling super is
        // what makes onHandleIntent run for this intent.
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 5984, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
    }
}
