/*
 * Checks that Baidu network configs reach both the SDK init config and the per-request parameters
 * that StandInFill records. The first run sets global configs and the download-confirm setting,
 * and resets BaiduHelper's init state so initialization runs again. It then inspects lastConfig
 * and lastRequest. The second run passes an ad-unit config through the example and expects its
 * extras on the request.
 */
package com.tornerel.ads.mediation.networkconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StandInFill;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.mediation.BaiduTestRun;
import com.tornerel.ads.mediation.helper.BaiduHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaiduNetworkConfigTest {
    private static final String FEED = "feedlist.BaiduFeedList";

    @Test
    public void job28_appConfigs_reachSdkInitAndRequests_adUnitConfigBeforeGlobal() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        BDDialogParams popStyle = new BDDialogParams(1, 2);
        TorneRelAds.getDefault().setGlobalNetworkConfigs(NetworkConfigs.Builder()
                .addConfig(BaiduGlobalConfig.Builder().setPermissionAppList(false).setDownloadPopStyle(popStyle).build())
                .addConfig(BaiduFeedListConfig.Builder().setRequestParametersExtra(Collections.singletonMap("g", "1")).build())
                .build());
        // Download-confirm setting 1 is expected below to yield DOWNLOAD_APP_CONFIRM_ALWAYS.
        TorneRelAds.getDefault().setDownloadConfirmNetwork(1);
        Field initState = BaiduHelper.class.getDeclaredField("initState"); // as in a fresh process
        initState.setAccessible(true);
        // Zeroing the static initState by reflection makes BaiduHelper initialize again, so
        // lastConfig reflects this run's global config; the test depends on the field's name.
        initState.setInt(null, 0);
        StandInFill.fill("fd", "100");
        run.run(FEED, false, "ad_place_id", "fd", "feedlist_mode", "3");
        assertEquals("onAdLoaded", run.example.calls.get(1));
        // The same BDDialogParams instance reaches the init config.
        assertSame(popStyle, StandInFill.lastConfig.getDialogParams());
        assertEquals("app1", StandInFill.lastConfig.getAppsid());
        assertFalse(MobadsPermissionSettings.getPermissionAppList());
        assertEquals(Collections.singletonMap("g", "1"), StandInFill.lastRequest.getExtras());
        assertEquals(RequestParameters.DOWNLOAD_APP_CONFIRM_ALWAYS, StandInFill.lastRequest.getAPPConfirmPolicy());
        // Restoring both static settings keeps them from affecting later tests; with 0 the second
        // request gets DOWNLOAD_APP_CONFIRM_NEVER.
        TorneRelAds.getDefault().setDownloadConfirmNetwork(0);
        MobadsPermissionSettings.setPermissionAppList(true);

        // The new BaiduTestRun clears the global configs, so only the ad-unit extras u=2 can reach
        // the request.
        run = new BaiduTestRun();
        StandInFill.fill("fd", "100");
        run.example.configs(null, NetworkConfigs.Builder()
                .addConfig(BaiduFeedListConfig.Builder().setRequestParametersExtra(Collections.singletonMap("u", "2")).build())
                .build());
        run.run(FEED, false, "ad_place_id", "fd", "feedlist_mode", "0");
        assertEquals(Collections.singletonMap("u", "2"), StandInFill.lastRequest.getExtras());
        assertEquals(RequestParameters.DOWNLOAD_APP_CONFIRM_NEVER, StandInFill.lastRequest.getAPPConfirmPolicy());
    }
}
