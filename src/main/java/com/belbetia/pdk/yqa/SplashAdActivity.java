/*
 * Shows a splash ad before the game starts. onCreate reads the adId and sceneId extras and builds
 * and loads a SplashAd into the layout's container. It also arms a 5000 ms timer that opens
 * GameActivity if nothing else does. A loaded ad cancels that timer, and closing the ad then opens
 * the game. A failed load opens the game at once. onAdShown reports the shown ad to script through
 * TorneRelAdsManager. toGameActivity finishes this activity and then starts GameActivity.
 */
package com.belbetia.pdk.yqa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.sdk.TorneRelAdsManager;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import org.json.JSONObject;

public class SplashAdActivity extends FragmentActivity {
    /**
     * Static, so initSplash and the listener share the container found in onCreate.
     */
    private static FrameLayout _splashContainer;
    private static SplashAd _splashAd;
    /**
     * Holds the fallback timer. Its callbacks are cleared when the ad loads or fails to load.
     */
    private Handler _exitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);

        _splashContainer = findViewById(R.id.splash_ad_container);

        Intent intent = getIntent();
        String adId = intent.getStringExtra("adId");
        String sceneId = intent.getStringExtra("sceneId");
        initSplash(adId, sceneId);

        _exitHandler = new Handler();
        // If the ad has neither loaded nor failed within 5000 ms, the game opens anyway.
        _exitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toGameActivity();
            }
        }, 5000);
    }

    private void initSplash(String adId, String sceneId) {
        _splashAd = new SplashAd(this);
        _splashAd.setAdUnitId(adId);
        _splashAd.setContainer(_splashContainer);
        _splashAd.setADListener(new SplashAdListener(){
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                // Cancels the fallback so a loaded ad is not cut short. From here the game opens
                // only from onAdClosed.
                _exitHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdClicked(ILineItem lineItem) {}

            @Override
            public void onAdClosed(ILineItem lineItem) {
                toGameActivity();
            }

            @Override
            public void onAdShown(ILineItem lineItem) {
                StringBuilder command = new StringBuilder();
                // Without line item data, script gets the bare callback, e.g.
                // TorneRelAdManager.splashAdCb('onAdShown').
                if (lineItem == null) {
                    command.append("TorneRelAdManager.splashAdCb('onAdShown')");
                } else {
                    // The ad unit id and line item are formatted as JSON, then quoted so script
                    // receives them as a string argument.
                    String adJson = TorneRelAdsManager.formatAdInfo(_splashAd.getAdUnitId(), lineItem);
                    command.append("TorneRelAdManager.splashAdCb('onAdShown',");
                    command.append(JSONObject.quote(adJson) + ");");
                }


                TorneRelAdsManager.callNativeFunc(command.toString());
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.d("onAdFailedToLoad", adError.toString());
                _exitHandler.removeCallbacksAndMessages(null);
                toGameActivity();
            }

            @Override
            public void onAdSkipped(ILineItem lineItem) {

            }
        });

        // When sceneId is empty, no scene is set on the ad.
        if (!sceneId.isEmpty()) {
            _splashAd.setSceneId(sceneId);
        }

        _splashAd.loadAd();
    }

    private void toGameActivity() {
        // Once only: an answer arriving after the 5000 ms fallback must not start the game again.
        if (isFinishing()) {
            return;
        }
        // finish comes first so that isFinishing is true for any later callback that reaches this
        // method.
        finish();
        Intent intentGame = new Intent(SplashAdActivity.this, GameActivity.class);
        startActivity(intentGame);
    }
}
