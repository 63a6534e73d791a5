/*
 * Turns HTTP status codes from the prepaid dipping and DT login calls into localized message
 * strings. Codes without a case, and 200 for dipping, give an empty string.
 */
package com.hk3.i3.Utils.Networking.Helper;

import android.content.Context;

import com.hk3.i3.R;

public class PrepaidErrorHandler {

    /**
     * Only 400 and 500 produce text. 200 and any other code, such as 404, return "".
     */
    public static String getDippingResponseStatus(Context mContext, int status){

        String responseString = "";

        switch (status){

            case 200 :

                break;

            case 400:

                responseString = mContext.getResources().getString(R.string.dipping_response_400);
                break;

            case 500:

                responseString = mContext.getResources().getString(R.string.response_500);
                break;
        }

        return responseString;
    }

    /**
     * 200 shares the 204 message resource. 400, 406 and 500 each have their own message, and any
     * other code returns "".
     */
    public static String getDtLoginResponseStatus(Context mContext, int status){

        String responseString = "";

        switch (status){

            case 200 :
            case 204:

                responseString = mContext.getResources().getString(R.string.dt_login_response_204);
                break;

            case 400:

                responseString = mContext.getResources().getString(R.string.dt_login_response_400);
                break;

            case 406:

                responseString = mContext.getResources().getString(R.string.dt_login_response_406);
                break;

            case 500:

                responseString = mContext.getResources().getString(R.string.response_500);
                break;
        }

        return responseString;
    }

    public enum CHECK_EXIST_CUST_ERROR {
        STATUS_200,
        STATUS_400,
        STATUS_500
    }
}
