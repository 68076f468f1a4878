/*
 * Holds a list of Movie entries that Jackson fills from JSON, skipping unknown fields; the list
 * starts empty rather than null.
 */
package com.fenbelio.russia.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class MoviesResponse {

    ArrayList<Movie> channels=new ArrayList<>();

    public ArrayList<Movie> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Movie> channels) {
        this.channels = channels;
    }
}
