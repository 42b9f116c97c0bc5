// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.feedlist;

import java.util.List;

/** The creative's facts an app may draw itself. */
public class FeedData {
    private String title;
    private String body;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageUrlList;
    private String callToAction;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public List<String> getImageUrlList() { return imageUrlList; }
    public void setImageUrlList(List<String> imageUrlList) { this.imageUrlList = imageUrlList; }
    public String getCallToAction() { return callToAction; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }

    @Override
    public String toString() {
        return "FeedData{title=" + title + ", body=" + body + ", icon=" + iconUrl + ", image=" + imageUrl
                + ", images=" + imageUrlList + ", cta=" + callToAction + "}";
    }
}
