/** Stand-in for the maker's library com.wayong.utils (not served): one reply of GetDateThread. */
package com.wayong.utils.http;

public class HttpResult {
    private final String url;
    private final int status;
    private final String errorMsg;
    private final Object resultObject;
    private final Object requesData;

    /**
     * @param url          the first GetDateThread argument, exactly
     * @param status       the reply's "status"; non-zero on failure
     * @param errorMsg     the reply's "msg", or a readable message on network failure
     * @param resultObject the whole reply as a BaseInfo, or null
     * @param requesData   the request BaseInfo itself
     */
    public HttpResult(String url, int status, String errorMsg, Object resultObject, Object requesData) {
        this.url = url;
        this.status = status;
        this.errorMsg = errorMsg;
        this.resultObject = resultObject;
        this.requesData = requesData;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public Object getRequesData() {
        return requesData;
    }

    @Override
    public String toString() {
        return "HttpResult{url=" + url + ", status=" + status + ", msg=" + errorMsg + ", result=" + resultObject + "}";
    }
}
