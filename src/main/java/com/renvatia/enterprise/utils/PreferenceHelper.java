/*
 * Keeps app settings in one SharedPreferences file and two search-history lists in a second file.
 * Plain values go through the get/put/remove helpers, each of which opens the main file on every
 * call and writes with commit. Each history list is stored as a single string, with items joined
 * by a two-character separator and the newest item first. The add, remove and get history methods
 * all read and write that string through getHistoryString and putHistoryString, which share one
 * cached SharedPreferences handle.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {

    /**
     * Name of the main preferences file; the generic get/put/remove/contains helpers and clearAll
     * only touch this file.
     */
    private static String PREF_NAME = "XC_ENTERPRISE";
    private static String HISTORY_PREF_NAME = "XC_HISTORY";
    /**
     * Lazily set the first time getHistoryString or putHistoryString runs, from whatever Context
     * is passed then, and reused for every later history read or write.
     */
    private static SharedPreferences historyPrefs;

    /**
     * 配置项key
     */
    public interface PrefKeys {

        /**
         * xml文件key
         */
        String jobLocationKey = "JOB_LOCATION";
        String cityNameKey = "CITY_NAME";

        String vipSearchHistoryKey = "HISTORY_SEARCHVIP_TAG";
        String searchHistoryKey = "HISTORY_SEARCH_TAG";

        String firstAgreeKey = "FIRST_AGREE";
    }

    /**
     * 清除全部xml数据
     */
    public static void clearAll(Context context) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        // The main file's clear does not reach the history file, so both history keys are reset
        // separately here, by writing an empty string rather than removing the key.
        clearSearchHistory(context);
        clearVipSearchHistory(context);
    }

    /**
     * 清除搜索历史
     */
    public static void clearSearchHistory(Context context) {
        putHistoryString(context,PrefKeys.searchHistoryKey,"");
    }

    /**
     * 清除VIP搜索历史
     */
    public static void clearVipSearchHistory(Context context) {
        putHistoryString(context,PrefKeys.vipSearchHistoryKey,"");
    }

    /**
     * 移除一条搜索历史
     */
    public static void removeSearchHistory(Context context,String historyItem) {
        // An empty or missing history shows a toast and leaves storage unchanged; a non-empty
        // history that lacks the item falls through every branch and is also left unchanged.
        String history = getHistoryString(context, PrefKeys.searchHistoryKey, "");
        if (TextUtils.isEmpty(history)) {
            ToastUtils.show("好像出了点问题~");
            return;
        }

        //在首
        if (history.startsWith(historyItem +"橳鎧") || history.equals(historyItem)) {
            // Head case: since the history starts with the item, indexOf finds it at 0. Deleting
            // its length plus 2 also drops the following separator, so "a<sep>b" with item "a"
            // deletes 0..3 and leaves "b". If the item is the whole history, the end index runs
            // past the length and StringBuilder clamps it, leaving "".
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf(historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.searchHistoryKey, stringBuilder.toString());
            return;
        }

        //在中间
        if (history.contains("橳鎧" + historyItem + "橳鎧")) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf("橳鎧" + historyItem + "橳鎧");
            // start points at the leading separator, so deleting 2 plus the item length removes
            // that separator and the item while keeping the trailing separator that links to the
            // next entry.
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.searchHistoryKey, stringBuilder.toString());
            return;
        }

        //在尾部
        if (history.endsWith("橳鎧" + historyItem)) {
            StringBuilder stringBuilder = new StringBuilder(history);
            // lastIndexOf finds the final separator-plus-item pair, and the delete removes it so
            // the string ends with the previous item.
            int start = stringBuilder.lastIndexOf("橳鎧" + historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.searchHistoryKey, stringBuilder.toString());
            return;
        }
    }

    /**
     * 移除一条VIP搜索历史
     */
    public static void removeVipSearchHistory(Context context,String historyItem) {
        String history = getHistoryString(context, PrefKeys.vipSearchHistoryKey, "");
        if (TextUtils.isEmpty(history)) {
            ToastUtils.show("好像出了点问题~");
            return;
        }

        //在首
        if (history.startsWith(historyItem +"橳鎧") || history.equals(historyItem)) {
            // Same head, middle and tail removal as removeSearchHistory, applied to the VIP
            // history key.
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf(historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.vipSearchHistoryKey, stringBuilder.toString());
            return;
        }

        //在中间
        if (history.contains("橳鎧" + historyItem + "橳鎧")) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf("橳鎧" + historyItem + "橳鎧");
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.vipSearchHistoryKey, stringBuilder.toString());
            return;
        }

        //在尾部
        if (history.endsWith("橳鎧" + historyItem)) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.lastIndexOf("橳鎧" + historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            putHistoryString(context, PrefKeys.vipSearchHistoryKey, stringBuilder.toString());
            return;
        }
    }

    /**
     * 获取历史string
     */
    public static String getHistoryString(Context context, String key, String defValue) {
        // The history file is opened through the shared cached handle instead of per call like the
        // main-file helpers.
        if (historyPrefs == null) {
            historyPrefs = context.getSharedPreferences(HISTORY_PREF_NAME, Context.MODE_PRIVATE);
        }

        return historyPrefs.getString(key, defValue);
    }

    /**
     * 获取搜索历史
     */
    public static List<String> getSearchHistory(Context context) {
        List<String> historyItemList;//历史记录list
        String history = getHistoryString(context, PrefKeys.searchHistoryKey, "");
        if (TextUtils.isEmpty(history)) {
            // Returns null, not an empty list, when there is no history, so callers must check for
            // null.
            return null;
        }
        // split drops trailing empty strings; the list keeps stored order, newest first.
        String[] historys = history.split("橳鎧");
        historyItemList = new ArrayList<>();
        for (int i = 0; i < historys.length; i++) {
            historyItemList.add(historys[i]);
        }
        return historyItemList;
    }

    /**
     * 获取VIP搜索历史
     */
    public static List<String> getVipSearchHistory(Context context) {
        List<String> historyItemList;//历史记录list
        // Same decoding as getSearchHistory for the VIP key, including the null return on empty
        // history.
        String history = getHistoryString(context, PrefKeys.vipSearchHistoryKey, "");
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        String[] historys = history.split("橳鎧");
        historyItemList = new ArrayList<>();
        for (int i = 0; i < historys.length; i++) {
            historyItemList.add(historys[i]);
        }
        return historyItemList;
    }

    /**
     * check exist
     */
    public static boolean containsKey(Context context, String key) {
        // Any exception from opening the file is printed and reported as false, the same result as
        // an absent key.
        try {
            SharedPreferences prefs = context
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (prefs != null) {
                return prefs.contains(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取存储布尔值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * 获取存储int值
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * 获取存储文本
     */
    public static String getTrimmedString(Context context, String key) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            // Missing keys yield "" before trim, so the result is never null unless a null string
            // was stored.
            return prefs.getString(key, "").trim();
        }
        return "";
    }

    /**
     * 移除某个key存储数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edi;
            edi = prefs.edit();
            edi.remove(key);
            // commit writes synchronously, so the removal is on disk when this returns.
            edi.commit();
        }
    }

    /**
     * 存入布尔值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edi;
            edi = prefs.edit();
            edi.putBoolean(key, value);
            edi.commit();
        }
    }

    /**
     * 存入历史String
     */
    public static void putHistoryString(Context context, String key, String value) {

        if (historyPrefs == null) {
            historyPrefs = context.getSharedPreferences(HISTORY_PREF_NAME, Context.MODE_PRIVATE);
        }

        // apply writes asynchronously, unlike the commit used for the main file; reads through the
        // same handle still see the new value at once.
        historyPrefs.edit().putString(key, value).apply();
    }

    /**
     * 添加搜索历史
     */
    public static void addSearchHistory(Context context, String historyItem) {
        String history = getHistoryString(context, PrefKeys.searchHistoryKey, "");
        //暂无历史
        if (TextUtils.isEmpty(history)) {
            // With no history yet, the item is stored alone with no separator.
            putHistoryString(context, PrefKeys.searchHistoryKey, historyItem);
            return;
        }

        //在首
        if (history.startsWith(historyItem +"橳鎧") || history.equals(historyItem)) {
            // An item already at the head is left in place, so repeated searches do not duplicate
            // it.
            return;
        }

        //在中间
        if (history.contains("橳鎧" + historyItem + "橳鎧")) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf("橳鎧" + historyItem + "橳鎧");
            // A middle occurrence is cut out, with its leading separator, before the item is
            // re-added at the front. For example, with "b<sep>a<sep>c" and item "a", start is 1
            // and the delete covers 1..4, leaving "b<sep>c"; the item is then stored as
            // "a<sep>b<sep>c".
            stringBuilder.delete(start, start + 2 + historyItem.length());
            history = stringBuilder.toString();
        }

        //在尾部
        if (history.endsWith("橳鎧" + historyItem)) {
            // Runs after the middle check, not instead of it. A trailing occurrence is removed
            // here so the final prepend does not leave the item twice.
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.lastIndexOf("橳鎧" + historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            // After this step, the item plus a separator is prepended to what remains of the
            // history, moving the item to the front.
            history = stringBuilder.toString();
        }

        //移到首位
        putHistoryString(context, PrefKeys.searchHistoryKey, historyItem+ "橳鎧" + history);
    }

    /**
     * 添加VIP搜索历史
     */
    public static void addVipSearchHistory(Context context, String historyItem) {
        String history = getHistoryString(context, PrefKeys.vipSearchHistoryKey, "");
        //暂无历史
        if (TextUtils.isEmpty(history)) {
            // Mirrors addSearchHistory for the VIP key: store alone if empty, keep if already
            // first, otherwise cut out any middle or tail copy and prepend.
            putHistoryString(context, PrefKeys.vipSearchHistoryKey, historyItem);
            return;
        }

        //在首
        if (history.startsWith(historyItem +"橳鎧") || history.equals(historyItem)) {
            return;
        }

        //在中间
        if (history.contains("橳鎧" + historyItem + "橳鎧")) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.indexOf("橳鎧" + historyItem + "橳鎧");
            stringBuilder.delete(start, start + 2 + historyItem.length());
            history = stringBuilder.toString();
        }

        //在尾部
        if (history.endsWith("橳鎧" + historyItem)) {
            StringBuilder stringBuilder = new StringBuilder(history);
            int start = stringBuilder.lastIndexOf("橳鎧" + historyItem);
            stringBuilder.delete(start, start + 2 + historyItem.length());
            history = stringBuilder.toString();
        }

        //移到首位
        putHistoryString(context, PrefKeys.vipSearchHistoryKey, historyItem+ "橳鎧" + history);
    }

    /**
     * 存入int值
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edi;
            edi = prefs.edit();
            edi.putInt(key, value);
            // Like the other main-file writers, this edits and commits immediately.
            edi.commit();
        }
    }

    /**
     * 存入文本数据
     */
    public static void putString(Context context, String key, String value) {
        try {
            SharedPreferences prefs = context
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor edi;
                edi = prefs.edit();
                // Stored text is trimmed. A null value makes trim throw a NullPointerException,
                // which the catch below prints, so nothing is written.
                edi.putString(key, value.trim());
                edi.commit();
            }
        } catch (Exception e) {
            // Failures are only printed; callers get no signal that the write did not happen.
            e.printStackTrace();
        }

    }

}
