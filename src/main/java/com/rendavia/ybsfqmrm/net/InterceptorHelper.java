package com.rendavia.ybsfqmrm.net;

import app.util.AppConfig;
import app.util.AppConstants;

import android.text.TextUtils;

import com.rendavia.ybsfqmrm.net.progress.ProgressRequestBody;
import com.rendavia.ybsfqmrm.net.progress.ProgressRequestListener;
import com.rendavia.ybsfqmrm.net.progress.ProgressResponseBody;
import com.rendavia.ybsfqmrm.net.progress.ProgressResponseListener;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorHelper {
  public static Interceptor getTokenInterceptor() {
    return new Interceptor() {

      // Only the scheme, host and port are replaced; the path and query that the Retrofit call
      // built stay as they are.
      private Request wrapRequest(Chain chain) {
        Request request = chain.request();
        //配置 url，区分开发版本和发布版本

        HttpUrl httpUrl;
        if (AppConfig.isDevelopment()) {
          httpUrl = HttpUrl.parse(AppConstants.baseUrl);
        } else {
          httpUrl = HttpUrl.parse(AppConstants.baseUrl);
        }

        // HttpUrl.parse returns null for a string it cannot parse, and the scheme() call here
        // would then throw a NullPointerException.
        HttpUrl url = request.url().newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build();

        // Both credentials are read from TokenStore on every request, so a token saved after login
        // is used on the next call. TokenStore.init must have run first, because its getters
        // dereference the stored pair. user_device is always sent as the literal 30.
        HttpUrl urlWithParams = url.newBuilder()
            .addQueryParameter("token", TokenStore.getTokenStore().getToken())
            .addQueryParameter("csrf_token", TokenStore.getTokenStore().getCsrfToken())
            .addQueryParameter("user_device", String.valueOf(30))
            .build();
        return request.newBuilder().url(urlWithParams).build();
      }

      @Override
      public Response intercept(Chain chain) throws IOException {
        // The request is rewritten before it is passed on, so the network and every later
        // interceptor see the credentials.
        Request request = wrapRequest(chain);
        Response response = chain.proceed(request);
        // Outside debug builds the response is returned untouched and no body text is built.
        if (!AppConfig.isDebug()) {
          return response;
        }

        String.format("%s on %s%n%s",
            request.url(), chain.connection(), request.headers());
        if ("retrofit POST".equals(request.method())) {
          StringBuilder requestBody = new StringBuilder();
          if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            // Each form field is added as name=value followed by a comma. For fields a=1 and b=2
            // this gives a=1,b=2, then a=1,b=2 once the trailing comma is cut, then {a=1,b=2}
            // after wrapping.
            for (int i = 0; i < formBody.size(); i++) {
              requestBody.append(formBody.name(i) + "=" + formBody.value(i) + ",");
            }
            // An empty form leaves the builder empty, and this check keeps the delete below from
            // running with a start index of -1.
            if (!TextUtils.isEmpty(requestBody)) {
              // remove the trailing comma
              requestBody.delete(requestBody.length() - 1, requestBody.length());

              String payload = requestBody.toString();
              payload = "{" + decodeUnicode(payload) + "}";
            }
          }
        }
        return response;
      }
    };
  }

  public static Interceptor getLogInterceptor() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override
      public void log(String message) {

        // Empty lines are skipped because taking the first character below would throw on an empty
        // string.
        if (TextUtils.isEmpty(message)) {
          return;
        }

        // This takes the first character only; lines that start with { or [ are treated as JSON
        // bodies.
        String firstCharOfBodyLog = message.substring(0, "{".length());
        if ("{".equals(firstCharOfBodyLog) || "[".equals(firstCharOfBodyLog)) {
          decodeUnicode(message);
        }

      }
    });
    // BODY level logs request and response lines, headers and bodies.
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    return interceptor;

  }

  public static Interceptor getResponseProgressInterceptor(final ProgressResponseListener responseListener) {
    return new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        // The network call completes first. The returned response keeps its status and headers,
        // and only its body is swapped for a ProgressResponseBody that holds the listener.
        Response response = chain.proceed(chain.request());

        return response
            .newBuilder()
            .body(new ProgressResponseBody(response.body(), responseListener))
            .build();

      }
    };
  }

  public static Interceptor getRequestProgressInterceptor(final ProgressRequestListener requestListener) {
    return new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        // Method, URL and headers are kept; only the body is replaced by a ProgressRequestBody
        // around the original.
        Request origin = chain.request();
        return chain.proceed(
            origin.newBuilder()
                .method(origin.method(), new ProgressRequestBody(origin.body(), requestListener))
                .build());
      }
    };
  }

  public static String decodeUnicode(String theString) {
    char aChar;
    int len = theString.length();
    StringBuffer outBuffer = new StringBuffer(len);
    for (int x = 0; x < len; ) {
      aChar = theString.charAt(x++);
      if (aChar == '\\') {
        aChar = theString.charAt(x++);
        if (aChar == 'u') {
          // Read the xxxx
          int value = 0;
          for (int i = 0; i < 4; i++) {
            aChar = theString.charAt(x++);
            switch (aChar) {
              case '0':
              case '1':
              case '2':
              case '3':
              case '4':
              case '5':
              case '6':
              case '7':
              case '8':
              case '9':
                value = (value << 4) + aChar - '0';
                break;
              case 'a':
              case 'b':
              case 'c':
              case 'd':
              case 'e':
              case 'f':
                value = (value << 4) + 10 + aChar - 'a';
                break;
              case 'A':
              case 'B':
              case 'C':
              case 'D':
              case 'E':
              case 'F':
                value = (value << 4) + 10 + aChar - 'A';
                break;
              default:
                throw new IllegalArgumentException(
                    "Malformed   \\uxxxx   encoding.");
            }

          }
          // The result is one UTF-16 unit, so a character outside the Basic Multilingual Plane
          // needs two consecutive escapes.
          outBuffer.append((char) value);
        } else {
          if (aChar == 't')
            aChar = '\t';
          else if (aChar == 'r')
            aChar = '\r';
          else if (aChar == 'n')
            aChar = '\n';
          else if (aChar == 'f')
            aChar = '\f';
          outBuffer.append(aChar);
        }
      } else
        outBuffer.append(aChar);
    }
    return outBuffer.toString();
  }
}
