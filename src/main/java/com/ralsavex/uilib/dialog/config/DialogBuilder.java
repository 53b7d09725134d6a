package com.ralsavex.uilib.dialog.config;

import android.net.Uri;
import android.text.Spanned;

/**
 * What a dialog shown by {@link com.ralsavex.uilib.dialog.manager.DialogManager} shows: title,
 * content, button labels (their order sets the click codes), an image by URL or URI, and the
 * dialog's own data.
 *
 * @param <T> type of the dialog's data
 */
public class DialogBuilder<T> {

    private String title;
    private String content;
    private Spanned spannedTitle;
    private Spanned spannedContent;
    private String[] buttons;
    private String imageUrl;
    private Uri imageUri;
    private T data;

    public String getTitle() {
        return title;
    }

    public DialogBuilder<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DialogBuilder<T> setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Styled content, shown where there is no plain content.
     */
    public DialogBuilder<T> setContent(Spanned content) {
        this.spannedContent = content;
        return this;
    }

    public Spanned getSpannedContent() {
        return spannedContent;
    }

    /**
     * Styled title, shown where there is no plain title.
     */
    public DialogBuilder<T> setSpannedTitle(Spanned title) {
        this.spannedTitle = title;
        return this;
    }

    public Spanned getSpannedTitle() {
        return spannedTitle;
    }

    /**
     * The extra action's text: the certificate dialog shows it as its content line, whose tap
     * reports 1010.
     */
    public DialogBuilder<T> setExtraButtonText(String text) {
        return setContent(text);
    }

    public String[] getButtons() {
        return buttons;
    }

    public DialogBuilder<T> setButtons(String[] buttons) {
        this.buttons = buttons;
        return this;
    }

    public DialogBuilder<T> setButtonTexts(String[] buttonTexts) {
        return setButtons(buttonTexts);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public DialogBuilder<T> setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public DialogBuilder<T> setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public T getData() {
        return data;
    }

    public DialogBuilder<T> setData(T data) {
        this.data = data;
        return this;
    }
}
