/*
 * Sends one Volley HTTP request and turns its response body into an object of the given class with
 * Gson. While sending, Volley asks the overrides for headers, form params and body. It then calls
 * parseNetworkResponse to decode the bytes and hands the result to deliverResponse, which passes
 * it to the listener. A parse failure becomes a ParseError for the error listener instead.
 */
package com.ixtelin.animaldogspuppies.helpers;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request whose response is parsed by Gson into clazz, binding only fields marked Expose.
 * Headers, params and body are sent when they are not null.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * Built once per request; with this setting a JSON key maps only onto a field that carries
     * Expose, so fields without it keep their defaults.
     */
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final String body;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, String body,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default getBody encodes these params as a form body, so they are sent only
        // while body is null.
        return params != null ? params : super.getParams();
    }

    @Override
    public String getBodyContentType() {
        // A non-null body replaces the params entirely, since getBody below returns its UTF-8
        // bytes instead of calling super.
        return body != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body != null ? body.getBytes(Charset.forName("utf-8")) : super.getBody();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is read from the response's Content-Type header, so an unknown charset
            // name raises UnsupportedEncodingException here.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers, so Volley can cache the parsed
            // result for as long as the server allows.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
