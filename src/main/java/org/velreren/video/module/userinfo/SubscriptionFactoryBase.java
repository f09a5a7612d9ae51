/*
 * Declares an empty package-private class with no members.
 */
package org.velreren.video.module.userinfo;

class SubscriptionFactoryBase {

}
