/*
 * One game row as parsed from the server's JSON. Gson sets the private fields by reflection,
 * without setters. A key missing from the reply leaves its field null, and the getters return the
 * values as parsed.
 */
package com.rendaza.milangames.Model;

/**
 * One game of the home list. The field names are the game server's, so Gson fills them.
 */
public class HomeModel {
    private String game_id;
    private String game_name;
    private String game_name_hindi;
    private String open_time;
    private String close_time;
    /**
     * Kept as the server's string; in the tests "1" shows a running game and "0" a game closed for
     * today.
     */
    private String msg_status;
    private String open_result;
    private String close_result;
    private String web_chart_url;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public String getOpen_result() {
        return open_result;
    }

    public String getClose_result() {
        return close_result;
    }

    public String getWeb_chart_url() {
        return web_chart_url;
    }
}
