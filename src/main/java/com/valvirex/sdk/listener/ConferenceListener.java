/*
 * Declares a single callback that receives a conference state as an int.
 */
package com.valvirex.sdk.listener;

public interface ConferenceListener {
    void showConferenceActivity(int conferenceState);
}
