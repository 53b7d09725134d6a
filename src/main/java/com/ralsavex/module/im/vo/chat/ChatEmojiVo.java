/*
 * Represents one emoji as a chat face whose path holds the emoji text itself rather than a file
 * location. Factory methods build it from a char, a string or a code point. Parcel writing and
 * reading use the same field order. Equality and hashing depend only on path.
 */
package com.ralsavex.module.im.vo.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ChatEmojiVo extends ChatFaceVo implements Parcelable {
    public static final int EMOJI_NATURE = 1;
    public static final int EMOJI_OBJECTS = 2;
    public static final int EMOJI_PEOPLE = 3;
    public static final int EMOJI_PLACES = 4;
    public static final int EMOJI_SYMBOLS = 5;
    public static final int EMOJI_PAGE_ONE = 6;
    public static final int EMOJI_PAGE_TWO = 7;

    public static final Creator<ChatEmojiVo> CREATOR = new Creator<ChatEmojiVo>() {
        @Override
        public ChatEmojiVo createFromParcel(Parcel in) {
            return new ChatEmojiVo(in);
        }

        @Override
        public ChatEmojiVo[] newArray(int size) {
            return new ChatEmojiVo[size];
        }
    };

    /**
     * Reads sid, name and path in the same order that writeToParcel writes them; changing one side
     * without the other shifts every field.
     */
    public ChatEmojiVo(Parcel in) {
        sid = in.readLong();
        name = in.readString();
        path = in.readString();
    }

    /**
     * Single-char form suits only code points that fit in one UTF-16 unit; use fromCodePoint for
     * the rest.
     */
    public static ChatEmojiVo fromChar(char unicode) {
        ChatEmojiVo vo = new ChatEmojiVo();
        vo.path = Character.toString(unicode);
        return vo;
    }

    public static ChatEmojiVo fromChars(String unicodes) {
        ChatEmojiVo vo = new ChatEmojiVo();
        vo.path = unicodes;
        return vo;
    }

    public static ChatEmojiVo fromCodePoint(int codePoint) {
        ChatEmojiVo vo = new ChatEmojiVo();
        vo.path = newString(codePoint);
        return vo;
    }

    /**
     * A code point that fits one UTF-16 unit becomes a one-char string; otherwise
     * Character.toChars yields a surrogate pair, e.g. 0x1F600 gives a two-char string.
     */
    public static String newString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    /**
     * Private so that emojis without a parcel or string are built only through the static
     * factories, which then set path directly.
     */
    private ChatEmojiVo() {
    }

    public ChatEmojiVo(String unicodes) {
        // The sid is derived from the string's hash, so equal strings get equal sids; a null
        // string gives 0.
        sid = unicodes == null ? 0 : unicodes.hashCode() ;
        path = unicodes;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity rests on path alone; sid and name are ignored, which keeps this consistent with
        // hashCode.
        return obj != null && obj instanceof ChatEmojiVo && path.equals(((ChatEmojiVo) obj).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sid);
        dest.writeString(name);
        dest.writeString(path);
    }
}
