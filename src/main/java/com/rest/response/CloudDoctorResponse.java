/*
 * Wraps a single records list of Doctor entries and has no paging fields.
 */
package com.rest.response;

import java.util.List;

public class CloudDoctorResponse {
    public List<Doctor> records;
}
