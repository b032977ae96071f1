/*
 * Declares a response type that has no fields at all.
 */
package com.rest.response;

public class MeetingResponse {
}
