package com.mg.aigwxz.network.requests.bean;

/**
 * A chat answer the user added to the favourites.
 */
public class FavoriteRecords {
    public long id;
    public long time;
    public String record;
}
