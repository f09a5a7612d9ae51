/*
 * Fallback share logo, given both as a remote image address and as a local drawable resource.
 */
package com.velreren.share.core.config;

import com.velreren.share.core.R;

public class ShareDefaults {
    public static String logoUrl = "http://images.example/share/default_logo.png";
    public static int logoResId = R.drawable.share_default_logo;
}
