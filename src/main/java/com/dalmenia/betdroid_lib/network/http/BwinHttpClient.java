package com.dalmenia.betdroid_lib.network.http;

import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.b_2;
import com.turbomanage.httpclient.h_2;
import com.turbomanage.httpclient.l_2;
import com.turbomanage.httpclient.m_2;
import com.turbomanage.httpclient.n_2;

public class BwinHttpClient extends b_2 {
    public BwinHttpClient(String baseUrl, n_2 handler) {
        super(baseUrl, handler);
    }

    @Override
    public l_2 doHttpMethod(String path, h_2 httpMethod, String contentType, byte[] content) throws HttpRequestException {
        try {
            return super.doHttpMethod(path,httpMethod,contentType,content);
        }  catch (HttpRequestException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public l_2 get(String url, m_2 queryParams) {
        // Appends the parameter string with '&' when url already has a query, else '?'. For
        // example "/a?x=1" plus "y=2" gives "/a?x=1&y=2".
        if (queryParams != null) {
            String qp = queryParams.g();
            if (qp != null && !qp.isEmpty()) {
                url += ((url.indexOf('?') >= 0) ? '&' : '?') + qp;
            }
        }
        // Null is passed because the parameters are already in url, so they are not added twice.
        return super.get(url, null);
    }

    public l_2 getHttpResponseError() {
        l_2 response = null;
        // Only GzipBasicRequestHandler is asked for the stored exception; other handlers, or any
        // failure reading it, give null.
        if(requestHandler instanceof HttpHelper.GzipBasicRequestHandler){
            try{
                response = ((HttpHelper.GzipBasicRequestHandler)requestHandler).getHttpRequestException().a();
            }catch (Exception e){
                return  null;
            }
        }
        return response;
    }
}
