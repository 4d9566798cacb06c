// Stand-in for FirebaseRemoteConfig: no server, so the values are the defaults read from XML.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** One instance per application; throws IllegalStateException before FirebaseApp.initializeApp. */
    public static FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.getContext();
        if (context == null)
            throw new IllegalStateException("FirebaseApp is not initialized");
        if (instance == null || instance.context != context)
            instance = new FirebaseRemoteConfig(context);
        return instance;
    }

    // the settings only tune fetching, and there is no server
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>. */
    public void setDefaults(int xmlRes) {
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName()))
                    key = parser.nextText();
                else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName()))
                    defaults.put(key, parser.nextText());
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
    }

    /** Succeeds with nothing new: there is no server. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(null, null);
    }

    // nothing is ever fetched, so there is nothing to activate
    public void activateFetched() {
    }

    /** The default value, 0 for an unknown key. */
    public long getLong(String key) {
        String value = defaults.get(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** The default value, false for an unknown key. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(defaults.get(key));
    }
}
