package com.fenbelio.russia;

/**
 * Both fields are mutable statics, and tests reassign BASE_URL before each activity starts.
 */
public class Constants {
    /**
     * Address of the stream or video id that a player opens; MainActivity sets it with the
     * "urlStraming" extra.
     */
    public static String CONTENT_URL = "";

    /**
     * Where the channel API is, ending in '/'; set with -Dchannels.api, by default a server on
     * this machine.
     */
    public static String BASE_URL = System.getProperty("channels.api", "http://localhost:8000/");
}
