package app.common.media.player;

/**
 * Marker type. ApiService.execute only tests a request against it; no request in the app
 * implements it.
 */
public interface MediaPlayerHolder {
}
