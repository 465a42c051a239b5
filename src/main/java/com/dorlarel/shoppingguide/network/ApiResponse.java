/*
 * Generic wrapper; T is the payload type each ApiService request names, e.g. List<NormGoodsBean>
 * for a goods page.
 */
package com.dorlarel.shoppingguide.network;

/**
 * An answer of the app's API: status 0 when the request succeeded, else a message.
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
