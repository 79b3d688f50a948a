/*
 * Keeps a launcher-icon badge count in a private SharedPreferences store and resets it through
 * ShortcutBadger. getBadge reads the count back, defaulting to 0. clearBadge stores 0 before
 * pushing 0 to the launcher, and logs rather than throws if the launcher refuses.
 */
package com.dravalor.scaffolder.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class FirebaseBadge {

    private static final String BADGE_KEY = "badgeFCM";
    private final Context ctx;
    private SharedPreferences sharedPreferences;

    public FirebaseBadge(Context ctx) {
        this.ctx = ctx;
        sharedPreferences = ctx.getSharedPreferences("FirebaseMessageBadge", Context.MODE_PRIVATE);
    }

    public void saveBadge(int newValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(BADGE_KEY, newValue);
        // apply writes to disk in the background, but a later getBadge already sees the new value.
        editor.apply();
    }

    public void clearBadge() {
        // Clears the stored count as well as the launcher icon.
        saveBadge(0);
        try {
            ShortcutBadger.applyCountOrThrow(ctx, 0);
            Log.d("FCMPlugin", "showBadge worked!");
        } catch (ShortcutBadgeException ex) {
            Log.e("FCMPlugin", "showBadge failed: " + ex.getMessage());
        }
    }

    public int getBadge() {
        return sharedPreferences.getInt(BADGE_KEY, 0);
    }
}
