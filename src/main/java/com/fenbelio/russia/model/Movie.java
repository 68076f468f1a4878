package com.fenbelio.russia.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One channel of the API's list; Jackson fills the fields through their getters' names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class Movie {
    /**
     * Keys absent from the JSON leave their field at 0 or null.
     */
    int id;
    String name;
    String stream;
    String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStream() {
        return stream;
    }

    public String getLogo() {
        return logo;
    }
}
