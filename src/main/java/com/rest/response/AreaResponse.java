/*
 * One selectable area, an id paired with its name, both strings.
 */
package com.rest.response;

public class AreaResponse {
    public String id;
    public String name;
}
