package app.download2;

/**
 * Type returned by TransferManager.getTaskDao and getTaskStore; it declares no methods.
 */
public interface TaskStore {
}
