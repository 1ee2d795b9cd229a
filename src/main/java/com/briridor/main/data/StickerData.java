/*
 * Maps each sticker group name to the drawable ids of its two stickers.
 */
package com.briridor.main.data;

import com.syneno.shapecollage.R;

import java.util.HashMap;

/**
 * Sticker drawables of each group that StickerSelectionActivity shows as a tab.
 */
public class StickerData {

    /**
     * Builds a new map on every call, so a caller may change it without affecting others; being a
     * HashMap, its iteration order need not follow the put calls below, and neither does any tab
     * order taken from it.
     */
    public static HashMap<String, int[]> getStickerGroups() {
        HashMap<String, int[]> groups = new HashMap<>();
        groups.put("Emotion", new int[]{R.drawable.sticker_emotion_1, R.drawable.sticker_emotion_2});
        groups.put("Makeup", new int[]{R.drawable.sticker_makeup_1, R.drawable.sticker_makeup_2});
        groups.put("BirthDay", new int[]{R.drawable.sticker_birthday_1, R.drawable.sticker_birthday_2});
        groups.put("Love", new int[]{R.drawable.sticker_love_1, R.drawable.sticker_love_2});
        groups.put("Wedding", new int[]{R.drawable.sticker_wedding_1, R.drawable.sticker_wedding_2});
        groups.put("Quotes", new int[]{R.drawable.sticker_quotes_1, R.drawable.sticker_quotes_2});
        groups.put("Doodle", new int[]{R.drawable.sticker_doodle_1, R.drawable.sticker_doodle_2});
        return groups;
    }
}
