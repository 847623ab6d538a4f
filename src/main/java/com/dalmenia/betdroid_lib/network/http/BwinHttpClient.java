/*
 * Adjusts two behaviors of BasicHttpClient. doHttpMethod lets HttpRequestException through but
 * turns any other exception into a null response. get appends query parameters to the URL itself
 * before the request. getHttpResponseError reads the response held by the exception a
 * GzipBasicRequestHandler kept.
 */
package com.dalmenia.betdroid_lib.network.http;

import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpMethod;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.RequestHandler;

public class BwinHttpClient extends BasicHttpClient {
    public BwinHttpClient(String baseUrl, RequestHandler handler) {
        super(baseUrl, handler);
    }

    /**
     * Callers must handle a null return, which means an unexpected exception; an
     * HttpRequestException still reaches them.
     */
    @Override
    public HttpResponse doHttpMethod(String path, HttpMethod httpMethod, String contentType, byte[] content) throws HttpRequestException {
        try {
            return super.doHttpMethod(path,httpMethod,contentType,content);
        }  catch (HttpRequestException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public HttpResponse get(String url, ParameterMap queryParams) {
        if (queryParams != null) {
            String qp = queryParams.urlEncode();
            if (qp != null && !qp.isEmpty()) {
                // Uses '&' when the URL already has a query and '?' otherwise: "/list?x=1" with
                // params "y=2" becomes "/list?x=1&y=2".
                url += ((url.indexOf('?') >= 0) ? '&' : '?') + qp;
            }
        }
        // Passes null params because they are already in the URL and must not be added a second
        // time.
        return super.get(url, null);
    }

    /**
     * Returns null when the handler is of another type, or when getting the stored exception or
     * its response throws.
     */
    public HttpResponse getHttpResponseError() {
        HttpResponse response = null;
        if(requestHandler instanceof HttpHelper.GzipBasicRequestHandler){
            try{
                response = ((HttpHelper.GzipBasicRequestHandler)requestHandler).getHttpRequestException().getHttpResponse();
            }catch (Exception e){
                return  null;
            }
        }
        return response;
    }
}
