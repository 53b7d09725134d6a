package app.download2;

/**
 * Type returned by TransferManager.getTaskDao and getTaskStore: makes the id of a task from its tag.
 */
public interface TaskStore {
    String formatName(String tag, String split);
}
