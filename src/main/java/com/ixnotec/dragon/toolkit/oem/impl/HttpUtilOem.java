/*
 * Sends GET or POST requests through a Volley request queue and reports each outcome to a
 * ResponseCallback. The queue's HTTP stack uses a socket factory built from the given SSL
 * settings. The constructor builds the queue once. Both request overloads wrap the body, content
 * type and optional extra headers in a VolleyRequest and add it to that shared queue, where Volley
 * calls its getHeaders, getBody and parseNetworkResponse. Success goes to okCallback, failures are
 * turned into a status, HTTP code and message for errorCallback, and release stops the queue.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.ixnotec.dragon.toolkit.oem.api.HttpUtil;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.nmsp.client2.sdk.oem.socket.ssl.NmspSSLSocketFactory;
import com.ixnotec.nmsp.client2.sdk.oem.socket.ssl.SSLSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpUtilOem implements HttpUtil {

	/**
	 * Created once in the constructor and shared by every request, then stopped by release.
	 */
	private RequestQueue _reqQueue;
	private SSLSettings _ssl;

	public HttpUtilOem(boolean enableSelfSignedCert, String certSummary, String certData, NMTContext context) {
		_ssl = new SSLSettings();
		Context ctx = (Context) context.getNativeContext();
		_ssl.enableSelfSignedCert = enableSelfSignedCert;
		_ssl.certSummary = certSummary;
		_ssl.certData = certData;
		final HostnameVerifier verifier;
		// With self-signed certificates enabled, connections get an explicit verifier that
		// delegates to the platform default, so host names are still checked. Otherwise verifier
		// stays null and createConnection leaves each connection's own verifier untouched.
		if (_ssl.enableSelfSignedCert) {
			verifier = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			};
		} else {
			verifier = null;
		}
		// The null first argument gives HurlStack no URL rewriter, and HTTPS connections use the
		// socket factory derived from _ssl.
		_reqQueue = Volley.newRequestQueue(ctx, new HurlStack(null, NmspSSLSocketFactory.getSocketFactory(_ssl)) {
			@Override
			protected HttpURLConnection createConnection(URL url) throws IOException {
				HttpURLConnection connection = super.createConnection(url);
				if (verifier != null && connection instanceof HttpsURLConnection) {
					((HttpsURLConnection) connection).setHostnameVerifier(verifier);
				}
				return connection;
			}
		});
	}

	@Override
	public void request(int method, String url, String requestBodyContentType, String requestBody,
			final ResponseCallback responseCallback) {
		request(method, url, requestBodyContentType, requestBody, responseCallback, null);
	}

	@Override
	public void request(int method, String url, String requestBodyContentType, String requestBody,
			final ResponseCallback responseCallback, final Map<String, String> extraHeaders) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				responseCallback.okCallback(response);
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					HttpConnectionStatus status = HttpConnectionStatus.HTTP_CONNECTION_OK;
					// Only timeouts and missing connections become HTTP_CONNECTION_ERROR. Any
					// other failure, such as a server answering 500, keeps HTTP_CONNECTION_OK and
					// is told apart by httpCode.
					if (error instanceof TimeoutError || error instanceof NoConnectionError) {
						status = HttpConnectionStatus.HTTP_CONNECTION_ERROR;
					}
					// With no response at all, httpCode is 0 and the Volley error's own message
					// replaces the body.
					int httpCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
					String errorMessage = (error.networkResponse != null && error.networkResponse.data != null) ? new String(
							error.networkResponse.data, "utf-8") : error.getMessage();
					responseCallback.errorCallback(status, httpCode, errorMessage);
				} catch (UnsupportedEncodingException e) {
					LoggerOem.error(HttpUtilOem.this, "Unsupported Encoding while trying to get the String of "
							+ error.networkResponse.data + " using utf-8");
				}
			}
		};
		// Only 0 maps to GET; any other value, such as 1 or 2, is sent as POST.
		VolleyRequest request = new VolleyRequest(method == 0 ? Request.Method.GET : Request.Method.POST,
				url, requestBodyContentType, requestBody, extraHeaders, listener, errorListener);
		_reqQueue.add(request);

	}

	@Override
	public void release() {
		_reqQueue.stop();
	}

	private static class VolleyRequest extends Request<String> {
		private final Listener<String> mListener;
		private final String mRequestBody;
		private final String _requestBodyContentType;
		private final Map<String, String> _extraHeaders;

		public VolleyRequest(int method, String url, String requestBodyContentType, String requestBody,
				Map<String, String> extraHeaders, Listener<String> listener, ErrorListener errorListener) {
			super(method, url, errorListener);
			mListener = listener;
			mRequestBody = requestBody;
			_requestBodyContentType = requestBodyContentType;
			_extraHeaders = extraHeaders;
		}

		@Override
		protected void deliverResponse(String response) {
			mListener.onResponse(response);
		}

		@Override
		public String getBodyContentType() {
			return _requestBodyContentType;
		}

		@Override
		public byte[] getBody() {
			try {
				// A null body makes Volley send no request body; otherwise the string is encoded
				// as UTF-8.
				return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				LoggerOem.error(this, "Unsupported Encoding while trying to get the bytes of " + mRequestBody
						+ " using utf-8");
				return null;
			}
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			try {
				// The charset comes from the response headers, falling back to Volley's default
				// when none is given.
				String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> headers;
			if (_extraHeaders == null) {
				headers = super.getHeaders();
			} else {
				// The superclass map is copied rather than modified. Because _extraHeaders is put
				// last, an extra header replaces a superclass header of the same name.
				headers = super.getHeaders();
				// We have extra headers to add to the ones from the superclass
				Map<String, String> tmpHeaders = new HashMap<String, String>();
				tmpHeaders.putAll(headers);
				tmpHeaders.putAll(_extraHeaders);
				headers = tmpHeaders;
			}
			return headers;
		}
	}

}
