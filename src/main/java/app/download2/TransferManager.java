/*
 * Holds shared transfer resources behind lazily created getters: two fixed thread pools, maps of
 * download tasks, upload sessions and stoppable tasks, and one TransferDao for saved progress.
 * Holder supplies one TransferManager plus shared name-formatting objects, all built when Holder
 * is first used. Each getter creates its object on the first call and returns that same object
 * afterwards. The tasks map is static and so shared across instances, while the other maps belong
 * to one manager.
 */
package app.download2;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.download.chunk.ChunkHolder;
import app.download.chunk.ChunkThreadNamer;
import app.download.chunk.DownloadTask;
import app.download.chunk.LaunchThreadNamer;
import app.upload.chunk.ChunkedFileUploadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
	/**
	 * Read once when the class loads; if the holder's context is null at that point, TransferDao
	 * falls back to the registry's app context.
	 */
	public static Context appContext = AppContextHolder.appContext;
	public static ChangeQuickRedirect changeQuickRedirect;
	public Map<String, DownloadTask> activeTasks;
	public ExecutorService chunkExecutor;
	public ChunkHolder taskManager;
	public ChunkThreadNamer taskDao;
	public LaunchThreadNamer taskStore;
	public static Map<String, Stoppable> tasks;
	public TransferDao transferDao;
	public ExecutorService launchExecutor;
	public Map<String, ChunkedFileUploadTask> sessions;

	public static class Holder {
		/**
		 * Built when Holder is first accessed, and the JVM initializes a class once, so every
		 * caller of INSTANCE gets the same manager.
		 */
		public static TransferManager INSTANCE = new TransferManager();
		public static LaunchThreadNamer store = new LaunchThreadNamer();
		public static ChunkThreadNamer dao = new ChunkThreadNamer();
		public static ChunkHolder uploadManager = new ChunkHolder();

		static {
			new Gson();
		}
	}

	public TaskStore getTaskDao() {
		if (taskDao == null) {
			// Reuses the single Holder.dao, so every caller shares one object.
			taskDao = Holder.dao;
		}
		return taskDao;
	}

	public TaskStore getTaskStore() {
		if (taskStore == null) {
			// Same sharing as getTaskDao, using the single Holder.store.
			taskStore = Holder.store;
		}
		return taskStore;
	}

	public ExecutorService getChunkExecutor() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0],
				ExecutorService.class);
		if (proxy.isSupported) {
			return (ExecutorService) proxy.result;
		}
		if (chunkExecutor == null) {
			// At most three chunk jobs run at once; further submissions wait in the pool's queue.
			chunkExecutor = Executors.newFixedThreadPool(3);
		}
		return chunkExecutor;
	}

	public ExecutorService getLaunchExecutor() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5874, new Class[0],
				ExecutorService.class);
		if (proxy.isSupported) {
			return (ExecutorService) proxy.result;
		}
		if (launchExecutor == null) {
			// Five threads for launch jobs, kept apart from the chunk pool so queued chunk work
			// cannot take them.
			launchExecutor = Executors.newFixedThreadPool(5);
		}
		return launchExecutor;
	}

	public Map<String, DownloadTask> getActiveTasks() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0],
				Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		if (activeTasks == null) {
			activeTasks = new HashMap<>();
		}
		return activeTasks;
	}

	public Map<String, ChunkedFileUploadTask> getSessions() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5876, new Class[0],
				Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		if (sessions == null) {
			sessions = new HashMap<>();
		}
		return sessions;
	}

	public TransferDao getTransferDao() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5879, new Class[0],
				TransferDao.class);
		if (proxy.isSupported) {
			return (TransferDao) proxy.result;
		}
		if (transferDao == null) {
			// Uses the static appContext captured at class load, so the context seen here is the
			// one present then.
			transferDao = new TransferDao(appContext);
		}
		return transferDao;
	}

	public Map<String, Stoppable> getTasks() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5880, new Class[0],
				Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		if (tasks == null) {
			tasks = new HashMap<>();
		}
		return tasks;
	}

	public void removeTask(String id) {
		if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5882, new Class[]{String.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Only drops the map entry; stop is not called on the removed Stoppable, and an unknown id
		// leaves the map unchanged.
		if (getTasks().containsKey(id)) {
			getTasks().remove(id);
		}
	}
}
