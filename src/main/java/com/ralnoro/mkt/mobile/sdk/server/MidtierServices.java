package com.ralnoro.mkt.mobile.sdk.server;

import android.net.Uri;
import android.net.Uri.Builder;
import android.webkit.CookieManager;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.domain.TokenData;
import com.ralnoro.mkt.mobile.sdk.domain.VersionedAPIData;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Class for making requests to the mid tier. 
 */
public class MidtierServices {
	private static final String TAG = MidtierServices.class.getSimpleName();

	/**
	 * Server endpoint for the devices API
	 */
	private static final String REST_ENDPOINT_DEVICES = "device";
	
	/**
	 * Server endpoint for the event API
	 */
	private static final String REST_ENDPOINT_EVENTS = "e";

	/**
	 * Server endpoint for spots API
	 */
	private static final String REST_ENDPOINT_SPOT = "spots";

	/**
	 * Server endpoint for geofences API
	 */
	private static final String REST_ENDPOINT_GEOFENCES = "geofences";

	/**
	 * Server endpoint for pushtoken API
	 */
	private static final String REST_ENDPOINT_PUSH_TOKEN = "tokens";

	/**  Request parameter for the latitude */
	private static final String REST_ENDPOINT_PARAM_LATITUDE = "latitude";

	/** Request parameter for the longitude */
	private static final String REST_ENDPOINT_PARAM_LONGITUDE = "longitude";

	/** Default content type if not defined in the annotation */
	private static final String HTTP_DEFAULT_CONTENT_TYPE = "application/json";

	/** Content length header */
	private static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";

	/** Header for cookie data */
	private static final String HTTP_HEADER_COOKIE = "Cookie";

	/** Header for Content Type */
	private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";

	/** Header for User Agent */
	private static final String HTTP_HEADER_USER_AGENT = "User-Agent";

	/** User agent string used when creating new HTTP Connections */
	private static final String HTTP_USER_AGENT = "SASCollector";

	/** Header for accept type */
	private static final String HTTP_HEADER_ACCEPT = "Accept";

	/** Singleton instance.*/
	private static MidtierServices instance;

	/**
	 * Get the instance.
	 * 
	 * @return the shared instance
	 */
	public static MidtierServices get() {
		// The lazy initialization is not synchronized, so concurrent first calls may create
		// separate instances.
		if (instance == null) {
			instance = new MidtierServices();
		}

		return instance;
	}

	/** Helper for JSon serialization */
	private JsonHandler jsonHandler = new JsonHandler();

	/**
	 * Package level constructor, so this class is not directly instantiable.
	 */
	MidtierServices() {
		super();
	}
	
	/** Cookie for session ID */
	private static final String COOKIE_SI_M_SID = "_SI_M_SID";

	/** Set cookie header */
	private static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";

	/** 
	 * Get a boolean flag indicating if the app has a session to the middle tier.
	 * @return true if we have a session
	 */
	public boolean hasSession() throws MidtierServicesException {
		String url = getUriBuilder().toString();
		
		SLog.d(TAG, "Checking for cookie for URL " + url);
		
		String cookie = CookieManager.getInstance().getCookie(url);
		
		boolean result = false;
		
		if (cookie != null) {
			// This is a substring test on the cookie string for this URL, so any cookie whose text
			// contains the session name counts.
			result = cookie.contains(COOKIE_SI_M_SID);
		}
		
		return result;
	}
	
	/** 
	 * Check if the mid tier connection is available
	 * @return true if we have a connection
	 */
	public boolean checkConnection() throws MidtierServicesException {
		try {
			String host = getServerHost();
			SLog.d(TAG, "Resolving host " + host);
			// Only DNS resolution of the tag server host is tested. A successful lookup does not
			// prove the server answers.
			InetAddress ia = InetAddress.getByName(host);
			
			SLog.d(TAG, "Resolved to " + ia.getHostAddress());
			return true;
			
		} catch (IOException e) {
			SLog.i(TAG, "Connection unavailable: " + e.getLocalizedMessage());
			return false;
		}
	}
	
	/**
	 * Get the server host name
	 * @return host name
	 */
	private String getServerHost() throws MidtierServicesException { 
		return getBaseServerURL().getHost();
	}
	
	/**
	 * Get the base server URL from the configured tag server
	 * @return URL object 
	 */
	private URL getBaseServerURL() throws MidtierServicesException {
		try {
			String baseUrl = SASCollector.getInstance().getTagServer();
			
			// A null or blank tag server is reported as error code -1 rather than as a malformed
			// URL.
			if (baseUrl != null && baseUrl.trim().length() > 0) {
				SLog.d(TAG, "Using base server URL: " + baseUrl);
				return new URL(baseUrl);
				
			} else {
				// Throw an exception
				ErrorData ed = new ErrorData();
				ed.setCode(-1);
				ed.setMessage("Invalid tag server URL");
				ed.setDetailedMessage("Invalid tag server URL (" + baseUrl + ")");
				
				throw new MidtierServicesException(ed);
			}
			
		} catch (MalformedURLException e) {
			throw new MidtierServicesException(e);
		}
	}

	/**
	 * Get the URI builder (Android URI class is for URLs) for a sub path
	 * @param pathElements path elements
	 * @return instance
	 */
	private Builder getUriBuilder(String... pathElements) throws MidtierServicesException {
		Uri mobileServicesApiPackage = Uri.parse(SASCollector.getInstance().getTagServer());
		Builder uri = mobileServicesApiPackage.buildUpon();
		// With no elements, the builder is just the tag server URL, as used by hasSession.
		if (pathElements != null) {
			for (String pathElement : pathElements) {
				uri.appendPath(pathElement);
			}
		}
		return uri;
	}

	/**
	 * Publish an event to the server.
	 * 
	 * @param event event to publish
	 */
	public void postEvent(MobileEvent event) throws MidtierServicesException {

		EventList events = new EventList();
		events.add(event);
		postEvents(events); 

	}

	/**
	 * Publish a list of events to the server. Events without a session ID get the current one.
	 * 
	 * @param events events to publish
	 */
	public void postEvents(EventList events) throws MidtierServicesException {
		Uri tenantEventApi = getUriBuilder(REST_ENDPOINT_EVENTS, SASCollector.getInstance().getTenantID()).build();
		SessionData session = InternalSingleton.get().getSessionData();
		
		for (MobileEvent event : events) {
			// Only events with no session ID are stamped with the current session. Events that
			// already carry an ID keep it.
			if (event.getSessionId() == null) {
				event.setSessionId(session.getCurrentSessionId());
			}
		}
		
		executeHttp(HttpMethod.POST, tenantEventApi, events, null);		
	}

	/**
	 * Request a redirect object for a spot
	 * @param spotName name of the spot
	 * @param deviceId ID of the device
	 * @param applicationId ID of the application
	 */
	public AdRequestRedirect getAdRequestRedirect(String spotName, String deviceId, String applicationId) throws MidtierServicesException {

		// Path order is tenant, device ID, application ID, then spot. appendPath encodes each
		// element, so slashes inside a name do not add path levels.
		Uri spotApi = getUriBuilder(REST_ENDPOINT_SPOT, SASCollector.getInstance().getTenantID(),
				deviceId, applicationId, spotName).build();
		
		return (AdRequestRedirect) executeHttp(HttpMethod.GET, spotApi, null, AdRequestRedirect.class); 
	}

	/**
	 * Get the geofences based on the current location
	 * @param latitude current location latitude
	 * @param longitude location longitude
	 */
	public GeofenceContainer getGeofences(double latitude, double longitude) throws MidtierServicesException {

		Uri geofencesApi = getUriBuilder(REST_ENDPOINT_GEOFENCES, SASCollector.getInstance().getTenantID(),
				SASCollector.getInstance().getApplicationID()).appendQueryParameter(REST_ENDPOINT_PARAM_LATITUDE,
				Double.toString(latitude)).appendQueryParameter(REST_ENDPOINT_PARAM_LONGITUDE, Double
				.toString(longitude)).build(); 

		GeofenceContainer geofences = null;
		try {
			// Get the geofences
			geofences = (GeofenceContainer) executeHttp(HttpMethod.GET, geofencesApi, null, 
					GeofenceContainer.class);
		} catch (MidtierServicesException e) {
			
			// A 404 means no geofences, so return an empty geofence object
			if (e.getErrorData().getCode() == 404) {
				SLog.d(TAG, "No fences registered for tenant " + SASCollector.getInstance().getTenantID() +
						" application " + SASCollector.getInstance().getApplicationID());
					
				// Create an empty object
				geofences = new GeofenceContainer();
				geofences.setRegions(new SimpleGeofence[0]);
				
			} else {
				SLog.d(TAG, "Exception getting geofences: " + e.getErrorData().getCode());
				throw e;
			}
		}

		return geofences;
	}

	/**
	 * Send a PUT message to the server to notify the server of the token update.
	 * @param deviceId Service assigned device ID
	 * @param pushToken push notification token
	 * @param appId application id
	 */
	public void updateToken(String deviceId, String pushToken, String appId) throws MidtierServicesException {
		TokenData token = new TokenData();
		token.setDeviceId(deviceId);
		// The token is sent with an "Android-" prefix, for example "Android-xyz".
		token.setToken(String.format("%s-%s", "Android", pushToken));
		token.setAppId(appId);

		Uri pushTokenApi = getUriBuilder().appendPath(REST_ENDPOINT_PUSH_TOKEN).appendPath(
				SASCollector.getInstance().getTenantID()).appendPath(deviceId).build(); 

		executeHttp(HttpMethod.PUT, pushTokenApi, token, null);
	}
	
	/**
	 * Detach the identity from the device profile on the server
	 * @param deviceId device ID
	 * @throws MidtierServicesException
	 */
	public void detachIdentity(String deviceId) throws MidtierServicesException {
		Uri detachApi = getUriBuilder().appendPath(REST_ENDPOINT_DEVICES).appendPath(
				SASCollector.getInstance().getTenantID()).appendPath(deviceId).build(); 
		
		executeHttp(HttpMethod.DELETE, detachApi, null, null);
	}
	
	/**
	 * Identify a device
	 * 
	 * @param deviceId device ID
	 * @param identity identity data
	 * @throws MidtierServicesException
	 */
	public void identity(String deviceId, IdentityData identity) throws MidtierServicesException {
		Uri identityApi = getUriBuilder().appendPath(REST_ENDPOINT_DEVICES).appendPath(
				SASCollector.getInstance().getTenantID()).appendPath(deviceId).build(); 
		
		executeHttp(HttpMethod.POST, identityApi, identity, null);
	}

	/**
	 * Intentionally empty.
	 */
	static void inject(MidtierServices services) {
	}

	/**
	 * Enum for Http methods
	 */
	private static enum HttpMethod {
		GET, POST, PUT, DELETE 
	}

	/**
	 * Execute a HTTP method.
	 * @param httpMethod HTTP method
	 * @param uri URI
	 * @param object domain object
	 * @param expecting class of the expected response object, or null
	 * @return the response object, or null
	 */
	@SuppressWarnings("unchecked")
	private <T> T executeHttp(HttpMethod httpMethod, Uri uri, Object object, 
			Class<?> expecting) throws MidtierServicesException {
		
		SLog.d(TAG, "Outbound request: %s %s", httpMethod.toString().toUpperCase(), uri.toString());
		
		HttpURLConnection conn = null;
		
		T serverRet = null;
		
		try {		
			
			URL url = new URL(uri.toString());

			//  Create the connection
			conn = HttpURLConnectionFactory.getInstance().open(url);
			
			// Data buffer for Content-Length
			byte[] dataBuffer = null;
			
			conn.setRequestMethod(httpMethod.toString().toUpperCase());
			
			// Get the versioned API annotation
			VersionedAPIData annotation;
			
			// Content Type defaults to JSON
			String contentType = HTTP_DEFAULT_CONTENT_TYPE;

			// Set Input and output if needed
			if (object != null) {
				annotation = object.getClass().getAnnotation(VersionedAPIData.class); 
				if (annotation != null) {
					// A VersionedAPIData annotation on the request object overrides the JSON
					// default for Content-Type. Likewise, the expected class's annotation supplies
					// Accept.
					contentType = annotation.contentType();
				}

				SLog.d(TAG, "JSON data for %s : %s", (object == null ? "null" : object.getClass().getName()), 
						jsonHandler.toJson(object));
				
				// Pre generate the data for Content-Length
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// This writer uses the platform default charset, so the byte count matches the
				// body only for that encoding.
				OutputStreamWriter wr= new OutputStreamWriter(buffer);
				jsonHandler.toJson(object, wr);
				wr.flush();
				
				// The body is serialized into memory first so its exact byte length is known for
				// Content-Length before the connection starts writing.
				dataBuffer = buffer.toByteArray();

				// Set the length
				int length = dataBuffer == null ? 0 : dataBuffer.length;
				SLog.d(TAG, "Content-Length: %d", length);
				if (length == 0) {
					SLog.d(TAG, "Empty content");
				}
				
				conn.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(length));
				
				conn.setDoOutput(true);
			}

			String accept = null;
			
			if (expecting != null) {
				annotation = expecting.getAnnotation(VersionedAPIData.class); 
				if (annotation != null) {
					accept = annotation.contentType();
				}
				conn.setDoInput(true);
			}

			// Get the session cookie to give to the server
			if (!CookieManager.getInstance().acceptCookie()) {
				SLog.w(TAG, "Unable to accept session cookie.");
			}
			
			// The stored cookies for this URL are sent back to the server. If no cookie is stored,
			// the value passed may be null.
			conn.setRequestProperty(HTTP_HEADER_COOKIE, CookieManager.getInstance().getCookie(
					url.toString()));

			// Set common headers
			conn.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, contentType);
			conn.setRequestProperty(HTTP_HEADER_USER_AGENT, HTTP_USER_AGENT);

			// Set accept header if needed
			if (accept != null) {
				conn.setRequestProperty(HTTP_HEADER_ACCEPT, accept);
			}

			// Set the output if needed
			OutputStream outStream = null;
			if (object != null) {
				outStream = conn.getOutputStream();
				outStream.write(dataBuffer);
			}

			// Execute the request
			int responseCode = conn.getResponseCode();
			
			SLog.d(TAG, "Response Code: %d", responseCode);

			// Look through the headers looking for a cookie
			for(Map.Entry<String, List<String>> header:conn.getHeaderFields().entrySet()){
				String key = header.getKey();
	
				// Header names are case-insensitive: servers also send Set-cookie or set-cookie.
				if(HTTP_HEADER_SET_COOKIE.equalsIgnoreCase(key)) {
					Iterator<String> cookieValues = header.getValue().iterator();

					while(cookieValues.hasNext()){
						String cookie = cookieValues.next();
						
						// Only cookies containing the session name are parsed for session data.
						// They are still stored below like any other cookie.
						if (cookie.indexOf(COOKIE_SI_M_SID) != -1) {
							String []parts = cookie.split(";");
							
							if (parts != null) {
								for (String part : parts) {
									String[] subparts = part.split("=");
									
									SLog.d(TAG, "Part %s %d", part, subparts.length);
									// The part must hold exactly one "=". A name/value pair whose
									// value itself contains "=" is therefore skipped.
									if (subparts != null && subparts.length == 2 && COOKIE_SI_M_SID.equals(subparts[0])) {
									
										// Get the subpart value
										String []sessionFields = subparts[1].split("\\.");
										
										SLog.d(TAG, "Subpart %s %d", subparts[1], sessionFields.length);
										// The session value must split on dots into exactly three
										// pieces: session ID, timeout minutes and max minutes. For
										// example, "abc.30.240" gives ID "abc", a 30 minute
										// timeout and a 240 minute max. Any other count leaves the
										// session untouched.
										if (sessionFields != null && sessionFields.length == 3) {

											// Set up the session information
											InternalSingleton.get().getSessionData().setCurrentSessionId(sessionFields[0]);
				
											try {
												// Strip quotes if they exist
												if (sessionFields[1].endsWith("\"")) { sessionFields[1] = sessionFields[1].substring(0, sessionFields[1].length() - 1); }
												if (sessionFields[1].startsWith("\"")) { sessionFields[1] = sessionFields[1].substring(1); }
												if (sessionFields[2].endsWith("\"")) { sessionFields[2] = sessionFields[2].substring(0, sessionFields[2].length() - 1); }
												if (sessionFields[2].startsWith("\"")) { sessionFields[2] = sessionFields[2].substring(1); }
												
												// The cookie carries minutes, converted here to
												// milliseconds. For example, a value of 30 gives 30
												// * 60 * 1000 = 1,800,000. The cast to long happens
												// before multiplying, so large minute counts do not
												// overflow int arithmetic.
												long timeout = ((long) Integer.parseInt(sessionFields[1])) * 60 * 1000;
												long max = ((long) Integer.parseInt(sessionFields[2])) * 60 * 1000;
												SLog.d(TAG, "Timeout update session: %d max: %d", timeout, max);
												OfflineEventManager.sessionTimeout = timeout;
												OfflineEventManager.sessionMax = max;
												
											} catch (NumberFormatException e) {
												SLog.w(TAG, "Error parsing session timeouts: " + e.getMessage());
											}
										}

										// Only the first session part is used
										break;
									}
								}
							}
						}
						
						SLog.d(TAG, "Setting cookie %s %s", url.toString(), cookie);
						
						// Every Set-Cookie value is stored, whether or not it is the session
						// cookie. hasSession and later requests depend on this store.
						CookieManager.getInstance().setCookie(url.toString(), cookie);
					}
				}
			}

			// Open the response stream only for a 2xx status code
			try (InputStreamReader inReader = responseCode / 100 != 2 ? null : new InputStreamReader(conn.getInputStream())) {
				// The input stream is opened only on a 2xx status, because HttpURLConnection
				// throws from getInputStream on an error status. Error statuses are handled by
				// the status branches below, with the reader left null.
				if (responseCode / 100 != 2) {
					if (responseCode == 422) {
						// Signal a global shutdown
						SLog.d(TAG, "Global shutdown signaled.");
						// A 422 status shuts the collector down and returns null instead of
						// throwing. Callers expecting an object must handle null.
						SASCollector.getInstance().shutdown();
						return null;
					} else if (responseCode == 404) {
						// Not really an exception, just not found.
						ErrorData ed = new ErrorData();
						ed.setCode(responseCode);
						MidtierServicesException ex = new MidtierServicesException(ed); 
						ex.setUrl(url.toString());
						throw ex;
						
					} else {
						// Need to do more, throw an exception.
						SLog.e(TAG, "Unexpected status code from server: " + responseCode);
						ErrorData ed = new ErrorData();
						ed.setCode(responseCode);
						MidtierServicesException ex = new MidtierServicesException(ed); 
						ex.setUrl(url.toString());
						throw ex;
					}
				} else if (expecting != null) {
					// Get the response data if an object has been requested
					serverRet = (T) jsonHandler.fromJson(inReader, expecting);
				}
			}
			
		} catch (SSLException e) {
			SLog.e(TAG, "SSLException (" + e + ")in HTTPS comms: " + e.getMessage());
			
			// Force shutdown on SSL errors
			SASCollector.getInstance().shutdown();
			throw new MidtierServicesException(e);
		
		} catch (MalformedURLException e) {
			throw new MidtierServicesException(e);
		
		} catch (MidtierServicesException e) {
			// This is rethrown as is, so the 404 and status exceptions built above are not wrapped
			// a second time by the generic Exception handler.
			throw e;
		
		} catch (FileNotFoundException e) {
			MidtierServicesException ex = new MidtierServicesException(e);
			// A FileNotFoundException from getInputStream is normalized to code 404, so callers
			// such as getGeofences can test for 404 in one place.
			ex.getErrorData().setCode(404);
			throw ex;
		
		} catch (Exception e) {
			throw new MidtierServicesException(e);
		
		} finally {
			
			if (conn != null) {
				try {
					conn.disconnect();
					
				} catch (Exception f) {
					SLog.e(TAG, "Error closing HTTP connection: " + f.getMessage());
				}
			}
		}

		return serverRet;
	}
}
