/*
 * Event that carries a single int logout value, set once in the constructor.
 */
package com.renvelio.user.eventbus;

public class Logout {

    public int logout;

    public Logout(int logout) {
        this.logout = logout;
    }
}
