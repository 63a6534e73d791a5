package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Utils.ThreeDotComObject.GamifiedCheckInStatusObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * ApiInterfaceThreeDotCom
 * <p>
 * Main website call GET 'GAMIFIED CHECK-IN STATUS' API
 */

public interface ApiInterfaceThreeDotCom {

    /**
     * msisdn, custid and lang go in the query string; the leading slash resolves the path from the
     * host root.
     */
    @GET("/gamified/checkin/status")
    Call<GamifiedCheckInStatusObject> GET_GAMIFIED_CHECK_IN_STATUS(@QueryMap Map<String, String> params);

}
