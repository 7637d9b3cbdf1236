/*
 * Obtains OAuth 2.0 access tokens from the token endpoint by plain HTTP GET, either with client
 * credentials or by refreshing an existing token. Each public method checks its required inputs,
 * builds a query string and fetches the body with requestUrl; parseToken then turns the JSON into
 * an AccessToken2. A network failure or an unexpected status leaves requestUrl's result null, and
 * malformed or incomplete JSON makes parseToken return null. A server error object is thrown as
 * OAuthException.
 */
package com.ixderex.mp3.android.utils.oauth;

import com.ixderex.mp3.android.utils.StringUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthHelper {

	// access token request url.
	private static final String TOKEN_URL = "https://openapi.baidu.com/oauth/2.0/token?";
	// access client credentials request url.
	private static final String CLIENT_CREDENTIALS_URL = TOKEN_URL
			+ "grant_type=client_credentials";

	// refresh access token request url.
	private static final String REFRESH_TOKEN_URL = TOKEN_URL
			+ "grant_type=refresh_token";

	public static AccessToken2 getClientCredentialsToken(String ak, String sk,
			String scope) throws OAuthException {

		String result = requestClientCredentials(ak, sk, scope);
		if (StringUtils.isEmpty(result))
			return null;

		return parseToken(result);
	}

	private static String requestClientCredentials(String ak, String sk,
			String scope) {
		if (StringUtils.isEmpty(ak) || StringUtils.isEmpty(sk))
			return null;

		StringBuilder builder = new StringBuilder();
		// Appends, for example, grant_type=client_credentials&client_id=ak&client_secret=sk to the
		// endpoint, adding &scope=... only when scope is not empty; values are appended exactly as
		// given.
		builder.append(CLIENT_CREDENTIALS_URL).append("&").append("client_id")
				.append("=").append(ak).append("&").append("client_secret")
				.append("=").append(sk);
		if (!StringUtils.isEmpty(scope))
			builder.append("&").append("scope").append("=").append(scope);

		return requestUrl(builder.toString());
	}

	private static AccessToken2 parseToken(String result) throws OAuthException {

		if (StringUtils.isEmpty(result))
			return null;

		AccessToken2 token = new AccessToken2();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// An error object is rethrown as OAuthException, which passes out of the try because
			// only JSON and number errors are caught; if error_description is absent, getString
			// fails and the result is null instead.
			if (jsonObject.has("error")) {
				String errorType = jsonObject.getString("error");
				String description = jsonObject.getString("error_description");
				throw new OAuthException(errorType, description);
			}
			// All six fields are required: if any one is absent, getString throws and the whole
			// token becomes null; expires_in must also parse as a long.
			token.setExpiresIn(Long.parseLong(jsonObject
					.getString("expires_in")));
			token.setAccessToken(jsonObject.getString("access_token"));
			token.setRefreshToken(jsonObject.getString("refresh_token"));
			token.setSessionSecret(jsonObject.getString("session_secret"));
			token.setSessionKey(jsonObject.getString("session_key"));
			token.setScope(jsonObject.getString("scope"));
		} catch (JSONException e) {
			e.printStackTrace();
			token = null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			token = null;
		}

		return token;
	}

	/**
	 * Refresh oauth access token.
	 */
	public static AccessToken2 refreshAccessToken(String refresh_token,
			String ak, String sk, String scope) throws OAuthException {

		if (StringUtils.isEmpty(refresh_token) || StringUtils.isEmpty(ak)
				|| StringUtils.isEmpty(sk))
			return null;

		String result = requestUrl(buildRefreshUrl(refresh_token, ak, sk, scope));
		if (StringUtils.isEmpty(result))
			return null;

		return parseToken(result);
	}

	private static String buildRefreshUrl(String refresh_token, String ak,
			String sk, String scope) {
		StringBuilder builder = new StringBuilder();
		builder.append(REFRESH_TOKEN_URL).append("&refresh_token=")
				.append(refresh_token).append("&client_id=").append(ak)
				.append("&client_secret=").append(sk);
		if (!StringUtils.isEmpty(scope))
			builder.append("&scope=").append(scope);

		return builder.toString();
	}

	private static String requestUrl(String url) {
		// Each call uses a new client, and its connection manager is shut down in finally, so no
		// connection outlives the request.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet g = new HttpGet(url);
		HttpResponse res;
		String result = null;
		try {
			res = httpClient.execute(g);
			int statusCode = res.getStatusLine().getStatusCode();
			// Any other status, such as 401 or 500, leaves result null, and callers return no
			// token.
			if (statusCode == 200 || statusCode == 400) {
				// 200 is equal to success.
				// 400 is equal to error and the result is included in content.
				result = EntityUtils.toString(res.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = null;
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

}
