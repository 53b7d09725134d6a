/*
 * Contract for the objects kept by id in TransferManager's static tasks map.
 */
package app.download2;

public interface Stoppable {
	void stop(boolean markPaused);
}
