/*
 * Wraps a list of drugs, each with name, specification and manufacturer.
 */
package com.rest.response;

import java.util.List;

public class DrugResponse {
    public List<Drug> records;

    public static class Drug {
        public String name;
        public String drugSpecification;
        public String manufacturer;
    }
}
