/*
 * Turns the campaign XML text into a CampaignStore with a pull parser. Each app element becomes
 * one Campaign, whose id, repeat, image and package children set its fields. Any exception, such
 * as a non-numeric repeat, makes parse return null rather than a partial store.
 */
package com.lantalia.promotion;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CampaignParser
{
  String xml;

  public CampaignParser(String xml) {
    this.xml = xml;
  }

  public CampaignStore parse() {
    CampaignStore store = null;
    try {
      store = new CampaignStore();

      XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = pullParserFactory.newPullParser();
      InputStream xmlstream = new ByteArrayInputStream(this.xml.getBytes("UTF-8"));
      parser.setInput(xmlstream, "UTF-8");

      int eventType = parser.getEventType();
      // Holds the latest text node; each field's closing tag takes it and clears it, so
      // <id>42</id> sets the id to "42".
      String text = null;

      Campaign campaign = null;
      while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
          case XmlPullParser.TEXT:
            text = parser.getText();
            break;
          case XmlPullParser.START_TAG:
        	// No other tag is acted on when it opens; field values are applied at their closing
        	// tags.
        	if (parser.getName().equals("app")) {
              campaign = new Campaign(store);
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("app")) {
              // Asserts act only when assertions are enabled; otherwise a field outside an app
              // element throws a NullPointerException, which is caught below.
              assert (campaign != null);
              store.addCampaign(campaign);
              Log.d("CampaignParser", campaign.getId() + " - " + campaign.getDisplayLimit() + " - " + campaign.getImageUrl() + " - " + campaign.getPackageName());
              campaign = null;
            } else if
            (parser.getName().equals("id")) {
              assert ((campaign != null) && (text != null));
              campaign.setId(text);
              text = null;
            } else
              if (parser.getName().equals("repeat")){
            	  assert ((campaign != null) && (text != null));
                  // A repeat such as "3" becomes a display limit of 3; non-numeric text throws
                  // NumberFormatException.
                  campaign.setDisplayLimit(Integer.parseInt(text));
                  text = null;
              } else
                if (parser.getName().equals("image")){
                	assert ((campaign != null) && (text != null));
                    campaign.setImageUrl(text);
                    text = null;
                } else
                  if (parser.getName().equals("package")) {
                    assert ((campaign != null) && (text != null));
                    campaign.setPackageName(text);
                    text = null;
                  }
            break;
        }
        eventType = parser.next();
      }
    } catch (Exception exception){
      exception.printStackTrace();
      store = null;
    }
    return store;
  }
}
