package com.rest.response;

public class DicResponse {
    public String id;
    public String name;
    public String code;
    /** Chosen in a picker list; set by the app, not the server. */
    public boolean flag;

    public DicResponse(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
