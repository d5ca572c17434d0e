/*
 * Shows a web page in an in-app WebView and lets the user bookmark it. onCreate picks the start
 * URL from the static bookmark or the intent's NEW_URL extra, sets up the view and its clients,
 * then loads the page. The static bookmark ties the parts together: the menu action creates and
 * stores it, and the icon callback fills in its missing favicon. Back moves through page history
 * before an exit dialog is offered.
 */
package com.galrifen.seccalculator.browser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.Bookmark;
import app.media.BookmarkStore;

import com.galrifen.seccalculator.PremiumActivity;

import app.bookmarks.ExitBrowserDialog;

import java.io.File;

import common.Analytics;
import common.Logger;

import vault.DrawableIds;
import vault.LayoutIds;
import vault.StyleIds;
import vault.ViewIds;

public class BrowserActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Shared by every instance of this screen; null means no bookmark is open, so the intent URL
	 * is loaded and the menu offers to create one.
	 */
	public static Bookmark currentBookmark;
	private Toolbar toolbar;
	WebView webView;
		
	/**
	 * Creates the directory and any missing parents, ignoring the mkdirs result, and returns the
	 * same path so the call can be used inline as an argument.
	 */
	public static String ensureDirectory(String dirPath)
	{
		File fileEntry = new File(dirPath);
		if(!fileEntry.exists())
			fileEntry.mkdirs();
		return(dirPath);
	}
	
	private void initToolbar() {
		toolbar = (Toolbar) findViewById(ViewIds.toolbar);		
		setSupportActionBar(toolbar);		
        // Clears the toolbar title; the up arrow enabled next is handled in onOptionsItemSelected
        // through android.R.id.home.
        this.setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * Must run after webView is assigned in onCreate, otherwise getSettings would be called on
	 * null.
	 */
	private void configureWebSettings(){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is the app's private files directory plus "/webcache".
		String cachePath = this.getFilesDir().getAbsolutePath()+"/webcache";
		Logger.d("cacheDirPath="+cachePath);
		webView.getSettings().setDatabasePath(cachePath);
	}
	
	
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_web_view);
		
		initToolbar();
		String deepLinkUrl = getIntent().getStringExtra("NEW_URL");
		// An open bookmark takes precedence over the URL passed in the intent
		String url = (currentBookmark!=null)?currentBookmark.getUrl():deepLinkUrl;

		webView = (WebView) findViewById(ViewIds.webView);
        
        WebIconDatabase webIconDb = WebIconDatabase.getInstance();
        // Opened here and closed in onDestroy, so the icon store stays open for the life of this
        // screen.
        webIconDb.open(ensureDirectory(this.getCacheDir().getAbsolutePath()+"/icons/"));
        
        configureWebSettings();

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
            {
                // Let the user decide whether to continue despite the certificate error
                AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
                builder.setTitle("SSL error");
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        // Acts only on the key release of Back, so the press does not cancel
                        // twice; returning true consumes the event.
                        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
            	// Loads every link in this same WebView and returns true, so navigation never
            	// leaves the app for another browser.
            	webView.loadUrl(url);
            	return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Confirms the alert at once without showing it; returning true suppresses the
                // default dialog and lets page script continue.
                result.confirm();
                return true;
            }
        	
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
                return super.onJsConfirm(view, url, message, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsResult) {
                return super.onJsPrompt(view, url, message, defaultValue, jsResult);
            }
        	
            
            
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
            	 super.onReceivedIcon(view, icon);
             	 // Fills the favicon only once, when the bookmark has none and the loaded URL
             	 // matches the bookmark URL exactly, then saves the change.
             	 if( (currentBookmark!=null) && (view.getUrl().equals(currentBookmark.getUrl())) && ((currentBookmark.getFavicon()==null)? true : false) )
             	 {
             		currentBookmark.setFavicon(icon);
             		BookmarkStore.getInstance().updateBookmark(currentBookmark);
             	 }
            	}
 
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
               
            }
        });
        webView.loadUrl(url);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item whose icon is filled when a bookmark is open and outlined when none is.
		MenuItem item = menu.add("Bookmarklet");
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Clicking when a bookmark already exists does nothing.
				if (currentBookmark == null) {

					// Non-premium users are capped: with 4 stored bookmarks a fifth is added, with
					// 5 or more the premium screen opens instead.
					if (!Analytics.isPremium() && BookmarkStore.getInstance().getBookmarks().size() >= 5) {
						Intent intent = new Intent(BrowserActivity.this ,PremiumActivity.class);
						startActivity(intent);
						Analytics.logEvent("Premium_Promote_View_Shown");
					}else {

						item.setIcon(DrawableIds.ic_favorite_white_24dp);
						Bitmap favicon = webView.getFavicon();
						// The new bookmark takes the current page's title, URL and favicon and
						// becomes the open bookmark for later icon updates.
						currentBookmark = new Bookmark(webView.getTitle(), webView.getUrl(), favicon);
						BookmarkStore.getInstance().addBookmark(currentBookmark);
					}
				}
				return true;
			}
		});
		item.setIcon(DrawableIds.ic_favorite_border_white_24dp);
		if (currentBookmark != null) {
			item.setIcon(DrawableIds.ic_favorite_white_24dp);
		}
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}
	
	
    
	@Override
	protected void onDestroy(){
		super.onDestroy();
        WebIconDatabase webIconDb = WebIconDatabase.getInstance();
        webIconDb.close();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is none does the exit dialog
		// appear.
		if ((webView.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Dialog dialog = new ExitBrowserDialog(this , StyleIds.Theme_MyDialogWhenClose);
			// Not cancelable, so pressing Back again cannot dismiss it; the dialog must be closed
			// by its own controls.
			dialog.setCancelable(false);
			dialog.show();
			return true;
		}
		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}



	@Override
	public void onClick(View v) {
		
	}
    
}
