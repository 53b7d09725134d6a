/*
 * Holds the result of a sensitive-word check: a tip, the array of flagged words and a pass flag.
 * getWords copies the array into a new list, or gives null when there are no words. getWordsStr
 * flattens the words into plain strings for matching and adds a lowercase copy of any word whose
 * case differs.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 敏感词
 */
@Keep
public class BannedVo {

    /**提示*/
    private String tip;

    /**敏感词列表*/
    private BannedWordVo[] words;


    /**
     * Defaults to false, so a result does not count as passed until setPass(true) is called.
     */
    private boolean isPass = false;

    public String getTip() {
        return tip;
    }

    /**
     * 获取敏感词列表，为空时返回 null
     */
    public ArrayList<BannedWordVo> getWords() {
        if(words != null && words.length > 0) {
            return new ArrayList<>(Arrays.asList(words));
        }
        return null;
    }

    /**
     * Unlike getWords, this returns an empty list rather than null when there are no words.
     */
    public ArrayList<String> getWordsStr() {
        ArrayList<String> bannedList = new ArrayList<>();
        if(words != null) {
            for (int i = 0; i < words.length; i++) {
                bannedList.add(words[i].getBannedWord());
                // A word is added twice only when lowercasing changes it. For example, "Foo"
                // yields "Foo" and "foo", while "foo" yields only "foo". Repeats across entries
                // are kept as they are.
                if (!words[i].getBannedWord().toLowerCase().equals(words[i].getBannedWord())) {
                    bannedList.add(words[i].getBannedWord().toLowerCase()); // 同时加入小写形式
                }
            }
        }
        return bannedList;
    }

    /**
     * 是否通过敏感词检测
     */
    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setWords(BannedWordVo[] words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return "BannedVo{" +
                "tip='" + tip + '\'' +
                ", words=" + Arrays.toString(words) +
                ", isPass=" + isPass +
                '}';
    }

    /**
     * This inner class is not static, so each instance is tied to an enclosing BannedVo.
     */
    @Keep
    public class BannedWordVo {

        private String bannedWord;

        public String getBannedWord() {
            return bannedWord;
        }

        public void setBannedWord(String bannedWord) {
            this.bannedWord = bannedWord;
        }

        @Override
        public String toString() {
            return "BannedWordVo{" +
                   "bannedWord='" + bannedWord + '\'' +
                    '}';
        }
    }

}
