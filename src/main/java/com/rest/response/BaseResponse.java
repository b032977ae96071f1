package com.rest.response;

public class BaseResponse<T> {
    /** SUCCESS on success; anything else is a refusal whose text is in message. */
    public int code;
    public String message;
    public T data;

    public static final int SUCCESS = 200;

    public boolean isSuccessful() {
        return code == SUCCESS;
    }
}
