/*
 * Turns an HTTP response into its body text for HttpClient's response-handler calls, decoding with
 * the charset given at construction.
 */
package com.ixderex.mp3.android.onlinedata;

import com.util.log.AppLogger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class EntityResponseHandler
  implements ResponseHandler
{
  private final String charset;

  EntityResponseHandler(String charset)
  {
    this.charset = charset;
  }

  private String readBody(HttpResponse httpResponse)
  {
    HttpEntity entity = httpResponse.getEntity();
    // Null is returned when the response has no entity or reading it fails; the failure is only
    // logged.
    String str1 = null;
    if (entity != null)
    {
      try
      {
        // EntityUtils applies this charset only when the entity's content type names none.
        str1 = EntityUtils.toString(entity, this.charset);
      }
      catch (Exception localException)
      {
        AppLogger.log("NetClient", localException.getMessage());
      }
    }
    return str1;
  }

  @Override
  public final Object handleResponse(HttpResponse paramHttpResponse)
  {
    return readBody(paramHttpResponse);
  }
}
