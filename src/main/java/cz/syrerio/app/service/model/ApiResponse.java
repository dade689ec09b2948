package cz.syrerio.app.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * The manager's answer: success, and either data or an error message.
 */
public class ApiResponse<T> {
    /**
     * A field missing from the JSON keeps its Java default: false or null.
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String error;

    @SerializedName("data")
    public T data;
}
