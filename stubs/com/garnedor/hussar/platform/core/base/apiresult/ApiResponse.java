/*
 * An immutable result: a success holds data and a null message, and a failure holds a message and
 * null data.
 */
package com.garnedor.hussar.platform.core.base.apiresult;

/**
 * Stand-in for the platform's ApiResponse: a success carrying data, or a failure carrying a
 * message.
 */
public class ApiResponse<T> {

    private final boolean success;

    private final T data;

    private final String msg;

    private ApiResponse(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }

    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(true, data, null);
    }

    public static <T> ApiResponse<T> fail(String msg) {
        return new ApiResponse<>(false, null, msg);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
