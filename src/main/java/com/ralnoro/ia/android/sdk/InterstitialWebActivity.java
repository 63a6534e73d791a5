/*
 * Shows a page in a full-screen WebView under a top strip of back, forward, refresh and close
 * image buttons with a thin progress bar, and offers the same four actions as options-menu items.
 * The InterstitialWebBrowser passed in as client data supplies the URL and is told when the screen
 * opens and closes. The page is loaded only on the first onStart, so a restarted activity keeps
 * its current page and history. WebView callbacks drive the progress bar and call adjustButtons,
 * which enables or dims the forward control. Back walks the page history and closes the activity
 * once none is left.
 */
package com.ralnoro.ia.android.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.InputStream;

/**
 * Every view is built in code, and the icons are PNGs read from the class path rather than from
 * Android resources.
 */
public class InterstitialWebActivity extends LaggingActivity {
    	
	/**
	 * Created in onCreate; every navigation helper and callback assumes it is already set.
	 */
	WebView webView;
	
	/**
	 * These stay null until onCreateOptionsMenu runs, so code that touches them must check for
	 * null first.
	 */
	private MenuItem backItem;
	private MenuItem forwardItem;
	private MenuItem refreshItem;
	private MenuItem closeItem;
	
	private ProgressBar progressBar;
	
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView refreshButton;
	private ImageView closeButton;
	
	/**
	 * Class-loader resource path used by getEmbeddedGraphic, not an Android res/ id.
	 */
	private static final String RES_PREFIX = "com/ralnoro/ia/android/sdk/res/icons/";
	private static final String RES_IC_MENU_FORWARD = RES_PREFIX + "ic_menu_forward.png";
	private static final String RES_IC_MENU_BACK = RES_PREFIX + "ic_menu_back.png";
	private static final String RES_IC_MENU_REFRESH = RES_PREFIX + "ic_menu_refresh.png";
	private static final String RES_BTN_CLOSE_NORMAL = RES_PREFIX + "btn_close_normal.png";
	
	/**
	 * Set from clientData in onCreate; onDestroy uses null here to tell that onCreate never ran.
	 */
	InterstitialWebBrowser browser = null;
	/**
	 * Cleared on the first onStart so the URL is loaded once, not again each time the activity
	 * comes back from being stopped.
	 */
	boolean firstStart = true;
	
	@Override
	void onCreate(Bundle savedInstanceState, Object clientData)
	{				
		// The client data must be an InterstitialWebBrowser, or this cast throws
		// ClassCastException before any view is built.
		browser = (InterstitialWebBrowser)clientData;
		
		Honeycomb.showActionBar(this, false);
		
		// add buttons
		backButton = new ImageView(this);
		// A generated id is needed because the forward button is placed with RIGHT_OF this
		// button's id.
		backButton.setId(ImageView.generateViewId());
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		// setMargins takes raw pixels, so these 10 px gaps look narrower on denser screens.
		backParams.setMargins(10, 0, 10, 0);		
		backButton.setLayoutParams(backParams);	
		backButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_BACK));
		backButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
		    	back();				
			}
		});
		
		forwardButton = new ImageView(this);
		// The refresh button is placed RIGHT_OF this id, which chains back, forward and refresh
		// from the left edge.
		forwardButton.setId(ImageView.generateViewId());		
		RelativeLayout.LayoutParams forwardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		forwardParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId()); 
		forwardParams.setMargins(10, 0, 10, 0);		
		forwardButton.setLayoutParams(forwardParams);	
		forwardButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_FORWARD));
		forwardButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
		    	forward();				
			}
		});
				
		refreshButton = new ImageView(this);
		RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		refreshParams.addRule(RelativeLayout.RIGHT_OF, forwardButton.getId()); 
		refreshParams.setMargins(10, 0, 10, 0);		
		refreshButton.setLayoutParams(refreshParams);	
		refreshButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_REFRESH));
		refreshButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
		    	refresh();				
			}
		});
		
		closeButton = new ImageView(this);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchored to the right edge on its own, so it stays in the corner whatever the widths of
		// the other three buttons.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 	
		closeButton.setLayoutParams(closeParams);	
		closeButton.setImageDrawable(getEmbeddedGraphic(RES_BTN_CLOSE_NORMAL));
		closeButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				finish();				
			}
		});	
		
		// add progress bar
		progressBar= new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is a fixed 8 px tall, and the -4 px top margin below pulls it up by half of
		// that.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);	
        progressParams.addRule(RelativeLayout.BELOW, 1);  
        progressParams.setMargins(0, -4, 0, 0);
        progressBar.setLayoutParams(progressParams);
		
		// add button panel
        RelativeLayout panel = new RelativeLayout(this);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		panel.setLayoutParams(panelParams);
		panel.addView(backButton);
		panel.addView(forwardButton);
		panel.addView(refreshButton);
		panel.addView(closeButton);
		// Added last, so the bar sits above the buttons in drawing order within the panel.
		panel.addView(progressBar);
		
		// add web view
        webView = new WebView(this);         
        
        // setup web settings
        webView.getSettings().setJavaScriptEnabled(true);   
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);     
        Honeycomb.setLoadWithOverviewMode(webView);
        
        // revise web view layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        webView.setLayoutParams(layoutParams);        
        webView.setWebViewClient(new InterstitialWebClient());
        webView.setWebChromeClient(new WebChromeClient() {
           public void onProgressChanged(WebView view, int progress) {
        	   // WebChromeClient reports progress from 0 to 100, which matches the ProgressBar's
        	   // default maximum.
        	   progressBar.setProgress(progress);
           }
        });     
        
        // adjust buttons
        adjustButtons();
        
        // add layout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
		layout.addView(panel);
		layout.addView(webView);   			
        setContentView(layout, layout.getLayoutParams());	
                
        // notify browser that we've opened
        browser.onOpen(this);
	}

    @Override
    protected void onDestroy() {   	
    	// If onCreate never ran there is no browser, and possibly no WebView, to clean up.
    	if (browser != null) {
	        // stop webview            
	        webView.stopLoading();
	        // Detaching the client stops page callbacks from reaching the progress bar and buttons
	        // after this point.
	        webView.setWebViewClient(null);	 
	                	   	
            // notify browser that we're closed
    		if (!softDestroy)
    			browser.onClose();
    	}
        super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are added without ids, so onMenuItemSelected tells them apart by comparing
        // references.
        backItem = menu.add("Back");
        backItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_BACK));
        
    	forwardItem = menu.add("Forward");
    	forwardItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_FORWARD));
    	
        refreshItem = menu.add("Refresh");
        refreshItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_REFRESH));
        
        closeItem = menu.add("Close");
        closeItem.setIcon(getEmbeddedGraphic(RES_BTN_CLOSE_NORMAL));
                
        // Called again now that forwardItem exists, so the menu's enabled state matches the
        // current history.
        adjustButtons();
    	
    	return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();        
        if (firstStart) {
        	firstStart = false;        
	        // Deferred from onCreate to the first start, so the load happens only after the layout
	        // is in place.
	        webView.loadUrl(browser.getUrl());
        }
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	// A selection that matches none of the four stored items falls through to the superclass.
    	if (item == backItem) {
    		back();
    	} else if (item == forwardItem) {
    		forward();
    	} else if (item == refreshItem) {
    		refresh();    					
    	} else if (item == closeItem) {
    		finish();					
    	} else {
    		return super.onMenuItemSelected(featureId, item);
    	}
    	return true;
    }

    @Override
    public void onBackPressed() {
    	// super is never called; at the start of the history, back() closes the activity with
    	// finish().
    	back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the activity, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Page-level callbacks that keep the progress bar and forward control in step with loading,
	 * and that send non-web links to other apps.
	 */
	private class InterstitialWebClient extends WebViewClient {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Reset to 0 for each new page so the bar does not start from the previous page's
			// value.
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);			
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// INVISIBLE keeps the bar's 8 px of layout, so the page does not jump when it hides.
			progressBar.setVisibility(View.INVISIBLE);		
			adjustButtons();
		}
		
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Failed sub-resources (images, scripts, favicons) leave the page itself loading.
			if (!request.isForMainFrame())
				return;
			progressBar.setVisibility(View.INVISIBLE);
			adjustButtons();
			// getErrorCode and getDescription on WebResourceError need API 23, so older platforms
			// only log a warning.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				showError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
			} else {
				Log.w(InterstitialWebActivity.class.getSimpleName(), "Unable to process error, unexpected platform version " + Build.VERSION.SDK_INT);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			// hand non-web links (e.g. tel:, app links) to another viewer
			String scheme = uri.getScheme();
			// A link whose scheme is neither http nor https is sent to an ACTION_VIEW intent
			// instead of the WebView.
			if (!scheme.equals("http") && !scheme.equals("https")){
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch(Exception e) {
					// ignore links no activity can handle
				}
				// Returning true tells the WebView not to load the link itself, even when no
				// activity could open it.
				return true;
			} else {
				// Returning false lets the WebView load http and https links in place, so they add
				// to its history.
				return false;
			}
		}
	}
	
	/**
	 * Show web view error in a dialog.
	 */
	private void showError(int errorCode, String description, String failingUrl) {		
	    // Only the description is shown; the dialog cannot be cancelled, so it stays until OK is
	    // tapped, and the null listener just dismisses it.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);			
	    builder.setTitle("Cannot load web page");
	    builder.setMessage(description);
	    builder.setCancelable(false);
	    builder.setPositiveButton(android.R.string.ok, null);
	    AlertDialog alert = builder.create();
	    alert.show();
	}
    
    /**
     * Adjust state of buttons for current web view page.
     */
    private void adjustButtons() {
		// This guard is needed because the method also runs from onCreate, before the menu is
		// built.
		if (forwardItem != null) {
			forwardItem.setEnabled(webView.canGoForward());
		}    	
    	if (Honeycomb.running()) {
			// At 0.6 alpha the button stays clickable, but forward() rechecks canGoForward, so a
			// tap with no forward history does nothing.
			Honeycomb.setViewAlpha(forwardButton, webView.canGoForward() ? 1.0f : 0.6f);
    	} else {
    		forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
    	}    		
    }
    
	/**
	 * Back clicked.  Goes to previous page or closes out if at beginning.
	 */
    private void back() {
		// With no history left, back closes the screen rather than doing nothing.
		if (webView.canGoBack())
			 webView.goBack();
    	else
    		finish();
    }
    
	/**
	 * Forward clicked.  Goes to next page if exists.
	 */
    private void forward() {
		if (webView.canGoForward())
			 webView.goForward();
    }
    
	/**
	 * Refresh clicked.  Reloads the current page.
	 */
    private void refresh() {
    	webView.reload();
    }
    
    /**
     * Get specified embedded graphic.
     * @param path location within sub-library
     * @return drawable
     */
    private Drawable getEmbeddedGraphic(String path) {
    	// Returns null when the path is not on the class path; setImageDrawable and setIcon then
    	// show no image.
    	Drawable drawable = null;
    	InputStream stream = getClassLoader().getResourceAsStream(path);
    	if (stream != null) {
    		Bitmap bitmap = BitmapFactory.decodeStream(stream);    	
    		drawable = new BitmapDrawable(getResources(), bitmap);
    	}
    	return drawable;
    }
}
