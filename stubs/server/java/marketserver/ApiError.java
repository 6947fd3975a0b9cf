// Stand-in for the app's backend: an error reply of the replacement server.
package marketserver;

/** An error_code other than "00000" with its error_message. */
final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    static final String NOT_LOGIN = "10080";
    static final String BUSINESS = "20001";

    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    /** A business error (code 20001) with a message the app shows. */
    static ApiError business(String message) {
        return new ApiError(BUSINESS, message);
    }

    /** Unknown or revoked token: the app logs out and asks for a new login. */
    static ApiError notLogin() {
        return new ApiError(NOT_LOGIN, "请重新登录");
    }
}
