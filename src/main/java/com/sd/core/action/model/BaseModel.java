package com.sd.core.action.model;

/**
 * Reply envelope of every server call: a code (200 ok, 1004 no more data), a message and the
 * typed result.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T result;

    public BaseModel() {
    }

    public BaseModel(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
