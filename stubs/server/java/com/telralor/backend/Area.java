package com.telralor.backend;

/**
 * One area of endpoints (passport, user, cart, ...). Every public class in
 * {@code com.telralor.backend.area} that implements this is found at start and registered, so an
 * area is added by adding its class there (and, if it needs seed data, a file under
 * {@code backend/} in the resources).
 */
public interface Area {

    void register(Routes routes);
}
