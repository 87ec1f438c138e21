package com.alvevia.pqt.aoegametv;

/**
 * One playlist row: a video's title, which its row shows, and its watch link.
 */
public class Video {
    private String title;
    private String url;

    public Video(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return title;
    }
}
