/*
 * Carries an OAuth 2.0 error from the token server: the raw error string, a numeric code mapped
 * from it, and the description as the exception message.
 */
package com.ixderex.mp3.android.utils.oauth;

public class OAuthException extends Exception {

	private static final long serialVersionUID = 1L;

	// for errors from OAuth2.0 server side.
	public static final int INVALID_REQUEST = 1;
	public static final int INVALID_CLIENT = 2;
	public static final int INVALID_GRANT = 3;
	public static final int UNAUTHORIZED_CLIENT = 4;
	public static final int UNSUPPORTED_GRANT_TYPE = 5;
	public static final int INVALID_SCOPE = 6;
	public static final int EXPIRED_TOKEN= 7;
	public static final int REDIRECT_URI_MISMATCH= 8;
	public static final int UNSUPPORTED_RESPONSE_TYPE= 9;
	/**
	 * 0x10 is 16, so the codes jump from 9 to 16 here.
	 */
	public static final int ACCESS_DENIED= 0x10;

	// for other errors.
	public static final int UNKNOWN_ERROR = 0xff;

	private String errorType;
	private int code;

	public int getCode() {
		return this.code;
	}

	public String getErrorType() {
		return this.errorType;
	}

	/**
	 * errorType must be non-null, because codeOf calls equals on it.
	 */
	public OAuthException(String errorType, String description) {
		super(description);
		this.errorType = errorType;
		this.code = codeOf(this.errorType);
	}

	private static int codeOf(String type) {
		// Compares exact, case-sensitive strings in turn; for example "invalid_grant" gives 3, and
		// any unlisted string such as "Invalid_Grant" gives UNKNOWN_ERROR, 255.
		return type.equals("invalid_request") ? INVALID_REQUEST : type
				.equals("invalid_client") ? INVALID_CLIENT : type
				.equals("invalid_grant") ? INVALID_GRANT : type
				.equals("unauthorized_client") ? UNAUTHORIZED_CLIENT : type
				.equals("unsupported_grant_type") ? UNSUPPORTED_GRANT_TYPE
				: type.equals("invalid_scope") ? INVALID_SCOPE : type
						.equals("expired_token") ? EXPIRED_TOKEN : type
						.equals("redirect_uri_mismatch") ? REDIRECT_URI_MISMATCH :
				type.equals("unsupported_response_type")?UNSUPPORTED_RESPONSE_TYPE:
				type.equals("access_denied")?ACCESS_DENIED: UNKNOWN_ERROR;
	}

}
