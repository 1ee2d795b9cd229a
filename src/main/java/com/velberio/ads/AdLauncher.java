/*
 * Opens an activity of a given class once an interstitial ad has had its chance. AdMob is tried
 * first and a Facebook interstitial if AdMob fails to load; the target opens straight away when
 * there is no network, the ad id is empty or setup throws. A local isLaunched flag records whether
 * a listener has taken over starting the activity, and if it is still false when setup ends, the
 * method starts it itself. Every start uses the same intent, with extra isFromMain set to true and
 * flags NEW_TASK and CLEAR_TOP. The class also supplies the network check both helpers use and
 * AdMob SDK start-up.
 */
package com.velberio.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

public class AdLauncher {
	public static int adState;
    
	/**
	 * Holds the latest dialog's frame animation; each showAdThenOpen call replaces it.
	 */
	private static AnimationDrawable progressAnimation=null;
    
	/**
	 * Separate from the AdDialogHelper field of the same name; the Facebook listener here reads it
	 * to check and show the ad.
	 */
	private static InterstitialAd interstitialAd;

	/**
	 * When a listener takes over, this returns while the ad is still loading. Otherwise the target
	 * is started before returning.
	 */
	@SuppressLint("ResourceType")
	public static void showAdThenOpen(final Activity activity,final boolean showWhenLoaded,final Class launchClass){
		try {
            boolean isLaunched = false;
            if(AdLauncher.isNetworkConnected(activity)){
            	// Set before the steps that can fail, so the inner catch and the empty-id branch
            	// must reset it for the fallback to run. An exception thrown before the inner try
            	// instead reaches the outer catch, which starts the target.
            	isLaunched = true;
				final Dialog dialog = new Dialog(activity,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.custom_progress_dialog);
				
				ImageView imageView = (ImageView) dialog
						.findViewById(R.id.loaded);
				
				imageView.setBackgroundResource(R.drawable.animation_list_emptying);
				
				// Get the background, which has been compiled to an AnimationDrawable object.
				progressAnimation = (AnimationDrawable) imageView.getBackground();

				// Start the animation
				progressAnimation.start();
				
				dialog.setCancelable(false);
				
				if (dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
				    
				dialog.show();
				final AdRequest adRequest;
			
				final com.google.android.gms.ads.InterstitialAd admobAd; 
				
				 
				try {
					adRequest = new AdRequest.Builder().build();
					
					admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
					admobAd.setAdListener(new AdListener() {
						 
						@Override
						public void onAdLoaded() {  
			                // With showWhenLoaded false, or an ad that is not ready, nothing is shown,
			                // so onAdClosed() closes the dialog and opens launchClass at once.
			                if(admobAd.isLoaded() && showWhenLoaded){
			                	admobAd.show();
			                	dialog.dismiss();
			                } else {
			                	onAdClosed();
			                }
							
						}
						

						@Override
						public void onAdLeftApplication() {
							super.onAdLeftApplication();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						
						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							Log.w("full", "Admob - onAdFailedToLoad()");
		                	// launchClass is passed on, so from here the Facebook path is
		                	// responsible for opening it. Passing true means its ad is shown as
		                	// soon as it loads, whatever this call's showWhenLoaded was.
		                	AdLauncher.showFacebookAdThenOpen(activity, true, launchClass);
		                	
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							
						}
						
						
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							 
							// This is the only AdMob callback that opens launchClass.
							// onAdLeftApplication() and onAdOpened() just close the dialog.
							Intent news = new Intent(activity, launchClass); 
							news.putExtra("isFromMain", true);
							// NEW_TASK allows the start from any context. CLEAR_TOP, when
							// launchClass is already in the task, finishes the activities above it
							// rather than stacking another copy on top.
							news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(news);
						}
						
						@Override
						public void onAdOpened() {
							super.onAdOpened();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});		
					
					admobAd.setAdUnitId(ExitActivity.interstitialAdId);
					Log.w("msg", "onLoad Id is :- "+ExitActivity.interstitialAdId);
					// With an empty id no request is sent, so no callback takes over: the dialog is
					// closed and the fallback below opens the target.
					if(!admobAd.getAdUnitId().equals("")){
						admobAd.loadAd(adRequest);
					} else {
						dialog.dismiss();
						isLaunched = false;
					}
					
				} catch (Exception e1) {
					e1.printStackTrace();
					isLaunched = false;
				}				
            }
				// Reached with false when there is no network, when the ad id is empty or when the
				// inner setup threw.
				if(!isLaunched){
					Intent news = new Intent(activity, launchClass); 
					news.putExtra("isFromMain", true);
					news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(news);
				}
			
		} catch (Exception e) {
			// Any exception outside the inner try still ends by opening the target.
			e.printStackTrace();
			Log .w("sbgsbgsbg", "problem");
			Intent news = new Intent(activity, launchClass); 
			news.putExtra("isFromMain", true);
			news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(news);
		}
	}
	

	/**
	 * Same contract as showAdThenOpen, but with a Facebook interstitial. Taking a Context rather
	 * than an Activity works because every intent carries NEW_TASK.
	 */
	@SuppressLint("ResourceType")
	public static void showFacebookAdThenOpen(final Context context,final boolean showWhenLoaded,final Class launchClass) {
		try {     
            boolean isLaunched = false;
            if(AdLauncher.isNetworkConnected(context)){
            	isLaunched = true;
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.custom_progress_dialog);
				
				dialog.setCancelable(false);
				if (dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
				    
				dialog.show();
				
				try {
					interstitialAd = new InterstitialAd(context, ExitActivity.facebookInterstitialId);
					interstitialAd.setAdListener(new InterstitialAdListener() {
						
						@Override
						public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
							Log.e("facebook", "Interstitial ad failed to load: " + error.getErrorMessage());
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							// A failed load still leads on to the target instead of leaving only a
							// closed dialog.
							Intent news = new Intent(context, launchClass); 
							news.putExtra("isFromMain", true);
							news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(news);
							
						}

						@Override
						public void onAdLoaded(com.facebook.ads.Ad ad) {
							Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
			                // An ad that is not shown counts as dismissed, so launchClass opens.
			                if(interstitialAd.isAdLoaded() && showWhenLoaded){
			                	interstitialAd.show();
			                	dialog.dismiss();
			                } else {
			                	// Calling the dismissed callback directly reuses its
			                	// close-and-open steps. Example: showWhenLoaded true from the
			                	// AdMob fallback but isAdLoaded() false still opens launchClass.
			                	onInterstitialDismissed(ad);
			                }
						}

						@Override
						public void onAdClicked(com.facebook.ads.Ad ad) {
							Log.d("facebook", "Interstitial ad clicked!");
						}

						@Override
						public void onLoggingImpression(com.facebook.ads.Ad ad) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							Log.d("facebook", "Interstitial ad impression logged!");
						}

						// onInterstitialDisplayed() only closes the dialog. Opening the activity waits for
						// onInterstitialDismissed(), so it does not start while the ad is still on screen.
						@Override
						public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							Log.e("facebook", "Interstitial ad displayed.");
						}

						@Override
						public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
							Log.e("facebook", "Interstitial ad dismissed.");
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							Intent news = new Intent(context, launchClass); 
							news.putExtra("isFromMain", true);
							news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(news);
						}
					});
					interstitialAd.loadAd();
				}catch(Exception e){
					isLaunched = false;
				}
			}
				if(!isLaunched){
					Intent news = new Intent(context, launchClass); 
					news.putExtra("isFromMain", true);
					news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(news);
				}
			
		} catch (Exception e) {
			Intent news = new Intent(context, launchClass); 
			news.putExtra("isFromMain", true);
			news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(news);
		}
	}
	
	
	/**
	 * Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Only those two
	 * count; a type the device lacks counts as not connected, and any exception returns false.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = cm.getNetworkInfo(0), wifi = cm.getNetworkInfo(1);
			// Example: Wi-Fi CONNECTED and no mobile network info (mobile null) gives true; both
			// present but DISCONNECTED gives false.
			return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
					|| wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Without a connection this call does not initialize the SDK. The app id comes from the static
	 * ExitActivity.appId.
	 */
	public static void initAds(Context context){
		if(isNetworkConnected(context)) {
	        MobileAds.initialize(context, ExitActivity.appId);
		}
	}
	
}
