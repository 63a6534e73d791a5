/*
 * Retrofit calls that fetch banner data as AEMBannerObject.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Utils.AEMObject.AEMBannerObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * ApiInterfaceAEM
 * <p>
 * AEM call GET 'BANNER' API
 */

public interface ApiInterfaceAEM {

    /**
     * The leading slash resolves the path from the host root and ignores any path in the base URL;
     * lang fills the {lang} segment.
     */
    @GET("/content/three/my3/app/{lang}/api/app-banners/home-before-login/_jcr_content/root/contentfragmentlist.model.json")
    Call<AEMBannerObject> GET_BANNER_BEFORE_LOGIN(@Path("lang") String paramLanguage);
    /**
     * An absolute URL replaces the base URL entirely for this call.
     */
    @GET("https://dev.vendor.example/iosdownload/download/test/test.json")
    Call<AEMBannerObject> GET_BANNER_BEFORE_LOGIN_TEST();

}
