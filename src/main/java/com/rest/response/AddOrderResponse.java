/*
 * The reply to adding an order: only the appointment id, with a getter and no setter.
 */
package com.rest.response;

public class AddOrderResponse {
    private String appointmentId;

    public String getAppointmentId() {
        return appointmentId;
    }
}
