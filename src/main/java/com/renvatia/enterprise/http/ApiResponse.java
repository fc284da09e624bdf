/*
 * Turns a JSON reply string into a success flag, a data string and an error message. The "status"
 * field may be the integer 1 or 0 or a boolean. Each field that is missing or has the wrong type
 * only prints a stack trace and keeps its default value. checkSuccess then reports the flag and
 * shows the error text when the call failed.
 */
package com.renvatia.enterprise.http;

import android.content.Context;
import android.widget.Toast;

public class ApiResponse {
    public boolean success;
    public String responseData;
    public String errorMessage;


    public ApiResponse(String response) {
        // Starts from an empty object, so a response that is not valid JSON makes the later
        // lookups throw JSONException instead of failing on null.
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        try {
            jsonObject = new org.json.JSONObject(response);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // The value -1 marks a status that is missing or not an integer and sends the code to the
        // boolean branch.
        int status = -1;
        try {
            status = jsonObject.getInt("status");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        if (status == 1) {
            success = true;
        } else if (status == 0) {
            success = false;
        } else {
            try {
                // For {"status":true}, getInt throws, status stays -1, and success becomes true
                // here; a value such as 2 throws and leaves success false.
                success = jsonObject.getBoolean("status");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            responseData = jsonObject.getString("data");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        try {
            errorMessage = jsonObject.getString("error");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            // Set to an empty string so the "msg" fallback below still runs.
            errorMessage = "";
        }

        // fall back to "msg" when no "error" text was given
        if (ActivityUtils.isEmpty(errorMessage)) {
            try {
                errorMessage = jsonObject.getString("msg");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                errorMessage = "";
            }
        }
    }

    public boolean checkSuccess(Context context) {
        if (success) {
            return true;
        }
        // Toast needs a thread with a Looper, so call this from the main thread; an empty message
        // produces a blank toast.
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

}
