package com.dorleren.wheelview.model;

/**
 * One row of an ImageTextWheelAdapter: a drawable resource and its text.
 */
public class WheelEntry {
    private final int image;
    private final String text;

    public WheelEntry(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
