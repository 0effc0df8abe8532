/*
 * A plain data carrier on top of BaseDanmaku. Every field is set and read through a matching
 * getter and setter, with no checks and no defaults beyond Java's own. An unset colour or level
 * therefore reads 0, and an unset string or bitmap reads null. Whatever draws the card has to cope
 * with those values.
 */
package com.teldafen.mobile.heytap.barrage.basic;

import android.graphics.Bitmap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * A right-to-left scrolling barrage drawn as a card: the sender's name and level image over the
 * coloured message (HeyTapColorTextCacheStuffer draws it).
 */
public class ColorDanmaku extends BaseDanmaku {
    private String name;
    private int nameColor;
    /**
     * Stored exactly as given, with no range check.
     */
    private int level;
    private int levelColor;
    private int messageColor;
    private int background;
    private String headerUrl;
    /**
     * Both bitmaps are only held here. Creating, sharing or recycling them is up to whoever calls
     * the setters, and a later set replaces the reference without touching the old bitmap.
     */
    private Bitmap tempLevelBitmap;
    private Bitmap tempBitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(int levelColor) {
        this.levelColor = levelColor;
    }

    public int getMessageColor() {
        return messageColor;
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public Bitmap getTempLevelBitmap() {
        return tempLevelBitmap;
    }

    public void setTempLevelBitmap(Bitmap tempLevelBitmap) {
        this.tempLevelBitmap = tempLevelBitmap;
    }

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    public void setTempBitmap(Bitmap tempBitmap) {
        this.tempBitmap = tempBitmap;
    }
}
