package com.ixderex.mp3.android.utils.oauth;

/**
 * A plain holder filled by OAuthHelper.parseToken. Fields stay null or 0 until they are set.
 */
public class AccessToken2 {
	/**
	 * The expires_in value returned with the token.
	 */
	private long expiresIn;

	/**
	 * Refresh token.
	 */
	private String refreshToken;

	/**
	 * The access token.
	 */
	private String accessToken;

	/**
	 * The session secret.
	 */
	private String sessionSecret;

	/**
	 * The session key.
	 */
	private String sessionKey;

	/**
	 * The scope.
	 */
	private String scope;

	/**
	 * @return the expiresIn
	 */
	public long getExpiresIn() {
		return expiresIn;
	}

	/**
	 * @param expiresIn
	 *            the expiresIn to set
	 */
	public void setExpiresIn(long expiresIn) {
		// Stored exactly as the expires_in number from the response. It is not converted into a
		// deadline.
		this.expiresIn = expiresIn;
	}

	/**
	 * @return the refreshToken
	 */
	public String getRefreshToken() {
		return refreshToken;
	}

	/**
	 * @param refreshToken
	 *            the refreshToken to set
	 */
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken
	 *            the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @return the sessionSecret
	 */
	public String getSessionSecret() {
		return sessionSecret;
	}

	/**
	 * @param sessionSecret
	 *            the sessionSecret to set
	 */
	public void setSessionSecret(String sessionSecret) {
		this.sessionSecret = sessionSecret;
	}

	/**
	 * @return the sessionKey
	 */
	public String getSessionKey() {
		return sessionKey;
	}

	/**
	 * @param sessionKey
	 *            the sessionKey to set
	 */
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * @return the scope
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * @param scope
	 *            the scope to set
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	@Override
	public String toString() {
		// The output holds the access token, refresh token, session secret and session key in
		// full, so any log that prints it exposes those values.
		return "expired_in: " + expiresIn + "\n" + "access_token: "
				+ accessToken + "\n" + "refresh_token: " + refreshToken + "\n"
				+ "session_secret: " + sessionSecret + "\n" + "session_key: "
				+ sessionKey + "\n" + "scope: " + scope;
	}
}
