/*
 * Route builder base that holds an Android Uri.Builder for subclasses.
 */
package org.velreren.video.router.builder;

import android.net.Uri;

public class UriRouteBuilder implements RouteBuildable
{
    Uri.Builder uriBuilder = new Uri.Builder();
}
