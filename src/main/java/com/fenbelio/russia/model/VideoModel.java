/*
 * Carries a single video URL string in a public mutable field.
 */
package com.fenbelio.russia.model;

public class VideoModel {
    public  String  videoUrl;
}
