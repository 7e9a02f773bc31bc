package com.telralor.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the SMS gateway: a code is made per (mobile, purpose), printed to the log as
 * {@code [sms] <mobile> <purpose> <code>}, and can be checked once.
 */
public final class Sms {

    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new SecureRandom();

    public synchronized String send(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + " " + purpose, code);
        System.out.println("[sms] " + mobile + " " + purpose + " " + code);
        return code;
    }

    /** True when the code is the one last sent for this mobile and purpose; a right code is used up. */
    public synchronized boolean check(String mobile, String purpose, String code) {
        String key = mobile + " " + purpose;
        boolean right = code != null && code.equals(codes.get(key));
        if (right) {
            codes.remove(key);
        }
        return right;
    }

    /** The code last sent and not yet used, or null. */
    public synchronized String last(String mobile, String purpose) {
        return codes.get(mobile + " " + purpose);
    }

    synchronized void clear() {
        codes.clear();
    }
}
