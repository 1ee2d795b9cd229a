/*
 * Fills a fragment with a native ad and tries several ad sources in a chain. onCreateView locks
 * the orientation and, when the network is up, asks the Google Mobile Ads AdLoader for an
 * app-install or content ad, which the matching listener inflates and appends to
 * nativeAdContainer. If that request fails, AdLoadListener calls loadNativeAd, which requests a
 * Facebook Audience Network native ad with this fragment as its listener. onAdLoaded fills the ad
 * unit view, while onError hides the native container and shows a Google banner instead. The ad
 * ids come from static ExitActivity fields, and a null id skips that step.
 */
package com.velberio.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment extends Fragment
        implements NativeAdListener{

  /**
   * Log tag for the Facebook click, impression, touch and media messages.
   */
  protected static final String TAG = "a";
  private LinearLayout nativeAdContainer, bannerContainer;
  private LinearLayout adUnitView;
  private LinearLayout adChoicesContainer;
  private com.facebook.ads.AdChoicesView adChoicesView;
  private NativeAd nativeAd;
  private TextView statusText;
  /**
   * Holds the requested orientation from before onCreateView locked it, so onDestroyView can
   * restore it.
   */
  private int savedOrientation;
  private View rootView;

  /**
   * Kept from onCreateView because the AdMob failure callback arrives later and needs an inflater
   * to pass to loadNativeAd.
   */
  LayoutInflater inflater;

  /**
   * Expects adView to contain the native_ad_* ids, and fills the text fields from the ad's
   * metadata. Only the icon, media and call-to-action views are handed to
   * registerViewForInteraction as clickable, so taps on the title or body are not routed to the
   * ad. The call-to-action button is made INVISIBLE rather than GONE when the ad has none, so its
   * space in the layout is kept.
   */
  public static void populateAdView(NativeAd nativeAd, View adView, Context context) {
    // Create native UI using the ad metadata.
    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
    // Every media event is only logged, so playback itself is left to the MediaView.
    nativeAdMedia.setListener(new MediaViewListener() {
      @Override
      public void onPlay(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: Play");
      }

      @Override
      public void onVolumeChange(MediaView mediaView, float v) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: Volume " + v);
      }

      @Override
      public void onPause(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: Paused");
      }

      @Override
      public void onComplete(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: Completed");
      }

      @Override
      public void onEnterFullscreen(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: EnterFullscreen");
      }

      @Override
      public void onExitFullscreen(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: ExitFullscreen");
      }

      @Override
      public void onFullscreenBackground(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: FullscreenBackground");
      }

      @Override
      public void onFullscreenForeground(MediaView mediaView) {
        Log.i(NativeAdFragment.class.toString(), "MediaViewEvent: FullscreenForeground");
      }
    });

    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

    // Set the Text.
    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdTitle.setText(nativeAd.getAdvertiserName());
    nativeAdBody.setText(nativeAd.getAdBodyText());
    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

    // You can use the following to specify the clickable areas.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdIcon);
    clickableViews.add(nativeAdMedia);
    clickableViews.add(nativeAdCallToAction);
    // Binds the loaded ad to adView with the media and icon views. onAdLoaded calls unregisterView
    // first, so a reload never leaves two bindings.
    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    // Tag views
    NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
    NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
    NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
    NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
    NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

  }

  //AppInstallAd
  @SuppressLint("WrongConstant") private void populateAppInstallView(NativeAppInstallAd ad,
      NativeAppInstallAdView adView) {
    try {
      ad.getVideoController().setVideoLifecycleCallbacks(new VideoCallback());

      adView.setHeadlineView((TextView) adView.findViewById(R.id.txtAppTitle));
      adView.setBodyView((TextView) adView.findViewById(R.id.txtAppDes));
      adView.setCallToActionView((TextView) adView.findViewById(R.id.btnInstall));
      adView.setIconView((ImageView) adView.findViewById(R.id.ivIcon));
      adView.setPriceView((TextView) adView.findViewById(R.id.txtPrice));
      adView.setStarRatingView(adView.findViewById(R.id.ratingBar));
      adView.setStoreView((TextView) adView.findViewById(R.id.txtAppStore));

      ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
      ((TextView) adView.getBodyView()).setText(ad.getBody());
      ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
      ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

      // A missing price, store or rating hides its view with INVISIBLE, which keeps the row's
      // layout stable.
      if (ad.getPrice() == null) {
        adView.getPriceView().setVisibility(View.INVISIBLE);
      } else {
        adView.getPriceView().setVisibility(View.VISIBLE);
        ((TextView) adView.getPriceView()).setText(ad.getPrice());
      }

      if (ad.getStore() == null) {
        adView.getStoreView().setVisibility(View.INVISIBLE);
      } else {
        adView.getStoreView().setVisibility(View.VISIBLE);
        ((TextView) adView.getStoreView()).setText(ad.getStore());
      }

      if (ad.getStarRating() == null) {
        adView.getStarRatingView().setVisibility(View.INVISIBLE);
      } else {
        ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(View.VISIBLE);
      }

      // Registering the ad with the view comes after every asset view is assigned, so the SDK sees
      // the complete set.
      adView.setNativeAd(ad);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Content Ad
  @SuppressLint("WrongConstant") private void populateContentView(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd,
      NativeContentAdView adView) {

    adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
    adView.setImageView(adView.findViewById(R.id.contentad_image));
    adView.setBodyView(adView.findViewById(R.id.contentad_body));
    adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
    adView.setLogoView(adView.findViewById(R.id.contentad_logo));
    adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

    ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
    ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
    ((TextView) adView.getCallToActionView()).setText("  " + nativeContentAd.getCallToAction() + "  ");
    ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

    List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

    // Only the first image is shown, and an empty list leaves the image view as inflated.
    if (images.size() > 0) {
      ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
    }

    // Some aren't using a logo and is shown only when value is available.
    com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

    if (logoImage == null) {
      adView.getLogoView().setVisibility(View.INVISIBLE);
    } else {
      ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
      adView.getLogoView().setVisibility(View.VISIBLE);
    }
    adView.setNativeAd(nativeContentAd);
  }

  private void loadAdMobAd() {
    try {

      // With no AdMob native id, nothing is requested and nothing follows, because the Facebook
      // fallback starts only from AdLoadListener's failure callback.
      if (ExitActivity.nativeAdId != null) {
        AdLauncher.initAds(getActivity());
        AdLoader.Builder builder =
            new AdLoader.Builder(getActivity(), ExitActivity.nativeAdId);
        // One loader accepts both formats, and whichever kind is served calls its own listener to
        // build and append the matching view.
        builder.forAppInstallAd(new AppInstallAdLoadedListener());
        builder.forContentAd(new ContentAdLoadedListener());
        // Video in these ads starts with sound rather than muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        com.google.android.gms.ads.formats.NativeAdOptions adOptions =
            new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A failed load reaches AdLoadListener, which starts the Facebook fallback.
        AdLoader adLoader = builder.withAdListener(new AdLoadListener()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Locks orientation while the fragment is shown and keeps the previous value for
   * onDestroyView() to restore.
   */
  @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    try {
      this.inflater = inflater;
      if (getActivity() != null) {
        savedOrientation = getActivity().getRequestedOrientation();
        // NOSENSOR fixes the orientation for the fragment's lifetime, and the earlier value was
        // read first so it can be restored.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
      }
      // attachToRoot is false because the fragment manager attaches the returned view to the
      // container itself.
      rootView =
          inflater.inflate(R.layout.fragment_native_ad_sample, container, false);

      nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
      bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner);

      // Offline, no request is made, so the fragment stays empty with no fallback attempted.
      if (AdLauncher.isNetworkConnected(getActivity())) {
        loadAdMobAd();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  /**
   * Runs after an AdMob failure. Each call inflates and appends another native_ad_unit to
   * nativeAdContainer, and adUnitView then points at the newest one. statusText and
   * adChoicesContainer may be null if the layout lacks them, so every later use checks them first.
   */
  public void loadNativeAd(LayoutInflater inflater) {
    try {
      adUnitView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
      nativeAdContainer.addView(adUnitView);
      statusText = (TextView) rootView.findViewById(R.id.native_ad_status);
      adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);

      Button nativeAdCallToAction = (Button) rootView.findViewById(R.id.load_native_ad_button);

      // Create the native ad.

      if (ExitActivity.facebookNativeId != null) {
        if (statusText != null) {
          statusText.setText("Requesting an ad...");
        }
        // A new ad object replaces the old one, so callbacks from earlier ads are dropped by the
        // identity check in onAdLoaded().
        nativeAd = new NativeAd(getActivity(), ExitActivity.facebookNativeId);
        // Set a listener to get notified when the ad has loaded and is ready to display.
        nativeAd.setAdListener(this);
        // Initiate a request to load the ad.
        nativeAd.loadAd();
      }

      // The reload button tears down the current ad with unregisterView and destroy before
      // creating a new one. Because the old object is no longer current, its late callbacks fail
      // the identity checks in onAdLoaded and onError.
      nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (ExitActivity.facebookNativeId != null) {
            if (statusText != null) {
              statusText.setText("Requesting an ad...");
            }
            if (nativeAd != null) {
              nativeAd.unregisterView();
              nativeAd.destroy();
            }
            nativeAd =
                new NativeAd(getActivity(), ExitActivity.facebookNativeId);
            // Set a listener to get notified when the ad has loaded and is ready to display.
            nativeAd.setAdListener(NativeAdFragment.this);
            // Initiate a request to load the ad.
            nativeAd.loadAd();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onAdLoaded(com.facebook.ads.Ad ad) {
    // Ignore ads other than the current one
    if (nativeAd == null || nativeAd != ad) {
      return;
    }
    // Nothing to populate without the ad unit view
    if (adUnitView == null) {
      return;
    }

    // Clears the ad's earlier view binding before populateAdView registers it again.
    nativeAd.unregisterView();

    if (statusText != null) {
      statusText.setText("");
    }

    // The AdChoices view is created only on the first successful load, and later loads keep the
    // existing view.
    if (adChoicesView == null && adChoicesContainer != null) {
      adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), nativeAd, true);
      adChoicesContainer.addView(adChoicesView, 0);
    }

    // Add the Ad view into the ad container.
    populateAdView(nativeAd, adUnitView, getActivity());
    // Only ACTION_DOWN is logged, with a message picked by the touched view's id. Returning false
    // lets the touch continue to the ad's normal click handling.
    nativeAd.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          int viewId = view.getId();
          String logString;
          if (viewId == R.id.native_ad_call_to_action) {
            logString = "Call to action button clicked";
          } else if (viewId == R.id.native_ad_media) {
            logString = "Main image clicked";
          } else {
            logString = "Other ad component clicked";
          }
          Log.d(TAG, logString);
        }
        return false;
      }
    });
  }

  @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
    // The whole fallback depends on statusText being set; after onDestroyView() clears it, failures
    // are ignored, as are those of ads other than the current one.
    if (statusText != null && nativeAd == ad) {

      // Swaps the failed native area for the banner container, even when no banner id is set and
      // the container stays empty.
      nativeAdContainer.setVisibility(View.GONE);
      bannerContainer.setVisibility(View.VISIBLE);

      // The SDK is initialised before the banner AdView is built, as in loadAdMobAd.
      AdLauncher.initAds(getActivity());

      statusText.setText("Ad failed to load: " + error.getErrorMessage());

      if (ExitActivity.bannerAdId != null) {

        // Every matching error builds and appends a new banner, so two failures of the current ad
        // add two banners.
        AdView adView = new AdView(getActivity());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(ExitActivity.bannerAdId);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Requests sent from the emulator receive test ads.
        adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        adView.loadAd(adRequest.build());
        bannerContainer.addView(adView);
      }
    }
  }

  @Override public void onAdClicked(com.facebook.ads.Ad ad) {
    Log.d(TAG, "Ad Clicked");
  }

  @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {
    Log.d(TAG, "onLoggingImpression");
  }

  @Override public void onMediaDownloaded(com.facebook.ads.Ad ad) {
    // Logs only for the current ad, so downloads from replaced ads are ignored.
    if (nativeAd == ad) {
      Log.d(TAG, "onMediaDownloaded");
      // Native ad finished downloading all assets
    }
  }

  /**
   * Restores the orientation saved in onCreateView() and drops view references before the
   * parent call.
   */
  @Override public void onDestroyView() {
    if (getActivity() != null) {
      getActivity().setRequestedOrientation(savedOrientation);
    }
    // Null out all Ad containers.
    adChoicesContainer = null;
    adUnitView = null;
    adChoicesView = null;
    statusText = null;
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // The Facebook ad is released only when the fragment itself is destroyed, since onDestroyView
    // clears views but not nativeAd; unregisterView detaches it before destroy.
    if (nativeAd != null) {
      nativeAd.unregisterView();
      nativeAd.destroy();
    }
    super.onDestroy();
  }

  /**
   * Video lifecycle callback for the video controller of a NativeAppInstallAdView ad.
   */
  class VideoCallback extends VideoController.VideoLifecycleCallbacks {
    @Override public void onVideoEnd() {
      super.onVideoEnd();
    }
  }

  /**
   * Google Mobile Ads callback for the AdLoader built in loadAdMobAd; only failures are handled.
   */
  class AdLoadListener extends com.google.android.gms.ads.AdListener {
    @Override public void onAdFailedToLoad(int errorCode) {
      NativeAdFragment.this.getActivity();
      String error = "Failed to load native ad: " + errorCode;
      try {
        Log.w("native", "Native Ads - onAdFailedToLoad");
        // Fall back to the Facebook native ad
        NativeAdFragment.this.loadNativeAd(NativeAdFragment.this.inflater);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Inflates ad_content with the activity's inflater and no parent, fills it and appends it to
   * nativeAdContainer. If the fragment is detached, getActivity() is null and the resulting
   * exception is caught, so the ad is dropped.
   */
  class ContentAdLoadedListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
    @Override public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd) {
      try {

        NativeContentAdView adView = (NativeContentAdView) getActivity().getLayoutInflater()
            .inflate(R.layout.ad_content, null);
        if (adView != null) {
          populateContentView(nativeContentAd, adView);
          nativeAdContainer.addView(adView);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same flow as the content listener, using the ad_app_install layout. Since
   * populateAppInstallView swallows its own errors, the view is appended even when it is only
   * partly filled.
   */
  class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    @Override public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

      try {

        NativeAppInstallAdView adView = (NativeAppInstallAdView) getActivity().getLayoutInflater()
            .inflate(R.layout.ad_app_install, null);

        if (adView != null) {
          populateAppInstallView(ad, adView);
          nativeAdContainer.addView(adView);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
