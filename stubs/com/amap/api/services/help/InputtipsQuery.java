// Stand-in for AMap search (its served jar needs AMap's servers): what to suggest places for.
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    /** When true only places in the query's city are suggested. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }
}
