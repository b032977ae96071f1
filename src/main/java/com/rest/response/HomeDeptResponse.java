/*
 * Describes one department entry by id, name, code and url.
 */
package com.rest.response;

public class HomeDeptResponse {
    public String id;
    public String name;
    public String code;
    public String url;
}
