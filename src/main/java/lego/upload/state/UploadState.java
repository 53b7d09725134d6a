/*
 * Empty type; HttpUploader creates one per instance as its state.
 */
package lego.upload.state;

public class UploadState {
}
