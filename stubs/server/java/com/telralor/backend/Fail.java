package com.telralor.backend;

/**
 * A broken rule: the reply carries this code and message instead of data. The constants are the
 * codes the app handles (see shared API notes); every other rule fails with FAILED.
 */
public class Fail extends RuntimeException {

    public static final String SUCCESS = "000000";
    public static final String FAILED = "10000";
    /** Token missing or unknown: the app clears the login and opens the login screen. */
    public static final String TOKEN_INVALID = "40000";
    /** The order's payment window has passed. */
    public static final String ORDER_TIMEOUT = "30021";
    /** Wrong pay password when sending a bonus. */
    public static final String PAY_PASSWORD_WRONG = "30022";
    /** The shipping address lacks the fourth (town) level. */
    public static final String LEVEL_ADDRESS_NEEDED = "30038";
    /** The order holds goods that can no longer be bought. */
    public static final String GOODS_INVALID = "30047";
    /** The mobile number already belongs to an account: bind it instead. */
    public static final String MOBILE_EXISTS = "20003";
    /** Already done: the app shows the message and offers to log in. */
    public static final String GO_LOGIN = "20016";

    private final String code;

    public Fail(String message) {
        this(FAILED, message);
    }

    public Fail(String code, String message) {
        super(message, null, false, false);
        this.code = code;
    }

    public String code() {
        return code;
    }
}
