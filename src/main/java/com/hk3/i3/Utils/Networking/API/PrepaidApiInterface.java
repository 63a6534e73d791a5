/*
 * Declares the two prepaid user endpoints; each posts a JSON body and parses the reply with the
 * client's Gson converter.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Utils.Networking.Object.ResponseRequest.CheckExistingUserRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.DtLoginRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.DtLoginResponse;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.ExistingCustDippingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PrepaidApiInterface {

    /**
     * The path has no leading slash, so it is appended to the path of the chosen base URL. The
     * header sets the content type of the posted body.
     */
    @POST("user/existingCustDipping")
    @Headers("Content-Type:application/json; charset=utf-8; ")
    Call<ExistingCustDippingResponse> IS_EXIST_CUST_DIPPING(@Body CheckExistingUserRequestObject request);

    @POST("user/login")
    @Headers("Content-Type:application/json; charset=utf-8; ")
    Call<DtLoginResponse> DT_LOGIN(@Body DtLoginRequestObject request);

}
